/*
 * Orders files by a number taken from their names, so that chunk or segment files can be sorted
 * before they are joined; kind picks the name format, and owner is where a parse failure message
 * is stored.
 */
package brivelin.app.lee.dlqwert;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class ChunkOrderComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public ChunkOrderComparator(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Kinds 0 and 1 compare the number before the first dash, so 100-199 sorts after 0-99.
        // They differ only in where an error goes: kind 0 writes to a DownloadInfo's errorMessage
        // with an Error: prefix, and kind 1 writes to the errorMessage of a DownloadTask's
        // download.
        switch (this.kind) {
            case 0: {
                File file = (File) obj;
                File otherFile = (File) obj2;
                String first = file.getName().split(Pattern.quote("-"))[0];
                String second = otherFile.getName().split(Pattern.quote("-"))[0];
                int firstStart = 0;
                int secondStart;
                try {
                    firstStart = Integer.parseInt(first);
                    secondStart = Integer.parseInt(second);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((DownloadInfo) this.owner).errorMessage = "Error: " + e.getMessage();
                    secondStart = 0;
                }
                if (firstStart != secondStart) {
                    return firstStart < secondStart ? -1 : 1;
                }
                return 0;
            }
            case 1: {
                File file = (File) obj;
                File otherFile = (File) obj2;
                String first = file.getName().split(Pattern.quote("-"))[0];
                String second = otherFile.getName().split(Pattern.quote("-"))[0];
                int firstStart = 0;
                int secondStart;
                try {
                    firstStart = Integer.parseInt(first);
                    secondStart = Integer.parseInt(second);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((DownloadTask) this.owner).download.errorMessage = e.getMessage();
                    secondStart = 0;
                }
                if (firstStart != secondStart) {
                    return firstStart < secondStart ? -1 : 1;
                }
                return 0;
            }
            // Any other kind reads the number between the last underscore and the last dot, so
            // part_12.ts sorts after part_3.ts; a failure records its message on an M3u8Downloader
            // and returns 0.
            default: {
                File file = (File) obj;
                File otherFile = (File) obj2;
                String name = file.getName();
                String otherName = otherFile.getName();
                String first = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
                String second = otherName.substring(otherName.lastIndexOf("_") + 1, otherName.lastIndexOf("."));
                try {
                    int firstIndex = Integer.parseInt(first);
                    int secondIndex = Integer.parseInt(second);
                    if (firstIndex != secondIndex) {
                        return firstIndex < secondIndex ? -1 : 1;
                    }
                } catch (Exception e) {
                    ((M3u8Downloader) this.owner).errorMessage = e.getMessage();
                }
                return 0;
            }
        }
    }
}
