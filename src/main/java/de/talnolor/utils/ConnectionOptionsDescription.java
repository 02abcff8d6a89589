package de.talnolor.utils;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfileStorageApi;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.utils.options.OptionDescriptions;
import de.talnolor.utils.options.OptionUiDefinitions;

/**
 * This class implements a {@link OptionsDescribable}
 * It can be used to create a text which decribes a part of the {@link ConnectionRequest}.
 * It first checks if an TALNOLOR profile is set and saved in the profile mode and build the description
 * for the choosen profile. Otherwise it builds the description from the settings in the request.
 */
public class ConnectionOptionsDescription implements OptionsDescribable {

    /**
     * Context for accessing String resource IDs
     */
    Context context;

    private RequestProfileStorageApi profile;

    private ConnectionRequest request;

    private boolean suppressProfile;
    private boolean hasProfileSupport;

    public ConnectionOptionsDescription(Context context, ConnectionRequest con) {
        this.context = context;
        this.request = con;
        // When profiles are disabled, profile stays null and only the default description is
        // produced.
        if (MainConfig.getInstance().isConnOptionsProfilesEnabled()) {
            this.profile = RequestProfiles.getInstance();
        }
        this.hasProfileSupport = AppConfig.getInstance().isAlwaysShowProductsDescription(request);
    }

    @Override
    public String getOptionsDescription() {
        // A set suppressProfile flag forces the request-based description even when a profile is
        // active.
        if (profile == null || profile.getActiveProfile() == null || suppressProfile) {
            return getDefaultDescription();
        } else {
            return getActiveProfileDescription();
        }
    }

    public void setHasProfileSupport(boolean hasProfileSupport) {
        this.hasProfileSupport = hasProfileSupport;
    }

    public void setSuppressProfile(boolean suppressProfile) {
        this.suppressProfile = suppressProfile;
    }

    private String getActiveProfileDescription() {
        if (profile == null) {
            return "";
        }
        RequestProfile active = profile.getActiveProfile();
        if (active == null) {
            return "";
        }
        // check, if the profile is still usable
        if (!active.getRequestParams().isUsableFor(request, 263)) {
            return getDefaultDescription();
        }

        String name = active.getName();
        // An unnamed profile is shown with a placeholder name.
        if (name.isEmpty()) {
            name = context.getString(R.string.haf_option_active_profile_noname);
        }
        return context.getString(R.string.haf_option_active_profile_format, name);
    }

    private String getDefaultDescription() {
        OptionUiGroup opt = OptionUiDefinitions.loadOptionUiGroup(context,
                de.talnolor.android.R.raw.haf_gui_connection_options);
        return OptionDescriptions.forDefinition(context, opt, request, hasProfileSupport).getOptionsDescription();
    }
}
