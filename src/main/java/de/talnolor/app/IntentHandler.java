/*
 * Callback that receives an Android Intent to act on.
 */
package de.talnolor.app;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
