package brivelin.app.lee.browser;

import androidx.annotation.Keep;

public class Suggestion$Data
	{
	@y5.b_2(value = "site")
	String site;

	@y5.b_2(value = "icon")
	String icon;

	@y5.b_2(value = "title")
	String title;

	@y5.b_2(value = "added")
	long added;
	
	public transient boolean selected;

	public transient String resolvedUrl;
	
	@Keep
	public Suggestion$Data()
		{}
	}
