/*
 * Four constants for consent and legitimate interest, each with a flexible variant.
 */
package app.runnable;

public enum ConsentType {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;
}
