/*
 * Wraps an AlertDialog whose only content is a WebView showing the what's-new page from AppConfig.
 * The WebViewClient it installs calls back into isSkipUrl and dismisses the dialog when the page
 * navigates to the skip URL.
 */
package de.talnolor.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.AppUtils;

public class WhatsNewDialog {

    private final Context context;
    AlertDialog dialog;

    public WhatsNewDialog(Activity context) {
        this.context = context;

        // sDebugMode keeps the default dialog theme; otherwise a full-screen light theme without a
        // title bar is used.
        dialog = AppUtils.sDebugMode
                ? new AlertDialog.Builder(context)
                .setView(buildContentView()).create()
                : new AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                .setView(buildContentView())
                .create();
    }

    private ViewGroup buildContentView() {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_dialog_whats_new, null);

        WebView webView = layout.findViewById(de.talnolor.common.R.id.webview_whats_new);
        webView.setWebViewClient(new WhatsNewWebViewClient(this, context));

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setLoadWithOverviewMode(true);
        // The settings are applied before loadUrl, so the first load already uses them.
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(AppConfig.getInstance().getWhatsNewUrl());

        return layout;
    }

    public Dialog getDialog() {
        return dialog;
    }

    boolean isSkipUrl(String url) {
        // Exact string match only; an added query string or trailing slash makes it an ordinary
        // URL.
        return "whatsnew://skip".equals(url);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }
}
