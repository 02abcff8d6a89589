/*
 * Forwards lifecycle events to IndoorMapLevelManager: ON_START calls start and ON_STOP calls stop.
 * Other events and the onAny pass do nothing. When a MethodCallsLogger is given, each call runs
 * only if the logger approves it for that method name.
 */
package de.talnolor.maps.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class IndoorMapLevelManager_LifecycleAdapter implements GeneratedAdapter {

    final IndoorMapLevelManager mReceiver;

    IndoorMapLevelManager_LifecycleAdapter(IndoorMapLevelManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("start", 1)) {
                mReceiver.start();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stop", 1)) {
                mReceiver.stop();
            }
            return;
        }
    }
}
