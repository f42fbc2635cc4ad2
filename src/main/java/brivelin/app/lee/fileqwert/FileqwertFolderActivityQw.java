/*
 * Lets the user browse folders under a storage root in a RecyclerView, shown as a list or a grid,
 * with bottom bars that hold picked items and paste or move them into another folder. The folder
 * being shown is stored as the tag of the breadcrumb scroll view. Navigation goes through
 * DownloadNotifier.navigate with the browserState adapter. onCreate resolves settings into static
 * fields that all instances share, builds the layout and runs a FolderLoader on a background
 * executor. onResume reloads or refreshes the listing when flags or settings have changed.
 * onActivityResult stores tree-URI grants that storage access requests return.
 */
package brivelin.app.lee.fileqwert;

import helpers.ChunkRequester;
import app.media2.ProgressNotifier;

import storage.FileListBuilder;

import app.compat.InsetsDispatchListener;
import app.compat.InsetsDispatchState;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import insets.ViewRegistry;

import storage.DownloadConstants;


import app.insets.EdgeInsetsListener;

import app.selection.SelectionMarker;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.view.ActionMode;
import inflater.MenuXmlInflater;

import menu.MenuModel;
import menu.PopupHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.S_2;
import androidx.lifecycle.G_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.M8;
import com.google.android.gms.internal.ads.P1_2;
import com.google.android.gms.internal.ads.b5;

import download.DownloadNotifier;

import dialogs.AlertDialogBuilder;
import compat.HostActivity;

import app.dialog.listeners.FolderPermissionClickListener;
import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.StorageAccess;
import app.dialog.listeners.FolderPickerDialog;
import app.dialog.listeners.BillingSetupListener;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FolderLoader;
import app.dialog.listeners.FastScrollHandler;

import brivelin.app.media.AdHolder;
import brivelin.app.media.RewardListener;
import brivelin.app.media.AppHelper;
import brivelin.app.media.HttpCallbackResult;
import brivelin.app.media.R;

import brivelin.app.media.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

public class FileqwertFolderActivityQw extends HostActivity {
	public static int pendingOperation;
	public static boolean appStarted;

	/**
	 * Jumps straight to storageRoot. Does nothing while no path has been shown yet.
	 */
	public void storage_home(View vw) {
		String currentPath = getCurrentPath();
		if (currentPath == null) {
			return;
		}
		DownloadNotifier.navigate(browserState, storageRoot, currentPath);
	}

