/* Stand-in for androidx.fragment.app's DefaultSpecialEffectsController as the app's merged library
 * code (app/runnable/DispatchTask case 17) names it; that code only casts to it. */
package androidx.fragment.app;

public final class i {
}
