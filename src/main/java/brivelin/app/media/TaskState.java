package brivelin.app.media;

import android.view.View;

import app.dialog.listeners.FileViewHolder;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

/**
 * A pop-up the init config asks for (rate-on-exit, greeting, file-video promo, mismatched-download
 * hint: AppHelper.buildPromoDialog), shown by AppHelper.showGreetingDialog. The file-video promo
 * also holds the media open that it interrupted (action 1: a file from the file browser, action 2:
 * a path from the downloads list), which DialogDismissAction carries on with once it is closed.
 */
public class TaskState {
    /** 1 rate-on-exit, 2 greeting, 3 file-video promo, 4 mismatched download. */
    public int type;
    /** The pop-up's id from the config, stored when the user ticks "don't show again". */
    public int id;
    public String title;
    public String message;
    public String cancelText;
    public String okText;
    public String url;
    public String imageUrl;
    public boolean showAds;
    /** Top-level MIME types ("video", "audio" ...) that the file-video promo stands in front of. */
    public ArrayList<String> mimeFilter;

    /** Pending open: 0 none, 1 file (file, mimeType, holder), 2 path (path, name, view). */
    public int action;
    public File file;
    public String mimeType;
    public FileViewHolder holder;
    public String path;
    public String name;
    public View view;

    public void setMimeTypes(JSONArray mimes) {
        ArrayList<String> list = new ArrayList<>();
        int length = mimes.length();
        for (int i = 0; i < length; i++) {
            String mime = mimes.optString(i, null);
            if (mime != null) list.add(mime);
        }
        mimeFilter = list;
    }
}
