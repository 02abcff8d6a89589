package de.talnolor.app;

import android.content.Intent;

/**
 * Listener that is notified when an activity returns results.
 */
public interface ActivityResultListener {
    /**
     * Receives the request code, result code and returned intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
