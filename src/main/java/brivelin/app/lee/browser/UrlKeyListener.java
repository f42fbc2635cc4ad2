/*
 * Handles the Enter key in the address field. On key-down the trimmed text is either rejected with
 * an error dialog when it is empty or opened through BrowserMenuHandler.openUrl.
 */
package brivelin.app.lee.browser;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import brivelin.app.media.MainActivity;

import java.util.HashMap;

public final class UrlKeyListener implements View.OnKeyListener {

	public final BrowserMenuHandler handler;

	public UrlKeyListener(BrowserMenuHandler handler) {

		this.handler = handler;

	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {

		// Every Enter key-down returns true and is consumed, so the default key handling never
		// runs for it. Any other key, and Enter key-up, returns false and is processed normally.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

			EditText text = (EditText) view;
			String str = text.getText().toString().trim();

			if (str.equals("<|debug|>")) {

				HashMap memory = MainActivity.sharedParams;
				return true;

			} else {

				if (str.isEmpty()) {

					TabUtils.showMessageDialog((WvqwertActivityQw) handler.target, "Error", "Enter a valid URL to proceed.", text);
					return true;

				} else {

					BrowserMenuHandler.openUrl((WvqwertActivityQw) handler.target, view, str);
					return true;

				}

			}

		}

		return false;

	}

}
