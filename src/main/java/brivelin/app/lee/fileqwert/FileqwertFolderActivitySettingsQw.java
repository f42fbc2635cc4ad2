/*
 * Shows and edits the file-browser preferences: show hidden files, media auto, copy/move ask, and
 * a copy/move mode picked from three checkboxes. onCreate loads stored values into static fields
 * of FileqwertFolderActivityQw where those still hold the sentinel 10, then reflects them in the
 * checkboxes before attaching listeners. Every change is routed through applyCheckChange, which
 * writes both the static field and the stored preference. That method acts only once onResume has
 * run.
 */
package brivelin.app.lee.fileqwert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import compat.HostActivity;

import app.dialog.listeners.CheckedChangeListener;

import brivelin.app.media.R;

import helpers.ChunkRequester;

import brivelin.app.media.AppUtils;

public class FileqwertFolderActivitySettingsQw extends HostActivity  {
	public CheckBox showHiddenBox;
	public CheckBox autoMediaBox;
	public TextView showHiddenText;
	public TextView autoMediaText;
	public CheckBox[] copyMoveBoxes;
	/**
	 * This flag stays false until onResume, so applyCheckChange ignores check changes reported
	 * before the screen is resumed.
	 */
	public boolean resumed;

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileqwert_folder_activity2_settings);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Storage roots are looked up only when none are known yet.
        if(AppUtils.hasNoStorage())
        {
            AppUtils.discoverStorageRoots(this);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView headerView = (TextView)findViewById(R.id.text_header);
        headerView.setVisibility(View.GONE);
        LinearLayout mainView = (LinearLayout)findViewById(R.id.settings_linearlayout);
        int iconMarginPx = FileqwertFolderActivityQw.iconMarginPx;
        // The left padding is twice the icon margin, while the right and bottom use one margin.
        mainView.setPadding(iconMarginPx*2,0,iconMarginPx,iconMarginPx);

        showHiddenBox = (CheckBox)findViewById(R.id.showHiddenCheckbox);
        autoMediaBox = (CheckBox)findViewById(R.id.media_auto_checkbox);
        showHiddenText = (TextView)findViewById(R.id.show_hidden_set);
        autoMediaText = (TextView)findViewById(R.id.media_auto_set);
        copyMoveBoxes = new CheckBox[]{
                (CheckBox)findViewById(R.id.checkbox_con),
                (CheckBox)findViewById(R.id.checkbox_cmove),
                (CheckBox)findViewById(R.id.checkbox_clone)
            };
        CheckBox copyMoveAskBox = (CheckBox)findViewById(R.id.checkbox_cask);
        // 10 marks a value not yet loaded. A missing "copy_move_ask" reads as -1 and defaults to 1
        // (ask), so a fresh install shows the ask box checked.
        if(FileqwertFolderActivityQw.copyMoveAsk == 10){
            int pref = ChunkRequester.intPref(this,"copy_move_ask",-1);
            FileqwertFolderActivityQw.copyMoveAsk = (pref == -1) ? 1 : pref;
        }
        // Unlike ask, the mode keeps 10 when nothing is stored, so no mode box gets checked.
        if(FileqwertFolderActivityQw.copyMoveMode == 10){
            int mode = ChunkRequester.intPref(this,"copy_move",-1);
            if(mode != -1){
                FileqwertFolderActivityQw.copyMoveMode = mode;
            }
        }
        if(FileqwertFolderActivityQw.copyMoveAsk == 1){
            copyMoveAskBox.setChecked(true);
        }
        // Only modes 0, 1 and 2 check a box; any other value, such as 10, leaves all three
        // unchecked.
        switch(FileqwertFolderActivityQw.copyMoveMode){
            case 0 :{
                    copyMoveBoxes[0].setChecked(true);
                    break;
                }
            case 1 :{
                    copyMoveBoxes[1].setChecked(true);
                    break;
                }
            case 2 :{
                    copyMoveBoxes[2].setChecked(true);
                    break;
                }
        }

        // Texts are set only for enabled options, so a disabled option keeps the layout's own
        // text.
        if(FileqwertFolderActivityQw.showHidden == 1){
            showHiddenBox.setChecked(true);
            showHiddenText.setText("Yes");
        }
        if(FileqwertFolderActivityQw.spMediaAuto == 1){
            autoMediaBox.setChecked(true);
            autoMediaText.setText("Yes");
        }
        // Listeners are attached after the initial setChecked calls, so loading the stored state
        // does not trigger them.
        showHiddenBox.setOnCheckedChangeListener(new CheckedChangeListener(this,0));
        autoMediaBox.setOnCheckedChangeListener(new CheckedChangeListener(this,1));
        copyMoveAskBox.setOnCheckedChangeListener(new CheckedChangeListener(this,2));
        for(CheckBox radioButton : copyMoveBoxes){
            radioButton.setOnCheckedChangeListener(new CheckedChangeListener(this,3));
        }

        FileqwertFolderActivityQw.setupWindowInsets(this.getWindow());
    }

    /**
     * Tapping a row flips its checkbox. The listener then saves the change just as a direct tap on
     * the box would.
     */
    public void set_list_click(View view){
        switch(view.getId()){
            case R.id.set2 :{
                    if(autoMediaBox.isChecked()){
                        autoMediaBox.setChecked(false);
                    }else{
                        autoMediaBox.setChecked(true);
                    }
                    break;
                }
            case R.id.set3:{
                    if(showHiddenBox.isChecked()){
                        showHiddenBox.setChecked(false);
                    }else{
                        showHiddenBox.setChecked(true);
                    }
                    break;
                }
        }
    }

    /**
     * This method turns a checkbox change into a stored int preference plus a static field, chosen
     * by the box's id.
     */
    public final void applyCheckChange(CheckBox checkBox,boolean isChecked){
        if(resumed){
            switch(checkBox.getId()){
                case R.id.media_auto_checkbox :{
                        int val;
                        if(isChecked){
                            autoMediaText.setText("Yes");
                            val = 1;
                        }else{
                            autoMediaText.setText("No");
                            // Media auto stores 2 when off, not 0, while show hidden uses 0 for
                            // off.
                            val = 2;
                        }
                        FileqwertFolderActivityQw.spMediaAuto = val;
                        ChunkRequester.intPref(this,"sp_media_auto",val);
                        break;
                    }
                case R.id.showHiddenCheckbox :{
                        int val;
                        if(isChecked){
                            showHiddenText.setText("Yes");
                            val = 1;
                        }else{
                            showHiddenText.setText("No");
                            val = 0;
                        }
                        FileqwertFolderActivityQw.showHidden = val;
                        ChunkRequester.intPref(this,"show_hidden_key",val);
                        break;
                    }
                case R.id.checkbox_con :
                case R.id.checkbox_cmove :
                case R.id.checkbox_clone :{
                        // Unchecking any mode box leaves val at -1, which becomes 10 below. That
                        // is the same "no mode" value that onCreate leaves when nothing is stored.
                        int val = -1;
                        if(isChecked){
                            switch(checkBox.getId()){
                                case R.id.checkbox_con :{
                                        val = 0;
                                        break;
                                    }
                                case R.id.checkbox_cmove :{
                                        val = 1;
                                        break;
                                    }
                                case R.id.checkbox_clone :{
                                        val = 2;
                                        break;
                                    }
                            }
                        }
                        if(val == -1){
                            val = 10;
                        }
                        FileqwertFolderActivityQw.copyMoveMode = val;
                        ChunkRequester.intPref(this, "copy_move",val);
                        // Each mode box whose mode differs from val gets setChecked(false). For
                        // example, checking "clone" (val 2) clears the con and cmove boxes.
                        for(CheckBox radioBtn : copyMoveBoxes){
                            switch(radioBtn.getId()){
                                case R.id.checkbox_con :{
                                        if(val != 0){
                                            radioBtn.setChecked(false);
                                        }
                                        break;
                                    }
                                case R.id.checkbox_cmove :{
                                        if(val != 1){
                                            radioBtn.setChecked(false);
                                        }
                                        break;
                                    }
                                case R.id.checkbox_clone :{
                                        if(val != 2){
                                            radioBtn.setChecked(false);
                                        }
                                        break;
                                    }
                            }
                        }
                        break;
                    }
                case R.id.checkbox_cask :{
                        // The ask option is stored as 1 (checked) or 0 (unchecked).
                        ChunkRequester.intPref(this,"copy_move_ask",isChecked ? 1 : 0);
                        FileqwertFolderActivityQw.copyMoveAsk = isChecked ? 1 : 0;
                        break;
                    }
            }
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, then falls through so the superclass also sees the
                // item.
                FileqwertFolderActivitySettingsQw.this.finish();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // This is set after super.onResume, so changes from here on are saved.
        resumed = true;
    }
}
