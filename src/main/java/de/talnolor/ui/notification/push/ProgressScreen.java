/*
 * Base for screens that show a loading dialog, a message dialog or an error toast. Each public
 * method only posts a small task to a handler on the main looper. Callers on any thread therefore
 * get the UI work done on the main thread, in the order the tasks were posted.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;

/**
 * Screen with a loading dialog
 */
public abstract class ProgressScreen extends BaseFragment {
    protected Handler handler;
    protected BaseFragment parentScreen;
    /**
     * Shared by the loading, message and dismiss tasks; null while no dialog is open.
     */
    AlertDialog progressDialog;

    public ProgressScreen(AppAccessor acc, BaseFragment parentScreen) {
        super(acc);
        this.parentScreen = parentScreen;
        handler = new Handler(Looper.getMainLooper());
        requestMenuSetup();
        setBackTarget(this.parentScreen);
    }

    public void showError(String msg) {
        handler.post(new ShowToastRunnable(this, msg));
    }

    public void showLoading(DialogInterface.OnCancelListener l) {
        handler.post(new ShowLoadingRunnable(this, l));
    }

    public void showLoading(String msg, DialogInterface.OnCancelListener l) {
        handler.post(new ShowMessageRunnable(this, msg, l));
    }

    public void hideLoading() {
        handler.post(new DismissDialogRunnable(this));
    }
}
