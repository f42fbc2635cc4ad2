/*
 * Runs one of three UI actions chosen by mode, with the visible flag as its input. Modes 0 and 1
 * both show or hide the activity's add button. Any other mode uses the flag to choose between
 * pushing the clipboard text into the browser page through JavaScript and opening a quick paste
 * dialog.
 */
package brivelin.app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dialogs.AlertDialogBuilder;

import brivelin.app.lee.browser.WvqwertActivityQw;

public final class ViewUpdateTask implements Runnable {
    public final int mode;
    public final JsBridge host;
    public final boolean visible;

    public ViewUpdateTask(JsBridge host, boolean visible, int mode) {
        this.mode = mode;
        this.host = host;
        this.visible = visible;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                WvqwertActivityQw activity = host.activity;
                boolean hasPip = visible;
                if (hasPip) {
                    // Mode 0 changes the button only when its state would differ, while mode 1
                    // below sets it every time; the final visibility is the same.
                    if (activity.addButton.getVisibility() != View.VISIBLE) {
                        activity.addButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.addButton.getVisibility() != View.GONE) {
                        activity.addButton.setVisibility(View.GONE);
                    }
                }
                return;

            case 1:
                host.activity.addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                return;

            default:
                boolean value = visible;

                WvqwertActivityQw activity_ = host.activity;
                boolean enabled = value;

                if (enabled) {
                    ClipboardManager clipboard = (ClipboardManager) activity_.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = clipboard.getPrimaryClip();
                    // An empty clipboard, or a first item with neither text nor a URI or with only
                    // whitespace, ends the task without calling the page.
                    if (data == null) return;
                    ClipData.Item item = data.getItemAt(0);
                    CharSequence text = item.getText();
                    if (text == null) {
                        // When the item carries no text, its URI string is used instead, so a
                        // copied link still reaches the page.
                        Uri uri = item.getUri();
                        text = (uri == null ? null : uri.toString());
                    }
                    if (text == null || text.toString().trim().equals("")) return;
                    // Percent-encoding stops quotes and backslashes from ending the JavaScript
                    // string literal; for example a"b is passed as a%22b.
                    var clipData = Uri.encode(text.toString());
                    WvqwertActivityQw.runJavascript(activity_.browserView, "(function(){}(window.ph_fn_copied(\"" + clipData + "\")))");
                } else {
                    View view = LayoutInflater.from(activity_).inflate(R.layout.quick_paste, null);
                    var dialog = new AlertDialogBuilder(activity_).setView(view).create();
                    EditText input = view.findViewById(R.id.code);
                    // TYPE_NULL keeps the soft keyboard from opening while the field can still
                    // take focus and clicks.
                    input.setInputType(InputType.TYPE_NULL);
                    input.requestFocus();
                    Button closeBtn = view.findViewById(R.id.close);
                    Button pasteBtn = view.findViewById(R.id.paste);
                    closeBtn.setOnClickListener(new com.google.android.material.datepicker.j(11, input));
                    pasteBtn.setOnClickListener(new ActionClickListener3(this,input,dialog));
                    input.setOnClickListener(new MultiClickListener(4, this, input));
                    dialog.show();
                }
        }
    }
}
