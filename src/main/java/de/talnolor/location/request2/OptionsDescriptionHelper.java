/*
 * Builds the options description text and its visibility for a station board request, and formats
 * a start station text. Each call makes a fresh OptionsDescriptionProvider from the stored
 * context, so calls share no state and may come in any order.
 */
package de.talnolor.location.request2;

import android.content.Context;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.OptionsDescriptionProvider;

public class OptionsDescriptionHelper {

    private final Context context;

    public OptionsDescriptionHelper(Context c) {
        context = c;
    }

    /**
     * Returns null for a null request. Otherwise OptionDescriptionView formats the provider's text
     * with the context's resources.
     */
    public CharSequence getOptionsDescription(StationBoardRequest request) {
        if (request == null) {
            return null;
        }
        OptionsDescriptionProvider provider = new OptionsDescriptionProvider(context, request);
        return OptionDescriptionView.getDescriptionText(provider, context.getResources());
    }

    /**
     * Gives false for a null request or when STATION_TABLE_HIDE_SELECTED_OPTIONS is set. Otherwise
     * it is true exactly when OptionDescriptionView would make the description View.VISIBLE.
     */
    public boolean hasNoOptions(StationBoardRequest request) {
        if (request == null) {
            return false;
        }
        if (AppConfig.getInstance().getBooleanOption("STATION_TABLE_HIDE_SELECTED_OPTIONS", false)) {
            return false;
        }
        OptionsDescriptionProvider provider = new OptionsDescriptionProvider(context, request);
        return OptionDescriptionView.getDescriptionVisibility(provider) == View.VISIBLE;
    }

    /**
     * Details are switched off before reading, so only the short description counts. The request
     * is not null-checked here, so callers must handle null first.
     */
    public boolean hasOptionsDescription(StationBoardRequest request) {
        OptionsDescriptionProvider provider = new OptionsDescriptionProvider(context, request);
        provider.setShowDetails(false);
        return !provider.getOptionsDescription().isEmpty();
    }

    /**
     * Fills the place into the haf_descr_start_station format string. A null place gives null.
     */
    public String getStartStationDescription(Place loc) {
        if (loc != null) {
            return context.getResources().getString(R.string.haf_descr_start_station, loc);
        }
        else {
            return null;
        }
    }

}
