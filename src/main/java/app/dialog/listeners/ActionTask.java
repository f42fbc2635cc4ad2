/*
 * Runs one of many small deferred jobs, chosen by the integer kind, with payload cast to whatever
 * that kind expects. Kind 2 is the dispatcher loop of an NIO HTTP server: it drains finished
 * exchanges through dispatchRequest and passes readable connections to handleChannel, all sharing
 * the ServerCore's selector, connection sets and counters. dispatchRequest either closes a
 * finished connection, parks it as idle on the selector, or at once serves data already buffered.
 * Most other kinds update Android views, players, dialogs or web views once posted to a thread or
 * a handler.
 */
package app.dialog.listeners;

import app.runnable.ExtractTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.android.gms.internal.ads.M8;
import com.google.android.gms.internal.ads.U4_2;

import brivelin.app.media.HttpCallbackResult;
import brivelin.app.media.Launcher;
import brivelin.app.media.MainActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.JsBridgeTask;
import brivelin.app.media.RemoteDia;
import brivelin.app.media.HttpRequestTask;
import brivelin.app.media.ListItem;
import brivelin.app.media.JsBridge;
import brivelin.app.media.TrackedLiveData;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.lee.dlqwert.ComponentRequest;
import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;
import brivelin.app.media.QualityAdapter2;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.HttpRequestTask2;
import brivelin.app.media.QualityClickListener;
import brivelin.app.media.PlayerEventListener;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.ThumbnailRequest;
import brivelin.app.media.ContentListFragment;
import brivelin.app.media.AdHolder;
import brivelin.app.media.DispatchTask;
import brivelin.app.media.RewardListener;
import brivelin.app.media.QualityAdapter;
import brivelin.app.media.PlayerHelper;
import brivelin.app.media.TaskRunnable;
import brivelin.app.lee.browser.WvqwertActivityQw;

import app.allevex.AspectCropper;
import app.allevex.ConversionPanel;
import app.allevex.MediaDialog;
import app.allevex.MediaInfoLoader;
import app.allevex.PlayerControls;
import app.allevex.RatioOption;
import app.allevex.TrimCheckListener;
import app.allevex.TrimTimeWatcher;
import app.delegate.Delegate;
import app.sort.DownloadHolder;
import brivelin.app.media.AppUtils;

