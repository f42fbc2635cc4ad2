/*
 * Gathers a byte total for one list position and writes it into that row's AdFlags holder. Once a
 * call reports changed, that call and all later additions are ignored and applyToItem marks the
 * row pending with no size; otherwise the row gets the total as decimal text. The adapter is then
 * notified for that position with the holder as payload.
 */
package brivelin.app.media;

public final class ItemProgressUpdater {
    public final int position;
    public final AdFlags holder;
    public long bytes = 0;
    public boolean changed;

    public ItemProgressUpdater(AdFlags holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static void applyToItem(QualityAdapter2 adapter, ItemProgressUpdater updater) {
        AdFlags holder = updater.holder;
        if (updater.changed) {

            holder.pending = true;
            holder.enabled = false;
            holder.owner.sizeLong = null;
        } else {
            holder.pending = false;
            holder.enabled = false;
            StringBuilder bytesText = new StringBuilder();
            bytesText.append(updater.bytes);
            holder.owner.sizeLong = bytesText.toString();
        }


        adapter.notifyItemChanged(updater.position, holder);
    }

    public final void addBytes(long bytes, boolean changed) {
        if (!this.changed) {
            this.changed = changed;
            if (!changed) {
                this.bytes = this.bytes + bytes;
            }
        }
    }
}
