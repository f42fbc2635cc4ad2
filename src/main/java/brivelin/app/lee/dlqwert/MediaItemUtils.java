/*
 * Helpers for media items: a shared cache of items by id, loading a thumbnail into an ImageView, a
 * cache-file path for a thumbnail, and an FFmpegKit probe of a media URL. An item that is not
 * marked cached is passed to Glide as the model itself, with a spinner shown until the load
 * finishes. A cached item loads its thumbnail URL instead. The probe packs its results into the
 * fields of a ComponentRequest.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.widget.ImageView;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.StreamInformation;
import com.bumptech.glide.Glide;

import brivelin.app.media.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import text.StringFormatter;
import progress.SpinnerDrawable;
import com.bumptech.glide.signature.ObjectKey;

import brivelin.app.media.AppHelper;
import brivelin.app.media.HttpRequestTask2;
import brivelin.app.media.ImageLoadTarget;
import brivelin.app.media.ImageRequestBuilder;
import brivelin.app.media.ImageRequestManager;
import brivelin.app.media.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class MediaItemUtils {

    /**
     * Keyed by MediaItem.itemId, the same value that findCached reads from the JSON "id" field.
     */
    public static final ConcurrentHashMap<String, MediaItem> itemCache = new ConcurrentHashMap<>();


    public static MediaItem findCached(JSONObject o) {
        return itemCache.get(o.optString("id"));
    }

    public static void loadThumbnail(ImageView iv, MediaItem item, HttpRequestTask2 v, androidx.fragment.app.q_2 frag) {
        // Returns without loading anything when frag.m is set.
        if (frag.m) {
            return;
        }
        String itemId = item.itemId;
        if (!item.cached) {
            Context context = iv.getContext();
            // The same pixel size is used for both width and height, so the result is a square
            // centre crop.
            int dpi = context.getResources().getDimensionPixelSize(R.dimen.app_container_size);

            final SpinnerDrawable spinner = new SpinnerDrawable(context);
            spinner.setStrokeWidth(5.0f);
            spinner.applyCenterRadius();
            spinner.start();

            // Glide receives the MediaItem as its model, and the ObjectKey of the item id ties the
            // cached result to that id.
            Glide.with(context).asDrawable().dontAnimate()
                    .listener(new ImageLoadListener(item, context, v, iv, frag))
                    .override(dpi, dpi)
                    .signature(new ObjectKey(itemId))
                    .load(item)
                    .placeholder(spinner).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv);
        } else {
            String url = item.thumbnailUrl;
            if (url != null) {
                ImageLoadTarget bt = new ImageLoadTarget(iv, url, true);
                bt.signature = new ObjectKey(itemId);
                AppHelper.loadThumbnail(bt);
            }
        }
    }

    public static String thumbnailPath(Context context, String itemId) {
        // Creates dyn_data under the app's external cache directory if it is missing. For item
        // "abc" the path ends in dyn_data/abc.jpeg.
        final File output = new File(context.getExternalCacheDir(), "dyn_data");
        if (!output.exists())
            output.mkdirs();
        return new File(output, StringFormatter.concat(itemId, ".jpeg")).getAbsolutePath();
    }

    public static ComponentRequest probe(MediaItem item) {
        String url = item.url;
        final ComponentRequest outputReq = new ComponentRequest();
        try {

            // Arguments for a quiet JSON probe of the format, streams and chapters.
            List<String> command = new ArrayList<>();
            command.add("-v");
            command.add("error");
            command.add("-hide_banner");
            command.add("-print_format");
            command.add("json");
            command.add("-show_format");
            command.add("-show_streams");
            command.add("-show_chapters");

            HashMap<String, String> headers = item.headers;
            if (headers != null) {
                command.add("-headers");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Each header becomes a "Name: value" line ending in CRLF, and all of them are
                    // passed as one -headers argument.
                    sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
                }
                command.add(sb.toString());
            }

            command.add("-i");
            command.add(url);

            MediaInformationSession session = MediaInformationSession.create(command.toArray(new String[0]));
            // Waits at most 5000 ms for the probe to finish.
            FFmpegKitConfig.getMediaInformationExecute(session, 5000);
            MediaInformation info = session.getMediaInformation();

            // Missing or malformed values are left unset
            try {
                // rangeStart receives the container size in bytes.
                outputReq.rangeStart = Long.parseLong(info.getStringFormatProperty("size"));
            } catch (Exception ignored) {
            }

            try {
                // The probe reports duration in seconds, and it is stored in milliseconds: "12.5"
                // becomes 12500. A positive value is also formatted into url.
                long duration = (long) (Double.parseDouble(info.getStringFormatProperty("duration")) * 1000.0);
                outputReq.rangeEnd = duration;
                if (duration > 0L) {
                    outputReq.url = AppUtils.formatDuration(new StringBuilder(), new java.util.Formatter(), duration);
                }
            } catch (Exception ignored) {
            }

            try {
                List<StreamInformation> streams = info.getStreams();
                int w = 0, h = 0;
                for (StreamInformation stream : streams) {
                    JSONObject streamObj = stream.getAllProperties();
                    // The first non-zero width and the first non-zero height are kept, even if
                    // they come from different streams. fileName then becomes, for example,
                    // "1920x1080".
                    if (w == 0) {
                        w = streamObj.optInt("width", 0);
                    }
                    if (h == 0) {
                        h = streamObj.optInt("height", 0);
                    }
                }
                if (w > 0 && h > 0) {
                    outputReq.fileName = w + "x" + h;
                }
            } catch (Exception ignored) {
            }
            return outputReq;

        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return outputReq;

    }
}
