/*
 * On the first scroll while isSearchShown is false, sets the flag and schedules onMenuAction on
 * browserView after animationDurationMs; further scrolls do nothing until the flag is cleared.
 */
package brivelin.app.lee.browser;

import android.view.View;

public final class ScrollHandler implements View.OnScrollChangeListener
	{
	public final WvqwertActivityQw activity;

	public ScrollHandler(WvqwertActivityQw _activity)
		{
		activity = _activity;
		}

	@Override
	public void onScrollChange(View arg0, int arg1, int arg2, int arg3, int arg4)
		{
		if (!activity.isSearchShown)
			{
			activity.isSearchShown = true;
			// Removing first keeps at most one delayed onMenuAction queued.
			activity.browserView.removeCallbacks(activity.onMenuAction);
			activity.browserView.postDelayed(activity.onMenuAction, WvqwertActivityQw.animationDurationMs);
			}
		}
	}
