/*
 * Builds the folder screen's launch options from the starting intent before the inherited setup
 * runs. Two lists are handed in through the shared searchResultMap under numeric tokens, and each
 * is taken out once. onSaveInstanceState puts them back under the same tokens so that a re-created
 * activity can claim them again.
 */
package brivelin.app.lee.fileqwert;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.listeners.BillingSetupListener;

import java.util.ArrayList;

public class FileqwertFolderActivity1CustActQw extends FileqwertFolderActivityQw {
	/**
	 * -1 means the intent carried no token, so searchResultMap is never touched for that list.
	 */
	public double arrayToken = -1;
	public double arrayDbToken = -1;
	@Override
	public final void onCreate(Bundle bundle)
	{
		Intent intent = getIntent();
		editMode = intent.getBooleanExtra("hide_act_btns",false);
		launchOptions = new BillingSetupListener();
		if(!intent.getStringExtra("dir_path").startsWith("/")){
			launchOptions.pendingPurchase = true;
		}
		arrayDbToken = intent.getDoubleExtra("array_db_token",-1);
		arrayToken = intent.getDoubleExtra("array_token",-1);
		
		if(arrayDbToken != -1){
			// Each entry is removed right after it is read, so each token hands over its list
			// once.
			launchOptions.activity = (ArrayList) searchResultMap.get(arrayDbToken);
			searchResultMap.remove(arrayDbToken);
		}
		if(arrayToken != -1){
			launchOptions.purchaseJson = (ArrayList) searchResultMap.get(arrayToken);
			searchResultMap.remove(arrayToken);
		}
		if(launchOptions.purchaseJson == null){
			launchOptions.purchaseJson = new ArrayList<Object>();
		}
		launchOptions.restored = true;
		if(launchOptions.activity == null){
			// With no db list supplied, activity becomes a separate copy of purchaseJson, holding
			// the same elements at the start.
			launchOptions.activity = new ArrayList<Object>((ArrayList) launchOptions.purchaseJson);
		}
		// The launch options must be complete before the inherited onCreate runs.
		super.onCreate(bundle);
	}
	@Override
	public final void onSaveInstanceState(Bundle bundle){
		if(arrayToken != -1){
			searchResultMap.put(arrayToken, launchOptions.purchaseJson);
		}
		if(arrayDbToken != -1){
			searchResultMap.put(arrayDbToken, launchOptions.activity);
		}
		super.onSaveInstanceState(bundle);
	}
}
