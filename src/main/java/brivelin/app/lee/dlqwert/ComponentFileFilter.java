/*
 * Filters a directory listing down to the main link's component files: names that start with
 * mainLink.name and end in ".fxdl". mainLink is read again on every accept call.
 */
package brivelin.app.lee.dlqwert;

import java.io.File;
import java.io.FilenameFilter;

public final class ComponentFileFilter implements FilenameFilter {
    public final M3u8Downloader manager;

    public ComponentFileFilter(M3u8Downloader m3u8Downloader) {
        this.manager = m3u8Downloader;
    }

    @Override
    public final boolean accept(File file, String str) {
        M3u8Downloader downloader = this.manager;
        return M3u8Downloader.isComponentFile(downloader.mainLink.name, str);
    }
}
