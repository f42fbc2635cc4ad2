package actionmode;

import androidx.appcompat.view.ActionMode;

/** The app's name for appcompat's ActionMode.Callback (the file list's selection mode). */
public interface ActionModeCallback extends ActionMode.Callback {
}
