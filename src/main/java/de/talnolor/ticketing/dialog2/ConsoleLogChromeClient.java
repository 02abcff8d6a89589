/*
 * Routes JavaScript console output from a page's WebView into the Android log under the "WebView"
 * tag, choosing the log priority from the message level; PageLoader attaches one to each HTML page
 * it builds.
 */
package de.talnolor.ticketing.dialog2;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleLogChromeClient extends WebChromeClient {
    final PageLoader parent;

    ConsoleLogChromeClient(final PageLoader parent) {
        this.parent = parent;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg)
    {

        // The source line and script id are appended so each log entry can be traced back to the
        // page script.
        String message = cmsg.message() + " | From line "
                + cmsg.lineNumber() + " of "
                + cmsg.sourceId();

        switch (cmsg.messageLevel()) {
            case ERROR:
                Log.e("WebView", message);
                break;
            case LOG:
                Log.i("WebView", message);
                break;
            case DEBUG:
            // DEBUG and TIP messages are dropped without logging.
            case TIP:
                break;
            case WARNING:
                Log.w("WebView", message);
                break;
            default:
                Log.wtf("WebView", message);
                break;
        }

        // Returning true marks the message as handled by this client.
        return true;
    }
}
