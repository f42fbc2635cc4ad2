/*
 * Runs one of several fixed actions against a WvqwertActivityQw, chosen by the integer given at
 * construction, so one Runnable type can be posted to views for different jobs. Codes 0 to 4 each
 * have a case, and any other value reloads homeUrl through loadUrlWithAgent. Action 3 chains into
 * action 2 by posting a new instance to the secondary web view.
 */
package brivelin.app.lee.browser;

import android.view.Menu;
import android.view.MenuItem;

import brivelin.app.media.AppHelper;

public final class ActionRunnable implements Runnable
	{
	public final int action;
	public final WvqwertActivityQw activity;
	
	public ActionRunnable(final WvqwertActivityQw _activity, int _action)
		{
		action = _action;
		activity = _activity;
		}

	@Override
	public void run()
		{
		switch(action)
			{
			case 0:
				{
				((WvqwertActivityQw)activity).secondaryWebView.loadUrl("https://m.facebook.com");
				break;
				}
			case 1:
				{
				Menu menu = ((WvqwertActivityQw)activity).bottomNavigationView.getMenu();
				
				MenuItem item = menu.findItem(2131362270);
				item.setVisible(true);
				break;
				}
			case 2:
				{
				WvqwertActivityQw.runJavascript(((WvqwertActivityQw)activity).secondaryWebView, TabWebViewClient.tempJsOnload);
				break;
				}
			case 3:
				{
				final WvqwertActivityQw activ = (this.activity);
				// isReady is set before the gone check, so it becomes true even when the activity
				// is finishing.
				activ.isReady = true;
				if (!AppHelper.isActivityGone(activ))
					{
					activ.secondaryWebView.stopLoading();

					// Posting defers the onload script to a later pass of the view's message queue
					// instead of running it inside this call.
					activ.secondaryWebView.post(new ActionRunnable(activ, 2));
					}
				
				break;
				}
			case 4:
				{
				WvqwertActivityQw activity1 = (WvqwertActivityQw)activity;
				activity1.isSearchShown = false;
				if(!AppHelper.isActivityGone(activity1))
					{
					
					if (AppHelper.jsFab != null)
						{
						if (activity1.browserView != null)
							{
							// The rewritten script is cached in lastUrl, so the two regex
							// replacements run only once. A script beginning "(function(" gets
							// "auto" inserted after that text, and a trailing "));" becomes
							// "'auto'));"; a pattern that does not match leaves that end
							// unchanged.
							if(activity1.lastUrl == null) {
								activity1.lastUrl = AppHelper.jsFab
								.replaceFirst("^\\(function\\(", "(function(auto");
								activity1.lastUrl = activity1.lastUrl.replaceFirst("\\)\\);$", "\'auto\'));");
							}
							
							WvqwertActivityQw.runJavascript(activity1.browserView, activity1.lastUrl);
							}
						}
					}
				break;
				}
			default:
				{
				WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw)activity;
				wvqwertActivityQw.loadUrlWithAgent(wvqwertActivityQw.homeUrl);
				}
			}
		}
	}
