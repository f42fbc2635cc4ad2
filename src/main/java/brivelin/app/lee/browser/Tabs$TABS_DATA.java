package brivelin.app.lee.browser;

import android.webkit.WebView;

import androidx.annotation.Keep;

public class Tabs$TABS_DATA
	{
	@y5.b_2(value = "icon")
	String icon;
	
	public transient boolean pinned;
	
	@y5.b_2(value = "title")
	String title;
	
	@y5.b_2(value = "url")
	String url;
	
	public transient boolean hidden;
	public transient WebView webView;
	public transient boolean loaded = true;
	public transient int tabIndex = -1;
	
	@Keep
	public Tabs$TABS_DATA()
		{}
	
	}
