/*
 * Gson-mapped record of a suggested site; selected and resolvedUrl are transient, so Gson skips
 * them when writing and reading JSON.
 */
package brivelin.app.lee.browser;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class Suggestion$Data
	{
	@SerializedName(value = "site")
	String site;

	@SerializedName(value = "icon")
	String icon;

	@SerializedName(value = "title")
	String title;

	@SerializedName(value = "added")
	long added;
	
	public transient boolean selected;

	public transient String resolvedUrl;
	
	@Keep
	public Suggestion$Data()
		{}
	}