	/**
	 * Handles clicks on the bottom bars, chosen by view id. Every bar is ignored while the listing
	 * shows storageRoot itself.
	 */
	public void cp_click(View view) {
		String currentPath = getCurrentPath();
		if (currentPath.equals(storageRoot)) {
			return;
		}
		int id = view.getId();
		Uri uri = null;
		switch (id) {
			case R.id.ll_confirm_bar:
			case R.id.ll_paste_bar:
				// The paste and confirm ids share one case. Paste leaves early with break, keeping
				// the bars visible, when access is refused or the restricted prompt is shown.
				if (id == R.id.ll_paste_bar) {
					// In isWhatsAppMode, when c_2.d passes, the held items go to
					// FileListBuilder.saveSelected instead of a copy or move.
					if (isWhatsAppMode && c_2.d(this)) {
						FileListBuilder.saveSelected(browserState, false);
						return;
					}
					String operation;
					// Only the move button sets copyMoveAction, so -1 means a copy. For example,
					// pressing move while loadCount was 3 gives copyMoveAction 3 and "cp_move".
					if (copyMoveAction != -1) {
						operation = "cp_move";
					} else {
						operation = "cp_copy";
					}
					if (AppHelper.isAndroidR()) {
						boolean isCopy = operation.equals("cp_copy");
						// On Android 11 and later, a restricted destination only gets the prompt,
						// titled by the operation, and the bars stay as they are.
						if (DownloadConstants.isRestricted(currentPath, StorageAccess.storageRoots)) {
							DownloadConstants.showRestrictedPrompt(this, isCopy ? "Copy To..." : "Move To...",
									(isCopy ? "Copying" : "Moving")
											.concat(" contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."),
									StorageAccess.storageRoots, currentPath, "_from_cp", this);
							break;
						}
						// Download folders are used directly, other folders need a document tree uri
						boolean inDownloads = false;
						// Each root is matched case-insensitively against its Download directory
						// as a prefix. For example, root "/storage/emulated/0" covers
						// "/storage/emulated/0/Download" and every folder below it.
						for (String root : StorageAccess.storageRoots) {
							if (StorageAccess.startsWithIgnoreCase(currentPath, new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
								inDownloads = true;
								break;
							}
						}
						if (!inDownloads) {
							// A null uri means no tree grant is available. break keeps the paste
							// bar so the user can retry once access is granted.
							uri = DownloadConstants.requestSafAccess(this, currentPath, false, false);
							if (uri == null) {
								break;
							}
						}
					} else if (!StorageAccess.isWritable(currentPath)) {
						uri = StorageAccess.requestSafAccess(this, currentPath, false, false);
						if (uri == null) {
							break;
						}
					}
					// Passes the destination folder, the adapter, the operation name, the
					// copyMoveAsk setting and the uri, which is null when direct file access is
					// enough.
					c_2.q(new File(currentPath), browserState, operation, copyMoveAsk, uri);
				} else {
					FileListAdapter adapter = browserState;
					// Confirm branch: if loadCount still equals the value recorded when the move
					// started, the marked items in this listing are unmarked and the list is
					// redrawn. extraItems is cleared in every case.
					if (copyMoveAction == adapter.loadCount) {
						SelectionMarker.unmark(adapter, adapter.extraItems);
						ProgressNotifier.notifyChanged(browserState);
					}
					browserState.extraItems = null;
				}
				// Reached by confirm and by a paste that was handed on; hides the whole bottom
				// bar.
				actionBar.setVisibility(View.GONE);
				return;
			case R.id.ll_copy_bar:
			case R.id.ll_move_bar:
				if (id == R.id.ll_move_bar) {
					// Moving needs write access to the source folder. On Android 11 and later this
					// is asked for only outside restricted paths; earlier, only when the folder
					// isn't writable. A null uri stops here before any bar changes.
					if (AppHelper.isAndroidR()
							? !DownloadConstants.isRestricted(currentPath, StorageAccess.storageRoots)
									&& DownloadConstants.requestSafAccess(this, currentPath, false, false) == null
							: !StorageAccess.isWritable(currentPath)
									&& StorageAccess.requestSafAccess(this, currentPath, false, false) == null) {
						break;
					}
					// The recorded loadCount lets confirm later check whether the listing is still
					// the one the items were picked from.
					copyMoveAction = browserState.loadCount;
				}
				// Swaps the copy, move and new-folder buttons for paste, cancel and confirm.
				copyBar.setVisibility(View.GONE);
				moveBar.setVisibility(View.GONE);
				newFolderBar.setVisibility(View.GONE);
				pasteBar.setVisibility(View.VISIBLE);
				cancelBar.setVisibility(View.VISIBLE);
				confirmBar.setVisibility(View.VISIBLE);
				FileListAdapter adapter = browserState;
				// Keeps the picked items in extraItems, where they stay across navigation until
				// confirm or paste.
				adapter.extraItems = FileListBuilder.build(adapter, null, -1);
				if (copyMoveAction != -1) {
					// The scroll state is taken before notifyChanged rebinds the rows. It is then
					// stored under this path, except in the root folder, so coming back restores
					// the position.
					Parcelable scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
					SelectionMarker.mark(browserState, browserState.extraItems);
					ProgressNotifier.notifyChanged(browserState);
					if (!browserState.inRootFolder) {
						browserState.savedPositions.put(getCurrentPath(), scrollState);
					}
				}
				// A running selection ActionMode is finished now that the items are held in
				// extraItems.
				ActionMode actionMode = browserState.callback;
				if (actionMode != null) {
					actionMode.finish();
					return;
				}
				break;
			case R.id.ll_cancel_bar:
				// This id opens the create-or-rename dialog for the current folder.
				FolderPickerDialog.showCreateOrRenameDialog(this, null, currentPath, null);
				return;
			case R.id.ll_new_folder_bar:
				// This id ends the running action through ProgressNotifier.cancelAction.
				ProgressNotifier.cancelAction(browserState);
				return;
			default:
				break;
		}
	}

	/**
	 * Returns null until onCreate has found the breadcrumb view, and again while its tag is unset.
	 */
	public final String getCurrentPath() {
		return breadcrumbScroll != null ? (String) breadcrumbScroll.getTag() : null;
	}

	/**
	 * Width is density × 50, truncated, then scaled by 0.7 for the list layout or 0.5 otherwise.
	 * At density 2.625: 131.25 becomes 131, giving 91 in list mode or 65 in grid mode.
	 */
	public final void updateColumnWidth() {
		double columnMultiplier = 0.5;
		if (layoutType == 1) {
			columnMultiplier = 0.7;
		}
		int scaledDimension = (int) (getResources().getDisplayMetrics().density * 50);
		columnWidthPx = (int) (scaledDimension * columnMultiplier);
	}

	/**
	 * Not run when the instance is a FileqwertFolderActivitySearchQw. A missing path leaves
	 * visibility unchanged. A path such as
	 * "/storage/emulated/0/Android/data/brivelin.app.lee.x/files" matches the case-insensitive
	 * pattern and shows the warning.
	 */
	public final void updateAndroidDataWarning() {
		if (!(this instanceof FileqwertFolderActivitySearchQw)) {
			String path = getValidPath();
			if (path != null) {
				if (path.matches("(?i).+/Android/data/brivelin.app.lee.*")) {
					androidDataWarning.setVisibility(View.VISIBLE);
					return;
				}
				androidDataWarning.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the current path only while it still exists on disk; a folder deleted in the
	 * meantime gives null.
	 */
	public final String getValidPath() {
		String path = getCurrentPath();
		if (path != null && new File(path).exists()) {
			return path;
		}
		return null;
	}

	/**
	 * Created in onCreate only when AdHolder.instance exists, and then paused, resumed and
	 * destroyed along with the activity.
	 */
	public RewardListener bannerController;
	public RecyclerView recyclerView;
	public String initialPath;
	/**
	 * Top of the browsing tree: most menu actions and bar buttons refuse to act there, and
	 * onBackPressed stops climbing at it.
	 */
	public static String storageRoot = "/storage";
	public boolean enableTouchScroll = true;
	/**
	 * Filled from the search screen's result; onResume reads searchClick once and then clears it.
	 */
	public String searchData;
	public String searchClick;
	public HorizontalScrollView breadcrumbScroll;

	/**
	 * One-shot flag that onResume reads and clears to force a reload of the current folder.
	 */
	public boolean pendingRefresh = false;
	public boolean editIntent;

	/**
	 * Cached settings where -1 means not read yet. onCreate reads each one from preferences once
	 * per process and falls back to a default. They are static, so every instance shares them.
	 */
	public static int fileOrder = -1;
	public static int layoutMode = -1;
	public static int copyMoveMode = -1;
	public static int copyMoveAsk = -1;
	public static int spMediaAuto = -1;
	public static int showHidden = -1;

	/**
	 * Pixel sizes read once from dimension resources; -1 means not yet read.
	 */
	public static int iconMarginPx = -1;
	public static int gridSpanPx = -1;
	public static int thumbSizePx = -1;
	public static int gapPx = -1;
	public static int columnWidthPx = 0;

	public static boolean hasPendingAction;

	public FastScrollHandler scrollController;

	/**
	 * A parent listed here is skipped by onBackPressed, which goes to storageRoot instead.
	 */
	public static String[] restrictedPaths = new String[0];

	public static final ConcurrentHashMap pathCache = new ConcurrentHashMap<>();
	/**
	 * Lists handed to the search screen, keyed by a random Double token placed in the intent.
	 */
	public static final HashMap searchResultMap = new HashMap<>();

	public TextView androidDataWarning;
	public TextView infoLabel;
	public CoordinatorLayout coordinatorLayout;

	public Menu optionsMenu;

	public BillingSetupListener launchOptions;
	/**
	 * Adapter passed to every navigate call. Its loadCount, extraItems and callback coordinate the
	 * bars, the selection and reloads.
	 */
	public FileListAdapter browserState;
	public boolean editMode;
	public ProgressBar progressBar;
	public boolean isWhatsAppMode;
	/**
	 * -1 until move is pressed, then the adapter's loadCount at that moment.
	 */
	public int copyMoveAction = -1;
	/**
	 * Copy of fileOrder taken at creation; it picks which sort item is checked.
	 */
	public int currentSortMode = -1;
	/**
	 * 1 means list and 2 means grid, as the menu handlers set it; -1 until onCreate assigns it.
	 */
	public int layoutType = -1;
	public LinearLayout actionBar;
	public LinearLayout copyBar;
	public LinearLayout confirmBar;
	public LinearLayout cancelBar;
	public LinearLayout pasteBar;
	public LinearLayout moveBar;
	public LinearLayout newFolderBar;

	public static void showUnsupportedAlert(Context context) {
		ChunkRequester.showMessage(context, "Alert", "This operation is not supported on the current directory.");
	}

	@Override
	public void onBackPressed() {
		final String currentPath = getCurrentPath();
		if (currentPath != null && !currentPath.equals(storageRoot)) {
			File file = new File(currentPath);
			String parent = file.getParent();

			if (parent != null) {
				// For example, from "/storage/emulated/0" the parent is "/storage/emulated". If
				// that path is listed, navigation goes to "/storage" instead.
				for (String restrictedPath : restrictedPaths) {
					if (parent.equals(restrictedPath)) {
						parent = storageRoot;
						break;
					}
				}
				DownloadNotifier.navigate(browserState, parent, currentPath);
				return;
			}
		}

		// At storageRoot, with no path, or with no parent, the default back handling runs.
		super.onBackPressed();
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// After a configuration change such as rotation, the fast-scroll thumb is shown again.
		FastScrollHandler handler = scrollController;
		if (handler != null) {
			handler.showThumb();
		}
	}

	/**
	 * On API 30 and later it returns before installing anything, leaving
	 * InsetsDispatchState.installed untouched. On older versions the decor view gets one listener,
	 * used both as its view tag and as its insets listener.
	 */
	public static void INSTALL_INSET_DISPATCH(View decorView) {
		WindowInsets defaultInsets = InsetsDispatchState.defaultInsets;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return;
		}
		InsetsDispatchListener decorListener = new InsetsDispatchListener();
		decorView.setTag(R.id.tag_window_insets_animation_callback, decorListener);
		decorView.setOnApplyWindowInsetsListener(decorListener);
		InsetsDispatchState.installed = true;
	}

	/**
	 * Passing false asks for light status-bar icons, suited to a dark bar.
	 */
	public static void configureInsetsController(Window window) {
		View v = window.getDecorView();
		new WindowInsetsControllerCompat(window, v).setAppearanceLightStatusBars(false);
	}

	/**
	 * Runs the pre-30 dispatch hook first, then c_2-free G_2.r on API 29 and later, and finally
	 * registers EdgeInsetsListener on the decor view through ViewCompat.
	 */
	public static void setupWindowInsets(Window window) {
		INSTALL_INSET_DISPATCH(window.getDecorView());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			G_2.r(window);
		}
		View decorView = window.getDecorView();
		EdgeInsetsListener insetsListener = new EdgeInsetsListener();
		WeakHashMap viewTags = ViewRegistry.views;
		ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
	}

	@Override
	public void onCreate(Bundle instanceState) {
		// Enabled before super.onCreate and setContentView, so the window is laid out edge to edge
		// from the start.
		EdgeToEdge.enable(this);
		super.onCreate(instanceState);
		if (!appStarted) {
			appStarted = true;
		}
		// Storage roots are discovered only when none are known yet.
		if (AppUtils.hasNoStorage()) {
			AppUtils.discoverStorageRoots(this);
		}
		Intent intent = getIntent();
		initialPath = intent.getStringExtra("dir_path");
		isWhatsAppMode = intent.getBooleanExtra("intent_whatsapp", false);
		setContentView(R.layout.file_list_qw);
		// Attaches ads and loads a banner only when the shared AdHolder exists.
		AdHolder adhandler = AdHolder.instance;
		if (adhandler != null) {
			adhandler.attach(this);
			AdHolder currentHandler = AdHolder.instance;
			bannerController = new RewardListener(findViewById(R.id.autoAdLayout), currentHandler.adSizeOnRv);
			currentHandler.loadBanner(this, bannerController);
		}

		// infoLabel stays null unless the intent asks for it.
		if (intent.getBooleanExtra("intent_label_info", false)) {
			infoLabel = (TextView) findViewById(R.id.tvInfoLabel);
		}
		androidDataWarning = (TextView) findViewById(R.id.android_data_warning);
		if (iconMarginPx == -1) {
			iconMarginPx = getResources().getDimensionPixelSize(R.dimen.file_icon_margin_right);
		}
		if (gridSpanPx == -1) {
			gridSpanPx = getResources().getDimensionPixelSize(R.dimen.grid_column_width);
		}
		if (thumbSizePx == -1) {
			thumbSizePx = getResources().getDimensionPixelSize(R.dimen.grid_icon_size);
		}
		if (gapPx == -1) {
			gapPx = getResources().getDimensionPixelSize(R.dimen.grid_column_gap);
		}

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		breadcrumbScroll = (HorizontalScrollView) findViewById(R.id.breadCrumbScroll);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		actionBar = findViewById(R.id.ll_action_bar);
		copyBar = findViewById(R.id.ll_copy_bar);
		moveBar = findViewById(R.id.ll_move_bar);
		newFolderBar = findViewById(R.id.ll_new_folder_bar);
		pasteBar = findViewById(R.id.ll_paste_bar);
		cancelBar = findViewById(R.id.ll_cancel_bar);
		confirmBar = findViewById(R.id.ll_confirm_bar);

		ImageButton menuIcon = (ImageButton) findViewById(R.id.actionMenuIcon);
		// For a restored launchOptions, the menu icon is replaced by a back icon indented by
		// iconMarginPx.
		if (launchOptions != null && launchOptions.restored) {
			menuIcon.setVisibility(View.GONE);
			ImageView backIcon = (ImageView) findViewById(R.id.navigationIcon);
			backIcon.setVisibility(View.VISIBLE);

			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) backIcon.getLayoutParams();
			mlp.leftMargin = iconMarginPx;
		}
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		final ActionBar ab = getSupportActionBar();
		ab.setTitle("Files");
		ab.setDisplayHomeAsUpEnabled(true);

		if (enableTouchScroll) {
			LinearLayout mlayout = (LinearLayout) findViewById(R.id.shadow_container);
			scrollController = new FastScrollHandler(recyclerView, mlayout);
			mlayout.setOnTouchListener(scrollController);
		}

		// For example, no stored "file_order_key" gives -1, which becomes 0. The other settings
		// below default to 10, 1, 1, 0 and 1 in the same way.
		if (fileOrder == -1) {
			fileOrder = ChunkRequester.getIntPref(this, "file_order_key", -1);
			if (fileOrder == -1) {
				fileOrder = 0;
			}
		}
		currentSortMode = fileOrder;

		if (copyMoveMode == -1) {
			copyMoveMode = ChunkRequester.getIntPref(this, "copy_move", -1);
			if (copyMoveMode == -1) {
				copyMoveMode = 10;
			}
		}

		if (copyMoveAsk == -1) {
			copyMoveAsk = ChunkRequester.getIntPref(this, "copy_move_ask", -1);
			if (copyMoveAsk == -1) {
				copyMoveAsk = 1;
			}
		}

		if (spMediaAuto == -1) {
			spMediaAuto = ChunkRequester.getIntPref(this, "sp_media_auto", -1);
			if (spMediaAuto == -1) {
				spMediaAuto = 1;
			}
		}

		if (showHidden == -1) {
			showHidden = ChunkRequester.getIntPref(this, "show_hidden_key", -1);
			if (showHidden == -1) {
				showHidden = 0;
			}
		}
		// Snapshot of showHidden; onResume compares against it to detect a change.
		sortOrder = showHidden;

		if (layoutMode == -1) {
			layoutMode = ChunkRequester.getIntPref(this, "rv_layout", -1);
			if (layoutMode == -1) {
				layoutMode = 1;
			}
		}
		layoutType = layoutMode;

		editIntent = intent.getBooleanExtra("intent_edit", false);
		// The search subclass and edit intents always use the list layout; layoutMode is left
		// unchanged.
		if (this instanceof FileqwertFolderActivitySearchQw || editIntent) {
			layoutType = 1;
		}
		// Called after layoutType is final, because the width depends on it.
		updateColumnWidth();

		if (layoutType == 1) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
		} else {
			// The grid span count comes from ProgressNotifier.calculateSpanCount using gridSpanPx.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this, ProgressNotifier.calculateSpanCount(this, FileqwertFolderActivityQw.gridSpanPx));
			recyclerView.setLayoutManager(gridLayoutManager);
		}

		// A path saved by onSaveInstanceState, for example across recreation, takes priority over
		// the intent's dir_path.
		String loadAtPath = initialPath;
		if (instanceState != null) {
			String savedPath = instanceState.getString("saved_instance_path");
			if (savedPath != null) {
				loadAtPath = savedPath;
			}
		}

		ArrayList list = null;
		ArrayList launchItems = launchOptions != null ? (ArrayList) launchOptions.purchaseJson : null;
		// isWhatsAppMode turns the warning text into a clickable banner and relabels the paste
		// button as "Save".
		if (isWhatsAppMode) {
			androidDataWarning.setText(Html.fromHtml("Can't see a status that you want to save? " +
					"Go back to your whatsapp, and finish viewing the status first." +
					" <u>Open Whatsapp</u><br/><b>\u261e Long press on a photo/video to save</b> ", Html.FROM_HTML_MODE_COMPACT));
			androidDataWarning.setVisibility(View.VISIBLE);
			androidDataWarning.setOnClickListener(
					new com.google.android.material.datepicker.j(
							4, this)
			);
			TextView tvLabel = pasteBar.findViewById(R.id.btnPaste);
			tvLabel.setText("Save");
			// On Android 11 and later the folder is read through a stored tree uri. With none, a
			// rationale dialog leads to the grant, and list stays null.
			if (AppHelper.isAndroidR()) {
				Uri uri = DownloadConstants.getTreeUri(this, initialPath);
				if (uri == null) {
					String statusPath = initialPath;
					View vw = LayoutInflater.from(this).inflate(R.layout.storage_rationale, null);
					ImageView imageView = vw.findViewById(R.id.ic_folder);
					imageView.setImageResource(R.drawable.ic_wa);

					TextView tvTitle = vw.findViewById(R.id.title);
					TextView tvMessage = vw.findViewById(R.id.message);

					tvTitle.setText("Save Whatsapp Status");
					tvMessage.setText("On clicking the \"PROCEED\" button, a new document window will open. Navigate to " +
							"the bottom and click on the \"USE THIS FOLDER \" button to grant access to the requested " +
							"folder, in order to be able to see and save whatsapp statuses.");

					AlertDialogBuilder builder = new AlertDialogBuilder(this).setView(vw);
					builder.setPositiveButton("PROCEED", new FolderPermissionClickListener(this, statusPath, 1));
					builder.setNegativeButton("CANCEL", new DialogButtonListener(7));
					builder.create().show();
				} else {
					list = c_2.h(this, uri);
				}
			}
		}
		// The loader receives the start path, the list (null unless a tree uri was found) and
		// launchItems.
		FolderLoader task = new FolderLoader(this, loadAtPath, list, launchItems);

		// The cast relies on AppHelper's primary executor being a ThreadPoolExecutor.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
		executor.execute(task);

		// Runs after setContentView so the decor view holds the inflated layout.
		setupWindowInsets(getWindow());
	}

