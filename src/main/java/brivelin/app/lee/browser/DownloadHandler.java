/*
 * Hands WebView download requests to page script instead of downloading natively: url, user agent,
 * disposition, MIME type and length are packed into JSON and passed to window.ph_fn_download in
 * browserView.
 */
package brivelin.app.lee.browser;

import android.net.Uri;
import android.webkit.DownloadListener;

import org.json.JSONObject;

public final class DownloadHandler implements DownloadListener
	{
	public final WvqwertActivityQw activity;

	public DownloadHandler(WvqwertActivityQw _activity)
		{
		activity = _activity;
		}

	@Override
	public void onDownloadStart(String url ,
			String userAgent , final String contentDisposition , final String mimetype ,
			long contentLength)
		{
		try
			{
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("ua", userAgent);
			obj.put("cd", contentDisposition);
			obj.put("mime", mimetype);
			obj.put("cl", contentLength);

			// Uri.encode percent-escapes the JSON, so quotes inside it cannot end the JavaScript
			// string literal.
			WvqwertActivityQw.runJavascript(activity.browserView,"(function(){window.ph_fn_download(\"" + Uri.encode(obj.toString()) + "\")}())");
			}
		catch (Exception ignored)
			{}
		}
	}