import actions.DelayedAction;
import dialogs.CancelClickListener;
import storage.FileListBuilder;
import sync.SyncGuard;
import helpers.ActivityHelper;
import app.task.ActivityHolder;
import httpserver.Connection;
import httpserver.ExchangeData;
import httpserver.ExchangeTask;
import httpserver.HttpError;
import httpserver.RequestInput;
import httpserver.ServerCore;
import httpserver.ServerEvent;
import media.MediaInfo;
import refs.TrackedReference;
import widget.HoverListView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Tagged Runnable: one class serves many callbacks, so a wrong pairing of kind and payload type
 * fails only at run time, with a ClassCastException.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls to the default branch,
     * which expects a search text field.
     */
    public final int kind;
    /**
     * Type depends on kind; for kind 2, and for the helpers handleChannel and dispatchRequest, it
     * must be the ServerCore.
     */
    public final Object payload;

    /**
     * Both values are final, so a task always runs the same branch with the same target; reposting
     * it repeats that work.
     */
    public ActionTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Serves one exchange synchronously on the calling thread; an HttpError or IOException closes
     * the connection, and only these are caught here.
     */
    public void handleChannel(SocketChannel socketChannel, Connection connection) throws IOException {
        ServerCore server = (ServerCore) payload;
        try {
            ExchangeTask exchangeTask = new ExchangeTask(server, socketChannel, server.protocol, connection);
            // Only dereferences the executor, which throws if it is null; the exchange is still
            // run right here, not handed to the executor.
            server.executor.getClass();
            exchangeTask.run();
        } catch (HttpError httpError) {
            // Protocol errors and I/O errors get the same handling and differ only in the log
            // text.
            server.logger.log(Level.FINER, "Dispatcher (5)", httpError);
            connection.close();
        } catch (IOException e2) {
            server.logger.log(Level.FINER, "Dispatcher (6)", e2);
            connection.close();
        }
    }

    /**
     * Called by the dispatcher loop for each finished exchange, while it holds eventLock. Decides
     * the connection's next state: closed, parked as idle, or served again at once.
     */
    public void dispatchRequest(ServerEvent event) {
        ExchangeData exchange = event.exchange;
        Connection connection = exchange.connection;
        try {
            ServerCore server = (ServerCore) payload;
            int remaining;
            // The count is decremented under the server's monitor, so the value read here is the
            // one this call produced.
            synchronized (server) {
                remaining = --server.exchangeCount;
            }

            // When shutdown is pending and this was the last open exchange, setting finished ends
            // the selector loop in kind 2 on its next check.
            if (((ServerCore) payload).terminating && remaining == 0) {
                ((ServerCore) payload).finished = true;
            }

            ServerCore server2 = (ServerCore) payload;

            // Response-time tracking only applies when a limit is set and a response was started;
            // otherwise the connection was never added to that set.
            if (ServerCore.MAX_RESPONSE_TIME > 0 && connection.responseStartedTime != 0) server2.responseConnections.remove(connection);

            SelectableChannel channel = connection.channel;
            RequestInput input = exchange.input;

            // If the request body was not read to its end, the stream position on the socket is
            // unknown, so the connection cannot be reused and is marked for closing.
            if (!input.eof) exchange.closeRequested = true;

            // Closes rather than parks when a close was asked for or the idle set already holds
            // MAX_IDLE_CONNECTIONS, so that set never grows past the limit through this path.
            if (exchange.closeRequested || ((ServerCore) payload).idleConnections.size() >= ServerCore.MAX_IDLE_CONNECTIONS) {
                connection.close();
                ((ServerCore) payload).allConnections.remove(connection);
                return;
            }

            if (!input.hasBufferedData()) {
                // Nothing buffered yet: park the connection until it becomes readable again
                channel.configureBlocking(false);
                // Re-registering with the shared selector puts the connection back under the
                // dispatcher loop; the key is attached so the loop can find the Connection again.
                SelectionKey register = channel.register(((ServerCore) payload).selector, 1);
                register.interestOps(1);
                register.attach(connection);

                connection.selectionKey = register;
                // Idle expiry counts from the server's currentTime; with IDLE_INTERVAL of 30 and
                // currentTime 1000, the connection expires at 1030.
                connection.idleExpiry = ((ServerCore) payload).currentTime + ServerCore.IDLE_INTERVAL;

                ((ServerCore) payload).idleConnections.add(connection);
            } else {
                // Bytes of a next request are already buffered, and the selector would not report
                // them as new input, so the connection is served at once.
                ServerCore server3 = (ServerCore) payload;
                if (ServerCore.MAX_REQUEST_TIME > 0) connection.requestStartedTime = server3.currentTime;

                handleChannel(connection.channel, connection);
            }
        } catch (IOException e) {
            ((ServerCore) payload).logger.log(Level.FINER, "Dispatcher (1)", e);
            // Any I/O failure while parking or serving closes the connection; it is not removed
            // from allConnections here.
            connection.close();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // The context is held weakly; if it has been collected, nothing is saved.
            case 0: {
                final Context context = (Context) ((WeakReference) this.payload).get();
                if (context != null) {
                    // Writes pathCache to the file "dur_file.txt" with the still-live context.
                    FileListBuilder.saveList(context, "dur_file.txt", null, FileqwertFolderActivityQw.pathCache);
                    return;
                }
                return;
            }
            case 1: {
                final DelayedAction delayedAction = (DelayedAction) this.payload;
                // Scrolls the owner's list to the stored position, in practice after layout, since
                // this runs as a posted task.
                RecyclerView recyclerView = (RecyclerView) ((FolderPickerDialog) ((M8) delayedAction.owner).b).recyclerView;
                recyclerView.scrollToPosition(delayedAction.position);
                return;
            }
            case 2: {
                Object mutex;
                // Selector loop: drains queued events, accepts new connections and hands readable ones over
                while (!((ServerCore) this.payload).finished) {
                        try {
                            ((ServerCore) this.payload).selector.select(1000L);

                            // Events are handled before the selected keys, oldest first, since
                            // each removal takes index 0.
                            while (((ServerCore) this.payload).pendingEventCount() > 0) {
                                mutex = ((ServerCore) this.payload).eventLock;
                                // The queue is read and the event handled under eventLock, so
                                // handling one event, which may serve a whole exchange, holds the
                                // lock for that time.
                                synchronized (mutex) {
                                        ServerEvent event = (ServerEvent) ((ServerCore) this.payload).events.remove(0);

                                        this.dispatchRequest(event);
                                }
                            }

                            Iterator<SelectionKey> iterator = ((ServerCore) this.payload).selector.selectedKeys().iterator();

                            while (iterator.hasNext()) {
                                SelectionKey key = iterator.next();
                                // The selector never clears its selected-key set on its own, so
                                // each key is removed as it is read; without this it would be
                                // reported again next pass.
                                iterator.remove();

                                if (key.equals(((ServerCore) this.payload).listenerKey)) {
                                    // During shutdown, pending connections on the listener are
                                    // left unaccepted.
                                    if (((ServerCore) this.payload).terminating) continue;

                                    SocketChannel channel = ((ServerCore) this.payload).serverChannel.accept();
                                    // accept returns null when no connection is pending, so a
                                    // spurious wakeup is skipped.
                                    if (channel == null) continue;

                                    channel.configureBlocking(false);

                                    // New sockets are made non-blocking and registered before any
                                    // reading, and the Connection is attached so later readiness
                                    // leads back to it.
                                    SelectionKey register = channel.register(((ServerCore) this.payload).selector, 1);

                                    Connection holder = new Connection();

                                    holder.closed = false;
                                    holder.selectionKey = register;
                                    holder.channel = channel;

                                    register.attach(holder);

                                    ((ServerCore) this.payload).allConnections.add(holder);

                                    ServerCore server = (ServerCore) this.payload;
                                    // The request timer starts at accept time only when a request
                                    // time limit is set.
                                    if (ServerCore.MAX_REQUEST_TIME > 0) {
                                        holder.requestStartedTime = server.currentTime;
                                    }

                                } else {
                                    try {
                                        if (key.isReadable()) {
                                            SocketChannel channel = (SocketChannel) key.channel();
                                            Connection holder = (Connection) key.attachment();
                                            // Clearing the interest set stops the selector
                                            // reporting this socket while its exchange is being
                                            // served; dispatchRequest registers it again
                                            // afterwards.
                                            key.interestOps(0);

                                            ServerCore server = (ServerCore) this.payload;
                                            if (ServerCore.MAX_REQUEST_TIME > 0) {
                                                holder.requestStartedTime = server.currentTime;
                                            }

                                            // Serves the exchange on this loop thread, so other
                                            // connections wait until it returns.
                                            this.handleChannel(channel, holder);
                                        }
                                    } catch (IOException e_2) {
                                        // A failure on one connection closes only that connection;
                                        // the loop goes on with the remaining keys.
                                        Connection holder = (Connection) key.attachment();

                                        ((ServerCore) this.payload).logger.log(Level.FINER, "Dispatcher (2)", e_2);

                                        holder.close();
                                    }
                                }
                            }
                        } catch (CancelledKeyException e_2) {
                            ((ServerCore) this.payload).logger.log(Level.FINER, "Dispatcher (3)", e_2);
                        } catch (IOException e_2) {
                            ((ServerCore) this.payload).logger.log(Level.FINER, "Dispatcher (4)", e_2);
                        } catch (Exception e_2) {
                            ((ServerCore) this.payload).logger.log(Level.FINER, "Dispatcher (7)", e_2);
                        }
                    }
                    // closing the selector deregisters the closed listener, which frees the port
                    try {
                        ((ServerCore) this.payload).selector.close();
                    } catch (IOException e_2) {
                        ((ServerCore) this.payload).logger.log(Level.FINER, "Dispatcher (8)", e_2);
                    }
                    // Reached only after finished is set and the selector has been closed.
                    return;
            }
            case 3: {
                // Unpacks three fields of the payload: the ad requester, the activity, and an
                // optional reward listener.
                final U4_2 adf = (U4_2) this.payload;
                AdHolder requester = (AdHolder) adf.d;
                // Dereferences the requester so a null one fails here, before anything is posted.
                requester.getClass();
                final Activity activity = (Activity) adf.c;
                // Posts a DispatchTask to the UI thread, while loadBanner below runs on the
                // current thread.
                activity.runOnUiThread(new DispatchTask(0, requester, activity));
                RewardListener Rwardlist = (RewardListener) adf.b;
                if (Rwardlist != null) {
                    requester.loadBanner(activity, Rwardlist);
                }
                return;
            }
            case 4: {
                // Acts as if the user had tapped the callback's right button.
                final QualityAdapter2 adapter2 = (QualityAdapter2) this.payload;
                adapter2.callback.rightButton.performClick();
                return;
            }
            case 5: {
                final HttpRequestTask2 hr2 = (HttpRequestTask2) this.payload;
                final PlayerFragment fragm = (PlayerFragment) ((DownloadHolder) hr2.owner).fragment;
                // Refreshes the list only while the fragment's flag m is false.
                if (!fragm.m) {
                    fragm.adapterHolder.notifyDataSetChanged();
                }
                return;
            }
            case 6: {
                final QualityClickListener qualityClickListener = (QualityClickListener) this.payload;
                ((PlayerFragment) qualityClickListener.holder.fragment).rightButton.setTag(null);
                return;
            }
            case 7: {
                final ContentListFragment fragment = (ContentListFragment) this.payload;
                final QualityAdapter adapter = (QualityAdapter) fragment.list.getAdapter();
                // Does nothing without an adapter or while the fragment's flag m is set; pending
                // updates then stay queued for a later run.
                if (adapter == null || fragment.m) {
                    return;
                }
                final BrowserViewModel instance = BrowserViewModel.INSTANCE;
                final TrackedLiveData urlLive = instance.urlLive;
                urlLive.getClass();
                // Copies the pending items and then clears the source, so items queued during this
                // pass wait for the next run, and those with no matching row are dropped.
                final ArrayList pending = urlLive.items;
                final ArrayList list = new ArrayList<>(pending);
                pending.clear();

                for(int size = list.size(), i = 0; i < size; ++i) {
                    final MediaItem item = (MediaItem) list.get(i);
                    if (item == null) {
                        continue;
                    }
                    final ArrayList items = adapter.items;
                    int i2 = 0;
                    int items2;
                    // Look up the adapter row that shows this item
                    while (true) {
                        if (i2 >= items.size()) {
                            items2 = -1;
                            break;
                        }
                        final JSONObject config = ((ListItem) items.get(i2)).config;
                        final ConcurrentHashMap itemCache = MediaItemUtils.itemCache;
                        final JSONObject optJSONObject = config.optJSONObject("dyn_data");
                        if (optJSONObject != null && item.equals(MediaItemUtils.findCached(optJSONObject))) {
                            items2 = i2;
                            break;
                        }
                        ++i2;
                    }

                    if (items2 >= 0) {
                        final ComponentRequest info = item.mediaInfo;
                        // A matched row is removed only when the item has media info that does not
                        // need a range and removeNoVideo is set; in every other case the row is
                        // only redrawn.
                        if (info == null || info.isRangeRequired() || !item.removeNoVideo) {
                            adapter.notifyItemChanged(items2);
                            continue;
                        }
                        // Removing from the adapter's list before notifying keeps the indices the
                        // RecyclerView sees in step with the data.
                        items.remove(items2);
                        adapter.notifyItemRemoved(items2);
                    }
                }

                final int size2 = adapter.items.size();
                // Once every row is gone, the list view and the empty view swap visibility.
                if (size2 <= 0) {
                    fragment.list.setVisibility(8);
                    fragment.emptyView.setVisibility(0);
                }
                return;
            }
            case 8: {
                ((JsBridgeTask) this.payload).bridge.activity.secondaryWebView.loadUrl(((JsBridgeTask) this.payload).payload);
                return;
            }
            case 9: {
                // Runs the payload string as script in the secondary web view.
                WvqwertActivityQw.runJavascript(((JsBridgeTask) this.payload).bridge.activity.secondaryWebView, ((JsBridgeTask) this.payload).payload);
                return;
            }
            case 10: {
                final ActivityHolder holder = (ActivityHolder) this.payload;
                final JsBridge bridge = (JsBridge) holder.target;
                // Loads the given URL, then restarts the scroll action timer.
                bridge.activity.secondaryWebView.loadUrl((String) holder.argument);

				final WvqwertActivityQw wvqwertActivityQw = bridge.activity;
				// Removing the earlier post first leaves at most one pending scroll action,
				// delayed by holder.value milliseconds.
				wvqwertActivityQw.browserView.removeCallbacks(wvqwertActivityQw.onScrollAction);

				final WvqwertActivityQw wvqwertActivityQw2 = bridge.activity;
				wvqwertActivityQw2.browserView.postDelayed(wvqwertActivityQw2.onScrollAction, holder.value);

                return;
            }
            case 11: {
                final HttpRequestTask request = (HttpRequestTask) this.payload;
                // Calls the page's window.ph_fn_http with the request key passed as a
                // single-quoted string literal.
                WvqwertActivityQw.runJavascript(request.host.activity.browserView, "(function(id){window.ph_fn_http(id)}('" + request.key + "'))");
                return;
            }
            case 12: {
                final HttpRequestTask request = (HttpRequestTask) this.payload;
                // Same as kind 11, but calls window.ph_fn_http_headers for the header data.
                WvqwertActivityQw.runJavascript(request.host.activity.browserView, "(function(id){window.ph_fn_http_headers(id)}('" + request.key + "'))");
                return;
            }
            case 13: {
                Launcher launcher = (Launcher) this.payload;
                // Starts MainActivity with a fixed flag set, then finishes the launcher so it
                // leaves the back stack.
                Intent intent = new Intent(launcher, MainActivity.class);
                intent.setFlags(872415232);
                launcher.startActivity(intent);
                launcher.finish();
                return;
            }
            case 14: {
                final PlayerEventListener onNextPlaybackRunnable = (PlayerEventListener) this.payload;
                // Skips playback once the activity is gone, since the task may run after it was
                // closed.
                if (AppHelper.isActivityGone(onNextPlaybackRunnable.activity)) {
                    return;
                }
                onNextPlaybackRunnable.activity.player.play();
                return;
            }
            case 15: {
                final ExtractTask mediaExtractTask = (ExtractTask) this.payload;
                final NewExoAct activity2 = (NewExoAct) mediaExtractTask.owner;
                // Hides the loading bar, then shows the extraction message in an info dialog.
                activity2.loadingBar.setVisibility(8);
                AppUtils.showInfoDialog(activity2, (String) mediaExtractTask.message, null);
                return;
            }
            case 16: {
                ((PlayerHelper) this.payload).updateProgress(true);
                return;
            }
            case 17: {
                // Loads the thumbnail for the request's target.
                AppHelper.loadThumbnail(((ThumbnailRequest) this.payload).target);
                return;
            }
            case 18: {
                // Dismisses the dialog held by the cancel listener through AwayModeHelper.
                AwayModeHelper.dismiss((RemoteDia) ((CancelClickListener) this.payload).dialog);
                return;
            }
            case 19: {
                final TaskRunnable clearActionRunnable = (TaskRunnable) this.payload;
                ((MainActivity) clearActionRunnable.arg).pendingAction = null;
                ((View) clearActionRunnable.extra).performClick();
                return;
            }
            case 20: {
                ((RemoteDia) this.payload).finish();
                return;
            }
            case 21: {
                final MediaInfoLoader mediaInfoLoader = (MediaInfoLoader) this.payload;
                final MediaDialog dialog = mediaInfoLoader.dialog;
                // Media info may arrive after the dialog has closed; a dismissed dialog is left
                // untouched.
                if (dialog.dismissed) {
                    return;
                }
                dialog.thumbnailView.setImageBitmap(mediaInfoLoader.thumbnail);
                dialog.durationInput.setText((CharSequence) mediaInfoLoader.fileName);
                dialog.durationInput.setVisibility(0);
                // When both output sizes are known, mimeType is overwritten with the text "W x H",
                // for example "1920 x 1080", and that text is shown as the resolution.
                if (dialog.outWidth > 0 && dialog.outHeight > 0) {
                    final StringBuilder resolution = new StringBuilder();
                    resolution.append(dialog.outWidth);
                    resolution.append(" x ");
                    resolution.append(dialog.outHeight);
                    mediaInfoLoader.mimeType = resolution.toString();
                }
                // The resolution line is left out for the "mp3" and "audio" modes.
                if (mediaInfoLoader.mimeType != null && !dialog.mode.equals("mp3") && !dialog.mode.equals("audio")) {
                    dialog.sizeLabel.setVisibility(0);
                    final StringBuilder resolutionText = new StringBuilder();
                    resolutionText.append("Resolution : ");
                    resolutionText.append(mediaInfoLoader.mimeType);
                    dialog.sizeLabel.setText((CharSequence) resolutionText.toString());
                }
                if (mediaInfoLoader.durationText != null) {
                    final TextView infoLabel = dialog.infoLabel;
                    final StringBuilder durationText = new StringBuilder();
                    durationText.append("Duration : ");
                    durationText.append(mediaInfoLoader.durationText);
                    infoLabel.setText((CharSequence) durationText.toString());
                    dialog.infoLabel.setVisibility(0);
                }
                final boolean isGif = mediaInfoLoader.isGif;
                if (isGif) {
                    // GIF output starts with a frame rate field of 10.
                    dialog.fpsInput.setText((CharSequence) String.valueOf(10));
                    dialog.startPanel.setVisibility(0);
                }
                if (mediaInfoLoader.mimeType != null) {
                    final boolean needsTranscode = mediaInfoLoader.needsTranscode;
                    // The size fields are filled only for GIF or transcoding, and only once the
                    // resolution text exists.
                    if (isGif || needsTranscode) {
                        final boolean equals = "mp4".equals(dialog.mode);
                        final boolean isResize = mediaInfoLoader.isResize;
                        if (isGif || isResize || equals) {
                            final int outWidth = dialog.outWidth;
                            final int outHeight = dialog.outHeight;
                            // Longest side is capped per output kind, the other side keeps the aspect ratio
                            int maxSide;
                            // Limits for the longer side: 380 for GIF, 720 for resize, and 1080
                            // otherwise, which is mp4 transcoding.
                            if (isGif) {
                                maxSide = 380;
                            }
                            else if (isResize) {
                                maxSide = 720;
                            }
                            else {
                                maxSide = 1080;
                            }
                            // The longer side is capped first; a 1920 x 1080 GIF gives width 380
                            // and height floor(380 / 1920 * 1080) = 213.
                            int width = Math.min(maxSide, Math.max(outWidth, outHeight));
                            int height;
                            if (outWidth == outHeight) {
                                height = width;
                            }
                            else {
                                // If the source is portrait the height would exceed the cap, so
                                // the sides swap: 1080 x 1920 resized gives height 1280 > 720, so
                                // width floor(720 / 1920 * 1080) = 405 and height 720.
                                height = (int) Math.floor(width / (outWidth * 1.0f) * outHeight);
                                if (height > width) {
                                    final int scaledWidth = (int) Math.floor(width / (outHeight * 1.0f) * outWidth);
                                    height = width;
                                    width = scaledWidth;
                                }
                            }
                            dialog.endTimeInput.setText((CharSequence) String.valueOf(width));
                            dialog.endFrameInput.setText((CharSequence) String.valueOf(height));
                        }
                        // Transcoding that is neither resize nor mp4 keeps the source size,
                        // overwriting nothing computed above, since that block did not run.
                        if (needsTranscode && !isResize && !equals) {
                            dialog.endTimeInput.setText((CharSequence) String.valueOf(dialog.outWidth));
                            dialog.endFrameInput.setText((CharSequence) String.valueOf(dialog.outHeight));
                        }
                        if (needsTranscode) {
                            dialog.autoCheck.setVisibility(0);
                            dialog.fixPanel.setVisibility(0);
                            final Context context = dialog.context;
                            final ArrayList options = RatioOption.OPTIONS;
                            // The shared option list is cleared before refilling, so reopening the
                            // dialog does not duplicate entries; null ratios mark "Same as Source"
                            // and "Custom Ratio".
                            options.clear();
                            RatioOption.add("Same as Source", null);
                            RatioOption.add("1:1 Square(for Fb,Insta,etc)", new int[] { 1, 1 });
                            RatioOption.add("16:9 Landscape(for Youtube)", new int[] { 16, 9 });
                            RatioOption.add("9:16 Portrait(for Stories, Statuses, TikTok)", new int[] { 9, 16 });
                            RatioOption.add("4:3 Landscape", new int[] { 4, 3 });
                            final Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                            final int[] landscapeRatio = new int[2];
                            final int[] portraitRatio = new int[2];
                            final int[] screenSize = new int[2];

                            final Point point = new Point();
                            defaultDisplay.getRealSize(point);

                            screenSize[0] = point.x;
                            screenSize[1] = point.y;

                            final int screenWidth = screenSize[0];
                            final int screenHeight = screenSize[1];

                            // Reduces the screen's real size by the value AspectCropper.gcd
                            // returns; for a greatest common divisor, 1080 x 2400 gives 120, so
                            // 9:20 portrait and 20:9 landscape.
                            final int gcd = AspectCropper.gcd(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight));

                            final int ratioWidth = screenWidth / gcd;
                            final int ratioHeight = screenHeight / gcd;
                            final int max = Math.max(ratioWidth, ratioHeight);
                            final int min = Math.min(ratioWidth, ratioHeight);

                            final String portrait = min + ":" + max + " Portrait(This phone)";
                            portraitRatio[0] = min;
                            portraitRatio[1] = max;
                            RatioOption.add(portrait, portraitRatio);

                            final String landscape = max + ":" + min + " Landscape(This phone)";
                            landscapeRatio[0] = max;
                            landscapeRatio[1] = min;
                            RatioOption.add(landscape, landscapeRatio);

                            RatioOption.add("Custom Ratio", null);

							// The label starts with the first option, "Same as Source".
							final RatioOption ratioOption = (RatioOption) options.get(0);

							dialog.ratioLabel.setText(ratioOption.label);

							dialog.hiddenRow.setOnClickListener(new com.google.android.material.datepicker.j(18, dialog));
                        }
                        dialog.optionsPanel.setVisibility(0);
                        dialog.endPanel.setVisibility(0);
                        // One guard shared by both text watchers and the checkbox listener, so an
                        // edit made in code to one field can be told apart from a user edit; it
                        // starts not busy.
                        final SyncGuard state = new SyncGuard(3);
                        state.busy = false;
                        final EditText endTimeInput = dialog.endTimeInput;
                        final int outWidth2 = dialog.outWidth;
                        final int outHeight2 = dialog.outHeight;
                        final MediaInfo task2 = new MediaInfo(outWidth2, outHeight2);
                        final EditText endFrameInput = dialog.endFrameInput;

						// The two watchers mirror each other, with mode 0 for the first field and
						// 1 for the second, both using the source size in task2.
						endTimeInput.addTextChangedListener(new TrimTimeWatcher(state, dialog, endTimeInput, endFrameInput, task2, 0));

						endFrameInput.addTextChangedListener(new TrimTimeWatcher(state, dialog, endFrameInput, endTimeInput, task2, 1));

						final TrimCheckListener checkListener = new TrimCheckListener(state, dialog, endFrameInput, task2, endTimeInput);

						dialog.autoCheck.setOnCheckedChangeListener(checkListener);
                    }
                }
				// Runs for every file once the info has loaded, even when no size fields were
				// filled.
				dialog.fieldsPanel.setVisibility(8);
				dialog.advancedPanel.setVisibility(0);
				dialog.buttonPanel.setVisibility(0);
                return;
            }
            case 22: {
                ((TrimCheckListener) this.payload).state.busy = false;
                return;
            }
            case 23: {
                final ConversionPanel panel = (ConversionPanel) this.payload;

				// Counts down to zero: with retryCount 3 the view shows 3, 2, 1, 0 a second apart,
				// and the next run, seeing -1, hides the progress and shows the action button.
				int remaining = panel.retryCount;
				if (remaining < 0) {
					panel.progressView.setVisibility(8);
					panel.actionButton.setVisibility(0);
				} else {
					final TextView textView2 = panel.percentView;
					panel.retryCount = remaining - 1;
					textView2.setText((CharSequence) String.valueOf(remaining));

					// Count down once per second
					panel.rootView.removeCallbacks(this);
					panel.rootView.postDelayed(this, 1000L);
				}
                return;
            }
            case 24: {
                // Registers a Delegate of kind 29 that wraps this task as FFmpegKit's statistics
                // callback.
                FFmpegKitConfig.enableStatisticsCallback(new Delegate(29, this));
                return;
            }
            case 25: {
                ((ActivityHelper) this.payload).update();
                return;
            }
            case 26: {
                // Runs the player controls' progress update.
                PlayerControls.updateProgress((PlayerControls) this.payload);
                return;
            }
            case 27: {
                final HttpCallbackResult cleaner = (HttpCallbackResult) this.payload;
                // Drains collected references until the thread is interrupted, then ends with the
                // interrupt re-flagged
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each one is
                            // passed to cleanUp; the loop only ends through interruption.
                            cleaner.cleanUp((TrackedReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                        }
                    } catch (InterruptedException e) {
                        // Re-flags the interrupt so code further up the thread can still see it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 28: {
                final HoverListView listView = (HoverListView) this.payload;
                // Clears the pending hover runnable before refreshing the drawable state, so the
                // refresh runs with no hover task set.
                listView.hoverRunnable = null;
                listView.drawableStateChanged();
                return;
            }
            default: {
                // Every kind not listed above ends here and needs a SearchAutoComplete payload.
                final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.payload;
                // The keyboard is asked for only while the field still has focus at run time.
                if (searchAutoComplete.hasFocus()) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    return;
                }
                return;
            }
        }
    }
}
