/*
 * Lets a component start activities for a result and register or unregister listeners that receive
 * those results.
 */
package de.talnolor.app;

import android.content.Intent;

public interface ActivityResultHost {

    void startActivityForResult(Intent intent, int requestCode);

    void addActivityResultListener(ActivityResultListener listener);

    void removeActivityResultListener(ActivityResultListener listener);
}
