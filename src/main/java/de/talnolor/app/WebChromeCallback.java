/*
 * Connects the web view's chrome client to its WebViewActivity. Page titles go to the toolbar
 * unless a title extra was supplied, and loading progress drives the activity's progress bar.
 * Permission requests and activity starts are forwarded to the activity. Result listeners are
 * added to and removed from the activity's own lists, so they stay registered until removed with
 * the same instance.
 */
package de.talnolor.app;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.base.TalnolorWebChromeClient;
import de.talnolor.utils.ViewHelper;

class WebChromeCallback extends TalnolorWebChromeClient.Callback {
    final WebViewActivity activity;

    WebChromeCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(String title) {
        // if the title extra was given, we will have this title and avoid our default behavior
        if (activity.getTitleExtra() == null) {
            activity.setToolbarTitle(title);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (activity.progressBar != null) {
            // The bar is visible below 100 and hidden at 100; for example 40 shows a determinate
            // bar at 40.
            ViewHelper.setVisibleOrGone(activity.progressBar, newProgress != 100);
            // indeterminate until the first progress arrives
            activity.progressBar.setIndeterminate(newProgress == 0);
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        // ActivityCompat delivers the outcome to the activity's permission result callback, not to
        // this object.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void addPermissionResultListener(PermissionResultListener listener) {
        activity.permissionListeners.add(listener);
    }

    @Override
    public void removePermissionResultListener(PermissionResultListener listener) {
        activity.permissionListeners.remove(listener);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
        activity.activityResultListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
        activity.activityResultListeners.remove(listener);
    }
}
