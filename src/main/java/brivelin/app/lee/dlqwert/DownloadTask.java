/*
 * Runs one download on its own thread. run picks the URL, which is a pending extra stream from
 * preferences or the main URL, and calls startDownload. startDownload sends a small range probe
 * and retries it on errors. It then either keeps a single whole-file response or splits the file
 * into byte ranges that ChunkDownloader tasks fetch on the shared executor. Finished files go to
 * mergeAndFinish. That method can start the extra stream on this same task, join both streams with
 * FFmpeg, or convert an .mp3 download, and then it renames, scans and reports the result.
 * failDownload and the finishing path each drop the id from DownloadManager.startedIds, schedule a
 * delayed notification, and either start the next queued download or stop the service.
 */
package brivelin.app.lee.dlqwert;

import app.runnable.NotificationHelper;
import app.sort.OrderComparator;
import brivelin.app.media.AppUtils;
import storage.BitmapSaver;
import helpers.ChunkRequester;
import app.media2.ProgressNotifier;
import download.DownloadNotifier;
import storage.FileListBuilder;
import speed.SlowSpeedConfig;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import brivelin.app.media.ActionTask;
import brivelin.app.media.AppHelper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.Html;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTask implements Runnable {

    /**
     * Shared by every task, so scheduling a notification for any download cancels one still
     * pending for another.
     */
    public static Timer notifyTimer;
    public DownloadInfo download;
    public Context context;
    /**
     * Timer for the CacheExpiryTask set by scheduleRetry; failDownload cancels it and clears the
     * field.
     */
    public Timer retryTimer;
    /**
     * Set by setError and checked by startDownload after each request. No shown code resets it to
     * false.
     */
    public boolean cancelled;
    /**
     * Null while the main file downloads, "extra" while the second stream downloads, and
     * "extra_exit" once FFmpeg has written the output. It is passed as the prefix to
     * buildFilePath, so each stage uses its own file name.
     */
    public String mergeStage;
    /**
     * Names ("from-to") of byte ranges still registered as in progress; only changed through the
     * synchronized updateChunk.
     */
    public HashSet activeChunks;
    /**
     * Decides in failDownload whether failure handling goes to a CacheLoadTask or builds the
     * description text here.
     */
    public boolean resumable;
    /**
     * Created by startProgressTimer and cleared by stopProgressTimer; a non-null value means the
     * one-second timer is running.
     */
    public DownloadProgress progressTracker;
    public NotificationHelper notifier;

    /**
     * Accepts null and ignores IllegalStateException, so callers can cancel a timer whatever state
     * it is in.
     */
    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            try {
                timer.purge();
                timer.cancel();
            } catch (IllegalStateException ignored) {}
        }
    }

    /**
     * Does nothing unless the id belongs to a started task. It replaces that task's retry timer
     * with one that runs CacheExpiryTask after 10 seconds. Scheduling is tried up to three times,
     * each time on a fresh Timer, because schedule throws IllegalStateException. If all three
     * attempts throw, retryTimer ends up null.
     */
    public static void scheduleRetry(long downloadId) {
        DownloadTask action = (DownloadTask) DownloadManager.startedIds.get(downloadId);
        if (action == null) return;
        cancelTimer(action.retryTimer);
        CacheExpiryTask task = new CacheExpiryTask(downloadId);
        Timer timer = null;
        for (int i = 0; i < 3; i++) {
            timer = new Timer();
            try {
                timer.schedule(task, 10000L);
                break;
            } catch (IllegalStateException ignored) {
                cancelTimer(timer);
                timer = null;
            }
        }
        action.retryTimer = timer;
    }

    /**
     * Synchronized with updateChunk and stopProgressTimer. Only the first non-null error is kept;
     * later ones are dropped. Any error other than "OUT OF MEMORY" is rewritten to "OUT OF MEMORY"
     * when the save folder's storage is low.
     */
    public final synchronized void setError(Context context, String error) {
        if (!cancelled) cancelled = true;
        if (download.errorMessage == null && error != null) {
            if (!error.equals("OUT OF MEMORY") && FileListBuilder.isStorageLow(context, download.saveFolder)) {
                error = "OUT OF MEMORY";
            }
            download.errorMessage = error;
        }
    }

    /**
     * Stops work in this order: the retry timer, the segment listener under its lock, then the
     * progress timer. Only after that is the download marked not running with status -1. It then
     * reports the failure and releases the service.
     */
    public final void failDownload() {
        if (retryTimer != null) {
            cancelTimer(retryTimer);
            retryTimer = null;
        }
        M3u8Downloader downloader = download.progressListener;
        if (downloader != null) {
            synchronized (downloader.lock) {
                download.progressListener.stop();
            }
        }
        stopProgressTimer();
        download.running = false;
        download.status = -1;

        String category = null;

        // Resumable failures are handed to CacheLoadTask mode 0 on a new thread, and category
        // stays null. Otherwise the size text goes into the description and the notification is
        // refreshed.
        if (resumable) {
            new Thread(new CacheLoadTask(this, 0)).start();
        } else {
            category = DownloadNotifier.sizeText(context, download);
            final String error = download.errorMessage;
            if (error != null) {
                // The mismatched-error variant is chosen only when the error is exactly
                // "MISMATCHED_ERROR" and the mismatched dialog exists.
                boolean flag = error.equals("MISMATCHED_ERROR") && AppHelper.mismatchedDialog != null;
                download.descriptionText = DownloadNotifier.errorText(category, flag);
            } else {
                // With no error recorded, the entry becomes a clickable restart prompt. The size
                // text is appended after a separator only when one was computed.
                String content = "&#10148; Click to download";
                if (category != null) content = content + " &#9679; " + category;
                download.descriptionText = Html.fromHtml(content, 0);
            }
            ProgressNotifier.update(this, 0, true);
        }

        // Removed before the notification and queue steps, so scheduleRetry and later lookups no
        // longer find this task.
        DownloadManager.startedIds.remove(download.id);
        if (download.errorMessage != null || download.filePath != null) {
            scheduleNotify(download.errorMessage, category);
        }
        // A failed download hands the service on to the next queued one, as a finished one does.
        if (download.errorMessage != null && startNextQueued(category)) return;
        // Reached when no error was recorded, or when nothing queued could be started.
        // Notification id 12 is cancelled with the service.
        context.stopService(new Intent(context, DlqwertServiceQw.class));
        NotificationHelper.cancelNotification(context, 12);
    }

    /**
     * Uses the task's monitor, the same one setError and updateChunk use, so the tracker and its
     * timer are torn down as one step.
     */
    public final void stopProgressTimer() {
        synchronized (DownloadTask.this) {
            if (progressTracker != null) {
                Timer timer = progressTracker.progressTimer;
                if (timer != null) {
                    cancelTimer(timer);
                    progressTracker.progressTimer = null;
                }
                progressTracker = null;
            }
        }
    }

    /**
     * Does nothing if a tracker already exists. Otherwise counters start at zero and ActionTask
     * kind 6 runs first after one second, then every second.
     */
    public final void startProgressTimer() {
        if (progressTracker == null) {
            DownloadProgress tracker = new DownloadProgress();
            tracker.downloadedBytes = 0L;
            tracker.lastBytes = 0L;
            tracker.context = context;
            tracker.task = this;
            progressTracker = tracker;
            ActionTask tick = new ActionTask(6, tracker);
            (tracker.progressTimer = new Timer()).schedule(tick, 1000L, 1000L);
        }
    }

    /**
     * Example: saveFolder "/sd/Dl", id 42. A null post gives "/sd/Dl/42.fxdl", and post "extra"
     * gives "/sd/Dl/extra42.fxdl". Passing mergeStage therefore picks the current stage's file.
     */
    public static String buildFilePath(DownloadInfo download, String post) {
        return download.saveFolder + File.separator + (post == null ? "" : post) + download.id + ".fxdl";
    }

    /**
     * Example: name "0-332" with id 42 gives "/sd/Dl/.42/0-332.fxdl".
     */
    public final String chunkFilePath(String name) {
        return chunkDirPath(download) + File.separator + name + ".fxdl";
    }

    /**
     * A dot-prefixed folder named after the id, e.g. "/sd/Dl/.42", which holds the chunk files.
     */
    public static String chunkDirPath(DownloadInfo download) {
        return download.saveFolder + File.separator + "." + download.id;
    }

    /**
     * Returns how many chunk names remain after the change, so a result of 0 means none is left
     * registered. Adding a name already present leaves the count unchanged.
     */
    public final synchronized int updateChunk(String path, boolean add) {
        if (add) activeChunks.add(path);
        else activeChunks.remove(path);
        return activeChunks.size();
    }

    /**
     * xtraPath is the completed file of the current stage. The three special branches run only
     * when no M3u8Downloader is attached: mp3 conversion, extra-stream download or merge, and
     * missing-file recovery. When a branch succeeds, it sets mergeStage to "extra_exit" and calls
     * this method again with the output path. The stage check then skips straight to the rename
     * and report steps.
     */
    public final void mergeAndFinish(String xtraPath) {
        DownloadInfo info = download;
        if (info.progressListener == null) {
            String name = info.fileName;
            int offset;
            // Matches a final ".mp3" extension in any letter case; a name without a dot goes to
            // the extra-stream branch.
            if (name != null && (offset = name.lastIndexOf(".")) != -1
                    && name.substring(offset).equalsIgnoreCase(".mp3")) {
                boolean handled;
                if (mergeStage != null && mergeStage.equals("extra_exit")) {
                    handled = false;
                } else {
                    DownloadInfo localInfo = download;
                    // Grows the expected size by the margin percent for progress. Example: margin
                    // 10 and totalSize 1,000,000 gives 1,000,000 + round(0.1 × 1,000,000) =
                    // 1,100,000.
                    localInfo.totalSize += Math.round(BitmapSaver.sizeMarginPercent * 1.0f / (float) 100 * localInfo.totalSize);
                    localInfo.status = 50;
                    localInfo.statusText = "Building...";
                    File tempFile = new File(xtraPath);
                    String eFilePath = BitmapSaver.outputPath(localInfo);
                    boolean success;
                    List<String> commands = new ArrayList<>();
                    // FFmpeg runs with errors-only logging, one input (the downloaded file) and
                    // the output path.
                    commands.add("-loglevel");
                    commands.add("error");
                    commands.add("-i");
                    commands.add(tempFile.getAbsolutePath());
                    commands.add(eFilePath);
                    String[] args = commands.toArray(new String[0]);
                    try {
                        // A thrown exception and a missing native library both count as failure
                        // instead of ending the thread.
                        success = ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args).getReturnCode());
                    } catch (Exception | UnsatisfiedLinkError e) {
                        e.printStackTrace();
                        success = false;
                    }
                    if (success) {
                        mergeStage = "extra_exit";
                        // The input is deleted only after a successful conversion, so a failure
                        // keeps the downloaded file.
                        if (tempFile.exists()) tempFile.delete();
                        mergeAndFinish(eFilePath);
                    } else {
                        File outputFile = new File(eFilePath);
                        // A partly written output is removed before the error is reported.
                        if (outputFile.exists()) outputFile.delete();
                        setError(context, "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                        failDownload();
                    }
                    handled = true;
                }
                if (handled) return;
            } else {
                boolean handled;
                File wholeFile;
                File chunks;
                // A non-null stage means the extra stream was being downloaded; null means the
                // main file just finished.
                if (mergeStage != null) {
                    if (mergeStage.equals("extra_exit")) {
                        handled = false;
                    } else {
                        // Both stream files must exist for a merge: the unprefixed main file and
                        // the "extra"-prefixed file.
                        String str = buildFilePath(info, null);
                        wholeFile = new File(str);
                        String chunk = buildFilePath(info, "extra");
                        chunks = new File(chunk);
                        if (wholeFile.exists() && chunks.exists()) {
                            long dlBytes = wholeFile.length();
                            long size = chunks.length() + dlBytes;
                            long space = new File(info.saveFolder).getUsableSpace();
                            // Requires free space for the combined size plus 15 MiB. Example: 200
                            // MiB + 50 MiB inputs need 265 MiB free.
                            long needed = size + 15 * 1024 * 1024L;
                            if (space < needed) {
                                setError(context, "Ffmpeg - Not sufficient storage available\n\nMinimum storage needed: " + Formatter.formatFileSize(context, needed) + "\nAvailable space: " + Formatter.formatFileSize(context, space));
                                failDownload();
                            } else {
                                // From here, progress is measured against the combined input size.
                                info.totalSize = size;
                                info.status = 50;
                                info.statusText = "Building...";
                                String outPath = BitmapSaver.outputPath(info);
                                List<String> commands = new ArrayList<>();
                                commands.add("-loglevel");
                                commands.add("error");
                                commands.add("-i");
                                commands.add(wholeFile.getAbsolutePath());
                                commands.add("-i");
                                commands.add(chunks.getAbsolutePath());
                                // Stream copy, so the streams are joined without re-encoding.
                                commands.add("-c");
                                commands.add("copy");
                                String extraArgs = BitmapSaver.extraArgs;
                                if (extraArgs != null) {
                                    // Any configured extra arguments are stored as one string
                                    // joined by "<|xtra|>". Splitting on the quoted separator
                                    // turns them into separate FFmpeg arguments before the output
                                    // path.
                                    commands.addAll(Arrays.asList(extraArgs.split(Pattern.quote("<|xtra|>"))));
                                }
                                commands.add(outPath);
                                String[] args = commands.toArray(new String[0]);
                                boolean success;
                                try {
                                    success = ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args).getReturnCode());
                                } catch (Exception | UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                    success = false;
                                }
                                // Both inputs are deleted only after FFmpeg succeeds; on failure
                                // they are kept and only the output is removed.
                                if (success) {
                                    DownloadInfo current = download;
                                    File mergedVideo = new File(buildFilePath(current, null));
                                    File mergedExtra = new File(buildFilePath(current, "extra"));
                                    if (mergedVideo.exists()) mergedVideo.delete();
                                    if (mergedExtra.exists()) mergedExtra.delete();
                                    mergeStage = "extra_exit";
                                    mergeAndFinish(outPath);
                                } else {
                                    File outputFile = new File(outPath);
                                    if (outputFile.exists()) outputFile.delete();
                                    setError(context, "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                                    failDownload();
                                }
                            }
                            handled = true;
                        } else if (wholeFile.exists()) {
                            handled = false;
                        } else {
                            info.acceptsRanges = false;
                            info.totalSize = -1;
                            DownloadNotifier.putLong(context, DownloadNotifier.sizeKey(info.id), -2930L);
                            if (DownloadNotifier.stringPref(context, String.valueOf(info.id), null) == null) {
                                String original = info.originalUrl;
                                info.url = original == null ? info.url : original;
                                DownloadNotifier.saveRecord(context, info);
                            }
                            String data = DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), null);
                            if (data != null) {
                                if (data.endsWith("<|xtra|>")) {
                                    data = data.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
                                } else data = null;
                            } else data = info.extraUrl;
                            if (data != null) DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), data);
                            if (info.originalUrl != null) info.url = info.originalUrl;
                            setError(context, "Ffmpeg - Video file is missing on FfmpegMerge @[return_execution]");
                            failDownload();
                            handled = true;
                        }
                    }
                } else {
                    // The main file finished. If an extra URL is stored, the task switches to the
                    // "extra" stage, resets size, range support and display fields, and calls
                    // startDownload again on this thread with the extra URL. When it finishes,
                    // this method is entered again with the stage set.
                    String data = DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), null);
                    if (data == null) handled = false;
                    else {
                        mergeStage = "extra";
                        // run treats a stored value as a pending extra stage only when it ends
                        // with "<|xtra|>".
                        DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), data + "<|xtra|>");
                        DownloadNotifier.putLong(context, DownloadNotifier.sizeKey(info.id), -2930L);
                        info.totalSize = -1;
                        info.url = data;
                        info.acceptsRanges = false;
                        info.progressPercent = -1;
                        info.statusText = null;
                        info.title = null;
                        info.descriptionText = null;
                        info.status = 1;
                        startDownload();
                        handled = true;
                    }
                }
                // With no extra URL stored, handled is false, so the main file is finished as it
                // is.
                if (handled) return;
            }
        }
        // Finishing starts with the same shutdown order as failDownload: segment listener,
        // progress timer, then the running flag and status.
        M3u8Downloader downloader = download.progressListener;
        if (downloader != null) {
            synchronized (downloader.lock) {
                download.progressListener.stop();
            }
        }
        stopProgressTimer();
        download.running = false;
        download.status = -1;
        File resultFile = new File(xtraPath);
        // The size is taken before the rename, from the file at xtraPath. It is reused for the
        // completed text, the queue start and the notification.
        String sz = Formatter.formatFileSize(context, resultFile.length());
        download.descriptionText = DownloadNotifier.completedText(context, sz);

        // The target is fileName in the save folder. If that name is taken, uniqueFile picks
        // another.
        File termsFile = new File(download.saveFolder, download.fileName);
        if (termsFile.exists()) {
            termsFile = DownloadNotifier.uniqueFile(download.saveFolder, download.fileName);
        }
        boolean ok = resultFile.renameTo(termsFile);
        // A failed rename is retried with a sanitized name. Example: "My Clip (HD).mp4" has
        // extension ".mp4" and base "My Clip (HD)". Symbols become spaces, runs of spaces collapse
        // and the ends are trimmed to "My Clip HD". Spaces then become "_", and "_", the current
        // millis and ".mp4" are appended.
        if (!ok) {
            String extn = "";
            String name = download.fileName;
            int offset = name.lastIndexOf(".");
            if (offset != -1) {
                extn = download.fileName.substring(offset);
                name = name.substring(0, offset);
            }
            name = name.replaceAll("[^A-Za-z0-9]", " ");
            name = name.replaceAll("\\s{1,}", " ").trim();
            // A base with no letters or digits falls back to "VIDEO".
            if (name.isEmpty()) name = "VIDEO";
            name = name.replaceAll("\\s", "_") + "_" + System.currentTimeMillis() + extn;
            termsFile = new File(download.saveFolder, name);
            if (termsFile.exists()) termsFile = DownloadNotifier.uniqueFile(download.saveFolder, name);
            ok = resultFile.renameTo(termsFile);
        }

        // If both renames fail, the file keeps its working name and path.
        if (ok) {
            download.filePath = termsFile.getAbsolutePath();
            download.fileName = termsFile.getName();
        } else {
            download.filePath = resultFile.getAbsolutePath();
            download.fileName = resultFile.getName();
        }

        DlqwertActivityQw.showPromo = true;
        ProgressNotifier.update(this, 0, true);

        final DownloadInfo download2 = download;
        Context appContext = context.getApplicationContext();
        String kFilePath = download2.filePath;
        if (kFilePath != null) {
            String type = DownloadNotifier.mimeType(new File(kFilePath).getName());
            // Only audio, video and image MIME types are passed to the media scanner, with
            // MediaScanListener holding this download.
            if (type != null && (type.startsWith("audio") || type.startsWith("video") || type.startsWith("image"))) {
                MediaScannerConnection.scanFile(appContext, new String[]{kFilePath}, new String[]{type}, new MediaScanListener(download2));
            }
        }
        DownloadManager.startedIds.remove(download.id);
        // Post-completion work runs as CacheLoadTask mode 1 on its own thread.
        new Thread(new CacheLoadTask(this, 1)).start();
        // startNextQueued schedules this download's notification itself before it returns true, so
        // returning here still notifies.
        if (startNextQueued(sz)) return;
        if (download.filePath != null) {
            scheduleNotify(null, sz);
        }
        // No queued download was started, so the service and notification id 12 are released.
        context.stopService(new Intent(context, DlqwertServiceQw.class));
        NotificationHelper.cancelNotification(context, 12);
    }

    /**
     * Starts the first queued download that has not finished yet, if any; the service stays up for
     * it. Returns whether one was started.
     */
    public final boolean startNextQueued(String sz) {
        // Queued downloads that have not finished yet
        List<DownloadInfo> missingList = new ArrayList<>();
        // Candidates are entries whose startTime is not -1 and whose filePath is still null.
        ConcurrentHashMap activeTasks = DownloadManager.activeTasks;
        if (activeTasks != null) {
            for (Object tId : activeTasks.keySet()) {
                DownloadInfo download = (DownloadInfo) DownloadManager.activeTasks.get(tId);
                if (download != null && download.startTime != -1L && download.filePath == null) {
                    missingList.add(download);
                }
            }
        }
        int total = missingList.size();
        if (total > 0) {
            // Sorted by OrderComparator mode 12 only when there is more than one candidate; the
            // first one after sorting is started.
            if (total > 1) Collections.sort(missingList, new OrderComparator(12));
            scheduleNotify(null, sz);
            int sz2;
            SlowSpeedConfig sci = AppHelper.slowSpeedConfig;
            // The chunk size comes from the slow-speed config when it is set. Otherwise the stored
            // KiB value is multiplied by 1024, e.g. 512 gives 524,288. The result is -1 when
            // nothing is stored.
            if (sci != null) sz2 = sci.chunkSize;
            else {
                AppHelper.prefInt(context, "sp_slow_speed_threads", -1);
                int val = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
                sz2 = val != -1 ? val * 1024 : -1;
            }
            DownloadManager.startDownload(context, missingList.get(0), false, sz2);
            return true;
        }
        return false;
    }

    /**
     * Returns without touching the timer when there is neither an error nor a file path. Otherwise
     * it replaces the shared timer with a NotificationUpdateTask that runs after 2 seconds. A
     * later call within those 2 seconds cancels the earlier one, whichever download made it.
     */
    public final void scheduleNotify(String errorMsg, String sz) {
        DownloadInfo download = this.download;
        long downloadId = download.id;
        if (errorMsg == null && download.filePath == null) return;
        cancelTimer(DownloadTask.notifyTimer);
        DownloadTask.notifyTimer = new Timer();
        DownloadTask.notifyTimer.schedule(new NotificationUpdateTask(this, downloadId, errorMsg, sz), 2000L);
    }

    /**
     * Chooses between four paths. It merges if both stream files already exist. It keeps a
     * whole-file response when the server ignores ranges. It fetches everything in one request
     * when the size is unknown. Otherwise it starts ranged chunk downloads, or joins them once the
     * stage file exists.
     */
    public final void startDownload() {
        DownloadInfo localInfo = download;
        String str = buildFilePath(localInfo, null);
        String filePath;
        String xtraPath = buildFilePath(localInfo, "extra");
        File xtraFile = new File(xtraPath);
        File partFile = new File(str);
        ChunkResult respRequest;
        String tDir;
        // Both stream files are already present, so no request is made and the task goes straight
        // to merging.
        if (xtraFile.exists() && partFile.exists()) {
            localInfo.status = 50;
            localInfo.statusText = "Building...";
            startProgressTimer();
            mergeAndFinish(xtraPath);
            return;
        }
        // Probe request for the first bytes
        ChunkRange range = new ChunkRange(0L, 10L, localInfo.url);
        respRequest = ChunkRequester.request(range, this, null);
        // On cancellation, a whole-file response from a server that ignored the range has its
        // saved file deleted before failing.
        if (cancelled) {
            if (!respRequest.rangeSupported) {
                tDir = (String) respRequest.filePath;
                if (tDir != null) {
                    new File(tDir).delete();
                }
            }
            failDownload();
            return;
        }

        // rangeRedo starts at -1 and rises after each retry, and the loop breaks once it exceeds
        // 5. That allows at most 7 retries after the first request, each 2 seconds apart. An
        // interrupted sleep also ends the loop, with the error still set.
        int rangeRedo = -1;
        while (respRequest.error != null) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

            if (cancelled) {
                if (!respRequest.rangeSupported) {
                    tDir = (String) respRequest.filePath;
                    if (tDir != null) {
                        new File(tDir).delete();
                    }
                }
                failDownload();
                return;
            }
            // Before each retry, the partial file left by a non-ranged attempt is deleted so it is
            // not mixed into the next one.
            if (!respRequest.rangeSupported) {
                tDir = (String) respRequest.filePath;
                if (tDir != null) {
                    new File(tDir).delete();
                }
            }

            respRequest = ChunkRequester.request(range, this, null);
            rangeRedo = rangeRedo + 1;

            if (rangeRedo > 5) break;
        }

        // A non-ranged response saved the whole body. When the size is known and the saved file's
        // length differs, the result is treated as incomplete.
        if (respRequest.error == null && !respRequest.rangeSupported && localInfo.totalSize > 0 && respRequest.filePath != null && localInfo.totalSize != new File((String) respRequest.filePath).length()) {
            respRequest.error = "Error: Incomplete download...";
        }

        String responseError = (String) respRequest.error;
        if (responseError != null) {
            // The download is failed first and its leftover file is deleted afterwards, with the
            // same check on range support.
            setError(context, responseError);
            failDownload();
            if (!respRequest.rangeSupported) {
                String eFile = (String) respRequest.filePath;
                if (eFile != null) {
                    new File(eFile).delete();
                }
            }
            return;
        }
        // The server ignored the range and the whole file is already downloaded, so the task goes
        // straight to finishing for the current stage.
        if (!respRequest.rangeSupported) {
            filePath = buildFilePath(localInfo, mergeStage);
            mergeAndFinish(filePath);
            return;
        }

        // Ranges work but the size is unknown, so chunks cannot be split. One unbounded request
        // goes to the final URL, with the same cancellation checks, retry limit and length check
        // as the probe.
        if (localInfo.totalSize == -1L) {
            range = new ChunkRange(-1L, -1L, (String) respRequest.finalUrl);
            respRequest = ChunkRequester.request(range, this, null);
            if (cancelled) {
                if (!respRequest.rangeSupported) {
                    tDir = (String) respRequest.filePath;
                    if (tDir != null) {
                        new File(tDir).delete();
                    }
                }
                failDownload();
                return;
            }
            rangeRedo = -1;
            while (respRequest.error != null) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                if (cancelled) {
                    if (!respRequest.rangeSupported) {
                        tDir = (String) respRequest.filePath;
                        if (tDir != null) {
                            new File(tDir).delete();
                        }
                    }
                    failDownload();
                    return;
                }

                if (!respRequest.rangeSupported) {
                    tDir = (String) respRequest.filePath;
                    if (tDir != null) {
                        new File(tDir).delete();
                    }
                }
                respRequest = ChunkRequester.request(range, this, null);
                rangeRedo = rangeRedo + 1;

                if (rangeRedo > 5) break;
            }

            if (respRequest.error == null && !respRequest.rangeSupported && localInfo.totalSize > 0 && respRequest.filePath != null && localInfo.totalSize != new File((String) respRequest.filePath).length()) {
                respRequest.error = "Error: Incomplete download...";
            }

            responseError = (String) respRequest.error;
            if (responseError != null) {
                setError(context, responseError);
                failDownload();
                if (!respRequest.rangeSupported) {
                    String eFile = (String) respRequest.filePath;
                    if (eFile != null) {
                        new File(eFile).delete();
                    }
                }
                return;
            }
            filePath = buildFilePath(localInfo, mergeStage);
            mergeAndFinish(filePath);
            return;
        }

        // When the stage file is absent, chunk downloads are started and the method returns. When
        // it exists, the chunk files are appended into it.
        filePath = buildFilePath(localInfo, mergeStage);
        File eFile = new File(filePath);
        if (!eFile.exists()) {
            String errMsg = null;
            File eDir = new File(chunkDirPath(localInfo));
            // An existing folder is accepted; only a failed mkdirs on a missing folder fails the
            // download.
            if (!eDir.exists() && !eDir.mkdirs()) errMsg = "Resumeable downloads folder creation failure";

            if (errMsg != null) {
                setError(context, errMsg);
                failDownload();
                return;
            }

            startProgressTimer();
            int tasks = localInfo.chunkCount;
            ChunkDownloader[] threads = new ChunkDownloader[tasks];
            // Example: totalSize 1000 with 3 chunks gives cSize 333 and the ranges 0-332, 333-665
            // and 666-999. The last range absorbs the remainder.
            long cSize = localInfo.totalSize / tasks;
            long from, to;

            // Split the file into one byte range per thread; the last one takes the remainder
            for (int i = 0; i < localInfo.chunkCount; i++) {
                from = ((long) (i + 1)) * cSize;
                from -= cSize;
                to = from + cSize;
                to--;
                if (i + 1 == localInfo.chunkCount) to = localInfo.totalSize - 1;

                tDir = (String) respRequest.finalUrl;
                ChunkDownloader sdTask = new ChunkDownloader();
                // Each worker starts with retryCount -1.
                sdTask.retryCount = -1;
                sdTask.task = this;
                sdTask.url = tDir;
                sdTask.startByte = from;
                sdTask.endByte = to;
                // The "from-to" name identifies the chunk. Every name is registered before any
                // worker is submitted, so the count cannot reach zero while later chunks are still
                // unregistered.
                sdTask.fileName = from + "-" + to;
                updateChunk(sdTask.fileName, true);
                threads[i] = sdTask;
            }

            for (int i = 0; i < tasks; i++) {
                ChunkDownloader task = threads[i];
                ExecutorService execService = AppHelper.getPrimaryExecutor();
                // Each worker runs wrapped in ActionRunnable kind 0 on the primary executor. The
                // cast requires that executor to be a ThreadPoolExecutor.
                ActionRunnable action = new ActionRunnable(0, task);
                ((ThreadPoolExecutor) execService).execute(action);
            }
            return;
        }

        localInfo.status = 3;
        localInfo.statusText = "Building...";
        ProgressNotifier.update(this, 3, true);
        String errMsg = null;
        RandomAccessFile accesser = null;
        FileInputStream fin = null;
        FileChannel fout = null;
        try {
            // Opened for reading and writing, which creates the target file if it is missing.
            accesser = new RandomAccessFile(filePath, "rw");
            File chunksDir = new File(chunkDirPath(localInfo));
            if (chunksDir.exists()) {
                // Chunk files are selected by ChunkFileFilter mode 1 and ordered by
                // ChunkOrderComparator mode 1 before they are appended.
                File[] chunks = chunksDir.listFiles(new ChunkFileFilter(1));
                if (chunks != null) {
                    Arrays.sort(chunks, new ChunkOrderComparator(1, this));
                    // An error already recorded by a chunk worker skips the join and is reported
                    // below.
                    errMsg = localInfo.errorMessage;
                    if (errMsg == null) {
                        // Append the chunk files in order, starting at the first chunk's offset
                        boolean entry = false;
                        long pos;
                        for (File chunk : chunks) {
                            if (!entry) {
                                // Only the first chunk sets the start offset, taken from the
                                // number before "-" in its name ("0-332.fxdl" gives 0). Each
                                // transferTo advances the target channel's position, so later
                                // chunks are written right after it. This relies on the chunks
                                // being sorted and contiguous.
                                pos = Long.parseLong(chunk.getName().split(Pattern.quote("-"))[0]);
                                accesser.seek(pos);
                                fout = accesser.getChannel();
                                entry = true;
                            }
                            fin = new FileInputStream(chunk);
                            FileChannel fin2c = fin.getChannel();
                            long size = fin2c.size();
                            // transferTo is repeated until the whole chunk has been moved.
                            for (long position = 0; position < size; ) {
                                position += fin2c.transferTo(position, size - position, fout);
                            }
                            fin2c.force(true);
                            fin.close();
                            fin = null;
                            // Each chunk is deleted once copied, so a later join does not append
                            // it twice.
                            chunk.delete();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O failure during the join replaces the error message; the finally block closes
            // both files either way.
            errMsg = "IOException on DlChunks[@IS_RESUMEABLE_DOWNLOADED]";
        } finally {
            if (accesser != null) try {
                accesser.close();
            } catch (IOException ignored) {}
            if (fin != null) try {
                fin.close();
            } catch (IOException ignored) {}
        }
        if (errMsg != null) {
            setError(context, errMsg);
            failDownload();
        } else {
            // The joined stage file is handed to mergeAndFinish for the FFmpeg and rename steps.
            filePath = buildFilePath(localInfo, mergeStage);
            mergeAndFinish(filePath);
        }
    }

    @Override
    public final void run() {
        DownloadInfo info = download;
        // A stored extra URL that ends with "<|xtra|>" means the extra stream was pending. The
        // marker is stripped, and a stored value without it is ignored.
        String xtraLink = DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), null);
        if (xtraLink != null) {
            if (xtraLink.endsWith("<|xtra|>"))
                xtraLink = xtraLink.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
            else
                xtraLink = null;
        }
        if (xtraLink != null) {
            // Resumes the extra stage. The download URL becomes the extra URL, and the original
            // URL is read from "dl_url" in the saved JSON record. A record that cannot be parsed
            // leaves originalUrl unchanged.
            mergeStage = "extra";
            info.extraUrl = xtraLink;
            info.url = xtraLink;
            String data = DownloadNotifier.stringPref(context, String.valueOf(info.id), null);
            if (data != null) {
                try {
                    JSONObject obj = new JSONObject(data);
                    info.originalUrl = obj.getString("dl_url");
                } catch (JSONException ignored) {}
            }
        } else {
            // Main stage: the current URL is remembered as the original, and any stored extra URL
            // is kept for after the main file finishes.
            info.originalUrl = info.url;
            info.extraUrl = DownloadNotifier.stringPref(context, BitmapSaver.extraKey(info.id), null);
        }
        startDownload();
    }

}
