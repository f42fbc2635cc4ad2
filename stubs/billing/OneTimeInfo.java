// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/TaskRunnable uses: a price of the offer.
package billing;

public class OneTimeInfo {
    public String price;
}
