/*
 * Tracks a target count and an array of available buffer allocations, and drops surplus entries
 * from the end of that array. Shrinking the target through setTargetSize runs trim; trim can also
 * be called directly, and both are synchronized on the allocator.
 */
package app.alloc;

import java.util.Arrays;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.upstream.Allocation;

public final class BufferAllocator {
    public int targetBufferCount;
    public int allocatedCount;
    public final boolean trimEnabled;
    public final int targetBufferSize;
    public int availableCount;
    public Allocation[] availableBuffers;

    public BufferAllocator() {
        this.trimEnabled = true;
        this.targetBufferSize = 65536;
        this.availableCount = 0;
        this.availableBuffers = new Allocation[100];
    }

    /**
     * Trims only when the new target is below the old one; raising it just records the value.
     */
    public final synchronized void setTargetSize(int targetCount) {
        boolean shrinking;
        shrinking = targetCount < this.targetBufferCount;
        this.targetBufferCount = targetCount;
        if (shrinking) {
            trim();
        }
    }

    public final synchronized void trim() {
        // Keeps ceil(targetBufferCount / targetBufferSize) minus allocatedCount slots, floored at
        // 0: 200000, 65536 and 1 allocated give 4 - 1 = 3, so with 5 available entries indices 3
        // and 4 are nulled.
        int max = Math.max(0, Util.ceilDivide(this.targetBufferCount, this.targetBufferSize) - this.allocatedCount);
        int available = this.availableCount;
        if (max >= available) {
            return;
        }
        // Nulling the references lets the dropped allocations be garbage collected.
        Arrays.fill(this.availableBuffers, max, available, (Object) null);
        this.availableCount = max;
    }
}
