/*
 * Dispatches clicks by the id given at construction: 0 goes to addres_bar_click, 1 handles the
 * tabs control, and any other id closes the search bar or switches tab.
 */
package brivelin.app.lee.browser;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class ClickHandler implements View.OnClickListener
	{
	public final int id;
	public final WvqwertActivityQw activity;
	
	public ClickHandler(final WvqwertActivityQw _activity, int _id)
		{
		id = _id;
		activity = _activity;
		}

	@Override
	public void onClick(View v)
		{
		switch(id)
			{
			case 0:
				{
				activity.addres_bar_click(v);
				break;
				}
			case 1:
				{
				final WvqwertActivityQw activity1 = (WvqwertActivityQw)activity;
				// With a single open tab, the tab is reset to a fresh web view instead of showing
				// TabsFragment.
				if (activity1.openTabs.size() == 1)
					{
					TabUtils.resetWebView(activity1);
					} else
					{
					final TabsFragment TabsFragment = new TabsFragment();
					FragmentManager fragmentManager = activity1.getSupportFragmentManager();
					
					final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
					transaction.f(2131362222, TabsFragment, null, 1);
					transaction.c();
					transaction.e(true);
					}
				break;
				}
			default:
				{
				WvqwertActivityQw activity2 = (WvqwertActivityQw)activity;
				// An open search bar takes priority: this click only closes it, and switching tabs
				// needs another click.
				if(activity2.isSearchBarVisible())
					{
					activity2.toolbarViews.searchCloseButton.performClick();
					break;
					}
				TabUtils.switchToAdjacentTab(activity2);
				}
			}
		}
	}
