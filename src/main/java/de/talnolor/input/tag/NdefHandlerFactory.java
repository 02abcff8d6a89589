/*
 * Factory that ignores its mode argument and always returns a default NDEF listener. That listener
 * reports itself inactive and has no label. In debug builds it converts each received message to a
 * string and then drops the string.
 */
package de.talnolor.input.tag;

import android.content.Context;
import android.nfc.NdefMessage;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.utils.AppUtils;

public class NdefHandlerFactory {
    public static NdefListener create(Context context, RequestCallback callback, int mode) {
        return new DefaultNdefListener(context, callback);
    }

    private static class DefaultNdefListener extends NfcTagHandler {
        public DefaultNdefListener(Context context, RequestCallback callback) {
            // Mode 0 is passed up regardless of the mode given to create.
            super(context, callback, 0);
        }

        @Override
        public void onNdefMessages(NdefMessage[] messages) {
            if (AppUtils.isDebugBuild()) {
                for (NdefMessage msg : messages) {
                    msg.toString();
                }
            }
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public String getLabel() {
            return null;
        }
    }
}
