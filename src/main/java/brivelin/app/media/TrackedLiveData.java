/*
 * Extends z_2 so that each non-null MediaItem passed through f or h is appended to items once,
 * judged by equals, before being forwarded to the superclass. Nothing here ever removes entries.
 */
package brivelin.app.media;

import brivelin.app.lee.dlqwert.MediaItem;

import java.util.ArrayList;

public final class TrackedLiveData extends androidx.lifecycle.z_2 {

    public final ArrayList items = new ArrayList();

    public final void publish(MediaItem mediaItem) {
        if (mediaItem != null && !this.items.contains(mediaItem)) {
            this.items.add(mediaItem);
        }
        super.f(mediaItem);
    }

    @Override
    public final void f(Object obj) {
        // Routes through publish so items is updated before super.f runs; a non-MediaItem argument
        // throws ClassCastException.
        publish((MediaItem) obj);
    }

    @Override
    public final void h(Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        if (mediaItem != null && !this.items.contains(mediaItem)) {
            this.items.add(mediaItem);
        }
        super.h(mediaItem);
    }
}
