/*
 * Holds the inputs of the copy/move choice dialog: its checkboxes, the file, the adapter, a label
 * and a uri. Once the dialog is shown, it installs a mode-1 DialogClickListener on the positive
 * button, which reads these fields to save the chosen option and start the transfer.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

	public final Uri uri;
	public final CheckBox[] checkBoxes;
	public final AlertDialog dialog;
	public final FileqwertFolderActivityQw folderActivity;
	public final File file;
	public final FileListAdapter task;
	public final String label;

	public DialogShowListener2(AlertDialog dialog, CheckBox[] checkBoxes, FileqwertFolderActivityQw folderActivity, File file, FileListAdapter task, String label, Uri uri) {
		this.dialog = dialog;
		this.checkBoxes = checkBoxes;
		this.folderActivity = folderActivity;
		this.file = file;
		this.task = task;
		this.label = label;
		this.uri = uri;
	}

	/**
	 * This must run after the dialog is shown, since getButton(-1) has no button to return before
	 * the dialog is created.
	 */
	@Override
	public final void onShow(DialogInterface dialogInterface) {
		// Replace the positive button handler so the dialog stays open until an option is chosen
		dialog.getButton(-1).setOnClickListener(new DialogClickListener(1, this, dialogInterface));
	}
}
