package brivelin.app.lee.dlqwert;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists the chunk files ("start-end.fxdl") of a download's chunk folder, for joining (kind 0 after
 * the chunk threads end, kind 1 when a restart finds the target file already there).
 */
public final class ChunkFileFilter implements FileFilter {
    public final int kind;

    public ChunkFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.endsWith(".fxdl") && name.indexOf('-') > 0;
    }
}
