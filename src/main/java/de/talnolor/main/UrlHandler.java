/*
 * Callbacks for handling a URL with values, online state and cookie.
 */
package de.talnolor.main;

import java.util.Hashtable;

public interface UrlHandler {

    void onRootElementEnd();


    boolean handleUrl(String url, Hashtable<String, String> values, boolean online, String cookie);


    void dismiss();
}
