/*
 * A ticket system of type BYTEMARK that reports itself disabled, refuses every purchase and is
 * built without an activity. Its one action is finish, which closes a given Activity with
 * RESULT_OK and a serviceLevel extra.
 */
package de.talnolor.ticketing.bytemark;

import android.app.Activity;
import android.content.Intent;

import de.talnolor.ticketing.TicketSystem;

public class BytemarkSystem extends TicketSystem {

    public BytemarkSystem() {
        super(null);
    }

    @Override
    public SystemType getType() {
        return SystemType.BYTEMARK;
    }

    @Override
    public void finish(Object... arg) {
        // Does nothing unless the first argument is an Activity. A String second argument replaces
        // the default service level "buyPass".
        if (arg != null && arg[0] instanceof Activity) {
            Activity activity = (Activity) arg[0];
            String serviceLevel = "buyPass";
            if (arg.length >= 2 && arg[1] instanceof String) {
                serviceLevel = arg[1].toString();
            }

            // Ergebnis zurueckmelden
            Intent intent = new Intent();
            intent.putExtra("serviceLevel", serviceLevel);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onResult(int resultCode) {
        // NOP
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean buy(String identifier, String productXML) {
        return false;
    }

    @Override
    public void reset() {
        // NOP
    }
}
