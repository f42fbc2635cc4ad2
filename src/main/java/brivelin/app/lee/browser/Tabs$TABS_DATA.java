/*
 * Per-tab record: icon, title and url map to JSON through Gson, while transient fields hold
 * runtime state such as the live WebView and the list index findTabData last set.
 */
package brivelin.app.lee.browser;

import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class Tabs$TABS_DATA
	{
	@SerializedName(value = "icon")
	String icon;
	
	public transient boolean pinned;
	
	@SerializedName(value = "title")
	String title;
	
	@SerializedName(value = "url")
	String url;
	
	public transient boolean hidden;
	public transient WebView webView;
	public transient boolean loaded = true;
	/**
	 * -1 means the last findTabData scan did not match this entry.
	 */
	public transient int tabIndex = -1;
	
	@Keep
	public Tabs$TABS_DATA()
		{}
	
	}
