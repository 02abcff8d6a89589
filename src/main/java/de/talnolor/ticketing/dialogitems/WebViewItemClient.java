package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import de.talnolor.android.R;
import de.talnolor.tls.BaseWebViewClient;

/**
 * Passes navigation events of a WebViewItem page to its EndUrl check.
 */
class WebViewItemClient extends BaseWebViewClient {

	final WebViewItem item;
	
	WebViewItemClient(WebViewItem item, Context context) {
		super(context);
		this.item = item;
	}
	
	/**
	 * Shows an error page.
	 */
	@Override
	public void onReceivedError(final WebView webview, int errorCode, String description, String failingUrl){
		// Each cleanup step is guarded on its own, so a failure in either one still lets the error
		// page load.
		try {
			webview.stopLoading();
		}
		catch (Exception e){
			// ignore
		}

		try {
			webview.clearView();
		}
		catch (Exception e){ 
			// ignore
		}

		// show error page
		String summary = "<html><head><title>" + item.context.getResources().getString(R.string.haf_error_caption) + "</title></head><body>-</body></html>";
		webview.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null); 
	}
	
	/**
	 * Checks the end url to return the results.
	 */
	@Override 
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    if (item.isAllowedUrl(url)) {
	    	item.handleUrl(url);
	    	// true keeps the WebView from loading the end URL itself.
	    	return true;
	    }
	    return false;
	}
	
	/**
	 * Checks the end url to return the results.
	 * @param url The page start.
	 */
	@Override 
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    if (item.isAllowedUrl(url)) {
	    	// Loading stops here because the item takes over once the end URL is reached.
	    	view.stopLoading();
	    	item.handleUrl(url);
	    }
	}
	
	/**
	 * Checks the end url to return the results.
	 */
	@Override 
	public void onPageFinished(WebView view, String url) {
	    if (item.isAllowedUrl(url)) {
	    	item.handleUrl(url);
	    }
	}
	
}
