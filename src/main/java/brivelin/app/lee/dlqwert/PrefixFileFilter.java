/*
 * Filename filter that sizeOfComponents uses to accept files whose names start with a given prefix
 * and end in ".fxdl". The getClass call only forces a NullPointerException when manager is null.
 */
package brivelin.app.lee.dlqwert;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;
    public final M3u8Downloader manager;

    public PrefixFileFilter(M3u8Downloader m3u8Downloader, String str) {
        this.manager = m3u8Downloader;
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        M3u8Downloader m3u8Downloader = this.manager;
        m3u8Downloader.getClass();
        return M3u8Downloader.isComponentFile(this.prefix, str);
    }
}
