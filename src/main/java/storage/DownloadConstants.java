package storage;

import app.filebrowser.util.FileOps;

import java.util.HashMap;

/**
 * Download and browser settings the remote init JSON and the browser fill in (user agents, page
 * scripts, extra request headers, buffer and mismatch sizes). The file-manager statics reached
 * through this name live in FileOps.
 */
public abstract class DownloadConstants extends FileOps {
    /** User agent sent by the browser and by downloads; null until the browser or the init JSON sets it. */
    public static String userAgent;
    public static String defaultUserAgent;
    public static boolean jsOnStartInit;
    public static String jsOnStart;
    public static String jsReload;
    public static String jsOnLoad;
    /** Extra request headers every download sends ("dl_settings.headers"). */
    public static HashMap<String, String> headers;
    /** "dl_by_get" from the init JSON. */
    public static String downloadByGet;
    public static String remoteSettings;
    public static String remoteRules;
    public static String remoteOverrides;
    public static int connectionCount = 4;
    public static long chunkSize = 100 * 1024L;
    /** Read buffer of the download streams, in bytes. */
    public static int bufferSize = 100 * 1024;
    public static int compareSize = 4;
    /** Bytes cut from a chunk file after a MISMATCHED_ERROR, so they are fetched again. */
    public static int truncateSize = 100 * 1024;
}
