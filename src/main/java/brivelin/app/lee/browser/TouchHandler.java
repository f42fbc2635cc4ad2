/*
 * Mirrors ScrollHandler for touches: the first touch while isSearchShown is false sets it and
 * reschedules onMenuAction after animationDurationMs.
 */
package brivelin.app.lee.browser;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener
	{
	public final WvqwertActivityQw activity;

	public TouchHandler(WvqwertActivityQw _activity)
		{
		activity = _activity;
		}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
		{
		if (!activity.isSearchShown)
			{
			activity.isSearchShown = true;
			activity.browserView.removeCallbacks(activity.onMenuAction);
			activity.browserView.postDelayed(activity.onMenuAction, WvqwertActivityQw.animationDurationMs);
			}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
		}
	}
