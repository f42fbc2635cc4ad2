package app.counter;

import state.PurchaseState;

/**
 * Progress of a purchase check (PurchaseHandler.launchPurchaseFlow): how many purchase queries
 * were sent (total), how many have answered (processed), and whether one of them held the
 * remove-ads product (restored). DispatchTask case 2 reads it as the PurchaseState.
 */
public final class TaskCounter extends PurchaseState {
}
