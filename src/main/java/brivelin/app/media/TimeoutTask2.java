/*
 * Timer task that resets one field of an AdSlot when it fires: action 0 clears the loading flag,
 * and any other action drops the player reference.
 */
package brivelin.app.media;

import java.util.TimerTask;

public final class TimeoutTask2 extends TimerTask {
    public final int action;
    public final AdSlot holder;

    public TimeoutTask2(AdSlot slot, int act) {
        action = act;
        holder = slot;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                holder.loading = false;
                break;
            default:
                holder.player = null;
        }
    }
}
