package app.dialog.listeners;

import brivelin.app.media.MediaEntry;

import java.io.File;
import java.util.Comparator;

/**
 * FileComparator - Custom comparator for list sorting.
 * Long keys are sorted in descending order, names case-insensitively.
 */
public final class FileComparator implements Comparator {
    
    /**
     * Indicates which class type this comparator is comparing
     * type 0: FileEntry objects
     * type 1: File objects
     * any other: MediaEntry objects
     */
    public final int type;
    
    /**
     * Sort criterion, see the compare methods for each type.
     */
    public final int sortBy;
    
    /**
     * Creates a comparator for the specified class type and sort method
     * 
     * @param sortBy Sort criterion
     * @param type Class type code (0=FileEntry, 1=File, other=MediaEntry)
     */
    public FileComparator(int sortBy, int type) {
        this.type = type;
        this.sortBy = sortBy;
    }
    
    @Override
    public final int compare(Object first, Object second) {
        switch (type) {
            case 0: // FileEntry comparison
                return compareFileEntries(
                    (FileEntry) first, 
                    (FileEntry) second, 
                    sortBy
                );
                
            case 1: // File comparison
                return compareFiles(
                    (File) first, 
                    (File) second, 
                    sortBy
                );
                
            default: // MediaEntry comparison
                return compareFileRequests(
                    (MediaEntry) first, 
                    (MediaEntry) second, 
                    sortBy
                );
        }
    }
    
    /**
     * Compare FileEntry objects
     * - sortBy 0: Compare by modified timestamp
     * - sortBy 1: Compare by displayName (case-insensitive)
     * - sortBy 2: Compare by size
     */
    private int compareFileEntries(FileEntry a, FileEntry b, int sort) {
        switch (sort) {
            case 0: // Sort by date modified
                if (a.modified == b.modified) {
                    return 0;
                }
                // Newer first: the larger timestamp sorts earlier, e.g. 200 comes before 100.
                return a.modified < b.modified ? 1 : -1;
                
            case 1: // Sort by name (case-insensitive)
                return a.name.compareToIgnoreCase(b.name);
                
            case 2: // Sort by size
                if (a.size == b.size) {
                    return 0;
                }
                // Larger sizes sort first, like dates; equal values return 0 so the order stays
                // consistent.
                return a.size < b.size ? 1 : -1;
                
            default:
                return 0;
        }
    }
    
    /**
     * Compare File objects
     * - sortBy 0: Compare by lastModified timestamp
     * - sortBy 1: Compare by filename (case-insensitive)
     */
    private int compareFiles(File a, File b, int sort) {
        switch (sort) {
            case 0: // Sort by date modified
                long dateA = a.lastModified();
                long dateB = b.lastModified();
                if (dateA == dateB) {
                    return 0;
                }
                // Also newest first. lastModified is 0 for missing files, so those sort last.
                return dateA < dateB ? 1 : -1;
                
            case 1: // Sort by name (case-insensitive)
                return a.getName().compareToIgnoreCase(b.getName());
                
            default:
                return 0;
        }
    }
    
    /**
     * Compare MediaEntry objects
     * - sortBy 0: Compare by dateAdded
     * - sortBy 1: Compare by title
     * - sortBy 2: Compare by size
     */
    private int compareFileRequests(MediaEntry a, MediaEntry b, int sort) {
        switch (sort) {
            case 0: // Sort by date added
                long lengthA = a.dateAdded;
                long lengthB = b.dateAdded;
                // The arguments are swapped to give descending order; Long.compare avoids overflow
                // from subtracting.
                return Long.compare(lengthB, lengthA);
                
            case 1: // Sort by title (case-insensitive)
                // Throws if either title is null.
                return a.title.compareToIgnoreCase(b.title);
                
            case 2: // Sort by size
                long offsetA = a.size;
                long offsetB = b.size;
                // Descending by size, same swapped-argument pattern as the date.
                return Long.compare(offsetB, offsetA);
                
            default:
                return 0;
        }
    }
}
