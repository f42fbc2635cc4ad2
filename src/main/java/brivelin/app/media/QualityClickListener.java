/*
 * Handles clicks in a player fragment's quality panel, with the mode fixed by the constructor
 * used. Mode 0 starts a download of the selected quality, first sending any playlist that is
 * neither marked nor cached on disk through the page's JavaScript parser. Mode 1 sends the item's
 * JSON to the web view. The source argument of the mode-0 constructor is not stored.
 */
package brivelin.app.media;

import android.view.View;

import text.TextJoiner;
import app.sort.DownloadHolder;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.browser.WvqwertActivityQw;
import strings.StringBuilders;
import tasks.PostedTask;

import java.util.HashMap;

import org.json.JSONObject;

public final class QualityClickListener implements View.OnClickListener {
    public final int mode;
    public final DownloadHolder holder;
    public final JSONObject json;

    public QualityClickListener(DownloadHolder holder, JSONObject json, String source) {
        this.mode = 0;
        this.holder = holder;
        this.json = json;
    }

    public QualityClickListener(DownloadHolder holder, JSONObject json) {
        this.mode = 1;
        this.holder = holder;
        this.json = json;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                DownloadHolder holder = this.holder;
                PlayerFragment fragment = (PlayerFragment) holder.fragment;
                QualityAdapter2 adapter = fragment.adapterHolder;
                int selected = adapter.selectedIndex;
                // A selected index of -1 means no quality is chosen, so an alert is shown and no
                // download starts.
                if (selected == -1) {
                    AppHelper.showAlertDialog(fragment.activity, "Alert", "Select a quality to begin downloading.");
                    return;
                }
                AdConfig option = adapter.items[selected].owner;
                String label = option.label;
                String hlsUrl = option.url;
                if (M3u8Downloader.isPlaylistUrl(hlsUrl)) {
                    String keyHash = M3u8Downloader.keyHash(hlsUrl);
                    HashMap hashMap = M3u8Downloader.cacheStatus;
                    // Playlists are tracked by a key hash in a static map shared by all listeners.
                    boolean containsKey = hashMap.containsKey(keyHash);
                    // Playlists not yet parsed or cached go through the page's parser first
                    if (!containsKey && !M3u8Downloader.cacheFile(fragment.activity, hlsUrl, null).exists()) {
                        // The tag guards against repeated clicks while the parser runs, and
                        // PostedTask 6 is posted after hideDelayMs.
                        if (fragment.rightButton.getTag() != null) return;
                        fragment.rightButton.setTag("clicked");
                        fragment.rightButton.postDelayed(new PostedTask(6, this), PlayerFragment.hideDelayMs);
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        String headers = option.headers;
                        String userAgent = option.userAgent;
                        this.json.toString();
                        // Single quotes in both URLs are swapped for the <|ph|> marker before the
                        // values are JSON-quoted into the script.
                        String urlEscaped = hlsUrl.replaceAll("'", "<|ph|>");
                        String refererEscaped = option.urlExtra;
                        if (refererEscaped != null) {
                            refererEscaped = refererEscaped.replaceAll("'", "<|ph|>");
                        }
                        // The arguments are the URL, then the headers or a literal null, then the
                        // second stream's URL (urlExtra) if present, then the user agent if
                        // present. Without a second stream, the user agent moves into the third
                        // position.
                        String args = StringBuilders.ofJoined(JSONObject.quote(urlEscaped), ",")
                                .append(headers == null ? "null" : JSONObject.quote(headers)).toString();
                        if (refererEscaped != null) {
                            args = args + "," + JSONObject.quote(refererEscaped);
                        }
                        // This path returns after invoking the parser, so no download dialog is
                        // shown on this click.
                        WvqwertActivityQw.runJavascript(fragment.activity.browserView, TextJoiner.join("(function(){window.ph_fn_m3u8_parser(",
                                userAgent != null ? args + "," + JSONObject.quote(userAgent) : args, ")}())"));
                        return;
                    }
                    // The playlist is marked as seen, so later clicks skip the parser and go
                    // straight to the dialog.
                    hashMap.put(keyHash, Boolean.TRUE);
                }
                WvqwertActivityQw wvqwertActivityQw = fragment.activity;
                String referer = option.urlExtra;
                String thumbnail = option.sizeLong;
                // Passes the unescaped option URL, its second stream (merged after download) and
                // its known size.
                DownloadFragment.showDownloadDialog(wvqwertActivityQw, option.title, option.url, null, referer, thumbnail, this.json);
                return;
            }
            default:
                // Mode 1 forwards the whole JSON to the browser activity's web view without
                // checking any selection.
                DownloadFragment.sendToWebView(((PlayerFragment) this.holder.fragment).activity, this.json);
                return;
        }
    }
}
