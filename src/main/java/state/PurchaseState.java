package state;

/**
 * The shared counts of a purchase check, as DispatchTask case 2 reads them: how many purchase
 * queries were sent (total), how many have answered (processed), and whether an answer held a
 * product that removes the ads (restored). app.counter.TaskCounter is the one made.
 */
public class PurchaseState {
    public int processed;
    public int total;
    public boolean restored;
}
