/*
 * Progress callback for a sync run: onStart first, then onSuccess or onError.
 */
package de.talnolor.notification.push;

public interface SyncCallback {

    public void onStart();

    public void onError(String err);

    public void onSuccess();
}
