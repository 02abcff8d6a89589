/*
 * Turns Android string resources and a ConnectionRequest into the texts ConnectionOptionsViewModel
 * shows, all resolved through the held Context.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;

public class ConnectionTextProvider {

    private final Context context;

    public ConnectionTextProvider(Context context) {
        this.context = context;
    }

    /**
     * Marks the description as supporting profiles while suppressing the profile part, then lets
     * OptionDescriptionView render it with the context's resources.
     */
    public CharSequence getOptionDescription(ConnectionRequest request) {
        ConnectionOptionsDescription description = new ConnectionOptionsDescription(context, request);
        description.setHasProfileSupport(true);
        description.setSuppressProfile(true);
        return OptionDescriptionView.getDescriptionText(description, context.getResources());
    }

    public CharSequence getViaTitle() {
        return context.getResources().getString(R.string.haf_via_title);
    }

    public CharSequence getDirectConnectionTitle() {
        return context.getResources().getString(R.string.haf_option_direct_connection);
    }

    /**
     * The number is passed as a string argument, so 3 fills the resource's placeholder as "3".
     */
    public CharSequence getDefaultProfileName(int i) {
        return context.getResources().getString(R.string.haf_profiles_new_default_name, i + "");
    }
}
