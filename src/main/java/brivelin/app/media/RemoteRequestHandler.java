/*
 * Serves the HTTP endpoint through which a paired remote client browses and fetches this device's
 * media. Each JSON body is parsed into a RemoteTransfer$TRANSFER whose a field selects the action.
 * First the client is matched against AwayModeHelper.instance.pendingItems by client id and stamp,
 * plus either a pairing-code header or a remembered host address. The actions cover pairing,
 * disconnect, redirects for file, subtitle and thumbnail fetches, chunk upload, and paged listings
 * of videos, audio or images read from MediaStore and kept in mediaCache between pages.
 * showTransferNotification posts a transfer notification that opens the download screen.
 */
package brivelin.app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.google.gson.JsonParseException;

import app.dialog.listeners.FileComparator;
import com.google.gson.Gson;

import compat.NotificationBuilder;
import compat.NotificationManagerCompat;
import server.Response;
import storage.BitmapSaver;
import storage.DownloadConstants;
import text.StringFormatter;
import text.TextJoiner;
import web.HttpRequest;

import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.dlqwert.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteRequestHandler {
    /**
     * Holds the media listing for each action value (2, 3 or 4). A later request that passes start
     * reuses it. It is rebuilt and replaced when start is missing or nothing is cached yet.
     */
    public static final HashMap mediaCache = new HashMap<>();

    static {
        new HashMap<>();
    }

    /**
     * Each branch either clears error and fills body or redirect, or leaves an error message. The
     * first message stays on paths that set neither, such as an unknown action.
     */
    public static Response handleRequest(HttpMyService httpMyService, Uri uri, String str, HttpRequest httpRequest) {
        Response response = new Response();
        response.error = "Error: Handle response error";
        if (AwayModeHelper.instance == null) {
            response.error = "Error: RemoteService Terminated";
            return response;
        }
        // Preflight OPTIONS requests get "ok" before any parsing or authorisation check.
        if ("OPTIONS".equalsIgnoreCase(httpRequest.getMethod())) {
            response.body = "ok";
            response.error = null;
            return response;
        }
        Gson jsonConverter = new Gson();
        RemoteTransfer$TRANSFER remoteTransfer$TRANSFER;
        try {
            // Malformed JSON is answered with the parser's own message as the error.
            remoteTransfer$TRANSFER = (RemoteTransfer$TRANSFER) jsonConverter.fromJson(str, RemoteTransfer$TRANSFER.class);
        } catch (JsonParseException e) {
            response.error = e.getMessage();
            return response;
        }
        String queryParameter = uri.getQueryParameter("name");
        String randomInt = httpRequest.getRequestBody().message.getHeader("X-Random-Int");
        String hostString = httpRequest.getRemoteAddress().getHostString();
        int clientId = remoteTransfer$TRANSFER.e;
        double clientStamp = remoteTransfer$TRANSFER.f;
        ConnectedDevice adState = null;
        if (AwayModeHelper.instance != null) {
            // A missing header gives 0. That can never match, because a zero pairing code only
            // counts as already used.
            long randomValue = randomInt != null ? AppHelper.parseLongSafe(randomInt) : 0L;
            Iterator iterator = AwayModeHelper.instance.pendingItems.iterator();
            while (iterator.hasNext()) {
                ConnectedDevice candidate = (ConnectedDevice) iterator.next();
                // The id and the stamp must both match exactly; the stamp is compared as a double.
                if (clientId == candidate.clientId && clientStamp == candidate.clientStamp) {
                    int pairingCode = candidate.pairingCode;
                    // Because && binds tighter than ||, this means (nonzero code equal to the
                    // header) or (same host as recorded). For example, code 4821 with header 4821
                    // passes from any host, while after pairing only the host match remains.
                    if (pairingCode != 0 && randomValue == pairingCode || hostString != null && hostString.equals(candidate.host)) {
                        // the pairing code is only accepted once; afterwards the client is known by its host
                        if (candidate.pairingCode != 0) {
                            candidate.host = hostString;
                            candidate.pairingCode = 0;
                        }
                        adState = candidate;
                        break;
                    }
                }
            }
        }
        if (adState == null) {
            // The rejection message includes the requested action value.
            response.error = StringFormatter.appendInt(new StringBuilder("Error: Unauthorised Access[action:"), remoteTransfer$TRANSFER.a, "]");
            return response;
        }
        int action = remoteTransfer$TRANSFER.a;
        if (action == 7) {
            // Action 7 removes the device from the pending list, so later requests with the same
            // id and stamp no longer match anyone.
            AwayModeHelper.instance.pendingItems.remove(adState);
            response.error = null;
            response.body = "ok";
            return response;
        }
        if (action == 1) {
            // A blank or whitespace-only name falls back to the client's host address.
            if (queryParameter != null) {
                queryParameter = queryParameter.trim();
                if (queryParameter.isEmpty()) {
                    queryParameter = null;
                }
            }
            adState.deviceName = queryParameter == null ? hostString : queryParameter;
            // The alert appears only on the first pairing; a repeated action 1 just refreshes the
            // name.
            if (!adState.connected) {
                RemoteDia.showSimpleAlert(httpMyService, "CONNECTION SUCCESSFUL", StringFormatter.appendString(new StringBuilder("Device connected successfully to "), adState.deviceName, ".\nYou can now seamlessly access files between your connected devices."), "OK", true, true);
            }
            // The loop runs backwards so that removing by index skips no entries. It drops other
            // clients registered from the same host, so only this one stays.
            for (int size = AwayModeHelper.instance.pendingItems.size() - 1; size >= 0; size--) {
                ConnectedDevice adState3 = (ConnectedDevice) AwayModeHelper.instance.pendingItems.get(size);
                if (hostString.equals(adState3.host) && adState3.clientId != adState.clientId) {
                    AwayModeHelper.instance.pendingItems.remove(size);
                }
            }
            adState.connected = true;
            // The reply echoes the action and carries this device's name.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("action", remoteTransfer$TRANSFER.a);
                jSONObject.put("name", AwayModeHelper.getDeviceName());
                response.body = jSONObject.toString();
                response.error = null;
                return response;
            } catch (JSONException e) {
                // On a JSON error the generic error message set at the start is returned.
                return response;
            }
        }
        if (action == 14) {
            String str2 = remoteTransfer$TRANSFER.c;
            if (str2 == null) {
                response.error = "File Path missing, required for viewing.";
                return response;
            }
            // Only an existing local path ending in /subtitle.srt is redirected. The raw c value,
            // not the decoded path, goes into q.
            String path = Uri.parse(str2).getPath();
            if (path != null && path.endsWith("/subtitle.srt") && new File(path).exists()) {
                Uri.Builder buildUpon = uri.buildUpon();
                buildUpon.appendQueryParameter("q", remoteTransfer$TRANSFER.c);
                response.redirect = buildUpon.build();
                response.error = null;
                return response;
            }
            response.error = "Error: srt error";
            return response;
        }
        if (action == 9) {
            if (remoteTransfer$TRANSFER.c == null) {
                response.error = "File Path missing, required for viewing.";
                return response;
            }
            // Action 9 redirects to the same URI with the requested path added as q; unlike action
            // 14, the file is not tested here.
            Uri.Builder buildUpon2 = uri.buildUpon();
            buildUpon2.appendQueryParameter("q", remoteTransfer$TRANSFER.c);
            response.redirect = buildUpon2.build();
            response.error = null;
            return response;
        }
        if (action == 5) {
            String str4 = remoteTransfer$TRANSFER.b;
            if (str4 != null) {
                String str5 = remoteTransfer$TRANSFER.c;
                // This needs cache key b, path c and a nonzero file type d; if any is missing, the
                // missing-fields error below is returned.
                if (str5 != null && remoteTransfer$TRANSFER.d != 0) {
                    RemoteHttp$CRONET_REQUEST_DATA remoteHttp$CRONET_REQUEST_DATA = new RemoteHttp$CRONET_REQUEST_DATA(0);
                    remoteHttp$CRONET_REQUEST_DATA.d = 0;
                    remoteHttp$CRONET_REQUEST_DATA.g = str4;
                    String path = Uri.parse(str5).getPath();
                    remoteHttp$CRONET_REQUEST_DATA.h = path;
                    remoteHttp$CRONET_REQUEST_DATA.i = remoteTransfer$TRANSFER.d;
                    int fileType = remoteHttp$CRONET_REQUEST_DATA.i;
                    String cacheKey = remoteHttp$CRONET_REQUEST_DATA.g;
                    String mimeType = AppUtils.getMimeType(path);
                    File file;
                    // File type 1 or an image MIME type gets a thumbnail decoded here. Anything
                    // else uses the cache file named after the key, and
                    // DownloadConstants.loadThumbnail is called when that file is absent.
                    if (fileType != 1 && (mimeType == null || !mimeType.startsWith("image"))) {
                        file = BitmapSaver.getCacheFile(httpMyService, remoteHttp$CRONET_REQUEST_DATA.g);
                        if (!file.exists() && path != null) {
                            // A file: scheme is stripped so that File gets a plain path.
                            String str3 = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
                            DownloadConstants.loadThumbnail(httpMyService, AppUtils.toEntry(httpMyService, new File(str3)), true);
                        }
                    } else {
                        File thumbDir = new File(httpMyService.getCacheDir(), "ph_image_thumb");
                        if (!thumbDir.exists()) {
                            thumbDir.mkdirs();
                        }
                        // Image thumbnails are cached as thumb_<key>.jpg under ph_image_thumb in
                        // the cache directory, so a second request for the same key reuses the
                        // file.
                        file = new File(thumbDir, TextJoiner.concat("thumb_", cacheKey, ".jpg"));
                        if (!file.exists() && path != null) {
                            if (path.startsWith("file:")) {
                                path = Uri.parse(path).getPath();
                            }
                            Bitmap bitmap = null;
                            AwayModeHelper helper = AwayModeHelper.instance;
                            if (path != null && helper != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The first pass reads only the image's dimensions, without
                                // allocating pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                int outHeight = options.outHeight;
                                int outWidth = options.outWidth;
                                int maxWidth = helper.iconWidth;
                                int maxHeight = helper.iconHeight;
                                int sampleSize = 1;
                                // The scale keeps doubling while both halved sides stay at or
                                // above the icon limits. For example, 4000x3000 with a 200x200
                                // limit: halves 2000 and 1500 pass at scales 1, 2 and 4, but at 8,
                                // 1500/8 = 187 < 200, so the loop stops with scale 8 and decodes
                                // about 500x375.
                                if (outHeight > maxHeight || outWidth > maxWidth) {
                                    int halfHeight = outHeight / 2;
                                    int halfWidth = outWidth / 2;
                                    int scale;
                                    for (scale = 1; halfHeight / scale >= maxHeight && halfWidth / scale >= maxWidth; scale *= 2) {
                                    }
                                    // An image only slightly over the limit leaves scale at 1, so
                                    // 2 is forced to shrink it anyway; 300x300 with a 200 limit
                                    // decodes at 150x150.
                                    sampleSize = scale == 1 ? 2 : scale;
                                }
                                options.inSampleSize = sampleSize;
                                options.inJustDecodeBounds = false;
                                // The second pass decodes at the chosen sample size. A null result
                                // writes nothing, and the redirect below still names the file.
                                bitmap = BitmapFactory.decodeFile(path, options);
                            }
                            if (bitmap != null) {
                                FileOutputStream fileOutputStream = null;
                                try {
                                    fileOutputStream = new FileOutputStream(file);
                                    // The thumbnail is written as a JPEG at quality 100, and the
                                    // stream is closed in finally even when opening or compressing
                                    // fails.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    AwayModeHelper.closeQuietly(fileOutputStream);
                                }
                            }
                        }
                    }
                    Uri.Builder buildUpon3 = uri.buildUpon();
                    // The redirect carries the thumbnail's file URI as q, whether or not
                    // generation succeeded.
                    buildUpon3.appendQueryParameter("q", Uri.fromFile(file).toString());
                    response.redirect = buildUpon3.build();
                    response.error = null;
                    return response;
                }
            }
            response.error = "Cache Key/File Path/File Type missing, required for generating thumbnails.";
            return response;
        }
        // Actions other than 2, 3 and 4 end here. Action 6 passes the response to
        // AppHelper.handleChunkUpload, and unknown actions keep the generic error.
        if (action != 2 && action != 3 && action != 4) {
            if (action == 6) {
                AppHelper.handleChunkUpload(httpMyService, httpRequest, response);
            }
            return response;
        }
        String queryParameter2 = uri.getQueryParameter("start");
        String queryParameter3 = uri.getQueryParameter("limit");
        String queryParameter4 = uri.getQueryParameter("sort");
        String queryParameter5 = uri.getQueryParameter("search");
        String queryParameter6 = uri.getQueryParameter("folder");
        // folder=true (any case) asks for a per-folder summary. Any other non-null value is taken
        // as a URI used to pick one folder.
        boolean parseBoolean = Boolean.parseBoolean(queryParameter6);
        Boolean.parseBoolean(uri.getQueryParameter("system"));
        String search = null;
        if (queryParameter5 != null) {
            // The search text is lowercased once here, because titles are lowercased for a
            // case-insensitive contains match.
            search = queryParameter5.trim().toLowerCase();
            if (search.isEmpty()) {
                search = null;
            }
        }
        // By default start is -1, which forces a fresh scan, limit is 0, which returns everything,
        // and sort is -1, which keeps MediaStore order.
        int start = -1;
        int limit = 0;
        int sort = -1;
        try {
            if (queryParameter2 != null) {
                start = Integer.parseInt(queryParameter2);
            }
            if (queryParameter3 != null) {
                limit = Integer.parseInt(queryParameter3);
            }
            if (queryParameter4 != null) {
                sort = Integer.parseInt(queryParameter4);
            }
        } catch (NumberFormatException e) {
            // parsing stops at the first malformed value; the remaining values keep their defaults
        }
        // The cached list is reused only for paging requests. For example, start=0 reuses an
        // existing list, while leaving start out rescans MediaStore and replaces the cache.
        ArrayList<MediaEntry> list = (ArrayList<MediaEntry>) mediaCache.get(remoteTransfer$TRANSFER.a);
        if (start == -1 || list == null) {
            list = new ArrayList<>();
            int mediaType = remoteTransfer$TRANSFER.a;
            if (mediaType == 2) {
                // From API 29 the volume-specific content URI is used; older versions use the
                // legacy constant. Both address external storage.
                Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external")
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"_id", "_size", "date_added", "_data", "mime_type", "width", "height",
                        "duration", "_display_name"};
                Cursor cursor = httpMyService.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MediaEntry item = new MediaEntry(true);
                        // Rows without a _data path, or whose file no longer exists, are skipped.
                        if ((item.path = cursor.getString(3)) == null) {
                            continue;
                        }
                        AppHelper.parseLongSafe(cursor.getString(0));
                        File file2 = new File(item.path);
                        if (!file2.exists()) {
                            continue;
                        }
                        item.size = AppHelper.parseLongSafe(cursor.getString(1));
                        // MediaStore stores date_added in seconds, so it is multiplied by 1000 to
                        // get milliseconds, like File.lastModified.
                        item.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000L;
                        if ((item.mimeType = cursor.getString(4)) == null) {
                            // When MediaStore has no MIME type, it is guessed from the file path.
                            item.mimeType = AppUtils.getMimeType(item.path);
                        }
                        cursor.getString(5);
                        cursor.getString(6);
                        // The duration is kept as text and parsed only when the JSON is built.
                        item.duration = cursor.getString(7);
                        String displayName = cursor.getString(8);
                        item.title = displayName;
                        // An empty or missing display name falls back to the file name.
                        if (displayName == null || displayName.isEmpty()) {
                            item.title = file2.getName();
                        }
                        list.add(item);
                    }
                    cursor.close();
                }
            } else if (mediaType == 3) {
                Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The audio projection has no width or height, so duration is column 5 and the
                // display name column 6.
                String[] projection = {"_id", "_size", "date_added", "_data", "mime_type", "duration", "_display_name"};
                Cursor cursor = httpMyService.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MediaEntry item = new MediaEntry(true);
                        if ((item.path = cursor.getString(3)) == null) {
                            continue;
                        }
                        AppHelper.parseLongSafe(cursor.getString(0));
                        File file3 = new File(item.path);
                        if (!file3.exists()) {
                            continue;
                        }
                        item.size = AppHelper.parseLongSafe(cursor.getString(1));
                        item.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000L;
                        if ((item.mimeType = cursor.getString(4)) == null) {
                            item.mimeType = AppUtils.getMimeType(item.path);
                        }
                        item.duration = cursor.getString(5);
                        String displayName = cursor.getString(6);
                        item.title = displayName;
                        if (displayName == null || displayName.isEmpty()) {
                            item.title = file3.getName();
                        }
                        list.add(item);
                    }
                    cursor.close();
                }
            } else if (mediaType == 4) {
                Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Images.Media.getContentUri("external")
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"_id", "_size", "date_added", "_data", "mime_type", "width", "height",
                        "_display_name"};
                Cursor cursor = httpMyService.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Images are created with false; folder summary entries copy this flag
                        // from their first item.
                        MediaEntry item = new MediaEntry(false);
                        if ((item.path = cursor.getString(3)) == null) {
                            continue;
                        }
                        AppHelper.parseLongSafe(cursor.getString(0));
                        File file4 = new File(item.path);
                        if (!file4.exists()) {
                            continue;
                        }
                        item.size = AppHelper.parseLongSafe(cursor.getString(1));
                        item.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000L;
                        if ((item.mimeType = cursor.getString(4)) == null) {
                            item.mimeType = AppUtils.getMimeType(item.path);
                        }
                        cursor.getString(5);
                        cursor.getString(6);
                        String displayName = cursor.getString(7);
                        item.title = displayName;
                        if (displayName == null || displayName.isEmpty()) {
                            item.title = file4.getName();
                        }
                        list.add(item);
                    }
                    cursor.close();
                }
            }
            if (sort != -1) {
                // Sorting happens once, when the list is built, so later cached pages keep that
                // order.
                Collections.sort(list, new FileComparator(sort, 2));
            }
            // The list is cached under the action value, so video, audio and image listings are
            // kept apart.
            mediaCache.put(remoteTransfer$TRANSFER.a, list);
        }
        int total = list.size();
        ArrayList<MediaEntry> arrayList = new ArrayList<>();
        int folderCount;
        if (queryParameter6 != null) {
            if (parseBoolean) {
                // For the summary with sort 0, the list is sorted again even when it came from the
                // cache.
                if (sort == 0) {
                    Collections.sort(list, new FileComparator(sort, 2));
                }
                // group the entries by their parent folder
                HashMap<Integer, ArrayList<MediaEntry>> hashMap = new HashMap<>();
                for (MediaEntry m : list) {
                    String parent = new File(m.path).getParent();
                    if (parent == null) {
                        continue;
                    }
                    // Folders are keyed by the hash of the lowercased parent path, so paths that
                    // differ only in case fall into one group.
                    int hashCode = parent.toLowerCase().hashCode();
                    ArrayList<MediaEntry> list3 = hashMap.get(hashCode);
                    if (list3 == null) {
                        list3 = new ArrayList<>();
                        list3.add(m);
                        hashMap.put(hashCode, list3);
                        continue;
                    }
                    list3.add(m);
                }
                // HashMap iteration order is not defined, so the summary order comes only from the
                // sort applied afterwards.
                for (Map.Entry<Integer, ArrayList<MediaEntry>> value : hashMap.entrySet()) {
                    ArrayList<MediaEntry> list4 = value.getValue();
                    int folderSize = list4.size();
                    if (folderSize > 0) {
                        // Each folder is shown as a copy of its first entry, retitled to the
                        // folder name, with size replaced by the item count. For example, 12
                        // videos in /sdcard/Movies become title Movies with size 12.
                        MediaEntry m2 = list4.get(0);
                        MediaEntry folderEntry = new MediaEntry(m2.video);
                        folderEntry.size = m2.size;
                        folderEntry.dateAdded = m2.dateAdded;
                        folderEntry.path = m2.path;
                        folderEntry.mimeType = m2.mimeType;
                        folderEntry.duration = m2.duration;
                        folderEntry.title = m2.title;
                        File parentFile = new File(folderEntry.path).getParentFile();
                        if (parentFile != null) {
                            folderEntry.title = parentFile.getName();
                            folderEntry.size = folderSize;
                            if (folderEntry.dateAdded == 0L) {
                                // A missing add date is replaced by the folder's own modification
                                // time.
                                folderEntry.dateAdded = parentFile.lastModified();
                            }
                            arrayList.add(folderEntry);
                        }
                    }
                }
                // In summary mode the total reports the number of folders, not files.
                folderCount = hashMap.size();
            } else {
                // The folder value is the URI of a file inside the wanted folder. Its parent is
                // taken, and entries whose parent matches it case-insensitively are kept.
                String folderPath = Uri.parse(queryParameter6).getPath();
                if (folderPath != null) {
                    String parent2 = new File(folderPath).getParent();
                    if (parent2 != null) {
                        int hashCode = parent2.toLowerCase().hashCode();
                        for (MediaEntry m3 : list) {
                            String parent3 = new File(m3.path).getParent();
                            if (parent3 == null || parent3.toLowerCase().hashCode() != hashCode) {
                                continue;
                            }
                            arrayList.add(m3);
                        }
                    }
                }
                folderCount = 0;
            }
            // The filtered or summarised entries replace list, and arrayList is emptied so the
            // page below can fill it.
            list = new ArrayList<>(arrayList);
            if (sort != -1) {
                Collections.sort(list, new FileComparator(sort, 2));
            }
            total = list.size();
            arrayList.clear();
        } else {
            folderCount = 0;
        }
        // start indexes into list, not into matches. Without a search, start=20 and limit=10
        // return items 20 to 29. With a search, non-matching items are passed over until 10
        // matches are found.
        if (limit > 0) {
            if (start < 0) {
                start = 0;
            }
            if (search == null) {
                int count = 0;
                for (; start < total; start++) {
                    arrayList.add(list.get(start));
                    count++;
                    if (count >= limit) {
                        break;
                    }
                }
            } else {
                int count = 0;
                for (; start < total; start++) {
                    MediaEntry m4 = list.get(start);
                    String title = m4.title;
                    if (title != null && title.toLowerCase().contains(search)) {
                        arrayList.add(m4);
                        count++;
                        if (count >= limit) {
                            break;
                        }
                    }
                }
            }
        } else {
            // A limit of 0 or less returns every entry and ignores both start and search.
            arrayList = new ArrayList<>(list);
        }
        int fileType;
        // Output file_type is 2 for audio (action 3), 1 for images (action 4) and 3 for anything
        // else, which means video (action 2).
        if (remoteTransfer$TRANSFER.a == 3) {
            fileType = 2;
        } else if (remoteTransfer$TRANSFER.a == 4) {
            fileType = 1;
        } else {
            fileType = 3;
        }
        JSONArray jSONArray = new JSONArray();
        for (MediaEntry m5 : arrayList) {
            File file5 = new File(m5.path);
            // Entries whose file was removed or became unreadable since caching are left out, so a
            // page can hold fewer than limit items.
            if (file5.canRead() && file5.exists()) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    String name = file5.getName();
                    long length = file5.length();
                    jSONObject2.put("path", Uri.fromFile(file5).toString());
                    String title = m5.title;
                    if (title == null) {
                        title = name;
                    }
                    jSONObject2.put("title", title);
                    // size and size_long come from the file as it is now. folder_size is the
                    // stored size field, which holds the item count for summary entries.
                    jSONObject2.put("cache_key", AppUtils.buildCacheKey(name, length));
                    jSONObject2.put("size", Formatter.formatFileSize(httpMyService, length));
                    jSONObject2.put("added", AppUtils.formatDate(m5.dateAdded));
                    jSONObject2.put("added_long", m5.dateAdded);
                    jSONObject2.put("size_long", length);
                    if (parseBoolean) {
                        jSONObject2.put("folder_size", m5.size);
                    }
                    if (fileType == 3 || fileType == 2) {
                        // A duration is added only for video and audio entries.
                        jSONObject2.put("duration", AppUtils.formatDuration(AppHelper.parseLongSafe(m5.duration)));
                    }
                    String type = m5.mimeType;
                    if (type == null) {
                        type = AppUtils.getMimeType(name);
                    }
                    jSONObject2.put("file_type", fileType);
                    jSONObject2.put("type", type);
                } catch (JSONException e6) {
                }
                jSONArray.put(jSONObject2);
            }
        }
        JSONObject jSONObject3 = new JSONObject();
        try {
            jSONObject3.put("action", remoteTransfer$TRANSFER.a);
            jSONObject3.put("data", jSONArray);
            // In summary mode total is the folder count. Otherwise it is the list size after
            // folder filtering but before paging and search.
            jSONObject3.put("total", folderCount > 0 ? folderCount : total);
            if (queryParameter6 != null) {
                jSONObject3.put("folder", queryParameter6);
            }
            response.body = jSONObject3.toString();
            response.error = null;
        } catch (JSONException e7) {
            response.error = e7.getMessage();
        }
        return response;
    }

    /**
     * The result is the hash of the item's key; a null item gets the fixed value 1726.
     */
    public static int hashOrDefault(DownloadItem downloadItem) {
        return downloadItem != null ? downloadItem.key.hashCode() : 1726;
    }

    /**
     * Does nothing unless POST_NOTIFICATIONS is granted, which the zero check result confirms. The
     * arguments are the title, text, notification id, small icon, progress and the download id
     * passed to the opened screen.
     */
    public static void showTransferNotification(HttpMyService httpMyService, String str, String str2, int i, int i2, int i3, String str3) {
        if (HttpRequest.checkPermissionCompat(httpMyService, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        // From API 26 a notification needs a channel, so the file-transfer channel is created
        // before posting.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel fileTransferChannel = NotificationFactory.fileTransferChannel();
            NotificationFactory.configureTransferChannel(fileTransferChannel);
            httpMyService.getSystemService(NotificationManager.class).createNotificationChannel(fileTransferChannel);
        }
        Intent intent = new Intent(httpMyService, DlqwertActivityRe.class);
        intent.putExtra("intent_dl_id", str3);
        intent.setFlags(872415232);
        // The pending-intent flags are chosen by AppHelper.isAndroidS.
        int i4 = AppHelper.isAndroidS() ? 201326592 : 134217728;
        // The request code is the hash of the download id, so each download gets its own pending
        // intent rather than reusing another's extras.
        PendingIntent activity = PendingIntent.getActivity(httpMyService, str3.hashCode(), intent, i4);
        NotificationManagerCompat notificationManagerCompat = new NotificationManagerCompat(httpMyService);
        NotificationBuilder notificationBuilder = new NotificationBuilder(httpMyService, "FILE_TRANSFER_ID");
        notificationBuilder.contentTitle = NotificationBuilder.formatText(str);
        notificationBuilder.contentText = NotificationBuilder.formatText(str2);
        notificationBuilder.notification.icon = i2;
        notificationBuilder.priority = 1;
        notificationBuilder.contentIntent = activity;
        notificationBuilder.setFlag(16, true);
        notificationBuilder.setFlag(8, true);
        notificationBuilder.setOnlyAlertOnce();
        notificationBuilder.visibility = 1;
        // A progress of -1 means no progress bar. Any other value shows progress out of 100 and
        // switches flag 16 off and flag 2 on.
        if (i3 != -1) {
            notificationBuilder.progressMax = 100;
            notificationBuilder.progress = i3;
            notificationBuilder.setFlag(16, false);
            notificationBuilder.setFlag(2, true);
        }
        // Posting again with the same id replaces the earlier notification, which lets progress
        // updates overwrite it.
        notificationManagerCompat.notify(i, notificationBuilder.build());
    }
}
