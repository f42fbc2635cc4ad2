/*
 * Runs the folder list as a search screen: the title bars are hidden, the search bar is shown and
 * a SearchQueryListener receives queries. The launch options are prepared before the inherited
 * onCreate, and after it a background task gets those options and the activity on the primary
 * executor. On finish, the result carries either a clicked query or the collected search data as
 * JSON.
 */
package brivelin.app.lee.fileqwert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.play_billing.N_2;
import com.google.android.material.datepicker.j;

import app.dialog.listeners.BillingSetupListener;
import app.dialog.listeners.SearchQueryListener;

import brivelin.app.media.AppHelper;
import brivelin.app.media.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class FileqwertFolderActivitySearchQw extends FileqwertFolderActivityQw {
	public SearchView searchView;
	public String queryText;
	/**
	 * -1 means no token was passed, and then a fresh pathList is created in place of a handed-over
	 * list.
	 */
	public double dbToken = -1;
	public String clickedQuery;
	/**
	 * This map exists only when the intent carried "search_data"; it stays null otherwise.
	 */
	public HashMap searchData2 = null;
	public ArrayList pathList;
	public boolean searchActive;

	@Override
    public final void onCreate(Bundle bundle) {

		// These options and enableTouchScroll must be set before super.onCreate reads them.
		launchOptions = new BillingSetupListener();
		launchOptions.retryEnabled = true;
		launchOptions.purchaseJson = new ArrayList<Object>();

		Intent intent = getIntent();
		String searchData = intent.getStringExtra("search_data");
		if(searchData != null){
			searchData2 = new HashMap<String, Object>();
		}
		dbToken = intent.getDoubleExtra("array_db_token",-1);
		if(dbToken != -1){
			launchOptions.activity = (ArrayList) searchResultMap.get(dbToken);
			// The handed-over list is removed from the shared map so that it is claimed once.
			searchResultMap.remove(dbToken);
		}else{
			pathList = new ArrayList<String>();
		}
		enableTouchScroll = false;
		super.onCreate(bundle);
		
        ImageButton forwardBtn = (ImageButton)findViewById(R.id.actionmode_forward_btn);
        forwardBtn.setOnClickListener(new j(5, this));

        searchView = (SearchView)findViewById(R.id.searchView);
		searchView.requestFocus();
		searchView.setOnQueryTextListener(new SearchQueryListener(this));

		recyclerView.setNestedScrollingEnabled(false);
		Toolbar toolbar = (Toolbar)findViewById(R.id.song_list_toolbar);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.listview_title);
		toolbar.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		RelativeLayout searchLayout = (RelativeLayout)findViewById(R.id.search_container);
		searchLayout.setVisibility(View.VISIBLE);
		ExecutorService executor = AppHelper.getPrimaryExecutor();
		N_2 runnable = new N_2(22,launchOptions,this);
		executor.execute(runnable);

	}

	@Override
	public final void onBackPressed(){
		finish();
	}
	
	@Override
	public final void finish() {
		Intent intent = new Intent();
		// A clicked query wins over collected data; with neither present, no result is set and the
		// caller gets the default cancelled result.
		if(clickedQuery != null){
			intent.putExtra("search_click",clickedQuery);
			setResult(RESULT_OK, intent);
		}else if(searchData2 != null && searchData2.size() > 0){
			// searchData2 is serialised to a JSON string, because the result is passed as a string
			// extra.
			JSONObject jsonObject = new JSONObject(searchData2);
			intent.putExtra("search_data", jsonObject.toString());
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
}
