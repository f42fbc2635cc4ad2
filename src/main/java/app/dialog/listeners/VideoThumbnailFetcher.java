/*
 * Glide DataFetcher that produces a Bitmap for the model placed in the public context and model
 * fields before loadData runs. Kind 0 expects a FileEntry and delivers the result of
 * DownloadConstants.loadThumbnail. Any other kind expects a MediaItem. It caches the item, fills
 * in its mediaInfo by probing, and, when no thumbnail file exists and one is needed, runs
 * FFmpegKit to write a single scaled frame. It then decodes that file and publishes the item to
 * BrowserViewModel. cleanup and cancel do nothing, so a started load runs to completion.
 */
package app.dialog.listeners;

import storage.DownloadConstants;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import brivelin.app.media.HeadResult;
import brivelin.app.media.AppHelper;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;
import brivelin.app.lee.browser.WvqwertActivityQw;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class VideoThumbnailFetcher implements DataFetcher {
    public Context context;
    public Object model;
    /**
     * 0 selects the FileEntry path; any other value selects the MediaItem path. Both kinds report
     * Bitmap data from a LOCAL source.
     */
    public final int kind;

    public VideoThumbnailFetcher(int kind) {
        this.kind = kind;
    }

    private void onPrepare() {
    }

    private void onRelease() {
    }

    private void onStop() {
    }

    private void onReset() {
    }

    @Override
    public final void cleanup() {
        int kind = this.kind;
    }

    @Override
    public final void cancel() {
        int kind = this.kind;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            default:
                return Bitmap.class;
        }
    }

    @Override
    public final DataSource getDataSource() {
        switch (this.kind) {
            case 0:
                return DataSource.LOCAL;
            default:
                return DataSource.LOCAL;
        }
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        Bitmap bitmap;
        String outPath;
        switch (this.kind) {
            case 0:
                FileEntry fileItem = (FileEntry) this.model;
                callback.onDataReady(DownloadConstants.loadThumbnail(this.context, fileItem, true));
                break;
            default:
                // The item is cached by itemId on every load, before any probing.
                MediaItemUtils.itemCache.put(((MediaItem) this.model).itemId, (MediaItem) this.model);
                // Probing happens only while fetchMediaInfo is set and mediaInfo is still null.
                if (((MediaItem) this.model).fetchMediaInfo && ((MediaItem) this.model).mediaInfo == null) {
                    ((MediaItem) this.model).mediaInfo = MediaItemUtils.probe((MediaItem) this.model);
                    // The content-length request runs only when all of these hold: mediaInfo needs
                    // no range, removeNoVideo is set, the media is not too small, and rangeEnd is
                    // either 0 or less or at least WvqwertActivityQw.timeoutMs.
                    if (!((MediaItem) this.model).mediaInfo.isRangeRequired() && ((MediaItem) this.model).removeNoVideo && !((MediaItem) this.model).mediaInfo.isTooSmall() && (((MediaItem) this.model).mediaInfo.rangeEnd <= 0 || ((MediaItem) this.model).mediaInfo.rangeEnd >= WvqwertActivityQw.timeoutMs)) {
                        JSONObject params = new JSONObject();
                        if (((MediaItem) this.model).headers != null) {
                            try {
                                // A Gson or JSON conversion failure is printed, and the request
                                // goes ahead without headers.
                                params.put("headers", new JSONObject(new Gson().toJson(((MediaItem) this.model).headers)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        HeadResult probeResult = AppHelper.probeContentLength(((MediaItem) this.model).url, params);
                        long probedStart = probeResult.contentLength;
                        // A positive contentLength is stored as rangeStart. If the request ended
                        // at a different URL, the item adopts that URL and is probed again so
                        // mediaInfo matches it.
                        if (probedStart > 0) {
                            ((MediaItem) this.model).mediaInfo.rangeStart = probedStart;
                            String redirectUrl = probeResult.finalUrl;
                            if (redirectUrl != null && !((MediaItem) this.model).url.equals(redirectUrl)) {
                                ((MediaItem) this.model).url = probeResult.finalUrl;
                                ((MediaItem) this.model).mediaInfo = MediaItemUtils.probe((MediaItem) this.model);
                            }
                        }
                    }
                }
                // Only items without a localPath get one from thumbnailPath and a possible
                // extraction. Items that already have one go straight to decoding.
                if (((MediaItem) this.model).localPath == null) {
                    ((MediaItem) this.model).localPath = MediaItemUtils.thumbnailPath(this.context, ((MediaItem) this.model).itemId);
                    boolean needsThumbnail = ((MediaItem) this.model).mediaInfo == null || ((MediaItem) this.model).mediaInfo.isRangeRequired();
                    // ffmpeg runs only when the file is absent and mediaInfo is missing or reports
                    // isRangeRequired. Otherwise the decode below may find no file.
                    if (!new File(((MediaItem) this.model).localPath).exists() && needsThumbnail) {
                        // Before extracting, progressLive gets a fresh random number and urlLive
                        // is given the item.
                        BrowserViewModel.INSTANCE.progressLive.f(Math.random());
                        BrowserViewModel.INSTANCE.urlLive.publish((MediaItem) this.model);
                        String inputUrl = ((MediaItem) this.model).url;
                        String thumbnailFile = ((MediaItem) this.model).localPath;
                        // Target width in pixels, read from a dimension resource. The scale filter
                        // below passes -1 for the height so the aspect ratio is kept.
                        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(2131165884);
                        HashMap headers = ((MediaItem) this.model).headers;
                        boolean skipNonKey = ((MediaItem) this.model).skipNonKey;
                        if (((MediaItem) this.model).frameAtSec > 0) {
                            if (((MediaItem) this.model).mediaInfo == null) {
                                ((MediaItem) this.model).mediaInfo = MediaItemUtils.probe((MediaItem) this.model);
                            }
                            // A seek time is used only when the frame lies more than 2000 before
                            // rangeEnd. For example, frameAtSec 5 with rangeEnd 10000 gives 5000 <
                            // 8000 and seeks, while frameAtSec 9 gives 9000 and does not.
                            if (((MediaItem) this.model).mediaInfo.rangeEnd > 0 && ((MediaItem) this.model).frameAtSec * 1000L < ((MediaItem) this.model).mediaInfo.rangeEnd - 2000 && ((MediaItem) this.model).frameAtSec > 0) {
                                long frameMs = ((MediaItem) this.model).frameAtSec * 1000L;
                                StringBuilder builder = new StringBuilder();
                                Formatter formatter = new Formatter(builder, Locale.getDefault());
                                // Splits the milliseconds into fields; for example, frameAtSec
                                // 3725 gives 3725000 ms, formatted as 01:02:05.000.
                                long totalSeconds = frameMs / 1000L;
                                long seconds = totalSeconds % 60L;
                                long minutes = totalSeconds / 60L % 60L;
                                long hours = totalSeconds / 3600L;
                                long millis = frameMs % 1000L;
                                builder.setLength(0);
                                outPath = formatter.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, millis).toString();
                            } else {
                                outPath = null;
                            }
                        } else {
                            outPath = null;
                        }
                        // ffmpeg arguments that extract one scaled frame into the thumbnail file
                        ArrayList args = new ArrayList();
                        args.add("-loglevel");
                        args.add("error");
                        // -skip_frame nokey, -headers and -noaccurate_seek are added before -i so
                        // ffmpeg applies them to the input.
                        if (skipNonKey) {
                            args.add("-skip_frame");
                            args.add("nokey");
                        }
                        if (headers != null) {
                            args.add("-headers");
                            StringBuilder sb = new StringBuilder();
                            // Each header becomes one "Key: Value" line ended by CRLF, and all
                            // lines are joined into a single -headers argument.
                            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                                sb.append((String) entry.getKey());
                                sb.append(": ");
                                sb.append((String) entry.getValue());
                                sb.append("\r\n");
                            }
                            args.add(sb.toString());
                        }
                        if (outPath != null) {
                            if (skipNonKey) {
                                args.add("-noaccurate_seek");
                            }
                            args.add("-i");
                            args.add(inputUrl);
                            // With -ss placed after -i, ffmpeg decodes up to that time before
                            // taking the frame. Without a seek time, the first decoded frame is
                            // taken.
                            args.add("-ss");
                            args.add(outPath);
                        } else {
                            args.add("-i");
                            args.add(inputUrl);
                        }
                        args.add("-frames:v");
                        args.add("1");
                        args.add("-vf");
                        args.add("scale=" + dimensionPixelSize + ":-1");
                        args.add(thumbnailFile);
                        try {
                            // The call blocks until ffmpeg finishes. Errors, including an
                            // UnsatisfiedLinkError from the native library, are printed, and
                            // loading continues to the decode step.
                            com.arthenica.ffmpegkit.FFmpegKit.executeWithArguments((String[]) args.toArray(new String[0]));
                        } catch (Exception | UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // decodeFile returns null for a missing or undecodable file, so the callback
                    // can receive null.
                    bitmap = BitmapFactory.decodeFile(((MediaItem) this.model).localPath);
                } catch (Exception ignored) {
                    bitmap = null;
                }
                callback.onDataReady(bitmap);
                // urlLive receives the item again after the bitmap is delivered, whatever the
                // outcome.
                BrowserViewModel.INSTANCE.urlLive.publish((MediaItem) this.model);
                break;
        }
    }
}
