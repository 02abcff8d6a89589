/*
 * Builds a summary of a connection request's anti-via locations. Each location that is set becomes
 * one formatted label, and the labels are joined with the options divider. Any request that is not
 * a ConnectionRequest gives an empty string.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.OptionsDescribable;

public class AntiViaDescription implements OptionsDescribable {

    private final ConnectionRequest requestConnection;
    private final Context context;

    AntiViaDescription(Context context, RequestParams request) {
        this.context = context;
        // The request is kept only when it is a ConnectionRequest; otherwise the field is null,
        // and that null marks the empty case.
        this.requestConnection = request instanceof ConnectionRequest ? (ConnectionRequest) request : null;
    }

    @Override
    public String getOptionsDescription() {
        if (requestConnection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // Checks every slot up to the configured maximum and skips null slots. For example, with
        // slots 0 and 2 set, the result is label 0, the divider, then label 2.
        for (int i = 0; i < AppConfig.getInstance().getMaxAntiVias(); ++i) {
            Place loc = requestConnection.getAntiViaLocation(i);
            if (loc != null) {
                // The divider goes only between entries, never before the first one.
                if (sb.length() > 0) {
                    sb.append(context.getString(R.string.haf_options_divider));
                }
                sb.append(context.getString(R.string.haf_anti_via_description, loc.getLabel()));
            }
        }

        return sb.toString();
    }

}
