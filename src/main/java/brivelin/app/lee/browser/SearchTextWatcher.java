/*
 * Keeps the address bar's clear button in step with the edit field and passes each edit to the
 * suggestion list. After every change the button is shown when the text is non-empty and hidden
 * when it is empty, and then SuggestionManager is asked to schedule suggestions for the new text.
 */
package brivelin.app.lee.browser;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {

	public final BrowserMenuHandler handler;
	public final WvqwertActivityQw activity;

	public SearchTextWatcher(BrowserMenuHandler handler, WvqwertActivityQw activity) {

		this.handler = handler;
		this.activity = activity;

	}

	@Override
	public final void afterTextChanged(Editable editable) {

		String str = editable.toString();
		BrowserMenuHandler menuHandler = handler;
		// The current visibility is read first so that setVisibility runs only when the state
		// actually has to change.
		int visibility = ((WvqwertActivityQw) menuHandler.target).imgButtonClose.getVisibility();

		if (str.isEmpty()) {

			if (visibility != View.GONE) {

				((WvqwertActivityQw) menuHandler.target).imgButtonClose.setVisibility(View.GONE);

			}

		} else {

			if (visibility != View.VISIBLE) {

				((WvqwertActivityQw) menuHandler.target).imgButtonClose.setVisibility(View.VISIBLE);

			}

		}

		WvqwertActivityQw activity = this.activity;
		SuggestionManager.scheduleSuggestions(activity, activity.suggestionList, editable);

	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {}

}
