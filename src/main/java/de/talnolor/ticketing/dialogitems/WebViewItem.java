/*
 * A dialog item that shows a WebView and reports the first URL that matches an end URL back to its
 * DialogScreen. setValue fills url, content and endUrl before createView runs. createView then
 * either renders the caption as inline HTML or loads url with a WebViewItemClient, whose
 * navigation callbacks check isAllowedUrl and call handleUrl.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import de.talnolor.android.R;
import de.talnolor.ticketing.dialog2.DialogScreen;

public class WebViewItem extends DialogItem{

	private String url;
	private String content;
	private String endUrl;
	private boolean loadStarted;
	private final DialogScreen callback;
		
	final Context context;
	public WebViewItem(Context context, DialogScreen callback){
		this.context=context;
		this.callback = callback;

	}
	
	/**
	 * Creates the View for this DialogScreenItem.
	 */
	@Override
	public View createView(){
        LayoutInflater inflater = LayoutInflater.from(context);

        WebView ll = (WebView) inflater.inflate(R.layout.haf_fasttrack_dialogscreenitem_webviewitem, null, false);
        if (ll!= null){
        	ll.getSettings().setJavaScriptEnabled(true);
        	ll.setHorizontalScrollBarEnabled(false);
        	ll.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        	
        	// A non-empty String caption takes priority over url. In this branch no
        	// WebViewItemClient is set, so end-URL detection applies only to URLs loaded from url.
        	if (getCaption() != null && getCaption() instanceof String && !TextUtils.isEmpty(getCaption().toString())) {
        		ll.loadDataWithBaseURL(null, getCaption().toString(), "text/html", "UTF-8", null);
        	}
        	else if (!TextUtils.isEmpty(url)) {
        		ll.setWebViewClient(new WebViewItemClient(this, context));
        		ll.loadUrl(url);
        	}
        	
        }
        return ll;
	}
	@Override
	public String getValue(Key key) {
		if (key == Key.Variable){
			return content;
		}
		return null;
	}
	
	@Override
	public void setValue(Key key, String value) {
		if (key == Key.Url){
		  url = value;
		}
		else if (key == Key.Variable){
		  this.content = value;
		}
		else if (key == Key.EndUrl){
		  this.endUrl = value;
		}
	}
	
	/**
	 * Checks if the given URL matches the stored EndUrl.
	 * The scheme http(s) is ignored and the matching returns true too.
	 * Without an EndUrl every URL matches.
	 */
	final boolean isAllowedUrl(String url) {
		if (endUrl != null) {
		  String httpEndUrl = endUrl;
		  if (endUrl.startsWith("https://")) {
			  httpEndUrl = "http://" + endUrl.substring(8);
		  }
		  else if (endUrl.startsWith("http://")) {
			  httpEndUrl = "https://" + endUrl.substring(7);
		  }
		  
		  if (!url.startsWith(endUrl) && !url.startsWith(httpEndUrl)) {
			  return false;
		  }
		}
	    return true;
	}
	
	final void handleUrl(String url) {
		// Several client callbacks may report the same matching URL. The flag is never cleared, so
		// only the first call stores the caption and opens the item screens.
		synchronized(this) {
			if (loadStarted) {
				return;
			}
			loadStarted = true;
		}
		setCaption(url);
		callback.openItemScreens();
	}
	
}
