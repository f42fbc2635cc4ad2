/*
 * Manages the activity's openTabs list, where each Tabs$TABS_DATA wraps a WebView. openTab builds
 * or reattaches a view and marks every other entry hidden, closeTab detaches a view and, when
 * asked, strips it and schedules its destruction, and switchToAdjacentTab and resetWebView combine
 * the two. findTabData is the shared lookup and also rewrites tabIndex on the entries it scans.
 * Each open or close ends by refreshing tabCountText and historyPanel from openTabs.size().
 */
package brivelin.app.lee.browser;

import storage.DownloadConstants;

import app.runnable.DelayedTabDestroy;

import text.Strings;

import dialogs.AlertDialogBuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class TabUtils
	{
	
	/**
	 * A null webView creates and configures a new WebView; an existing one is shown again. When
	 * albbaslat_albmatashghilak_abs is true, the view is registered and attached but browserView
	 * is left unchanged.
	 */
	public static WebView openTab(WvqwertActivityQw _activity, WebView webView,boolean albbaslat_albmatashghilak_abs)
		{
		
		int tabCount = _activity.openTabs.size();
		for (int i = 0; i < tabCount; ++i)
			{
			final Tabs$TABS_DATA t = _activity.openTabs.get(i);
			t.hidden = true;
			}
		
		boolean isNew = (webView == null);
		if (isNew)
			{
			webView = new WebView(_activity);
			WebSettings webSettings = webView.getSettings();
			// The first view created records the platform default user agent, userAgent falls back
			// to it only when unset, and each new view uses userAgent.
			if (DownloadConstants.defaultUserAgent == null)
				DownloadConstants.defaultUserAgent = webSettings.getUserAgentString();
			if (DownloadConstants.userAgent == null)
				DownloadConstants.userAgent = DownloadConstants.defaultUserAgent;
			webSettings.setUserAgentString(DownloadConstants.userAgent);
			
			// Exposes jsBridge to page script as MYFBJS; closeTab removes it under the same name.
			webView.addJavascriptInterface(_activity.jsBridge, "MYFBJS");
			
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			if (WvqwertActivityQw.isJsEnabled)
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setDatabaseEnabled(true);
			
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			// Multiple windows are supported only when maxTabs is positive.
			webSettings.setSupportMultipleWindows(Boolean.valueOf(WvqwertActivityQw.maxTabs > 0));
			
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			final BrowserChromeClient xChromeClient = new BrowserChromeClient();
			xChromeClient.browserActivity = _activity;
			webView.setWebChromeClient(xChromeClient);

			final TabWebViewClient client = new TabWebViewClient(0);
			client.activity = _activity;
			webView.setWebViewClient(client);
			webView.setDownloadListener(_activity.onTabAction);

			// Scroll and touch listeners are attached only if isRestoring is set when the view is
			// created.
			if (WvqwertActivityQw.isRestoring)
				{
				webView.setOnScrollChangeListener(_activity.onNavAction);
				webView.setOnTouchListener(_activity.onSearchAction);
				}
			}
		
		if (!albbaslat_albmatashghilak_abs)
			_activity.browserView = webView;

		// A view already in openTabs keeps its entry; otherwise a new entry is appended at the
		// end.
		Tabs$TABS_DATA tabData = findTabData(webView,_activity);
		if (tabData == null)
			{
			tabData = new Tabs$TABS_DATA();
			tabData.webView = webView;
			_activity.openTabs.add(tabData);
			}
		tabData.hidden = false;
		final int offset = _activity.getResources().getDimensionPixelSize(2131165396);
		final int bottomMargin = _activity.getResources().getDimensionPixelSize(2131165285);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																			 ViewGroup.LayoutParams.MATCH_PARENT);
		params.topMargin = offset;
		params.bottomMargin = bottomMargin;
		// Adding only when the view has no parent avoids the exception addView throws for a view
		// that is already attached.
		if (webView.getParent() == null)
			{
			_activity.parentLayout.addView(webView, 1, params);
			}
		// an existing tab is brought back to the foreground
		if (!isNew)
			{
			webView.onResume();

			String url = webView.getUrl();
			// If the WebView reports no URL, the URL stored in the tab entry fills the address
			// bar.
			if (url == null || url.trim().isEmpty())
				url = tabData.url;
			if (url != null)
				{
				_activity.homeUrl = url;
				_activity.txtView.setText(url);
				}

			if (!tabData.loaded)
				{
				_activity.toolbarViews.refreshButton.setImageDrawable(_activity.toolbarViews.refreshIcon);
				_activity.progressBar.setVisibility(View.GONE);
				}

			_activity.isSearchShown = false;
			int flags = TabWebViewClient.flags;
			// When isClosing is set, isSearchShown is set back to true and onMenuAction is
			// rescheduled, as ScrollHandler does.
			if (WvqwertActivityQw.isClosing)
				{
				_activity.isSearchShown = true;
				_activity.browserView.removeCallbacks(_activity.onMenuAction);
				_activity.browserView.postDelayed(_activity.onMenuAction, WvqwertActivityQw.animationDurationMs);
				}
			}

		int tabsSize = _activity.openTabs.size();
		// With 3 tabs the counter reads "3" and historyPanel shows; with 1 it reads "+" and the
		// panel is hidden.
		_activity.tabCountText.setText(tabsSize > 1 ? String.valueOf(tabsSize) : "+");
		_activity.historyPanel.setVisibility(tabsSize > 1 ? View.VISIBLE : View.GONE);
		
		return webView;
		}
	
	
	/**
	 * Deletes depth-first, contents before the directory. A null from listFiles skips straight to
	 * deleting path, and failed deletes are ignored.
	 */
	public static void deleteRecursively(File path)
		{
		if (path.isDirectory())
			{
			File[] files = path.listFiles();
			if (files != null)
				{
				for (File file : files)
					{
					if (file.isDirectory())
						deleteRecursively(file);
					else
						file.delete();
					}
				}
			}
		path.delete();
		}

	public static void resetWebView(final WvqwertActivityQw activity)
		{
		// Clearing activeTabIndex keeps switchToAdjacentTab from using a stale saved index.
		activity.activeTabIndex = -1;
		// With isClose false the old view is only detached and paused; its entry stays in
		// openTabs.
		closeTab(activity, activity.browserView, false);
		
		final WebView webView = openTab(activity, null, false);
		
		 // ResetRunnable runs on a later queue pass, after openTab has attached the new view.
		 webView.post(new ResetRunnable(activity,webView));
		}

	
	public static void closeTab(WvqwertActivityQw activity, WebView webView, boolean isClose)
		{
		// The entry is looked up before removal so its not-loaded state can be handed to
		// DelayedTabDestroy; a view not in openTabs counts as loaded.
		final Tabs$TABS_DATA tabData = findTabData(webView, activity);
		boolean isNotLoaded = (tabData != null && !tabData.loaded);
		webView.stopLoading();
		webView.removeCallbacks(activity.onScrollAction);
		webView.removeCallbacks(activity.onMenuAction);
		activity.parentLayout.removeView(webView);
		ArrayList<Tabs$TABS_DATA> openTabs = activity.openTabs;
		// Closing removes the entry, clears clients, listeners and the bridge, loads a blank page
		// and defers final destruction by retryDelayMs; without it the view is only paused and can
		// be reopened with openTab.
		if (isClose)
			{
			openTabs.remove(tabData);

			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.setDownloadListener(null);
			webView.setOnScrollChangeListener(null);
			webView.setOnTouchListener(null);
			webView.removeJavascriptInterface("MYFBJS");
			webView.getSettings().setJavaScriptEnabled(false);
			webView.loadUrl("about:blank");
			webView.destroyDrawingCache();
			webView.removeAllViews();
			webView.clearHistory();
			webView.onPause();
			
			webView.postDelayed(new DelayedTabDestroy(webView, isNotLoaded, 2), WvqwertActivityQw.retryDelayMs);
			}

		if (!isClose)
			webView.onPause();
		int i = openTabs.size();
		activity.tabCountText.setText(i > 1 ? String.valueOf(i) : "+");
		activity.historyPanel.setVisibility(i > 1 ? View.VISIBLE : View.GONE);
		}

	/**
	 * Inflates a layout with two TextViews, fills them with footMsg and headerMsg, and shows it
	 * with an Ok button whose listener is a DownloadItem built from editText.
	 */
	public static void showMessageDialog(Context contextWrapper, String footMsg, String headerMsg, EditText editText)
		{
		View headerView2 = LayoutInflater.from(contextWrapper).inflate(2131558622, null);
		TextView titleg = (TextView)headerView2.findViewById(2131362034);
		TextView titleg2 = (TextView)headerView2.findViewById(2131362033);
		titleg.setText(footMsg);
		titleg2.setText(headerMsg);
		
		AlertDialogBuilder alertDialogBuilder1 = new AlertDialogBuilder(contextWrapper)
			.setView(headerView2);
		alertDialogBuilder1.setPositiveButton("Ok", new DownloadItem(editText,0));


		alertDialogBuilder1.create().show();
		}
	
	
	public static boolean isHttpsUrl(String url, boolean canBeCaseInsensitive)
    {
        if (url == null)
            return false;
        final String key = Pattern.quote("https") + ".*";
        if (canBeCaseInsensitive) {
            return url.matches(Strings.concat("(?i)", key));
        } else {
            return url.matches(key);
        }

    }
	
	
	/**
	 * Linear search by equals; each entry passed is reset to tabIndex -1 and the match gets its
	 * list index, while entries after the match keep their old value. A null webView resets every
	 * entry and returns null.
	 */
	public static Tabs$TABS_DATA findTabData(WebView webView, WvqwertActivityQw activity)
		{
		final int tabsCount = activity.openTabs.size();
		for (int i = 0; i < tabsCount; ++i)
			{
			final Tabs$TABS_DATA tab = activity.openTabs.get(i);
			tab.tabIndex = -1;
			if (webView != null && webView.equals(tab.webView))
				{
				tab.tabIndex = i;
				return tab;
				}
			}
		return null;
		}
	
	/**
	 * Prefers the tab at activeTabIndex when it is in range and not the current view, clearing
	 * that index whenever it is non-negative. Otherwise it takes the next tab, or the previous one
	 * when the current tab is last: with [A,B,C] and C current, index 3 is out of range, so B. The
	 * current tab is then closed for good. Returns false with one tab or no candidate.
	 */
	public static boolean switchToAdjacentTab(WvqwertActivityQw activity)
		{
		if (activity.openTabs.size() > 1)
			{
			WebView parenTab = null;
			if (activity.activeTabIndex >= 0)
				{
				if (activity.activeTabIndex < activity.openTabs.size())
					{
					WebView tab = activity.openTabs.get(activity.activeTabIndex).webView;
					if (!activity.browserView.equals(tab))
						{
						parenTab = tab;
						}
					}
				activity.activeTabIndex = -1;
				}
			if (parenTab == null)
				{
				Tabs$TABS_DATA tabData = TabUtils.findTabData(activity.browserView,activity);
				if (tabData != null && tabData.tabIndex >= 0)
					{
					if (tabData.tabIndex + 1 < activity.openTabs.size())
						parenTab = activity.openTabs.get(tabData.tabIndex + 1).webView;
					else if (tabData.tabIndex - 1 >= 0)
						parenTab = activity.openTabs.get(tabData.tabIndex - 1).webView;
					}
				}
			if (parenTab != null && !activity.browserView.equals(parenTab))
				{
				TabUtils.closeTab(activity, activity.browserView, true);
				TabUtils.openTab(activity, parenTab, false);
				return true;
				}
			}
		return false;
		}

	}
