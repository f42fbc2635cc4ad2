/*
 * Loads a cached download description by key and turns it into running workers. It reads the JSON
 * cache file, rebuilds the local playlist copy if it is missing, parses the links, and fetches or
 * decodes named components. It then copies headers, body, method and join flags into the
 * downloader. Any failure goes to setError and ends the task. Next it derives mainLink from the
 * first link and either restarts with the stored key, when an earlier output exists, or splits the
 * links into buckets run by DownloadWorker instances. Finally it seeds the byte counters and sets
 * status 1.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.util.Base64;

import app.media2.ProgressNotifier;
import brivelin.app.media.AppHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class M3u8LoadTask implements Runnable {
    public final M3u8Downloader downloader;
    /**
     * Key whose hash names the cache files; it also becomes mainLink.url.
     */
    public final String cacheKey;
    public final M3u8Downloader target;

    public M3u8LoadTask(M3u8Downloader downloader, String str, M3u8Downloader target) {
        this.downloader = downloader;
        this.cacheKey = str;
        this.target = target;
    }

    @Override
    public final void run() {
        M3u8Downloader target = this.target;
        String cacheKey = this.cacheKey;
        M3u8Downloader downloader;
        // Every file path that the JSON influences below is checked with isInside against this
        // folder.
        File flPath = new File((downloader = this.downloader).directory);
        if (!flPath.exists() && !flPath.mkdirs()) {
            downloader.setError("Error: Download folder creation error...");
            return;
        }
        try {
            Context applicationContext = downloader.host.context;
            File cacheFile = M3u8Downloader.cacheFile(applicationContext, cacheKey, null);
            String keyHash = String.valueOf(cacheKey.hashCode());
            // A missing cache file also clears the key's cacheStatus entry before failing.
            if (!cacheFile.exists()) {
                M3u8Downloader.cacheStatus.remove(keyHash);
                throw new Exception("Cache.local not found or deleted");
            }
            JSONObject json = new JSONObject(new String(ProgressNotifier.readBytes(cacheFile)));
            // Optional extension for a local copy named hash plus extension inside directory.
            // Because the JSON supplies it, isInside rejects any value that would place the file
            // outside the folder.
            String extLocal = json.optString("ext_local");
            if (!extLocal.isEmpty()) {
                downloader.extensions.put(keyHash, extLocal);
                File localFile = new File(downloader.directory, keyHash + extLocal);
                if (!isInside(flPath, localFile)) {
                    throw new Exception("File.local invalid name");
                }
                if (!localFile.exists()) {
                    File localCacheFile = M3u8Downloader.cacheFile(downloader.host.context, cacheKey, extLocal);
                    // If the cached copy is also gone, the manifest is deleted and the status
                    // entry is cleared before failing.
                    if (!localCacheFile.exists()) {
                        cacheFile.delete();
                        M3u8Downloader.cacheStatus.remove(keyHash);
                        throw new Exception("File.local not found or deleted");
                    }
                    Scanner scanner = new Scanner(new FileReader(localCacheFile));
                    StringBuilder builder = new StringBuilder();
                    while (scanner.hasNextLine()) {
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                    // Lines are joined without separators. Each "<|ph|>" becomes directory and
                    // each "<|nl|>" becomes CRLF. For example, "<|ph|>/a.ts<|nl|>" becomes
                    // directory + "/a.ts", since trim removes the final CRLF.
                    String trim = builder.toString().replaceAll(Pattern.quote("<|ph|>"), downloader.directory).replaceAll(Pattern.quote("<|nl|>"), "\r\n").trim();
                    FileWriter fileWriter = new FileWriter(localFile);
                    fileWriter.write(trim);
                    fileWriter.close();
                }
                if (!localFile.exists()) {
                    throw new Exception("File.local error");
                }
            }
            JSONArray jsonArray = json.getJSONArray("links");
            target.links = (ArrayList) new Gson().fromJson(jsonArray.toString(), new LinkListTypeToken().getType());
            ArrayList parsedLinks = target.links;
            // A null or empty list is an error, so code after the try block can rely on at least
            // one link.
            if (parsedLinks == null || parsedLinks.isEmpty()) {
                target.links = new ArrayList<>();
                throw new Exception("No downloadable links");
            }
            // Each key names a file inside directory. Each value is either an http(s) URL, fetched
            // through DownloadWorker.downloadSegment and then renamed from the ".fxdl" path, or
            // Base64 data decoded straight into the file. Files that already exist are reused
            // untouched.
            JSONObject components = json.optJSONObject("m3u8_component");
            if (components != null) {
                Iterator<String> keys = components.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String componentValue = components.getString(next);
                    File componentFile = new File(downloader.directory, next);
                    if (!isInside(flPath, componentFile)) {
                        throw new Exception(next + " - Invalid component name");
                    }
                    if (!componentFile.exists()) {
                        if (componentValue.startsWith("http:") || componentValue.startsWith("https:")) {
                            String downloadError = DownloadWorker.downloadSegment(downloader, null, new ComponentRequest(componentValue, next));
                            if (downloadError != null) {
                                throw new Exception(downloadError);
                            }
                            if (!new File(downloader.componentPath(next, ".fxdl")).renameTo(componentFile)) {
                                throw new Exception(next + " - Component download failure");
                            }
                        } else {
                            String decodeToFile = M3u8Downloader.decodeToFile(componentValue, componentFile.getAbsolutePath());
                            if (decodeToFile != null) {
                                throw new Exception(next + " - " + decodeToFile);
                            }
                        }
                    }
                }
            }
            JSONObject headers = json.optJSONObject("headers");
            if (headers != null) {
                downloader.headers = (HashMap) new Gson().fromJson(headers.toString(), new HeaderMapTypeToken().getType());
            }
            String body = json.optString("body");
            if (!body.isEmpty()) {
                // A "base64:" prefix marks binary data, and an undecodable payload leaves
                // bodyBytes null. Other text is stored as UTF-8 bytes. An empty or absent body
                // keeps the null that startDownload set.
                if (body.startsWith("base64:")) {
                    String encoded = body.substring(7);
                    byte[] decoded = null;
                    try {
                        decoded = Base64.decode(encoded, 0);
                    } catch (Exception ignored) {
                    }
                    downloader.bodyBytes = decoded;
                } else {
                    downloader.bodyBytes = body.getBytes(StandardCharsets.UTF_8);
                }
            }
            // optString returns "" when the key is absent, so method is never null after this. The
            // three flags default to false.
            downloader.method = json.optString("method");
            downloader.rawJoinEligible = json.optBoolean("raw_join_eligible", false);
            downloader.rawJoin = json.optBoolean("raw_join", false);
            downloader.fileJoin = json.optBoolean("file_join", false);
        } catch (Exception e) {
            target.setError("Error: " + e.getMessage());
            e.printStackTrace();
            return;
        }
        downloader.links.size();
        String firstName = ((M3u8$LINKS) downloader.links.get(0)).name;
        M3u8$LINKS link = new M3u8$LINKS();
        downloader.mainLink = link;
        link.url = cacheKey;
        link.ext = ((M3u8$LINKS) downloader.links.get(0)).ext;
        // The part of the first link's name before the first "_" becomes mainLink.name. For
        // example, "abc_0" gives "abc".
        downloader.mainLink.name = firstName.substring(0, firstName.indexOf("_"));
        File outputFile = new File(downloader.outputPath());
        // If the stored key differs from this one, the existing output's path is recorded under
        // this key's hash code and the download restarts with the stored key. Otherwise the old
        // output is deleted.
        if (outputFile.exists()) {
            String storedKey = downloader.storedKey;
            if (storedKey != null && !storedKey.equals(cacheKey)) {
                downloader.completedFiles.put(cacheKey.hashCode(), outputFile.getAbsolutePath());
                downloader.startDownload(downloader.host, downloader.storedKey);
                return;
            }
            outputFile.delete();
        }
        int downloadChunks = downloader.links.size();
        int chunkCount = downloader.host.download.chunkCount;
        // The worker count is capped at the link count.
        if (chunkCount > downloadChunks) {
            chunkCount = downloadChunks;
        }
        // Split the links evenly across the workers; the leftover links go one each to the first buckets.
        int partitionChunks = downloadChunks / chunkCount;
        // For example, 10 links and 3 workers give 3 links each with 1 left over. Bucket 0 gets
        // links 0-2 plus link 9, bucket 1 gets 3-5, and bucket 2 gets 6-8.
        int remainderChunks = downloadChunks % chunkCount;
        ArrayList<ArrayList<M3u8$LINKS>> chunks = new ArrayList<>();
        for (int threadCount = 0; threadCount < chunkCount; threadCount++) {
            ArrayList<M3u8$LINKS> bucket = new ArrayList<>();
            int start = threadCount * partitionChunks;
            int endExcl = start + partitionChunks;
            for (int x = start; x < endExcl; x++) {
                bucket.add((M3u8$LINKS) downloader.links.get(x));
            }
            chunks.add(bucket);
        }
        for (int i = 0; i < remainderChunks; i++) {
            chunks.get(i).add((M3u8$LINKS) downloader.links.get(downloadChunks - remainderChunks + i));
        }
        for (ArrayList<M3u8$LINKS> bucket : chunks) {
            DownloadWorker worker = new DownloadWorker();
            worker.manager = downloader;
            worker.links = bucket;
            ((ThreadPoolExecutor) AppHelper.getLargeExecutor()).execute(worker);
            // Listing the worker lets stop and setError reach it through its stopped flag.
            downloader.workers.add(worker);
        }
        // Both counters start at the size of component files already on disk, so parts left by an
        // earlier pass count as progress.
        downloader.bytesTotal = downloader.sizeOfComponents(downloader.mainLink.name);
        downloader.bytesDone = downloader.bytesTotal;
        downloader.host.download.status = 1;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A trailing separator is
     * added so that "/d/m3x/a" does not count as inside "/d/m3".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }
}
