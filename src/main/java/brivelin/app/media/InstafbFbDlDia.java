package brivelin.app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import compat.HostActivity;
import dialogs.ViewFilesClickListener;
import brivelin.app.lee.browser.BrowserMenuHandler;
import brivelin.app.lee.browser.WvqwertActivityQw;
import androidx.activity.result.ActivityResultLauncher;

import java.util.regex.Pattern;

public class InstafbFbDlDia extends HostActivity {
	public EditText urlField;
	public ImageButton clearButton;
	public long memorySize;
	public static void openUrl(final Context context, String url) {
		if (url == null) return;
		url = BrowserMenuHandler.normalizeUrl(url);
		Intent openInBrowserIntent = new Intent(context, WvqwertActivityQw.class);
		openInBrowserIntent.putExtra("intent_uri_str", url);
		openInBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(openInBrowserIntent);
	}
	public void copy_link_reset(final View view) {
		urlField.setText(null);
		view.setVisibility(View.GONE);
	}
	public void copy_link_tap(final View view) {
		EditText editText = (EditText) view;
		String url = editText.getText().toString().trim();
		if (url.isEmpty()) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard.getPrimaryClip();
			if (clip == null) return;
			ClipData.Item data0 = clip.getItemAt(0);
			CharSequence text = data0.getText();
			if (text == null) {
				Uri uri = data0.getUri();
				if (uri != null) {
					text = uri.toString();
				}
			}
			if ((text != null) && (text.toString().trim().equals("") == false)) {
				editText.setText(text);
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
	public void copy_link_go(final View view) {
		if (MainActivity.checkReady(this) == false) {
			return;
		}
		String url = urlField.getText().toString();
		if (url.isEmpty()) {
			AppUtils.showSimpleDialog(this, "Message", "No video URL given to download");
		} else {
			openUrl(this, url);
			finish();
		}
	}
	public void copy_link_confirm(final View view) {
		Intent intent = new Intent(this, InstafbClipboardServiceQw.class);
		stopService(intent);
		finish();
	}
	public void copy_link_cancel(final View view) {
		finish();
	}
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDelegate().requestWindowFeature(1);
		getWindow().setBackgroundDrawable(getDrawable(R.drawable.filefrag_border_dialog));
		Intent intentMain = getIntent();
		String memoryAlertText = intentMain.getStringExtra("intent_memory_alert");
		if (memoryAlertText != null) {
			StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
			String memoryStatText = intentMain.getStringExtra("intent_memory_stat");
			String memoryRootText = intentMain.getStringExtra("intent_memory_root");
			if (memoryStatText != null) {
				String[] memData = memoryStatText.split(Pattern.quote("|"));
				AppUtils.parseLongSafe(memData[0]);
				memorySize = AppUtils.parseLongSafe(memData[1]);
			}
			ActivityResultLauncher manageDocument = registerForActivityResult(new androidx.fragment.app.B_2(2),
				new ControlsState(this, memoryRootText)
			);
			setContentView(R.layout.memory_alert_dialog);
			ImageView status = (ImageView) findViewById(R.id.ImageView02);
			String statusText = intentMain.getStringExtra("intent_memory_label");
			if (statusText == null) {
				status.setImageResource(R.drawable.ic_setup_grant_warning);
				status.setImageTintList(
					ColorStateList.valueOf(
						getColor(
							AppUtils.resolveAttrResource(this, android.R.attr.textColorSecondary)
						)
					)
				);
			} else {
				TextView title = (TextView) findViewById(R.id.TextView03);
				title.setText(statusText);
				status.setImageResource(R.drawable.ic_setup_grant_tick);
				status.setImageTintList(ColorStateList.valueOf(
					getColor(
						R.color.file_ddd4fbc3_select_all_color
					)
				));
			}
			TextView message = (TextView) findViewById(R.id.FFFFFFF7);
			message.setText(Html.fromHtml(memoryAlertText, Html.FROM_HTML_MODE_COMPACT));
			View viewFiles = findViewById(R.id.FFFFFFF6);
			if (memoryRootText == null) {
				viewFiles.setVisibility(View.GONE);
			}
			viewFiles.setOnClickListener(
				new ViewFilesClickListener(
					this,
					storageManager,
					memoryRootText,
					manageDocument
				)
			);
		} else {
			setContentView(R.layout.showclipboard_dialog);
			clearButton = (ImageButton) findViewById(R.id.ImageView01);
			EditText urlInput = (EditText) findViewById(R.id.EditText01);
			urlField = urlInput;
			urlInput.setInputType(InputType.TYPE_NULL);
			urlInput.requestFocus();
		}
	}
}
