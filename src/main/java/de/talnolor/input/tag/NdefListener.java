/*
 * Receives NDEF messages from tags and reports an active flag and a label.
 */
package de.talnolor.input.tag;

import android.nfc.NdefMessage;

public interface NdefListener {
    void onNdefMessages(NdefMessage[] messages);

    boolean isActive();

    String getLabel();
}
