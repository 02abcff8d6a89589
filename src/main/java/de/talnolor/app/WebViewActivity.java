/*
 * Hosts a single WebView screen that opens a web page named in the launching intent's URI and
 * closes with a short error toast when that URI is absent or unusable. onCreate sets up the
 * toolbar, then the WebView, then loads the URL, so the loading step can rely on both views being
 * found. A location provider registration is made on create and released on destroy using the
 * stored subscription id. Activity and permission results are passed on to listener lists held by
 * the activity.
 */
package de.talnolor.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.talnolor.android.R;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.base.TalnolorWebChromeClient;
import de.talnolor.location3.LocationProviders;
import de.talnolor.utils.AppUtils;
import de.talnolor.tls.BaseWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webView;
    ProgressBar progressBar;
    private int subscriptionId;

    /**
     * Each list is walked in insertion order after the superclass has handled the result, so
     * listeners see every request code, not just their own.
     */
    final List<ActivityResultListener> activityResultListeners = new ArrayList<>();
    final List<PermissionResultListener> permissionListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haf_activity_webview);

        progressBar = findViewById(de.talnolor.common.R.id.progress_webview);
        initToolbar();
        // initWebView must run before loadIntentUrl, which calls loadUrl on the webView field this
        // step assigns.
        initWebView();
        loadIntentUrl();

        // The returned id is kept so onDestroy can unregister exactly this registration.
        subscriptionId = LocationProviders.getProvider(this).register();

        if (!AppUtils.sDebugMode) {
            //request portrait mode
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationProviders.getProvider(this).unregister(subscriptionId);
    }

    private void initToolbar() {
        toolbar = findViewById(de.talnolor.common.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.haf_action_clear);
        toolbar.setNavigationContentDescription(
                de.talnolor.common.R.string.haf_descr_close_action);

        // The title is applied before setSupportActionBar, so a missing extra leaves the toolbar's
        // default title in place.
        String title = getTitleExtra();
        if (title != null) {
            setToolbarTitle(title);
        }

        setSupportActionBar(toolbar);
    }

    @Nullable
    final String getTitleExtra() {
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }

        return null;
    }

    void setToolbarTitle(CharSequence title) {
        // Guards against a call made before initToolbar has assigned the toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    private void initWebView() {
        webView = findViewById(de.talnolor.common.R.id.webview);

        webView.setWebChromeClient(new TalnolorWebChromeClient(new WebChromeCallback(this)));
        webView.setWebViewClient(new BaseWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The user agent is replaced only when this option is true; with the default false the
        // WebView keeps its own agent string.
        if (AppConfig.getInstance().getBooleanOption("WEBVIEW_SET_USER_AGENT", false)) {
            settings.setUserAgentString(AppUtils.getUserAgent(this));
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Every failure path ends the activity: no intent gives the "missing" message, while a URI
     * failing the scheme and host check or a url parameter that is not a network URL gives the
     * "invalid" message.
     */
    private void loadIntentUrl() {
        Intent intent = getIntent();

        if (intent != null) {
            final Uri data = intent.getData();
            if (isInterAppWebViewUri(this, data)) {
                String urlString = getUrlParameter(data);
                // For a url parameter of ftp:x, isNetworkUrl returns false and the screen closes;
                // a missing parameter yields null, which isNetworkUrl also rejects.
                if (URLUtil.isNetworkUrl(urlString)) {
                    webView.loadUrl(urlString);
                } else {
                    showErrorAndFinish(de.talnolor.common.R.string.haf_error_url_invalid);
                }
            } else {
                showErrorAndFinish(de.talnolor.common.R.string.haf_error_url_invalid);
            }
        } else {
            showErrorAndFinish(de.talnolor.common.R.string.haf_error_url_missing);
        }
    }

    /**
     * Accepts a non-null URI only when its scheme equals the configured string resource and its
     * host is exactly "webview"; path and query are not checked here, and both comparisons are
     * case-sensitive.
     */
    public static boolean isInterAppWebViewUri(Context context, Uri data) {
        if (data == null) {
            return false;
        }

        String expectedScheme = context.getString(R.string.haf_inter_app_scheme);
        if (!expectedScheme.equals(data.getScheme())) {
            return false;
        }

        if (!"webview".equals(data.getHost())) {
            return false;
        }

        return true;
    }

    public static String getUrlParameter(Uri uri) {
        // Returns the decoded value of the first "url" query parameter, or null when there is
        // none.
        return uri.getQueryParameter("url");
    }

    private void showErrorAndFinish(@StringRes int resId) {
        // The application-wide toast stays visible after finish closes the activity.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's close icon, so it ends the screen outright instead of
        // stepping back through page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; the activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener listener : activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PermissionResultListener listener : permissionListeners) {
            listener.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
