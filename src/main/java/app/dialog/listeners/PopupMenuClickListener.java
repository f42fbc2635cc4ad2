/*
 * Turns a popup menu choice into a MIME type pattern and opens the file with it through
 * AppUtils.openFile, passing along the context, file, shared flag, anchor view and URI given at
 * construction.
 */
package app.dialog.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import brivelin.app.media.AppUtils;
import brivelin.app.media.R;

import java.io.File;

// Handles popup menu item selections for opening files (text/image/video/audio)
public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    
    public final Context context;
    
    public final File file;
    
    public final boolean shared;
    
    public final View anchor;
    
    public final Uri uri;
    
    public PopupMenuClickListener(Context context, File file, boolean isExternal, View anchorView, Uri fileUri) {
        this.context = context;
        this.file = file;
        // The constructor's isExternal argument is stored as shared and passed on unchanged.
        this.shared = isExternal;
        this.anchor = anchorView;
        this.uri = fileUri;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // MIME type picked from the menu item
        String mimeType;
        
        switch (menuItem.getItemId()) {
            case R.id.audio:
                mimeType = "audio/*";
                break;
            case R.id.image:
                mimeType = "image/*";
                break;
            case R.id.video:
                mimeType = "video/*";
                break;
            default:
                mimeType = "text/*";
                break;
        }
        
        AppUtils.openFile(context, file, shared, anchor, mimeType, uri);
        // Always reports the click as handled, whatever item was chosen.
        return true;
    }
}
