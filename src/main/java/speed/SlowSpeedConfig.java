package speed;

/**
 * Threads and request size for downloads, from the init JSON ("dl_settings"); it takes the place
 * of the stored sp_slow_speed_threads / sp_slow_speed_chunks preferences while it is set.
 */
public final class SlowSpeedConfig {
    public final int threads;
    /** Bytes per request; -1 when not set. */
    public final int chunkSize;
    public final boolean forceSet;

    /** chunkKib is in KiB like the stored preference; -1 means not set. */
    public SlowSpeedConfig(int threads, int chunkKib, boolean forceSet) {
        this.threads = threads;
        this.chunkSize = chunkKib != -1 ? chunkKib * 1024 : -1;
        this.forceSet = forceSet;
    }
}
