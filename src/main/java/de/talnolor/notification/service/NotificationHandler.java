/*
 * Common contract for the handlers that act on a received alert intent.
 */
package de.talnolor.notification.service;

import android.content.Context;
import android.content.Intent;

public interface NotificationHandler {

    void handle(Context context, Intent intent);

}
