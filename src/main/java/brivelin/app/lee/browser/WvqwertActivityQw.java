/*
 * Runs the in-app browser: a toolbar whose title text swaps with an editable address field, a list
 * of tabs whose active WebView is browserView, a secondary WebView, a suggestion list and a bottom
 * navigation bar. onCreate binds the views, opens the first tab through TabUtils, wires the
 * listeners and posts further setup runnables. Static fields hold settings that every instance
 * reads. addres_bar_click switches to the editor and showTitleBar switches back. Back presses pop
 * fragments first, then close the editor, then go back in history, then switch tabs, and only then
 * ask whether to close.
 */
package brivelin.app.lee.browser;

import storage.DownloadConstants;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import anim.ViewOffsetListener;
import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import dialogs.AlertDialogBuilder;
import compat.HostActivity;
import inflater.MenuXmlInflater;
import menu.MenuModel;
import menu.PopupHelper;
import brivelin.app.media.AppUtils;
import swipe.SwipeHelper;
import insets.ViewRegistry;

import brivelin.app.media.ActionTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.BrowserViewModel;
import brivelin.app.media.HttpCallbackResult;
import brivelin.app.media.JsBridge;
import brivelin.app.media.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public class WvqwertActivityQw extends HostActivity {

	public static long timeoutMs = 2000L;
	public static int maxHistorySize = 100;
	/**
	 * When this is above zero, onCreate schedules a timed ActionTask after this many milliseconds.
	 * Zero disables that task.
	 */
	public static long reloadDelayMs = 0;
	/**
	 * When non-null, onCreate starts the bottom bar on the history item and posts ActionRunnable
	 * mode 1.
	 */
	public static String pendingUrl = null;
	public static long retryDelayMs = 2000L;
	public static String searchUrlPrefix = "https://www.google.com/search?q=";
	public static String defaultUserAgent = "Mozilla/5.0 (Windows NT 11.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.6998.166 Safari/537.36";
	/**
	 * Checked together with isFirstPage in onDestroy to decide whether the secondary WebView is
	 * destroyed.
	 */
	public static boolean destroyWebViewOnExit = true;
	public static boolean isDesktopMode = false;
	public static int maxTabs = 15;
	public static boolean isLoadingImages = false;
	public static boolean isJsEnabled = false;
	public static boolean isPaused = false;
	/**
	 * Maps a lowercase host to a "pattern<SEP>replacement" string. loadUrlWithAgent applies the
	 * pattern to DownloadConstants.userAgent.
	 */
	public static HashMap userAgentRules;
	public static ArrayList savedBookmarks;
	public static boolean isRestoring = false;
	public boolean isMenuDesktop = false;
	public boolean isWindowClosing;
	public boolean isLoading;
	public boolean isFullscreen;
	public boolean isTabActive = true;
	public RelativeLayout parentLayout;
	public ImageView imgView;
	public TextView txtView;
	public CustomEditText editText;
	public ProgressBar progressBar;
	public ImageButton imgButtonClose;
	public BottomNavigationView bottomNavigationView;
	public FloatingActionButton addButton;
	public WebView browserView;
	public WebView secondaryWebView;
	public String currentUrl;
	public String lastUrl;
	public FrameLayout browserContainer;
	public View historyPanel;
	public JsBridge jsBridge;
	public RecyclerView suggestionList;
	public SwipeHelper swipeHelper;
	public ToolbarIcons toolbarViews;

	/**
	 * When set, restoreBrowser runs this script in browserView each time the browser is brought
	 * back.
	 */
	public static String pendingJs;
	public boolean isReady;
	public String homeUrl;
	/**
	 * onDestroy destroys the secondary WebView only once this is false.
	 */
	public boolean isFirstPage = true;
	public static boolean isAnimating = true;
	/**
	 * Size in dp that is added to the download button's bottom and right margins. It is ignored
	 * unless it is positive.
	 */
	public static int extraMargin = 0;
	public boolean isSearchShown;
	public static boolean isFirstRun = true;
	public static long animationDurationMs = 500L;
	public static int toastDurationMs = 1000;
	public static String defaultHomeUrl = "https://m.facebook.com/watch";
	public static String instagramReelsUrl = "https://www.instagram.com/reels";
	public static boolean isAdBlockOn = true;
	/**
	 * Kept so that onDestroy can cancel the reload task.
	 */
	public Timer reloadTimer;
	public boolean isNavHidden;
	public TextView tabCountText;
	public static ArrayList tabHistory = new ArrayList<>();
	public static boolean isClosing = false;
	public final ArrayList<Tabs$TABS_DATA> openTabs;
	/**
	 * Starts at -1, which is not a valid index into the still-empty openTabs list.
	 */
	public int activeTabIndex;
	public Parcelable savedScrollState;

	public boolean showWelcomeHint = true;
	public boolean hasPendingLoad;
	public String restartHintTitle = "Facebook Website Not Working?";
	public String restartHintText = "If Facebook website is not working properly (like refresh not working, button clicking not working, etc), click the [RESTART APP] button to restart the app.";

	public final ActionRunnable onMenuAction;
	public final DownloadHandler onTabAction;
	public final ScrollHandler onNavAction;
	public final TouchHandler onSearchAction;
	public final ActionRunnable onScrollAction;

	/**
	 * Takes the window token from the given view, so any view attached to the window can be
	 * passed.
	 */
	public static void HIDE_KEYBOARD(View view) {

		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * str is the package to launch and str2 is the name shown in the "not installed" alert.
	 * FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an Activity.
	 */
	public static void launchAppByPackage(Context context, String str, String str2) {

		Intent i = context.getPackageManager().getLaunchIntentForPackage(str);

		if (i != null) {

			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else {

			AppHelper.showAlertDialog(context, "Message", ("Sorry, " + str2) + " app is not installed.");

		}

	}

	/**
	 * Does nothing if either argument is null. The script's result is discarded because no
	 * callback is passed.
	 */
	public static void runJavascript(WebView view, String str) {

		if ((view == null) || (str == null)) return;

		view.evaluateJavascript(str, null);

	}

	/**
	 * Builds the handler objects once, so every later use shares the same instances. The numeric
	 * argument picks the behaviour of each ActionRunnable.
	 */
	public WvqwertActivityQw() {

		openTabs = new ArrayList<Tabs$TABS_DATA>();
		activeTabIndex = -1;

		onMenuAction = new ActionRunnable(this, 4);
		onTabAction = new DownloadHandler(this);
		onNavAction = new ScrollHandler(this);
		onSearchAction = new TouchHandler(this);
		onScrollAction = new ActionRunnable(this, 3);

	}

	/**
	 * Returns true when either the edit field or its clear button is showing, which means the
	 * address editor is open.
	 */
	public final boolean isSearchBarVisible() {

		return (editText.getVisibility() == View.VISIBLE || imgButtonClose.getVisibility() == View.VISIBLE) ? true : false;

	}

	/**
	 * A null str falls back to getCurrentUrl, which falls back to homeUrl. A null view skips
	 * hiding the keyboard, as onBackPressed does. This method reverses addres_bar_click: it
	 * restores the toolbar buttons, puts back the title icon and clears the suggestions.
	 */
	public final void showTitleBar(View view, String str) {

		if (str == null) str = getCurrentUrl();

		if (view != null) HIDE_KEYBOARD(view);

		if (toolbarViews != null) {

			toolbarViews.refreshButton.setVisibility(View.VISIBLE);
			toolbarViews.openButton.setVisibility(View.VISIBLE);
			toolbarViews.tabCountView.setVisibility(View.VISIBLE);

			toolbarViews.searchCloseButton.setImageDrawable(toolbarViews.titleIcon);

		}

		editText.clearFocus();
		txtView.setText(str);
		editText.setVisibility(View.GONE);
		imgButtonClose.setVisibility(View.GONE);
		txtView.setVisibility(View.VISIBLE);

		SuggestionManager.clearSuggestions(suggestionList);

	}

	/**
	 * Called when the last fragment leaves the back stack. It resumes the WebView, sets the
	 * container height to 0 and slides the bottom bar back into place.
	 */
	public final void restoreBrowser() {

		if (browserView != null) browserView.onResume();
		browserContainer.getLayoutParams().height = 0;

		// The animation runs from minus the call_btn_top_margin dimension up to 0. For a 48 px
		// dimension the bar's offset goes from -48 to 0 over 500 ms.
		ValueAnimator anim = ValueAnimator.ofInt(-getResources().getDimensionPixelSize(R.dimen.call_btn_top_margin) - 0, 0);
		anim.setDuration(500);
		anim.addUpdateListener(new ViewOffsetListener(3, bottomNavigationView));
		anim.start();

		if (WvqwertActivityQw.pendingJs != null) runJavascript(browserView, WvqwertActivityQw.pendingJs);

	}

	/**
	 * Before loading, the user agent may be rewritten per host. The host is lowercased and
	 * compared with each rule key, and a match replaces the first regex hit of the rule's pattern
	 * in the base agent.
	 */
	public final void loadUrlWithAgent(String str) {

		if (userAgentRules != null) {

			String host = Uri.parse(str).getHost();

			if (host != null) {

				WebSettings webSettings = browserView.getSettings();

				for (Map.Entry errors : (Set<Map.Entry>) userAgentRules.entrySet()) {

					String site = (String) errors.getKey();

					if (host.toLowerCase().equals(site)) {

						// Pattern.quote makes "<SEP>" match literally. data[0] is used as a regex
						// and data[1] as its replacement.
						String[] data = ((String) errors.getValue()).split(Pattern.quote("<SEP>"));
						webSettings.setUserAgentString(DownloadConstants.userAgent.replaceFirst(data[0], data[1]));

					}

				}

			}

		}

		// currentUrl is recorded before the load starts.
		currentUrl = str;
		browserView.loadUrl(str);

	}

	/**
	 * Opens the address editor. The refresh, open and tab-count buttons are hidden and the close
	 * icon is swapped in. The current URL is copied into the field, the clicked title view is
	 * hidden, and the field takes focus with the keyboard shown.
	 */
	public void addres_bar_click(View view) {

		if (toolbarViews != null) {

			toolbarViews.refreshButton.setVisibility(View.GONE);
			toolbarViews.openButton.setVisibility(View.GONE);
			toolbarViews.tabCountView.setVisibility(View.GONE);

			toolbarViews.searchCloseButton.setImageDrawable(toolbarViews.closeIcon);

		}

		String url = getCurrentUrl();
		if (url == null) return;

		url = url.trim();
		if (url.isEmpty()) return;

		editText.setText(url);
		view.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);

		int length = url.length();

		// Text is selected only for URLs shorter than 2000 characters. A 2500-character URL is
		// shown without a selection.
		if (length < 2000) editText.setSelection(0, length);

		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

	}

	/**
	 * Toggles the bookmark for the page. An existing entry is removed at once, the icon is updated
	 * and the change is saved through BackgroundTask mode 2 on the primary executor. Adding is
	 * done instead by calling the page's ph_fn_bookmark script.
	 */
	public void browse_sites(View view) {

		int key = SuggestionManager.keyOf(browserView.getUrl());

		if (SuggestionManager.bookmarks.containsKey(key)) {

			SuggestionManager.bookmarks.remove(Integer.valueOf(key));
			toolbarViews.setBookmarked(false);

			Toast.makeText(this, "Removed from Bookmarks \u2718", Toast.LENGTH_SHORT).show();

			ExecutorService executor = AppHelper.getPrimaryExecutor();
			executor.execute(new BackgroundTask(2, this));

		} else {

			runJavascript(browserView, "(function(){window.ph_fn_bookmark(true)}())");

		}

	}

	/**
	 * Clearing the text makes SearchTextWatcher see an empty string, so it also hides the clear
	 * button and reschedules suggestions.
	 */
	public void clear_add_bar(View view) {

		view.setVisibility(View.GONE);
		editText.setText(null);

	}

	public void dl_stat_btn(View view) {

		startActivity(new Intent(WvqwertActivityQw.this, brivelin.app.lee.dlqwert.DlqwertActivityQw.class));

	}

	/**
	 * AppHelper.jsFab must be loaded and browserView must exist. Otherwise the user is asked to
	 * reopen the browser.
	 */
	public void fab_btn(View p) {

		if ((brivelin.app.media.AppHelper.jsFab == null) || (browserView == null)) {
			TabUtils.showMessageDialog(WvqwertActivityQw.this, "Message", "Please close the browser and re-open it again", null);
		} else {
			runJavascript(browserView, brivelin.app.media.AppHelper.jsFab);
		}

	}

	/**
	 * The count is read before popBackStack, so count 1 means the last fragment is leaving and the
	 * browser has to be restored.
	 */
	public void fragment_back(View view) {

		FragmentManager fragment = getSupportFragmentManager();
		int number = fragment.getBackStackEntryCount();

		if (number > 0) {

			fragment.popBackStack();

			if (number == 1) restoreBrowser();

		}

	}

	/**
	 * Builds a popup from the browser menu resource. The desktop-site item is checked from
	 * isMenuDesktop and BrowserMenuHandler receives the clicks. The popup is shown only if it is
	 * not already showing, and it throws when there is no anchor view.
	 */
	public void misc(View view) {

		HttpCallbackResult instance = new HttpCallbackResult(this, view);
		((PopupHelper) instance.popupHelper).setForceShowIcon(true);

		PopupHelper popup = (PopupHelper) instance.popupHelper;

		if (popup != null) popup.setForceShowIcon(true);

		((MenuXmlInflater) new MenuXmlInflater(this)).inflate(R.menu.browser, (MenuModel) instance.menu);

		MenuItem item = ((MenuModel) instance.menu).findItem(R.id.menu_desktop_site);
		item.setChecked(isMenuDesktop);

		instance.menuItemClickListener = new BrowserMenuHandler(this);

		if (((PopupHelper) instance.popupHelper).isShowing() == false) {

			if (((PopupHelper) instance.popupHelper).anchorView == null) {

				throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");

			} else {

				((PopupHelper) instance.popupHelper).show();

			}

		}

	}

	/**
	 * The order matters: open fragments, then the address editor, then WebView history, then
	 * switching to an adjacent tab. A close confirmation appears only when none of these applies.
	 */
	@Override
	public final void onBackPressed() {

		FragmentManager fragment = getSupportFragmentManager();
		int number = fragment.getBackStackEntryCount();

		if (number > 0) {

			fragment.popBackStack();

			if (number == 1) restoreBrowser();

		}

		if (number <= 0) {

			if (isSearchBarVisible()) showTitleBar(null, null);
			else {

				// A true result from switchToAdjacentTab ends the back handling without the
				// dialog.
				if ((browserView != null) && browserView.canGoBack()) browserView.goBack();
				else if (TabUtils.switchToAdjacentTab(this) == true) return;
				else {

					View layout = LayoutInflater.from(this).inflate(R.layout.dl_dialog_msg, null);
					TextView title = (TextView) layout.findViewById(R.id.dlg_msg_title);
					TextView message = (TextView) layout.findViewById(R.id.dlg_msg_message);

					title.setText("Confirmation");
					message.setText("Are you sure you want to close the browser window?");

					AlertDialogBuilder builder = new AlertDialogBuilder(this).setView(layout);
					// "Yes" goes to ExitConfirmListener mode 1 and "No" to DialogClickListener
					// mode 0.
					builder.setPositiveButton("Yes", new ExitConfirmListener(this, 1));
					builder.setNegativeButton("No", new DialogClickListener(0));

					builder.create().show();

				}

			}

		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// EdgeToEdge.enable is called before super.onCreate.
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wvqwert);

		if (AppUtils.hasNoStorage()) AppUtils.discoverStorageRoots(this);

		Intent i = getIntent();
		// The start URL comes from the "intent_uri_str" extra. Without it, defaultHomeUrl is used.
		homeUrl = i.getStringExtra("intent_uri_str");

		if (homeUrl == null) homeUrl = defaultHomeUrl;

		browserContainer = (FrameLayout) findViewById(R.id.wbv_sub_c);
		parentLayout = (RelativeLayout) findViewById(R.id.wbv_toolbar);
		imgView = (ImageView) findViewById(R.id.wbv_stat_bar_img);
		txtView = (TextView) findViewById(R.id.wbv_stat_bar_text);
		editText = (CustomEditText) findViewById(R.id.wbv_stat_bar_edit);
		progressBar = (ProgressBar) findViewById(R.id.wbv_progress_bar);
		imgButtonClose = (ImageButton) findViewById(R.id.wbv_close);
		bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
		addButton = (FloatingActionButton) findViewById(R.id.add_btn_dl_stat);
		suggestionList = (RecyclerView) findViewById(R.id.web_search_list);
		tabCountText = (TextView) findViewById(R.id.stat_tab_count);
		historyPanel = findViewById(R.id.main_toolbar);
		jsBridge = new JsBridge(this);

		TabUtils.openTab(this, null, false);

		toolbarViews = new ToolbarIcons();

		toolbarViews.refreshButton = (ImageButton) findViewById(R.id.wbv_minus);
		toolbarViews.openButton = (ImageButton) findViewById(R.id.wbv_open);
		toolbarViews.searchBar = (View) findViewById(R.id.wvb_search_bar);
		toolbarViews.searchCloseButton = (ImageButton) findViewById(R.id.wbv_search_close);
		toolbarViews.tabCountView = (View) findViewById(R.id.stat_tab_count);
		toolbarViews.titleIcon = getDrawable(R.drawable.ic_fullscreen_24px);
		toolbarViews.closeIcon = getDrawable(R.drawable.ic_fullscreen_exit_24px);
		toolbarViews.refreshIcon = getDrawable(R.drawable.ic_refresh_24px);
		toolbarViews.bookmarkIcon = getDrawable(R.drawable.ic_bookmark_border_24px);
		toolbarViews.bookmarkedIcon = getDrawable(R.drawable.ic_bookmark_24px);
		toolbarViews.accentColor = getColor(R.color.colorAccent);
		toolbarViews.textColor = getColor(AppHelper.resolveAttrResource(this, android.R.attr.textColorPrimary));

		// Sets the bookmark icon from whether the key of the first tab's URL is already stored.
		int key = SuggestionManager.keyOf(browserView.getUrl());
		toolbarViews.setBookmarked(SuggestionManager.bookmarks.containsKey(key));

		View swipeView = (View) findViewById(R.id.in_swipe_view);
		SwipeHelper swipeHelper = new SwipeHelper();

		swipeHelper.webView = browserView;
		swipeHelper.container = swipeView;
		// dragLimit and topMargin are pixel sizes read from dimension resources.
		swipeHelper.dragLimit = swipeView.getContext().getResources().getDimensionPixelSize(R.dimen.tab_change_drag_limit);
		swipeHelper.topMargin = getResources().getDimensionPixelSize(R.dimen.browser_toolbar_height);

		TextView btnLeft = (TextView) swipeView.findViewById(R.id.left_swipe_btn);
		swipeHelper.leftButton = btnLeft;
		btnLeft.setOnClickListener(new UrlLoadClickListener(swipeHelper, 0));

		TextView btnRight = (TextView) swipeView.findViewById(R.id.right_swipe_btn);
		swipeHelper.rightButton = btnRight;
		btnRight.setOnClickListener(new UrlLoadClickListener(swipeHelper, 1));

		this.swipeHelper = swipeHelper;

		RecyclerView list = suggestionList;
		CustomEditText text = editText;

		// The suggestion adapter is attached only when suggestions are not suppressed. Otherwise
		// the list is left without an adapter.
		if (!SuggestionManager.suppressed) {

			list.setLayoutManager(new LinearLayoutManager(this));
			SuggestionAdapter adapter = new SuggestionAdapter(this);
			adapter.searching = true;
			adapter.searchInput = text;
			list.setAdapter(adapter);

		}

		FrameLayout layout = browserContainer;
		WeakHashMap viewMap = ViewRegistry.views;
		// Elevation 1000 draws the browser container above its sibling views.
		ViewCompat.setElevation(layout, 1000.0F);

		tabCountText.setOnClickListener(new ClickHandler(this, 1));
		historyPanel.setOnClickListener(new ClickHandler(this, 2));

		// Scheduling is tried up to 3 times. Each attempt uses a new Timer, and a timer whose
		// schedule throws IllegalStateException is cancelled. If all three attempts fail,
		// reloadTimer stays null.
		if (reloadDelayMs > 0) {

			ActionTask task = new ActionTask(7, this);
			Timer timer;

			int counter = 0;

			while (counter < 3) {

				timer = new Timer();

				try {

					timer.schedule(task, reloadDelayMs);
					reloadTimer = timer;
					break;

				} catch (IllegalStateException e) {

					AwayModeHelper.cancelTimer(timer);
					counter++;

				}

			}

		}

		editText.setOnKeyImeListener(new BrowserMenuHandler(this));

		secondaryWebView = (WebView) findViewById(R.id.wvb_webview);

		// read only for its side effects
		int mode = TabWebViewClient.mode;

		// The secondary WebView exposes this interface to its pages as "TEMPJS". onDestroy removes
		// it again.
		JsInterface jsInterface = new JsInterface();
		jsInterface.activity = this;
		secondaryWebView.addJavascriptInterface(jsInterface, "TEMPJS");

		WebSettings webSettings = secondaryWebView.getSettings();

		// The temp settings of TabWebViewClient apply only where they are set: the user agent only
		// when non-null, and image blocking only when the flag is true.
		String ua = TabWebViewClient.tempUserAgent;

		if (ua != null) webSettings.setUserAgentString(ua);

		webSettings.setJavaScriptEnabled(TabWebViewClient.tempJsEnabled);

		if (TabWebViewClient.tempBlockImage) {

			webSettings.setLoadsImagesAutomatically(false);
			webSettings.setBlockNetworkImage(true);

		}

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		TabWebViewClient webClient = new TabWebViewClient(1);
		webClient.activity = (WvqwertActivityQw) this;

		WebView webView_1 = secondaryWebView;
		webView_1.setWebViewClient(webClient);

		txtView.setText(this.homeUrl);

		// A single holder whose target is this activity is shared by the text watcher and the key
		// listener. Both cast target back to WvqwertActivityQw.
		BrowserMenuHandler holder = new BrowserMenuHandler();

		holder.target = this;
		editText.addTextChangedListener(new SearchTextWatcher(holder, (WvqwertActivityQw) this));
		editText.setOnKeyListener(new UrlKeyListener(holder));

		CardTouchListener touchListener = new CardTouchListener();
		touchListener.startX = -1.0F;
		touchListener.startY = -1.0F;
		addButton.setOnTouchListener((View.OnTouchListener) touchListener);

		if (WvqwertActivityQw.extraMargin > 0) {

			// The dp value is converted by AppHelper.dpToPx. At a density of 3, an extraMargin of
			// 8 adds 24 px to both margins.
			int margin = AppHelper.dpToPx(WvqwertActivityQw.extraMargin);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addButton.getLayoutParams();
			params.bottomMargin += margin;
			params.rightMargin += margin;
			addButton.setLayoutParams((android.view.ViewGroup.LayoutParams) params);

		}

		// Posted runnables run on the UI thread after onCreate has returned.
		browserView.post(new ActionRunnable(this, 5));
		secondaryWebView.post(new ActionRunnable(this, 0));

		// The selection is made before the listener is set, so this initial choice never reaches
		// BrowserMenuHandler.
		if (pendingUrl != null) bottomNavigationView.setSelectedItemId(R.id.bottom_nav_history);
		else bottomNavigationView.setSelectedItemId(R.id.bottom_nav_browser);

		bottomNavigationView.setOnItemSelectedListener(new BrowserMenuHandler(this));

		if (pendingUrl != null) bottomNavigationView.post(new ActionRunnable(this, 1));

		txtView.setOnClickListener(new ClickHandler(this, 0));
		// The secondary view asks for focus first, so browserView, which asks last, ends up
		// holding it.
		secondaryWebView.requestFocus();
		browserView.requestFocus();

		FileqwertFolderActivityQw.setupWindowInsets(getWindow());

		// DATA_HOLDER is emptied both here and in onDestroy, so each activity starts and ends with
		// it empty.
		JsBridge.DATA_HOLDER.clear();

	}

	/**
	 * Clears shared data and the live event, cancels the reload timer, then closes every tab's
	 * WebView and the secondary one before super.onDestroy.
	 */
	@Override
	public final void onDestroy() {
		JsBridge.DATA_HOLDER.clear();
		BrowserViewModel.INSTANCE.eventLive.h(null);

		Timer timer = reloadTimer;

		if (timer != null) {

			AwayModeHelper.cancelTimer(timer);
			reloadTimer = null;

		}

		ArrayList list = openTabs;

		// Tabs are walked from last to first, which keeps the lower indexes valid if closeTab
		// removes entries from openTabs.
		for (int i = (list.size() - 1); i >= 0; i--) {

			WebView webView = ((Tabs$TABS_DATA) list.get(i)).webView;

			if (webView != null) {

				TabUtils.closeTab(this, webView, true);

			}

		}

		WebView secondary = secondaryWebView;

		if (secondary != null) {

			secondary.removeJavascriptInterface("TEMPJS");

			TabUtils.closeTab(this, secondaryWebView, true);

			// The secondary WebView is closed like a tab in every case, but destroyed only after
			// the first page and only when destroyWebViewOnExit is set.
			if (!isFirstPage && WvqwertActivityQw.destroyWebViewOnExit) {

				secondaryWebView.destroy();

			}

		}

		super.onDestroy();

	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String data = intent.getStringExtra("intent_uri_str");

		// An intent without the extra leaves the current page unchanged.
		if (data != null) openUrlFromIntent(data);

	}

	@Override
	public final void onPause() {
		WebView webView = browserView;

		// The WebView is paused before super.onPause.
		if (webView != null) webView.onPause();

		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();

		FragmentManager fragment = getSupportFragmentManager();
		int number = fragment.getBackStackEntryCount();

		// While a fragment is open, the WebView stays paused. restoreBrowser resumes it once the
		// last fragment is popped.
		if (number <= 0) {

			if (browserView != null) browserView.onResume();

		}

	}

	public void open_fb(View p) {

		runJavascript(browserView, "(function(){window.ph_fn_launch_app()}())");

	}

	/**
	 * Runs DownloadConstants.jsReload first when it is set. A refresh button showing closeIcon
	 * means stop: loading is halted, the refresh icon is restored and the progress bar is hidden.
	 * Any other icon triggers reload.
	 */
	public void refresh(View view) {

		if (DownloadConstants.jsReload != null) runJavascript(browserView, DownloadConstants.jsReload);

		ToolbarIcons instance = toolbarViews;

		// Drawable does not override equals, so this checks whether the very closeIcon instance is
		// set.
		if (instance.refreshButton.getDrawable().equals(instance.closeIcon)) {

			browserView.stopLoading();

			ToolbarIcons toolbar = toolbarViews;
			toolbar.refreshButton.setImageDrawable(toolbar.refreshIcon);

			progressBar.setVisibility(View.GONE);

		} else browserView.reload();

	}

	/**
	 * With the editor open, this closes it. If more than one tab exists and the current one is
	 * blank, it also moves to an adjacent tab. With the editor closed, it finishes the activity.
	 */
	public void webview_close(View view) {

		if (isSearchBarVisible()) {

			showTitleBar(view, null);

			String url = browserView.getUrl();

			if ((openTabs.size() > 1) && ((url == null) || url.trim().isEmpty() || url.equals("about:blank"))) {

				Tabs$TABS_DATA tab = TabUtils.findTabData(browserView, this);

				// Only an "about:blank" tab is marked not loaded. A null or empty URL just
				// switches tabs.
				if ((tab != null) && "about:blank".equals(url)) {

					tab.loaded = false;

				}

				TabUtils.switchToAdjacentTab(this);

			}

		} else finish();

	}

	/**
	 * Pops every back-stack entry unless the fragment state is already saved. It restores the
	 * browser if any fragment was open, then shows a progress of 5 and loads the URL through
	 * loadUrlWithAgent.
	 */
	public final void openUrlFromIntent(String str) {

		FragmentManager fragment = getSupportFragmentManager();
		int number = fragment.getBackStackEntryCount();

		for (int i = 0; i < number; i++) {

			if (!fragment.isStateSaved()) fragment.popBackStack();

		}

		if (number > 0) restoreBrowser();

		progressBar.setProgress(5);
		progressBar.setVisibility(View.VISIBLE);

		loadUrlWithAgent(str);

	}

	/**
	 * Falls back to homeUrl while browserView has no URL yet, for example before its first load.
	 */
	public final String getCurrentUrl() {

		String url = browserView.getUrl();

		if (url == null) {

			return homeUrl;

		} else {

			return url;

		}

	}

}
