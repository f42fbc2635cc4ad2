/*
 * Runs one of five deferred jobs picked by the kind field, using three untyped slots whose meaning
 * each branch fixes by casting. Kind 0 turns a billing query result into an ads-free offer text or
 * an error message, and kind 1 builds the grid of quality items once a view has a width. Kind 2
 * answers one request to the local HTTP file server by resolving the file, optionally converting a
 * subtitle, and streaming all or part of it. Kind 3 shows or hides a view by comparing two widths.
 * Any other kind, including the 4 set by the second constructor, asks for a permission through a
 * dialog activity, and a caller that pairs a kind with the wrong slot types gets a
 * ClassCastException.
 */
package brivelin.app.media;

import app.dialog.listeners.ActionTask;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import billing.BillingResult;
import billing.OneTimeInfo;
import billing.PriceMeta;
import billing.ProductMeta;
import billing.ProductRes;

import com.bumptech.glide.Glide;

import files.FileUtils;

import holders.ViewHolder;

import headers.HttpResponse;

import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import web.HttpRequest;

import transfer.StreamRequest;

import text.StringFormatter;

import brivelin.app.media.BrowserViewModel;
import server.Response;

/**
 * All fields are final, so an instance can be posted more than once; kind 0 and the default branch
 * pass this instance on to DispatchTask and ActionTask.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 3 have their own cases, and every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * The meaning of state, arg and extra depends on kind; for example kind 2 expects a
     * PlayerHelper, an HttpRequest and a Uri, and kind 3 expects a MainActivity, a
     * HorizontalScrollView and a View.
     */
    public final Object state;
    public final Object arg;
    public final Object extra;

    public TaskRunnable(int kind, Object state, Object arg, Object extra) {
        this.kind = kind;
        this.state = state;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Builds the permission job: kind 4 reaches the default branch, which reads the activity from
     * arg and the permission type string from state; the View kept in extra is not read by that
     * branch.
     */
    public TaskRunnable(MainActivity parent, View data1, String data2) {
        this.kind = 4;
        this.arg = parent;
        this.extra = data1;
        this.state = data2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ViewHolder holder = (ViewHolder) state;
                BillingResult resultObj = (BillingResult) arg;
                // A response code of 0 is taken as success; any other code, an empty product list
                // or a product without a usable price ends in the error text below.
                if (resultObj.responseCode == 0) {
                    ArrayList products = (ArrayList) extra;
                    if (products.size() > 0) {
                        ProductRes info = (ProductRes) products.get(0);
                        MainActivity parent = (MainActivity) holder.context;
                        String strColor = DownloadManager.colorToHex(parent, R.color.dlred_3);
                        String strRes;
                        // A subscription shows the first price of the first plan, worded per
                        // month; every other product type is treated as a one-time purchase.
                        if (info.type.equals("subs")) {
                            List plans = info.packs;
                            if (plans != null && plans.size() > 0) {
                                ProductMeta pack = (ProductMeta) plans.get(0);
                                ArrayList prices = pack.pricing.priceItems;
                                if (prices.size() > 0) {
                                    PriceMeta price = (PriceMeta) prices.get(0);
                                    // The price sits inside a font tag coloured with strColor, so
                                    // it stands out once the text is rendered as HTML.
                                    strRes = StringFormatter.joinParts("Subscribe to our monthly ads-free pack, and enjoy an uninterrupted ads-free experience, only at <font color='", strColor, "'>", price.price, "/month.</font>");
                                } else {
                                    strRes = null;
                                }
                            } else {
                                strRes = null;
                            }
                        } else {
                            OneTimeInfo oneTimePrice = info.getOneTimePrice();
                            if (oneTimePrice != null) {
                                strRes = StringFormatter.joinPriceParts(androidx.fragment.app.S_2.m("Enjoy an uninterrupted ads-free experience, for a one-time payment of <font color='",
                                        strColor, "'>"), oneTimePrice.price, ".</font>");
                            } else {
                                strRes = null;
                            }
                        }
                        if (strRes != null) {
                            ((View) holder.container).post(new DispatchTask(1, this, strRes));
                            return;
                        }
                    }
                }
                ((View) holder.container).setVisibility(View.GONE);
                // Reached on a billing failure or when no price text could be built: the offer
                // container is hidden and a red message is shown in its place.
                Spanned farHtml = Html.fromHtml("<font color='red'>There was an error. Please retry after sometimes.</font>", Html.FROM_HTML_MODE_COMPACT);
                TextView errView = (TextView) holder.textView;
                errView.setText(farHtml);
                errView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                ContentListFragment parent = (ContentListFragment) state;
                // The grid is set up only while parent.m is false; otherwise this case does
                // nothing.
                if (!parent.m) {
                    // A fresh TrackedLiveData replaces the shared BrowserViewModel.urlLive and is
                    // observed with the activity in arg as lifecycle owner, so the fragment's
                    // callbackAdapter receives its updates.
                    TrackedLiveData liveData = BrowserViewModel.urlLive = new TrackedLiveData();
                    CallbackAdapter callback = parent.callbackAdapter;
                    liveData.observe((WvqwertActivityQw) arg, callback);
                    int itemWidth = parent.getResources().getDimensionPixelSize(R.dimen.dl_6);
                    int space = parent.getResources().getDimensionPixelSize(R.dimen.dl_13);
                    int width = ((View) extra).getWidth();
                    int value = itemWidth + itemWidth;
                    // The column count comes from the measured width of extra: with itemWidth 100
                    // and space 20 the threshold is (20 + 200) * 3 = 660, so a width of 600 gives
                    // 2 columns and 700 gives 3.
                    int lastSpace = width < (space + value) * 3 ? 2 : 3;
                    GridLayoutManager layout = new GridLayoutManager(parent.getContext(), lastSpace);
                    parent.list.setLayoutManager(layout);
                    parent.list.setNestedScrollingEnabled(false);
                    JSONArray contentItems = parent.items;
                    androidx.fragment.app.FragmentManager fragmentManager = parent.requireActivity().getSupportFragmentManager();
                    QualityAdapter adapter = new QualityAdapter();
                    adapter.listener = parent;
                    adapter.context = parent.requireContext();
                    adapter.fragment = fragmentManager;
                    adapter.items = new ArrayList();
                    // Each JSON item becomes a ListItem, except when its dyn_data maps to a cached
                    // MediaItem whose media info exists, needs no range request and has
                    // removeNoVideo set; such items are left out.
                    int listSize = contentItems.length();
                    for (int idx = 0; idx < listSize; idx++) {
                        JSONObject config = contentItems.optJSONObject(idx);
                        ConcurrentHashMap cache = MediaItemUtils.itemCache;
                        JSONObject timeline = config != null ? config.optJSONObject("dyn_data") : null;
                        MediaItem mediaInfo = timeline != null ? MediaItemUtils.findCached(timeline) : null;
                        if (mediaInfo == null || mediaInfo.mediaInfo == null || mediaInfo.mediaInfo.isRangeRequired() || !mediaInfo.removeNoVideo) {
                            // The null default passed to optString makes a missing key give null
                            // rather than an empty string.
                            String duration = config.optString("duration", null);
                            String label = config.optString("thumb", null);
                            ListItem itemObj = new ListItem();
                            itemObj.config = config;
                            itemObj.label = label;
                            itemObj.detail = duration;
                            adapter.items.add(itemObj);
                        }
                    }
                    ((GlideRequests) Glide.with(adapter.context)).asDrawable();
                    adapter.context.getResources().getDimensionPixelSize(R.dimen.dl_32);
                    // The adapter is attached only after every item has been added, so the list
                    // shows the filtered set at once.
                    parent.list.setAdapter(adapter);
                }
                break;
            }
            case 2: {
                PlayerHelper helper = (PlayerHelper) state;
                FileStreamer streamer = (FileStreamer) helper.owner;
                HttpMyService service = (HttpMyService) helper.context;
                HttpRequest httpRequest = (HttpRequest) arg;
                Uri uriObj = (Uri) extra;
                // A stopped server answers 400 at once, and a test=true query answers 200 with the
                // caller's host, so a client can check reachability without any file work.
                if (streamer.cancelVideoPing) {
                    FileStreamer.respondWithError(httpRequest, 400, "Error: Server stopped[main]", "text/plain");
                } else if (uriObj.getBooleanQueryParameter("test", false)) {
                    FileStreamer.respondWithError(httpRequest, 200, "[TEST OK]: " + httpRequest.getRemoteAddress().getHostString(), null);
                } else {
                    String action = uriObj.getQueryParameter("transfer");
                    if (action != null) {
                        // RemoteRequestHandler decides first: an error ends the request with its
                        // own status, a body ends it with 200, and a redirect replaces the request
                        // Uri so later parameters, including q, are read from it.
                        Response resultObj = RemoteRequestHandler.handleRequest(service, uriObj, action, httpRequest);
                        String err = (String) resultObj.error;
                        if (err != null) {
                            FileStreamer.respondWithError(httpRequest, resultObj.status, err, "text/plain");
                            return;
                        }
                        String body = (String) resultObj.body;
                        if (body != null) {
                            FileStreamer.respondWithError(httpRequest, 200, body, "text/plain");
                            return;
                        }
                        Uri uri = (Uri) resultObj.redirect;
                        if (uri != null) {
                            uriObj = uri;
                        }
                    }
                    // A file is served only on a paired computer's request (the transfer actions)
                    String queryParam = action != null ? uriObj.getQueryParameter("q") : null;
                    String queryParam2 = uriObj.getQueryParameter("sub_ext");
                    long length;
                    String fileName;
                    // Resolves a display name and a byte length for q; a length of 0 makes the
                    // request end in 404 further down.
                    if (queryParam != null) {
                        Uri file = Uri.parse(queryParam);
                        if (!queryParam.startsWith("file:")) {
                            fileName = file.getLastPathSegment();
                            // Addresses starting with http are not sized here, so they always get
                            // length 0.
                            if (file.toString().toLowerCase().startsWith("http")) {
                                length = 0L;
                            } else {
                                // Other schemes go through the ContentResolver: a query that
                                // throws or returns null leaves length 0, while a found row gives
                                // the display name and the size column parsed as a long.
                                Cursor query = null;
                                try {
                                    query = service.getContentResolver().query(file, null, null, null, null);
                                } catch (Exception ignored) {
                                }
                                if (query != null) {
                                    int idxDescription = query.getColumnIndex("_display_name");
                                    int idxSize = query.getColumnIndex("_size");
                                    query.moveToFirst();
                                    fileName = query.getString(idxDescription);
                                    String strSize = query.getString(idxSize);
                                    if (strSize != null) {
                                        length = Long.parseLong(strSize);
                                    } else {
                                        length = 0L;
                                    }
                                    query.close();
                                } else {
                                    length = 0L;
                                }
                            }
                        } else {
                            // file: URIs are read straight from disk; a missing file clears the
                            // name and leaves length 0.
                            String path = file.getPath();
                            File fileObj;
                            if (path != null && (fileObj = new File(path)).exists()) {
                                length = fileObj.length();
                                fileName = fileObj.getName();
                            } else {
                                fileName = null;
                                length = 0L;
                            }
                        }
                    } else {
                        fileName = null;
                        length = 0L;
                    }
                    // A sub_ext of .srt swaps the source path's extension for .srt through
                    // withExtension, converts that file once to WebVTT in the cache dir under the
                    // same file name as q, and serves the result instead of q.
                    if (queryParam2 != null && queryParam2.equals(".srt")) {
                        String targetFile = Uri.parse(queryParam).getPath();
                        File saveDir = service.getCacheDir();
                        String targetName = new File(targetFile).getName();
                        File fileRef = new File(saveDir, targetName);
                        // An existing cache file is reused as it is, so later requests skip the
                        // conversion.
                        if (!fileRef.exists()) {
                            String sourceFile = targetFile.substring(0, targetFile.lastIndexOf("."));
                            String sourcePath = StringFormatter.withExtension(sourceFile, queryParam2);
                            OutputStreamWriter writer = null;
                            BufferedReader reader = null;
                            try {
                                FileOutputStream output = new FileOutputStream(fileRef);
                                writer = new OutputStreamWriter(output);
                                FileReader input = new FileReader(sourcePath);
                                reader = new BufferedReader(input);
                                writer.write("WEBVTT\n");
                                // Lines are copied from the first cue number on; the timing line after
                                // each cue number gets '.' instead of ',' as WebVTT expects.
                                String previousLine = "";
                                // foundIndex turns on at the first positive integer line, and
                                // nothing before it is written; previousWasIndex marks that the
                                // line just read was a cue number, meaning a positive integer
                                // after a blank line or at the very start.
                                boolean foundIndex = false;
                                boolean previousWasIndex = false;
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        String resultPath = fileRef.getAbsolutePath();
                                        fileRef = new File(resultPath);
                                        // At end of input the converted file is marked with
                                        // deleteOnExit before the loop stops.
                                        fileRef.deleteOnExit();
                                        break;
                                    }
                                    boolean isIndex = false;
                                    try {
                                        // Trace for the lines "1", "00:00:01,000 -->
                                        // 00:00:02,500", "Hi": "1" parses and follows the empty
                                        // start value, so it counts as a cue number; the timing
                                        // line then becomes "00:00:01.000 --> 00:00:02.500"; "Hi"
                                        // fails to parse and is copied unchanged.
                                        int index = Integer.parseInt(line);
                                        if (index > 0) {
                                            if (!foundIndex) {
                                                foundIndex = true;
                                            }
                                            if (previousLine.trim().isEmpty()) {
                                                isIndex = true;
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    if (foundIndex) {
                                        if (previousWasIndex) {
                                            line = line.replaceAll(",", ".");
                                        }
                                        // Each line is written after a newline, so the header's
                                        // own newline plus this one leave a blank line after
                                        // WEBVTT.
                                        writer.write("\n" + line);
                                    }
                                    previousWasIndex = isIndex;
                                    previousLine = line;
                                }
                            } catch (IOException e3) {
                                e3.printStackTrace();
                                // A read or write failure drops the converted file, so the name
                                // and length already found for q stay in use.
                                fileRef = null;
                            } finally {
                                try {
                                    // Flushing before close pushes buffered text into the file;
                                    // both streams are closed here whether the loop finished or
                                    // failed.
                                    if (writer != null) {
                                        writer.flush();
                                        writer.close();
                                    }
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                }
                            }
                        }
                        if (fileRef != null) {
                            fileName = fileRef.getName();
                            length = fileRef.length();
                            // q now points at the cached WebVTT file, so the stream below reads it
                            // instead of the original.
                            queryParam = Uri.fromFile(fileRef).toString();
                        }
                    }
                    if (length > 0L) {
                        try {
                            String durationTime = uriObj.getQueryParameter("duration");
                            String downloadFlag = uriObj.getQueryParameter("download");
                            HttpResponse response = httpRequest.getSession();
                            String mimeValue = FileUtils.getMimeType(fileName);
                            String contentType = mimeValue != null ? mimeValue : "application/octet-stream";
                            // A HEAD request gets the headers for the full length and a
                            // zero-length 200, with no body.
                            if ("HEAD".equalsIgnoreCase(httpRequest.getMethod())) {
                                FileStreamer.setCorsHeaders(response, contentType, length);
                                httpRequest.writeRange(200, 0L);
                                return;
                            }
                            String rangeHeader = httpRequest.getRequestBody().message.getHeader("Range");
                            long startOffset;
                            if (rangeHeader != null) {
                                // RangeHeader measures the requested span against the file size;
                                // if it yields start 0, end 499 and length 500 for a 1000-byte
                                // file, Content-Range reads bytes 0-499/1000 and 500 bytes are
                                // sent from its startOffset.
                                RangeHeader rangeObj = new RangeHeader(rangeHeader, length);
                                long startPos = rangeObj.start;
                                long endPos = rangeObj.end;
                                long rangeLen = rangeObj.length;
                                // A bound of -1 or an empty span means the range cannot be served,
                                // which gives 416 with no body.
                                if (startPos == -1L || endPos == -1L || rangeLen < 1L) {
                                    FileStreamer.setCorsHeaders(response, contentType, length);
                                    httpRequest.writeRange(416, 0L);
                                    return;
                                }
                                startOffset = rangeObj.startOffset;
                                FileStreamer.setCorsHeaders(response, contentType, rangeLen);
                                response.setHeader("Content-Range", "bytes " + startPos + "-" + endPos + "/" + length);
                                // The download parameter adds a Content-Disposition header, using
                                // the name parameter when present and the resolved file name
                                // otherwise.
                                if (downloadFlag != null) {
                                    String name = uriObj.getQueryParameter("name");
                                    String downloadName = name == null ? fileName : name;
                                    FileStreamer.setContentDisposition(httpRequest.getSession(), downloadFlag, downloadName);
                                }
                                if (durationTime != null) {
                                    // The duration parameter is passed through URL-encoded in a
                                    // custom header.
                                    response.setHeader("duration", Uri.encode(durationTime));
                                }
                                httpRequest.writeRange(206, rangeLen);
                                length = rangeLen;
                            } else {
                                FileStreamer.setCorsHeaders(response, contentType, length);
                                if (downloadFlag != null) {
                                    String name = uriObj.getQueryParameter("name");
                                    String downloadName = name == null ? fileName : name;
                                    FileStreamer.setContentDisposition(httpRequest.getSession(), downloadFlag, downloadName);
                                }
                                if (durationTime != null) {
                                    response.setHeader("duration", Uri.encode(durationTime));
                                }
                                httpRequest.writeRange(200, length);
                                // An offset of -1 marks a whole-file transfer, as opposed to the
                                // start of a range.
                                startOffset = -1L;
                            }
                            OutputStream out = httpRequest.getOutputStream();
                            // The job carries the response stream, the source URI, the start
                            // offset and the byte count to send, and is handed to
                            // FileStreamer.streamFile with the service.
                            StreamRequest job = new StreamRequest();
                            job.stream = out;
                            job.url = queryParam;
                            job.offset = startOffset;
                            job.length = length;
                            FileStreamer.streamFile(service, job);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs on every exit from the try, including the
                            // HEAD and 416 returns and a finished or failed stream, so
                            // respondWithError is called after each of them.
                            FileStreamer.respondWithError(httpRequest, 400, "Error: Request ended", "text/plain");
                        }
                    } else {
                        // A zero length covers files that are unknown, remote, unreadable or empty
                        // alike.
                        FileStreamer.respondWithError(httpRequest, 404, "Error: Unknown file[main]", "text/plain");
                    }
                }
                break;
            }
            case 3: {
                HorizontalScrollView scrollView = (HorizontalScrollView) arg;
                int divisor = scrollView.getWidth();
                MainActivity parent = (MainActivity) state;
                int parentWidth = parent.containerLayout.getWidth();
                // The view in extra is shown only while the container is wider than the scroll
                // view, and equal widths hide it; a container of 1080 with a scroll view of 900
                // gives VISIBLE.
                int visibility = parentWidth > divisor ? View.VISIBLE : View.GONE;
                View parentView = (View) extra;
                parentView.setVisibility(visibility);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) arg;
                // pendingAction is cleared first, so when the window has no focus the task leaves
                // nothing pending and shows no dialog.
                activity.pendingAction = null;
                if (activity.rootLayout.hasWindowFocus()) {
                    // With focus, a new ActionTask wrapping this task is stored as pendingAction,
                    // and RemoteDia opens in permission mode with the type taken from state; its
                    // result comes back under request code 1823.
                    activity.pendingAction = new ActionTask(19, this);
                    int noneType = RemoteDia.NONE;
                    Intent intentObj = new Intent(activity, RemoteDia.class);
                    intentObj.putExtra("intent_which", "intent_perm");
                    intentObj.putExtra("intent_perm_type", (String) state);
                    activity.startActivityForResult(intentObj, 1823);
                }
                break;
            }
        }
    }
}
