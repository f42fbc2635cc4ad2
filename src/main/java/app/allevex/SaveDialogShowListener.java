/*
 * Holds a save dialog's input fields and editing context. Once the dialog is shown, it installs a
 * DialogClickListener on the positive button, passing itself and the dialog so that handler can
 * read these values. Setting the button's listener directly replaces AlertDialog's own handling,
 * which would otherwise dismiss the dialog on every press. This is done on show because the
 * buttons are only available once the dialog is created.
 */
package app.allevex;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import app.dialog.listeners.DialogClickListener;

public final class SaveDialogShowListener 
        implements DialogInterface.OnShowListener
{
  public final AlertDialog dialog;
  public final EditText nameField;
  public final EditText formatField;
  public final EditText pathField;
  public final EditText qualityField;
  public final Context context;
  public final EditorFragment editor;
  public final boolean keepOriginal;
  public final MediaItem range;
  public final String defaultName;
  public final long durationMs;
  
  public SaveDialogShowListener(
          AlertDialog dialog,
          EditText nameField,
          EditText formatField,
          EditText pathField,
          EditText qualityField,
          Context context,
          EditorFragment editor,
          boolean keepOriginal,
          MediaItem range,
          String defaultName,
          long durationMs)
  {
    this.dialog = dialog;
    this.nameField = nameField;
    this.formatField = formatField;
    this.pathField = pathField;
    this.qualityField = qualityField;
    this.context = context;
    this.editor = editor;
    this.keepOriginal = keepOriginal;
    this.range = range;
    this.defaultName = defaultName;
    this.durationMs = durationMs;
  }
  
  @Override
  public final void onShow(DialogInterface dialogInterface)
  {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
            new DialogClickListener(9, this, dialogInterface));
  }
}
