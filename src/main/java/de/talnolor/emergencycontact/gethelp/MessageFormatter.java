/*
 * Builds the texts the status line can show, all from string resources.
 */
package de.talnolor.emergencycontact.gethelp;

import android.content.Context;
import android.text.Html;

import de.talnolor.common.R;

public class MessageFormatter {

    private final Context context;

    public MessageFormatter(Context context) {
        this.context = context;
    }

    /**
     * Fills the template with the address label, the fix accuracy and the battery percent, in the
     * order StatusTextMapper passes them, then parses the result as HTML into styled text.
     */
    public CharSequence formatMessage(String serverAddress, int deviation, int batteryPercent) {
        return Html.fromHtml(context.getString(R.string.haf_emergency_message_template, serverAddress, deviation, batteryPercent));
    }

    public CharSequence getNoLocationMessage() {
        return context.getString(R.string.haf_emergency_no_location_available);
    }

    public CharSequence getUpdateInProgressMessage() {
        return context.getString(R.string.haf_emergency_location_update_in_progress);
    }
}
