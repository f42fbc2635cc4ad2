package brivelin.app.lee.browser;

import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.media.AppUtils;
import brivelin.app.media.ImageLoadTarget;
import brivelin.app.media.InstafbAppSettingsActivityQw;
import brivelin.app.media.R;

import constants.DownloadConstants;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import n.H0_2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves two kinds of target: the suggestion callback casts target to BookmarkFragment and the
 * menu callback casts it to WvqwertActivityQw, so each instance works for only one of them.
 */
public final class BrowserMenuHandler implements H0_2, h4.i, AppState, androidx.lifecycle.A_2 {
    public Object target; // BookmarkFragment or WvqwertActivityQw

    public BrowserMenuHandler(Object target) {
        this.target = target;
    }

    public static void openUrl(WvqwertActivityQw wvqwertActivityQw, View view, String url) {
        String normalizedUrl = normalizeUrl(url);
        // The progress bar starts at 5 so it shows right away, before the WebView reports any
        // progress.
        wvqwertActivityQw.progressBar.setProgress(5);
        wvqwertActivityQw.progressBar.setVisibility(View.VISIBLE);
        if (TabUtils.isHttpsUrl(normalizedUrl, true)) {
            wvqwertActivityQw.logoImage.setVisibility(View.VISIBLE);
        } else {
            wvqwertActivityQw.logoImage.setVisibility(View.GONE);
        }
        wvqwertActivityQw.showTitleBar(view, normalizedUrl);
        wvqwertActivityQw.loadUrlWithAgent(normalizedUrl);
    }

    public static String normalizeUrl(String url) {
        String cleanedUrl = url.trim();
        if (cleanedUrl.matches("(?i)^https?://.+")) {
            return Uri.parse(cleanedUrl).toString();
        }

        // Assume it's a plain domain (or invalid search query)
        String assumedUrl = "https://" + cleanedUrl;
        Uri parsedUri = Uri.parse(assumedUrl);
        String host = parsedUri.getHost();

        // Validate host
        if (host != null) {
            int lastDot = host.lastIndexOf(".");
            if (lastDot != -1) {
                String tld = host.substring(lastDot + 1);
                // A TLD that contains digits, or a host with no dot such as "localhost", is sent
                // to search and never loaded directly.
                if (tld.length() >= 2 && tld.length() <= 63 && tld.matches("^[a-zA-Z]+$")) {
                    return parsedUri.toString(); // Valid url
                }
            }
        }

        // Otherwise, treat as a search query
        return WvqwertActivityQw.searchUrlPrefix + Uri.encode(cleanedUrl);
    }

    @Override
    public void o(Object object) {
        JSONObject jsonObject = (JSONObject)object;
        BookmarkFragment fragment = (BookmarkFragment) target;
        if (!fragment.isDestroyed) {
            try {
                String icon = jsonObject.getString("icon");
                String title = jsonObject.getString("title").trim();
                String url = jsonObject.getString("site").trim();

                ImageView logoImage = fragment.rootView.findViewById(R.id.logoImage);
                TextView titleView = fragment.rootView.findViewById(R.id.titleView);
                TextView siteView = fragment.rootView.findViewById(R.id.siteView);
                Button bookmarkButton = fragment.rootView.findViewById(R.id.bookmarkButton);
                int key = SuggestionManager.keyOf(url);

                SuggestionAdapter adapter = (SuggestionAdapter) fragment.recyclerView.getAdapter();
                if (adapter != null) {
                    ArrayList<Suggestion$Data> items = adapter.items;

                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        Suggestion$Data item = items.get(i);
                        // Every item is cleared and then re-marked, so after the loop the only
                        // items still selected are those whose key matches the URL.
                        item.selected = false;

                        // Item exists in the list
                        if (SuggestionManager.keyOf(item.site) == key) {
                            item.selected = true;

                            fragment.hintView.setText(Html.fromHtml("Bookmark Already Exist. <font color='" + DownloadManager.colorToHex(fragment.hintView.getContext(), R.color.blue2) + "'><u><b> Go To Bookmark</b></u></font>", Html.FROM_HTML_MODE_COMPACT));
                            fragment.hintView.setVisibility(View.VISIBLE);

                            // Tapping the hint goes to the existing bookmark
                            fragment.hintView.setOnClickListener(new ItemClickListener(this, i));
                        }
                        adapter.notifyItemChanged(i);
                    }
                }

                // The add-bookmark card is shown only when no existing item matched, because the
                // hint is visible only in that case.
                if (fragment.hintView.getVisibility() != View.VISIBLE) {
                    logoImage.setClipToOutline(true);
                    AppUtils.loadThumbnail(new ImageLoadTarget(logoImage, icon, true));

                    titleView.setText(title);
                    siteView.setText(url);

                    bookmarkButton.setOnClickListener(new h.y_2(this, icon, title, url, 5));
                    fragment.rootView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) target;

        if (itemId == R.id.menu_new_tab) {
            TabUtils.resetWebView(wvqwertActivityQw);
        } else if (itemId == R.id.menu_download) {
            Intent intent = new Intent(wvqwertActivityQw, DlqwertActivityQw.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wvqwertActivityQw.startActivity(intent);
        } else if (itemId == R.id.menu_bookmark) {
            // config is read but never used in this branch.
            JSONObject config = SuggestionManager.jsonConfig;
            BookmarkFragment bookmarkFragment = new BookmarkFragment();
            androidx.fragment.app.F_2 fragmentManager = wvqwertActivityQw.o();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            // Add the bookmark fragment to the fragment container
            transaction.f(2131362222, bookmarkFragment, null, 1);
            transaction.c();
            transaction.e(true);
        } else if (itemId == R.id.menu_desktop_site) {
            String userAgent;

            if (wvqwertActivityQw.isMenuDesktop) {
                wvqwertActivityQw.isMenuDesktop = false;
                userAgent = DownloadConstants.mobileUserAgent;
            } else {
                userAgent = WvqwertActivityQw.desktopUserAgent;
                wvqwertActivityQw.isMenuDesktop = true;
            }

            // Set specified user agent to every webview
            int size = wvqwertActivityQw.openTabs.size();
            for (int i = 0; i < size; i++) {
                WebView webView = wvqwertActivityQw.openTabs.get(i).webView;
                if (webView != null && userAgent != null)
                    webView.getSettings().setUserAgentString(userAgent);
            }

            // Loading is stopped first and the reload is posted afterwards, so the page is fetched
            // again with the new user agent.
            wvqwertActivityQw.browserView.stopLoading();
            wvqwertActivityQw.browserView.post(new BackgroundTask(5, this));
        } else if (itemId == R.id.menu_settings) {
            Intent intent = new Intent(wvqwertActivityQw, InstafbAppSettingsActivityQw.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wvqwertActivityQw.startActivity(intent);

        }
    }

    public BrowserMenuHandler() {}
}
