/*
 * Forwards lifecycle events to an ActivityResumeListener: only ON_RESUME reaches its onResume,
 * calls for the any-event case are ignored, and when a MethodCallsLogger is given the call goes
 * ahead only if the logger approves it.
 */
package de.talnolor.input.nfc;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NfcTagListener_ActivityResumeListener_LifecycleAdapter implements GeneratedAdapter {
     final NfcTagListener.ActivityResumeListener target;

     NfcTagListener_ActivityResumeListener_LifecycleAdapter(NfcTagListener.ActivityResumeListener target) {
         this.target = target;
     }

     @Override
     public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
         boolean hasLogger = logger != null;
         if (onAny) {
             return;
         }
         if (event == Lifecycle.Event.ON_RESUME) {
             if (!hasLogger || logger.approveCall("onResume", 1)) {
                 target.onResume();
             }
         }
     }
}
