package de.talnolor.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import de.talnolor.android.R;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.tls.BaseWebViewClient;

/**
 * A screen that shows one web page (the ontime, FAQ, privacy and legend pages). Links in the app's
 * own scheme go to {@link #handleIntentUrl(String)}; back goes through the page history first, then
 * to the screen that opened it.
 */
public class LegendFragment extends BaseFragment {

    /**
     * The screen that opened this page; back returns to it.
     */
    protected final BaseFragment listeners;
    private final String startUrl;
    private final boolean javaScriptEnabled;
    private String url;
    private String screenName;
    private final Map<String, Runnable> linkHandlers = new HashMap<>();
    private WebView webView;

    public LegendFragment(BaseFragment parent, String url, String title, boolean refreshable) {
        this(parent, url, title, refreshable, true);
    }

    public LegendFragment(BaseFragment parent, String url, String title, boolean refreshable,
                          boolean javaScriptEnabled) {
        this.listeners = parent;
        this.startUrl = url;
        this.url = url;
        this.title = title;
        this.javaScriptEnabled = javaScriptEnabled;
        setBackTarget(parent);
        if (refreshable) {
            // The refresh entry reloads whatever page the web view shows at that moment.
            addMenuEntry(new RefreshMenuAction(R.id.action_refresh_page, this::refreshSubscription));
        }
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * A click on a link to exactly this address runs the handler instead of loading the address.
     */
    public void addLinkHandler(String link, Runnable handler) {
        // A later handler for the same address replaces the earlier one.
        linkHandlers.put(link, handler);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getContentView() {
        // The web view is built once, on the first call that has a context; until then this
        // returns null.
        if (webView == null && getContext() != null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            // The client reads webView's context in its constructor, so it must be created after
            // the view is assigned.
            webView.setWebViewClient(new PageClient());
            if (url != null) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }

    /**
     * Shows the given page, or the first one for null, and loads it now when reload is set.
     */
    public void resetContent(String newUrl, boolean reload) {
        url = newUrl != null ? newUrl : startUrl;
        if (webView != null) {
            // With the history cleared, back after a reset leaves the screen instead of returning
            // to the old pages.
            webView.clearHistory();
            // Without reload, an existing view keeps showing its current page.
            if (reload && url != null) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Shows the first page with the given query appended (none for null).
     */
    public void loadWithQuery(String query, boolean reload) {
        String page = startUrl;
        if (page != null && query != null) {
            // The query is joined with "&" when the first page already has one; for example
            // "a?x=1" with "y=2" gives "a?x=1&y=2".
            page += (page.contains("?") ? "&" : "?") + query;
        }
        resetContent(page, reload);
    }

    /**
     * Stops a page load that is under way.
     */
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void runScript(String script) {
        if (webView != null) {
            // The script's result is dropped; before the view exists the script is not run at all.
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With an opener, back always returns to it and never reaches the base handling.
        if (listeners != null) {
            startLoading();
            return true;
        }
        return super.handleBack();
    }

    /**
     * Goes back to the screen that opened this page.
     */
    protected void startLoading() {
        getViewNavigator().replaceAt(listeners, null, 9);
    }

    /**
     * Loads the page again (the refresh action).
     */
    protected void refreshSubscription() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Runs when a page has finished loading.
     */
    public void subscribeOnce() {
    }

    /**
     * A link in the app's own scheme; true when handled.
     */
    protected boolean handleIntentUrl(String intentUrl) {
        return false;
    }

    private class PageClient extends BaseWebViewClient {
        PageClient() {
            super(webView.getContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            // Exact-address handlers win over everything else, including links in the app's own
            // scheme.
            Runnable handler = linkHandlers.get(link);
            if (handler != null) {
                handler.run();
                return true;
            }
            String scheme = view.getContext().getString(de.talnolor.common.R.string.haf_interapp_intent_filter_scheme);
            // Own-scheme links that handleIntentUrl declines go on to the base client.
            if (link != null && link.startsWith(scheme + "://") && handleIntentUrl(link)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, link);
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            // Runs after every finished load, including reloads and steps back through the
            // history.
            super.onPageFinished(view, link);
            subscribeOnce();
        }
    }
}
