package brivelin.app.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import brivelin.app.lee.dlqwert.ActionRunnable;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.browser.BookmarkFragment;
import brivelin.app.lee.browser.SuggestionManager;
import app.media.PurchaseHandler;

public final class StartupTask implements Runnable {
	public final MainActivity activity;
	public final int mode;
	public StartupTask(MainActivity pThis, int state) {
		this.mode = state;
		this.activity = pThis;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			PurchaseHandler.showManageDialog(this.activity);
			return;
		case 1:
			SuggestionManager.loadSuggestions(MainActivity.appInitArray);
			this.activity.footerButton.setVisibility(android.view.View.GONE);
			AppUtils.populateExtraIcons(this.activity, this.activity.containerLayout, MainActivity.appInitArray);
			return;
		case 2:
			BookmarkFragment.loadBookmarks(this.activity);
			return;
		case 3:
			if (!AwayModeHelper.isWakeLockEnabled(this.activity)) AwayModeHelper.stopHttpService(this.activity);
			return;
		default:
			try {
				QrScannerUtils.installQrScannerModule(this.activity, null, null);
				boolean verbose = M3u8Downloader.verbose;
				ExecutorService executor = AppUtils.getPrimaryExecutor();
				ThreadPoolExecutor threadPool = (ThreadPoolExecutor) executor;
				ActionRunnable action = new ActionRunnable(10, this.activity);
				threadPool.execute(action);
				return;
			} catch (Exception ignored) {
				return;
			}
		}
	}
}
