/*
 * Serves as the listener for several browser surfaces, casting target to a different type for each
 * entry point. Menu item clicks and bottom navigation expect the browser activity. o expects a
 * BookmarkFragment and fills its add-bookmark card from the page's JSON. openUrl and normalizeUrl
 * turn typed text into a loadable address, falling back to a search URL. The menu starts the
 * download and settings screens, adds the bookmark fragment, or toggles the user agent across all
 * open tabs.
 */
package brivelin.app.lee.browser;

import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppUtils;
import brivelin.app.media.ImageLoadTarget;
import brivelin.app.media.InstafbAppSettingsActivityQw;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;

import storage.DownloadConstants;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import n.H0_2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BrowserMenuHandler implements H0_2, h4.i, AppState, androidx.lifecycle.A_2 {
    public Object target; // BookmarkFragment or WvqwertActivityQw

    public BrowserMenuHandler(Object target) {
        this.target = target;
    }

    /**
     * The bar is shown at 5 before loading so feedback appears before the first progress callback.
     * imgView is shown only when TabUtils.isHttpsUrl accepts the normalized URL.
     */
    public static void openUrl(WvqwertActivityQw wvqwertActivityQw, View view, String url) {
        String normalizedUrl = normalizeUrl(url);
        wvqwertActivityQw.progressBar.setProgress(5);
        wvqwertActivityQw.progressBar.setVisibility(View.VISIBLE);
        if (TabUtils.isHttpsUrl(normalizedUrl, true)) {
            wvqwertActivityQw.imgView.setVisibility(View.VISIBLE);
        } else {
            wvqwertActivityQw.imgView.setVisibility(View.GONE);
        }
        wvqwertActivityQw.showTitleBar(view, normalizedUrl);
        wvqwertActivityQw.loadUrlWithAgent(normalizedUrl);
    }

    public static String normalizeUrl(String url) {
        String cleanedUrl = url.trim();
        // The scheme check ignores case and needs at least one character after ://.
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
        if (!fragment.m) {
            try {
                String icon = jsonObject.getString("icon");
                String title = jsonObject.getString("title").trim();
                String url = jsonObject.getString("site").trim();

                ImageView logoImage = fragment.rootView.findViewById(R.id.logoImage);
                TextView titleView = fragment.rootView.findViewById(R.id.titleView);
                TextView siteView = fragment.rootView.findViewById(R.id.siteView);
                Button bookmarkButton = fragment.rootView.findViewById(R.id.bookmarkButton);
                // Duplicates are found by comparing SuggestionManager.keyOf values, not raw site
                // strings.
                int key = SuggestionManager.keyOf(url);

                SuggestionAdapter adapter = (SuggestionAdapter) fragment.recyclerView.getAdapter();
                if (adapter != null) {
                    ArrayList<Suggestion$Data> items = adapter.items;

                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        Suggestion$Data item = items.get(i);
                        // Every row is unselected first so only matches end up marked, and each
                        // row is refreshed.
                        item.selected = false;

                        // Item exists in the list
                        if (SuggestionManager.keyOf(item.site) == key) {
                            item.selected = true;

                            fragment.hintView.setText(Html.fromHtml("Bookmark Already Exist. <font color='" + DownloadManager.colorToHex(fragment.hintView.getContext(), R.color.blue2) + "'><u><b> Go To Bookmark</b></u></font>", Html.FROM_HTML_MODE_COMPACT));
                            fragment.hintView.setVisibility(View.VISIBLE);

                            // Tapping the hint goes to the existing bookmark
                            fragment.hintView.setOnClickListener(new ItemClickListener(this, i));
                        }
                        // If several rows match, the hint's listener ends up pointing at the last
                        // matching index.
                        adapter.notifyItemChanged(i);
                    }
                }

                // The preview card is filled only when the hint is hidden. This method never hides
                // hintView, so a hint shown earlier still suppresses the card.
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
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // Menu clicks assume target is the browser activity.
        WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) target;

        if (itemId == R.id.menu_new_tab) {
            TabUtils.resetWebView(wvqwertActivityQw);
        } else if (itemId == R.id.menu_download) {
            Intent intent = new Intent(wvqwertActivityQw, DlqwertActivityQw.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wvqwertActivityQw.startActivity(intent);
        } else if (itemId == R.id.menu_bookmark) {
            JSONObject config = SuggestionManager.rateConfig;
            BookmarkFragment bookmarkFragment = new BookmarkFragment();
            FragmentManager fragmentManager = wvqwertActivityQw.getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            // Add the bookmark fragment to the fragment container
            transaction.f(2131362222, bookmarkFragment, null, 1);
            transaction.c();
            transaction.e(true);
        } else if (itemId == R.id.menu_desktop_site) {
            String userAgent;

            // When desktop mode is on, turning it off applies DownloadConstants.userAgent; when it
            // is off, turning it on applies defaultUserAgent. The flag flips before the agents are
            // applied.
            if (wvqwertActivityQw.isMenuDesktop) {
                wvqwertActivityQw.isMenuDesktop = false;
                userAgent = DownloadConstants.userAgent;
            } else {
                userAgent = WvqwertActivityQw.defaultUserAgent;
                wvqwertActivityQw.isMenuDesktop = true;
            }

            // Set specified user agent to every webview
            int size = wvqwertActivityQw.openTabs.size();
            for (int i = 0; i < size; i++) {
                WebView webView = wvqwertActivityQw.openTabs.get(i).webView;
                // Tabs without a WebView are skipped, and a null agent leaves every tab unchanged.
                if (webView != null && userAgent != null)
                    webView.getSettings().setUserAgentString(userAgent);
            }

            // Loading stops first, and the reload (BackgroundTask action 5) is posted so it runs
            // after this click returns, on whatever browserView is current then.
            wvqwertActivityQw.browserView.stopLoading();
            wvqwertActivityQw.browserView.post(new BackgroundTask(5, this));
        } else if (itemId == R.id.menu_settings) {
            Intent intent = new Intent(wvqwertActivityQw, InstafbAppSettingsActivityQw.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wvqwertActivityQw.startActivity(intent);

        }
        // true is returned for every id, including unknown ones, so the click always counts as
        // handled.
        return true;
    }

    /**
     * The bottom navigation: the browser item scrolls the page to the top, back goes back in the
     * page (or to a neighbouring tab when it cannot), forward goes forward, files opens the save
     * folder in the file browser, and the history item opens the init JSON's games address in a
     * Chrome custom tab (any browser when Chrome is missing).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        WvqwertActivityQw activity = (WvqwertActivityQw) target;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.bottom_nav_browser) {
            activity.browserView.scrollTo(0, 0);
        } else if (itemId == R.id.bottom_nav_history) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WvqwertActivityQw.pendingUrl));
            Bundle session = new Bundle();
            // Including the session extra, even with a null binder, is what marks the intent as a
            // custom-tab request for browsers that support it.
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            // The alpha bits are forced to opaque so the toolbar colour carries no transparency.
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getColor(R.color.colorPrimary) | 0xFF000000);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Clearing the package lets any installed app that handles the URL open it.
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        } else if (itemId == R.id.bottom_nav_back) {
            if (activity.browserView.canGoBack()) activity.browserView.goBack();
            else TabUtils.switchToAdjacentTab(activity);
        } else if (itemId == R.id.bottom_nav_forward) {
            activity.browserView.goForward();
        } else if (itemId == R.id.bottom_nav_files) {
            Intent intent = new Intent(activity, FileqwertFolderActivityQw.class);
            intent.putExtra("dir_path", MainActivity.getSaveLocation(activity));
            intent.putExtra("intent_label_info", true);
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * This constructor leaves target null, so target must be assigned before any handler runs.
     */
    public BrowserMenuHandler() {}
}
