package storage;

/** Text of a download's progress: "downloaded of total". */
public final class StorageHelper {
    public static String formatProgress(String downloaded, String total) {
        return downloaded + " / " + total;
    }
}