	public int sortOrder = 0;

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.file_menu_qw, menu);
		optionsMenu = menu;

		// Only the switch to the other layout is offered: list mode hides the list item and grid
		// mode hides the grid item.
		if (layoutType == 1) {
			menu.findItem(R.id.action_file_list).setVisible(false);
		} else {
			menu.findItem(R.id.action_grid).setVisible(false);
		}
		// When launchOptions has a pending purchase, the new-folder item is hidden; editMode hides
		// cancel and search.
		if (launchOptions != null && launchOptions.pendingPurchase) {
			menu.findItem(R.id.action_new_folder).setVisible(false);
		}
		if (editMode) {
			menu.findItem(R.id.action_cancel).setVisible(false);
			menu.findItem(R.id.action_search).setVisible(false);
		}

		return true;
	}

	@Override
	public final void onDestroy() {
		// Releases the banner once and nulls it, so later pause or resume calls skip it.
		if (AdHolder.instance != null && bannerController != null) {
			AdHolder.destroyBanner(bannerController);
			bannerController = null;
		}
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		String path = getCurrentPath();
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home closes the screen; it does not go up a folder the way back does.
				finish();
				return true;
			case R.id.action_cancel:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				ProgressNotifier.cancelAction(browserState);
				return true;
			case R.id.action_new_folder:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				File parentDir = new File(path);
				// A folder can only be created inside a directory that exists.
				if (!parentDir.exists()) {
					ChunkRequester.showMessage(this, null, "You can't create folder in this directory");
					return true;
				}
				FolderPickerDialog.showCreateOrRenameDialog(this, null, path, null);
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, FileqwertFolderActivitySettingsQw.class));
				return true;
			case R.id.action_grid:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				item.setVisible(false);
				optionsMenu.findItem(R.id.action_file_list).setVisible(true);
				if (scrollController != null) {
					scrollController.showThumb();
					scrollController.lastItemCount = -1;
				}
				// Layout manager state is saved before the swap and restored into the new manager,
				// so the scroll position carries over.
				Parcelable savedItemPosition = recyclerView.getLayoutManager().onSaveInstanceState();
				layoutType = 2;
				updateColumnWidth();

				GridLayoutManager lm = new GridLayoutManager(this, ProgressNotifier.calculateSpanCount(this, gridSpanPx));

				recyclerView.setLayoutManager(lm);
				lm.onRestoreInstanceState(savedItemPosition);
				// The static layoutMode is updated so new instances start in the same layout.
				layoutMode = 2;
				ChunkRequester.getIntPref(this, "rv_layout", 2);
				return true;
			case R.id.action_file_list:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				item.setVisible(false);
				optionsMenu.findItem(R.id.action_grid).setVisible(true);

				if (scrollController != null) {
					scrollController.showThumb();
					scrollController.lastItemCount = -1;
				}
				Parcelable positionToLoadAt = recyclerView.getLayoutManager().onSaveInstanceState();

				layoutType = 1;
				updateColumnWidth();

				// and then set the scroll position
				LinearLayoutManager layoutManager = new LinearLayoutManager(this);
				recyclerView.setLayoutManager(layoutManager);
				layoutManager.onRestoreInstanceState(positionToLoadAt);
				layoutMode = 1;
				ChunkRequester.getIntPref(this, "rv_layout", 1);
				return true;
			case R.id.action_search:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				Intent intent = new Intent(this, FileqwertFolderActivitySearchQw.class);
				intent.putExtra("dir_path", path);
				intent.putExtra("search_data", "random string");
				// The list goes through the static map, keyed by Math.random; the intent carries
				// only the token as a double extra.
				if (launchOptions != null && (ArrayList) launchOptions.activity != null) {
					// The list is handed over to the search screen through a random token
					double token = Math.random();
					searchResultMap.put(token, (ArrayList) launchOptions.activity);
					intent.putExtra("array_db_token", token);
				}
				// Request code 10 is matched in onActivityResult to pick up search_data and
				// search_click.
				startActivityForResult(intent, 10);
				return true;
			case R.id.action_sort:
				if (path == null) return false;
				if (path.equals(storageRoot)) {
					showUnsupportedAlert(this);
					return false;
				}
				View vw = findViewById(R.id.action_settings);
				HttpCallbackResult sortPopup = new HttpCallbackResult(this, vw);
				MenuXmlInflater menuInflater = new MenuXmlInflater(this);
				MenuModel sortMenu = (MenuModel) sortPopup.menu;
				menuInflater.inflate(R.menu.file_menu_sort_qw, sortMenu);

				// Maps currentSortMode to a checked item: 1 gives index 1, 2 gives index 2, and
				// anything else, such as 0, gives index 0.
				int checkedIndex = 2;
				if (currentSortMode == 1) {
					checkedIndex = 1;
				} else if (currentSortMode != 2) {
					checkedIndex = 0;
				}
				sortMenu.getItem(checkedIndex).setChecked(true);
				// Clicks on the sort popup go to P1_2, built with this activity and the current
				// path.
				sortPopup.menuItemClickListener = new P1_2(29, this, path);
				PopupHelper popupHelper = (PopupHelper) sortPopup.popupHelper;
				// A popup already showing is left as it is. The popup needs its anchor and throws
				// without one.
				if (popupHelper.isShowing()) {
					return true;
				}
				if (popupHelper.anchorView == null) {
					throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
				}
				popupHelper.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				searchData = data.getStringExtra("search_data");
				searchClick = data.getStringExtra("search_click");
			} else if (requestCode == StorageAccess.REQUEST_SAF) {
				String failReason = "Error: Permission not granted, please retry.";
				if (AppHelper.isAndroidR()) {
					// The pending request is cleared before it is checked, so each grant result is
					// used at most once.
					b5 pendingData = DownloadConstants.pendingRequest;
					DownloadConstants.pendingRequest = null;
					handleTreeResult:
					{
						if (pendingData == null) {
							ChunkRequester.showMessage(FileqwertFolderActivityQw.this, "Alert", "Error: Permission not granted, please retry.");
							break handleTreeResult;
						}
						Uri treeUri = data.getData();
						if (treeUri != null) {
							String docPath = treeUri.getPath();
							// For example, path "/tree/primary:Download/x" splits into
							// "/tree/primary" and "Download/x", giving pendingRoot "Download/x". A
							// path without ":" gives null.
							String[] docIdentifiers = docPath.split(Pattern.quote(":"));
							String pendingRoot;
							if (docIdentifiers.length > 1) {
								pendingRoot = docIdentifiers[1];
							} else {
								pendingRoot = null;
							}
							if (pendingRoot == null) {
								ChunkRequester.showMessage(FileqwertFolderActivityQw.this, "Error", "Error in getting file permission");
								break handleTreeResult;
							}
							// The uri is accepted only if its path contains "/" + pendingData.b +
							// ":" and the part after the colon equals pendingData.d, both compared
							// ignoring case. A null treeUri keeps the first failure message.
							if (docPath.toLowerCase().contains("/" + ((String) pendingData.b).toLowerCase() + ":")
									&& ((String) pendingData.d).equalsIgnoreCase(pendingRoot)) {
								getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								// The key is built by S_2.k from the hash of pendingData.c,
								// trimmed and lowercased, together with "saf_key".
								int token = ((String) pendingData.c).toLowerCase().trim().hashCode();
								ChunkRequester.putStringPref(FileqwertFolderActivityQw.this, S_2.k(token, "saf_key"), treeUri.toString());
								failReason = null;
							} else {
								failReason = "Error: Wrong folder selected";
							}
						}
						if (failReason == null) {
							Toast.makeText(FileqwertFolderActivityQw.this, "✔ Permission successfully granted.", Toast.LENGTH_LONG).show();
						} else {
							ChunkRequester.showMessage(FileqwertFolderActivityQw.this, "Alert", failReason);
						}
					}

					// In isWhatsAppMode with no selection running, c_2.g is called with
					// initialPath after any grant attempt.
					if (isWhatsAppMode && c_2.d(FileqwertFolderActivityQw.this) && browserState.callback == null) {
						c_2.g(FileqwertFolderActivityQw.this, initialPath);
					}
				} else if (StorageAccess.pendingSafRoot == null) {
					ChunkRequester.showMessage(FileqwertFolderActivityQw.this, "Alert", "Error: Permission not granted, please retry.");
				} else {
					Uri treeUri = data.getData();
					if (treeUri != null) {
						// Only a volume root is accepted, whose tree document id ends in ":", such
						// as "primary:". The uri is saved under "saf_key" followed by the hash of
						// pendingSafRoot, trimmed and lowercased.
						if (DocumentsContract.getTreeDocumentId(treeUri).endsWith(":")) {
							int token = StorageAccess.pendingSafRoot.toLowerCase().trim().hashCode();

							getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							ChunkRequester.putStringPref(FileqwertFolderActivityQw.this, "saf_key" + token, treeUri.toString());

							failReason = null; // Clear reason once success
						}
						// A non-root pick replaces the failure text. A null treeUri keeps the
						// original "not granted" text.
						if (failReason != null) failReason = "Error: Please select the root directory.";
					}
					if (failReason == null) {
						Toast.makeText(FileqwertFolderActivityQw.this, "✔ Permission successfully granted.", Toast.LENGTH_LONG).show();
					} else {
						ChunkRequester.showMessage(FileqwertFolderActivityQw.this, "Error", failReason);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The path is saved only while it still exists, so recreation doesn't reopen a deleted
		// folder.
		final String currentPath = getValidPath();
		if (currentPath != null) {
			outState.putString("saved_instance_path", getCurrentPath());
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (AdHolder.instance != null && bannerController != null) {
			AdHolder.resumeBanner(bannerController);
		}
		final String currentPath = getCurrentPath();
		if (currentPath == null) {
			return;
		}
		// In isWhatsAppMode with no selection running, the status folder is reloaded on every
		// resume. Android 11 and later use c_2.g; older versions navigate to initialPath.
		if (isWhatsAppMode && c_2.d(this) && browserState.callback == null) {
			if (AppHelper.isAndroidR()) {
				c_2.g(this, initialPath);
				return;
			}
			DownloadNotifier.navigate(browserState, initialPath, initialPath);
			return;
		}
		if (layoutType != -1) {
			updateColumnWidth();
		}
		if (currentPath.equals(storageRoot)) {
			return;
		}
		// pendingRefresh is consumed here. A showHidden change also forces a reload, but only when
		// launchOptions is null.
		boolean invokeDownnloadTask = pendingRefresh;
		pendingRefresh = false;
		if (sortOrder != showHidden) {
			sortOrder = showHidden;
			if (launchOptions == null) {
				invokeDownnloadTask = true;
			}
		}

		if (invokeDownnloadTask) {
			// Reloads the same folder by passing the current path as both the target and the
			// current path.
			DownloadNotifier.navigate(browserState, currentPath, currentPath);
			return;
		}

		// A directory picked in search is opened once, then cleared.
		if (searchClick != null) {
			String searchClickedDirPath = searchClick;
			searchClick = null;
			DownloadNotifier.navigate(browserState, searchClickedDirPath, currentPath);
			return;
		}

		FileListAdapter nextTask = browserState;
		String c_path = getCurrentPath();
		// Refreshes the loaded items on the executor while the progress bar shows; skipped when
		// the adapter or its items are null.
		if (c_path != null && nextTask != null && nextTask.items != null) {
			progressBar.setVisibility(View.VISIBLE);
			Runnable updateRunnable = new M8(19, nextTask, this);
			ThreadPoolExecutor executor = (ThreadPoolExecutor) AppHelper.getPrimaryExecutor();
			executor.execute(updateRunnable);
		}
	}

	@Override
	public final void onPause() {
		// Pauses the banner before super.onPause, mirroring the resume in onResume.
		if (AdHolder.instance != null && bannerController != null) {
			AdHolder.pauseBanner(bannerController);
		}
		super.onPause();
	}
}
