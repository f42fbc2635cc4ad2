/*
 * Handles a confirm click for three different dialogs, chosen by the action code each constructor
 * fixes. Action 0 cleans up a typed file name and queues a download task on the primary executor.
 * Action 1 checks a media conversion form, builds an ffmpeg argument list and starts
 * HvidFFmpegService with it. Action 2 reduces a typed width and height to a ratio and hands it to
 * a ChainedCallable. The same five fields carry different objects per action, so each branch casts
 * them back to the types its constructor stored, and a mismatch throws ClassCastException.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialogs.AlertDialogBuilder;
import android.widget.EditText;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppOpenAdManager;
import brivelin.app.media.AppHelper;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.lee.phed.HvidFFmpegService;

import app.allevex.AspectCropper;
import app.allevex.ChainedCallable;
import app.allevex.CodecInfo;
import app.allevex.ConversionPanel;
import app.allevex.MediaDialog;
import app.allevex.MediaItem;
import app.allevex.MediaUtils;
import app.dialog.listeners.FolderPickerDialog;

import media.MediaInfo;
import notice.ProgressNotice;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * All fields are final and are assigned by each of the three constructors, so a listener's
 * behaviour is fixed when it is built.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the save-download constructor, 1 for the conversion
     * constructor; any other value falls to the ratio branch, and only 2 is ever assigned.
     */
    public final int action;

    /**
     * Action 0: the file-name EditText; action 1: an object that is paused if it is a NewExoAct;
     * action 2: the EditText read as the width.
     */
    public final Object target;
    /**
     * Action 0: the URL EditText; action 1: the view tagged on confirmation; action 2: the
     * EditText read as the height.
     */
    public final View secondView;

    /**
     * Case 0 dismisses this dialog before any check, while cases 1 and 2 dismiss it only after the
     * input passes, so the user can correct it.
     */
    public final AlertDialog dialog;
    /**
     * Holds a FolderPickerDialog for action 0, a MediaDialog for action 1 and a ChainedCallable
     * for action 2.
     */
    public final Object state;
    /**
     * Action 0: the extension, including its leading dot because it is compared with the text from
     * the last dot; action 1: the ProgressNotice that supplies the title; action 2: the Context
     * for the error message.
     */
    public final Object extra;

    public ActionClickListener(
            FolderPickerDialog holder,
            AlertDialog dialog,
            EditText fileEt,
            EditText urlEt,
            String extensionStr
    ) {
        this.action = 0;
        this.state = holder;
        this.dialog = dialog;
        this.target = fileEt;
        this.secondView = urlEt;
        this.extra = extensionStr;
    }

    public ActionClickListener(
            EditText heightEt,
            EditText widthEt,
            Context c,
            AlertDialog dialog,
            ChainedCallable resizeListener
    ) {
        // The first EditText goes to target, whose text the ratio branch reads as the width
        // string.
        this.action = 2;
        this.target = heightEt;
        this.secondView = widthEt;
        this.extra = c;
        this.dialog = dialog;
        this.state = resizeListener;
    }

    public ActionClickListener(
            MediaDialog dialog,
            Object target,
            View secondView,
            AlertDialog alertDialog,
            ProgressNotice notice
    ) {
        this.action = 1;
        this.state = dialog;
        this.target = target;
        this.secondView = secondView;
        this.dialog = alertDialog;
        this.extra = notice;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The dialog closes first, so it is already gone when the wait or invalid-input
                // message below is shown.
                dialog.dismiss();
                FolderPickerDialog holder = (FolderPickerDialog) state;
                // SaveDialogShowListener sets restricted to true when DownloadManager.activeTasks
                // already exists; while it is false, the click only shows a wait message and
                // starts nothing.
                boolean isBrowserLocation = holder.restricted;
                // The holder's fields are cast to what this branch needs: adapter to Context here,
                // and touchHelper, initialFiles and pathView to String below.
                Context c = (Context) holder.adapter;

                if (!isBrowserLocation) {
                    DialogHelper.showMessage(c, "Message", "Loading...\n\nPlease wait for a second or more...");
                    return;
                }

                EditText fileEt = (EditText) target;
                EditText urlEt = (EditText) secondView;
                String editedFileName = fileEt.getText().toString().trim();
                String fileUrl = urlEt.getText().toString().trim();
                String extension = ((String) extra);
                // Both values are trimmed first, so text made only of spaces counts as empty and
                // stops the save.
                if (editedFileName.isEmpty() || fileUrl.isEmpty()) {
                    DialogHelper.showMessage(c, "Error", "Invalid file name or url detected.");
                    return;
                }

                // Path separators, CR, LF and NUL become underscores, then any run of two or more
                // whitespace or underscore characters collapses to its last character: "my//clip
                // .MP4" becomes "my__clip  .MP4" and then "my_clip .MP4".
                editedFileName = editedFileName
                        .replaceAll("[/\r\n\0\\\\]", "_") // \\ is not a mistake
                        .replaceAll("([\\s_]){2,}", "$1");
                // The extension is stripped only when the text from the last dot matches it
                // ignoring case: with ".mp4" the example becomes "my_clip ", while "song.mp3"
                // keeps its ".mp3" and ends as "song.mp3.mp4".
                int lastIndex = editedFileName.lastIndexOf(".");
                if (lastIndex != -1 &&
                        editedFileName.substring(lastIndex).equalsIgnoreCase(extension)) {
                    editedFileName = editedFileName.substring(0, lastIndex);
                }
                // The name is cut to FolderPickerDialog.fileLimit before the extension is added,
                // so the final name can be that limit plus the length of the extension.
                editedFileName = editedFileName.substring(
                        0, Math.min(editedFileName.length(), FolderPickerDialog.fileLimit)
                );
                editedFileName += extension;

                String extraUrl = (String) holder.touchHelper;
                // For playlist URLs, a positive size taken from initialFiles is recorded in
                // M3u8Downloader.pendingRequests under the URL's hashCode; a missing or
                // non-numeric value is ignored and the download still starts without an entry.
                if (M3u8Downloader.isPlaylistUrl(fileUrl)) {
                    try {
                        String sizeStr = (String) holder.initialFiles;
                        long fileSize = Long.parseLong(sizeStr);
                        if (fileSize > 0) {
                            M3u8Downloader.pendingRequests.put(fileUrl.hashCode(), fileSize);
                        }
                    } catch (Exception ignored) { }
                }
                int defId = DownloadManager.idSalt;
                // -1L is passed as the task's id argument, and the task runs on the shared primary
                // executor instead of the UI thread.
                DownloadTask2 d = new DownloadTask2(
                        c, -1L, extraUrl, editedFileName, fileUrl, (String) holder.pathView
                );
                // The cast requires getPrimaryExecutor to return a ThreadPoolExecutor.
                ThreadPoolExecutor tpe = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
                tpe.execute(d);

                // The {"close": true} event goes to BrowserViewModel.INSTANCE.eventLive only while
                // AppOpenAdManager.isShowing is false; any JSON or posting exception is ignored
                // because the download is already queued.
                boolean isFullScreenAdReady = !AppOpenAdManager.isShowing;
                if (isFullScreenAdReady) {
                    try {
                        JSONObject j = new JSONObject();
                        j.put("close", true);
                        BrowserViewModel.INSTANCE.eventLive.h(j);
                    } catch (Exception ignored) { }
                }
                break;
            }
            case 1: {
                // On Tiramisu and later, the notification permission is requested first; if
                // requestNotificationPermission returns false, the click ends here with the form
                // still open.
                if (AppHelper.isAndroidTiramisu()) {
                    if (!AppHelper.requestNotificationPermission((Activity) ((MediaDialog) state).context)) {
                        break;
                    }
                }

                MediaDialog dialog = (MediaDialog) state;

                // In this form durationInput is read as the output name, endTimeInput as the
                // width, endFrameInput as the height and fpsInput as the frames per second.
                String name = dialog.durationInput.getText().toString();
                String error = null;
                // Only gif and resize modes check the numeric fields, and gif also requires an fps
                // above zero.
                if ("gif".equals(dialog.mode) || "resize".equals(dialog.mode)) {
                    int reqWidth =  MediaUtils.parseIntOrDefault(dialog.endTimeInput.getText().toString());
                    int reqHeight = MediaUtils.parseIntOrDefault(dialog.endFrameInput.getText().toString());
                    if (("gif".equals(dialog.mode) && MediaUtils.parseIntOrDefault(dialog.fpsInput.getText().toString()) <= 0)) {
                        error = "FPS must be greater than 0.";
                    }
                    if (error == null && reqWidth <= 0 || reqHeight <= 0) {
                        error = "Size must be greater than 0.";
                    }
                }

                if (error == null && name.trim().isEmpty()) {
                    error = "File name cannot be left empty";
                }

                // A non-empty HvidFFmpegService.conversions list blocks a new start, so this form
                // does not start a conversion while another one is listed there.
                if (error == null && HvidFFmpegService.conversions != null &&
                        HvidFFmpegService.conversions.size() > 0) {
                    error = "Video conversion in progress. Please wait for it to" +
                            " finish the conversion first before starting another one.";
                }

                // Any error shows a message and returns with the form dialog still open.
                if (error != null) {
                    DialogHelper.showMessage(view.getContext(), "Message", error);
                    return;
                }

                // The player is paused and its fullscreen flag set before the dialog is dismissed.
                if (target instanceof NewExoAct) {
                    NewExoAct owner = (NewExoAct) target;
                    owner.fullscreen = true;
                    owner.pausePlayer();
                }
                // The tag is set before dismiss(), so it is already in place when any dismissal
                // callback reads the view.
                secondView.setTag("action_confimed");
                this.dialog.dismiss();

                // The typed extension is dropped and the mode's outputSuffix is added: "clip.mkv"
                // with an outputSuffix of ".mp4" gives "clip.mp4", and a name without a dot keeps
                // all its text.
                int extensionStart = name.lastIndexOf(".");
                if (extensionStart != -1) {
                    name = name.substring(0, extensionStart);
                }
                name = name + dialog.outputSuffix;
                String saveDirFile = MainActivity.getSaveLocation(dialog.context);
                File initialFile = new File(saveDirFile, name);
                // Only an existing file at this path sends the directory and name through c_2.e;
                // otherwise the plain path is used.
                if (initialFile.exists()) {
                    File saveDir = new File(saveDirFile);
                    initialFile = com.bumptech.glide.c_2.e(saveDir, name);
                }
                String outputPath = initialFile.getAbsolutePath();

                MediaItem trimMediaItem = dialog.clip;
                CodecInfo info = dialog.codecInfo;
                String startTime = null;
                String toTime = null;
                if (trimMediaItem != null) {
                    long startTimeMs = trimMediaItem.resolveStart();
                    long endTimeMs = trimMediaItem.resolveEnd();
                    long durationMs = endTimeMs - startTimeMs;
                    // A clip whose end is not after its start leaves both times null, so the whole
                    // input is converted.
                    if (durationMs > 0) {
                        startTime = MediaUtils.formatTimeFull(dialog.timeBuilder, dialog.timeFormatter, startTimeMs);
                        toTime = MediaUtils.formatTimeFull(dialog.timeBuilder, dialog.timeFormatter, durationMs);
                    }
                }

                ArrayList<String> cmd = new ArrayList<>();
                // logArgs come first. The rest follows ffmpeg's order: input options, -i, output
                // options, then the output path.
                cmd.addAll(Arrays.asList(MediaUtils.logArgs));

                // Placing -ss before -i seeks the input and resets output timestamps to zero, so
                // the -to after it acts as a length: a clip from 5000 to 12000 ms gives -ss at the
                // 5000 ms position and -to of 7000 ms.
                if (startTime != null) {
                    cmd.add("-ss");
                    cmd.add(startTime);
                }
                cmd.add("-i");
                Context c = dialog.context;
                // A content Uri is turned into FFmpegKit's SAF read parameter so ffmpeg can open
                // it without a file path; when uri is null, dialog.file must be set.
                cmd.add(dialog.uri != null ? FFmpegKitConfig.getSafParameterForRead(
                        c, dialog.uri
                ) : dialog.file.getAbsolutePath());
                if (toTime != null) {
                    cmd.add("-to");
                    cmd.add(toTime);
                }
                boolean requiresScale = false;
                String mode = dialog.mode;
                // resize, video and mp4 re-encode the video with libx264 through the scaling logic
                // below, while gif and mp3 have their own branches.
                requiresScale = requiresScale || "resize".equals(mode);
                requiresScale = requiresScale || "video".equals(mode);
                requiresScale = requiresScale || "mp4".equals(mode);
                if (requiresScale) {
                    String vfOptions = null;

                    if (trimMediaItem != null) {
                        MediaInfo temp = trimMediaItem.crop;
                        // A stored crop rectangle becomes crop=w:h:x:y followed by setsar=1, which
                        // keeps the pixels square.
                        vfOptions = temp != null ? "crop=" + temp.width + ":" +
                                temp.height + ":" + temp.x + ":" + temp.y + ",setsar=1" : null;
                    }

                    int reqWidth = MediaUtils.parseIntOrDefault(dialog.endTimeInput.getText().toString());
                    int reqHeight = MediaUtils.parseIntOrDefault(dialog.endFrameInput.getText().toString());
                    int rw = reqWidth;
                    int rh = reqHeight;
                    // libx264 with yuv420p needs even dimensions, so odd values are rounded down:
                    // 721x481 becomes 720x480.
                    if (rw % 2 != 0) {
                        rw = rw - 1;
                    }
                    if (rh % 2 != 0) {
                        rh = rh - 1;
                    }
                    boolean allowCut = dialog.cropCheckBox.isChecked();
                    // When cropping is not allowed, any chosen aspect ratio is discarded, so
                    // aspectRatio below is non-null only when the crop box is checked.
                    if (!allowCut) dialog.aspectRatio = null;
                    String scale = null;
                    String complexFilter = null;
                    // Nothing is scaled when the even size equals the source size and no ratio was
                    // chosen; only the crop filter, if any, is applied.
                    if (rw != dialog.outWidth ||
                            rh != dialog.outHeight || dialog.aspectRatio != null) {
                        // This branch runs when cropping is off, or when it is on with a chosen
                        // ratio; cropping on with no ratio falls to the plain scale at the end.
                        if (!allowCut || dialog.aspectRatio != null) {
                            int[] mediaRatio = dialog.aspectRatio;
                            int ratioWidth;
                            int ratioHeight;
                            if (mediaRatio != null) {
                                ratioWidth = mediaRatio[0];
                                ratioHeight = mediaRatio[1];
                            } else {
                                // Attempts to get the media ratio (if 16:9 w/h will be 16, 9)
                                int gcd = AspectCropper.gcd(
                                        Math.max(dialog.outWidth, dialog.outHeight),
                                        Math.min(dialog.outWidth, dialog.outHeight)
                                );
                                // Example: a 1920x1080 source has a gcd of 120, giving 16 and 9.
                                ratioWidth = dialog.outWidth / gcd;
                                ratioHeight = dialog.outHeight / gcd;
                            }
                            // A square request on a square source scales the width to the smaller
                            // of the request and the source width, with -2 letting ffmpeg pick an
                            // even height that keeps the aspect ratio.
                            if (rw == rh && ratioWidth == ratioHeight) {
                                int fix = Math.min(rw, dialog.outWidth);
                                scale = "scale=" + fix + ":-2:flags=lanczos,setsar=1";
                            } else {
                                int gcd = AspectCropper.gcd(
                                        Math.max(rw, rh), Math.min(rw, rh)
                                );
                                // first value is what the user wants, eg: 320x240
                                int userWidth = rw / gcd;
                                // Example: 320x240 reduces by a gcd of 80 to 4:3. A match with the
                                // source ratio scales directly; any other ratio uses the blurred
                                // background below.
                                int userHeight = rh / gcd;
                                if (userWidth == ratioWidth && userHeight == ratioHeight) {
                                    int fix = Math.min(rw, dialog.outWidth);
                                    scale = "scale=" + fix + ":-2:flags=lanczos,setsar=1";
                                } else {
                                    // d starts at the source size, and the height it reports after
                                    // applyDimension decides whether each scale is bound by width
                                    // or by height.
                                    MediaInfo d = new MediaInfo(dialog.outWidth, dialog.outHeight);

                                    int smallestLogoSize = 120;
                                    // The background starts from a copy at most 120 pixels wide,
                                    // which is then blurred and stretched to the container size.
                                    int fix = smallestLogoSize > rw ? rw : smallestLogoSize;
                                    String blurScale = "scale=" + fix + ":-2";
                                    d.applyDimension(fix, false);
                                    // If the width-bound size is taller than rh, the scale is
                                    // bound by height instead, with -2 keeping the ratio and
                                    // making the width even.
                                    if (d.height > rh) {
                                        blurScale = "scale=-2:" + (fix > rh ? rh : fix);
                                    }
                                    blurScale = blurScale + ":flags=lanczos";
                                    // fitScale is the foreground: the source fitted inside rw by
                                    // rh using the same width-or-height rule.
                                    String fitScale = "scale=" + rw + ":-2";
                                    d.applyDimension(rw, false);
                                    if (d.height > rh) {
                                        fitScale = "scale=-2:" + rh;
                                    }
                                    fitScale = fitScale + ":flags=lanczos";

                                    // With a chosen ratio, the container is resized to that ratio
                                    // from the unrounded request: 720x1280 at 16:9 gives fitHeight
                                    // (int)(720/16)*9 = 405, which is below 1280, so rw becomes
                                    // (int)(1280/9)*16 = 2272 and rh stays 1280; 1280x720 at 1:1
                                    // gives fitHeight 1280, so rh becomes 1280.
                                    if (mediaRatio != null) {
                                        int mrW = mediaRatio[0];
                                        int mrH = mediaRatio[1];
                                        int fitHeight = (int) (reqWidth / (mrW * 1.0F)) * mrH;
                                        if (fitHeight < reqHeight) {
                                            rw = (int) (reqHeight / (mrH * 1.0F)) * mrW;
                                            if (rw % 2 != 0) rw = rw - 1;
                                        } else {
                                            rh = fitHeight;
                                            if (rh % 2 != 0) rh = rh - 1;
                                        }
                                    }

                                    // with blur
                                    complexFilter = new StringBuilder("[0:v]")
                                            .append(vfOptions != null ? vfOptions + "," : "")
                                            .append(fitScale)
                                            .append(",split [copy][actual]; [copy]")
                                            .append(blurScale)
                                            .append(",gblur=sigma=20[blurred]; [blurred]")
                                            .append("scale=").append(rw)
                                            .append(":").append(rh)
                                            .append(":flags=lanczos,setsar=1")
                                            .append("[container];[actual] fifo [actualfifo];")
                                            .append(" [container][actualfifo] overlay=(W-w)/2:(H-h)/2")
                                            .toString();
                                    // The graph above splits the fitted input into a copy, blurred
                                    // and scaled to a rw by rh backdrop, and the original,
                                    // buffered by fifo and overlaid at the centre; it carries the
                                    // whole video chain, so no plain scale is needed.
                                    scale = null;
                                }
                            }
                        } else {
                            // With cropping allowed and no ratio chosen, the width is scaled to at
                            // most the source width and the height is derived by -2.
                            int fix = Math.min(rw, dialog.outWidth);
                            scale = "scale=" + fix + ":-2:flags=lanczos,setsar=1";
                        }
                    }

                    // ffmpeg refuses -filter:v together with -filter_complex on the same stream,
                    // and the crop is already inside the complex graph, so both plain filters are
                    // dropped.
                    if (complexFilter != null) {
                        scale = null;
                        vfOptions = null;
                    }

                    cmd.add("-c:v");
                    Context context = dialog.context;
                    cmd.add(dialog.codecInfo.isH264 ? "libx264" : "libx264");
                    // The CRF comes from the sp_ffmpeg_crf preference, where -1 means unset and
                    // falls back to 23; the preset likewise defaults to superfast.
                    int val = AppHelper.prefIntRaw(context, "sp_ffmpeg_crf", -1);
                    if (val == -1)  val = 23;
                    cmd.add("-crf");
                    cmd.add(String.valueOf(val));
                    String s = AppHelper.prefStringRaw(context, "sp_ffmpeg_preset", null);
                    if (s == null) s = "superfast";
                    cmd.add("-preset");
                    cmd.add(s);

                    if (complexFilter != null) {
                        cmd.add("-filter_complex");
                        cmd.add(complexFilter);
                    } else if (vfOptions != null || scale != null) {
                        cmd.add("-filter:v");
                        cmd.add(scale != null ? (vfOptions != null ? vfOptions + "," : "") + scale : vfOptions);
                    }
                    // yuv420p is the widely supported chroma format for H.264 playback, and it is
                    // why the dimensions were made even.
                    cmd.add("-pix_fmt");
                    cmd.add("yuv420p");

                    cmd.add("-c:a");
                    // AAC audio is copied without re-encoding; other audio is encoded to AAC,
                    // keeping the source bitrate when codecInfo has one.
                    if (info.isAac) {
                        cmd.add("copy");
                    } else {
                        cmd.add("aac");
                        if (info.audioBitrate != null) {
                            cmd.add("-b:a");
                            cmd.add(info.audioBitrate);
                        }
                    }
                } else if ("gif".equals(mode)) {
                    // The GIF size is rounded down to even and capped at the source size, so it is
                    // not upscaled: a width of 3000 on a 1920 source gives 1920.
                    int rw = MediaUtils.parseIntOrDefault(dialog.endTimeInput.getText().toString());
                    rw = rw % 2 != 0 ? rw - 1 : rw;
                    rw = Math.min(rw, dialog.outWidth);
                    int rh = MediaUtils.parseIntOrDefault(dialog.endFrameInput.getText().toString());
                    rh = rh % 2 != 0 ? rh - 1 : rh;
                    rh = Math.min(rh, dialog.outHeight);
                    int rfps = MediaUtils.parseIntOrDefault(dialog.fpsInput.getText().toString());
                    MediaInfo temp = trimMediaItem.crop;
                    String vfOptions = temp != null ? "crop=" + temp.width + ":" +
                            temp.height + ":" + temp.x + ":" + temp.y + "," : "";
                    String scale = "";
                    // A change in width or height adds a scale, but only the width is applied, and
                    // -1 lets the height follow the aspect ratio.
                    if (rw != dialog.outWidth || rh != dialog.outHeight) {
                        scale = "scale=" + rw + ":-1:flags=lanczos,";
                    }
                    // One graph sets the fps, crops and scales, then splits the frames. One branch
                    // feeds palettegen with stats_mode=single for a palette per frame; the other
                    // is buffered by fifo and mapped through paletteuse with new=1 so each new
                    // palette is used.
                    vfOptions = "[0:v]fps=" + rfps + "," + vfOptions + scale +
                            "split [o1][o2];[o1] palettegen=stats_mode=single " +
                            "[p];[o2]fifo[o3];[o3][p] paletteuse=new=1";

                    cmd.add("-filter_complex");
                    cmd.add(vfOptions);
                } else if ("mp3".equals(mode)) {
                    String preset;
                    cmd.add("-c:a");
                    cmd.add("libmp3lame");
                    // -vn drops the video stream, so a video source yields audio only.
                    if (dialog.mimeType.startsWith("video")) {
                        cmd.add("-vn");
                    }
                    Context context = dialog.context;
                    String val = AppHelper.prefStringRaw(context, "sp_ffmpeg_preset", null);
                    preset = val != null ? val : "superfast";
                    cmd.add("-preset");
                    cmd.add(preset);

                    // The video CRF preference maps to a LAME VBR level, where lower means higher
                    // quality: below 20 gives 1, 20-21 gives 2, 22-23 gives 3, 24-25 gives 4,
                    // 26-27 gives 5 and above 27 gives 6; the default 23 becomes -q:a 3.
                    int crfValue = AppHelper.prefIntRaw(context, "sp_ffmpeg_crf", -1);
                    crfValue = crfValue == -1 ? 23 : crfValue;
                    int qualityValue = -1;
                    if (crfValue < 20) qualityValue = 1;
                    else if (crfValue > 27) qualityValue = 6;
                    else {
                        switch (crfValue) {
                            case 20:
                            case 21:
                                qualityValue = 2;
                                break;
                            case 22:
                            case 23:
                                qualityValue = 3;
                                break;
                            case 24:
                            case 25:
                                qualityValue = 4;
                                break;
                            case 26:
                            case 27:
                                qualityValue = 5;
                                break;
                        }
                    }
                    cmd.add("-q:a");
                    cmd.add(String.valueOf(qualityValue));
                } else if (dialog.mimeType.startsWith("audio")) {
                    cmd.add("-c:a");
                    cmd.add("copy");
                }

                // blockArgs come after all codec options, and the output path goes last because
                // ffmpeg treats the final argument as the output file.
                cmd.addAll(Arrays.asList(MediaUtils.blockArgs));
                cmd.add(outputPath);

                String[] cmdArray = cmd.toArray(new String[0]);

                ProgressNotice notice = ((ProgressNotice) extra);
                String fileName = notice.title;
                long invDuration = 0;
                MediaItem mi = dialog.clip;
                // The duration sent to the service is the whole media length unless a clip is set,
                // in which case it is the clip's end minus its start.
                long duration = dialog.durationMs;
                if (mi != null) {
                    invDuration = mi.resolveEnd() - mi.resolveStart();
                    duration = invDuration;
                }

                // The service receives the argument array, output path, titles and duration as
                // extras, with the output file name added to the title.
                Intent i = new Intent(dialog.context, HvidFFmpegService.class);
                i.putExtra("intent_dia_title", fileName);
                i.putExtra("intent_title", fileName + " | " + new File(outputPath).getName());
                i.putExtra("intent_output", outputPath);
                i.putExtra("intent_duration", duration);
                i.putExtra("intent_cmd", cmdArray);
                // A failure to start the service is swallowed, and the panel below is still
                // created.
                try {
                    dialog.context.startService(i);
                } catch (Exception ignored) { }
                Context context = dialog.context;
                // The progress panel depends on the host: NewExoAct and FabEditActivity keep it in
                // a field, FileqwertFolderActivityQw shows it in a non-cancelable dialog built
                // from player_ffmpeg_ui, and any other context gets none.
                if (context instanceof NewExoAct) {
                    NewExoAct ac = (NewExoAct) context;
                    ac.editMenu = new ConversionPanel(ac, fileName, null, null);
                } else if (context instanceof FabEditActivity) {
                    FabEditActivity ac = (FabEditActivity) context;
                    ac.overlay = new ConversionPanel(ac, fileName, null, null);
                } else if (context instanceof FileqwertFolderActivityQw) {
                    FileqwertFolderActivityQw ac = (FileqwertFolderActivityQw) context;
                    View v = LayoutInflater.from(ac).inflate(R.layout.player_ffmpeg_ui, null);
                    AlertDialogBuilder builder = new AlertDialogBuilder(ac).setView(v);
                    builder.setCancelable(false);
                    AlertDialog hostDialogObj = builder.create();
                    hostDialogObj.setCanceledOnTouchOutside(false);
                    hostDialogObj.show();
                    new ConversionPanel(ac, fileName, v, hostDialogObj);
                }
                break;
            }
            default: {
                // target's text is read as the width and secondView's as the height, so the order
                // of the constructor's arguments decides which is which.
                String widthStr = ((EditText) target).getText().toString();
                String heightStr = ((EditText) secondView).getText().toString();
                int widthStrParsed = 0;
                int heightStrParsed = 0;
                // If a parse fails, the failing value and any not yet parsed stay 0, and the zero
                // check below reports the error.
                try {
                    widthStrParsed = Integer.parseInt(widthStr);
                    heightStrParsed = Integer.parseInt(heightStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (widthStrParsed == 0 || heightStrParsed == 0) {
                    Context c = ((Context) extra);
                    DialogHelper.showMessage(c, "Error", "Fill in both the text fields with a valid number greater than 0");
                    return;
                }
                // The pair is reduced by its gcd, so 1920 and 1080 give 16 and 9; the dialog stays
                // open on invalid input and is dismissed only after this point.
                int gcd = AspectCropper.gcd(
                        Math.max(widthStrParsed, heightStrParsed),
                        Math.min(widthStrParsed, heightStrParsed)
                );
                int[] result = new int[] { widthStrParsed / gcd,
                        heightStrParsed / gcd };
                dialog.dismiss();
                ChainedCallable cropper = (ChainedCallable) state;
                cropper.ratioWidth = result[0];
                cropper.ratioHeight = result[1];
                // Exceptions from call() are printed and swallowed, so a failed crop leaves the
                // dialog closed with no message.
                try {
                    cropper.call();
                } catch (Exception ignored) { ignored.printStackTrace(); }
                break;
            }
        }
    }
}
