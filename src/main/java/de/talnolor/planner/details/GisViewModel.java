/*
 * Builds a bike height-profile URL for a connection section. It URL-encodes the stop's display
 * name and inserts it into a URL template taken from the app configuration.
 */
package de.talnolor.planner.details;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;

import java.net.URLEncoder;

public class GisViewModel extends ViewModel {
    private final ConSection item;

    public GisViewModel(final ConSection item) {
        this.item = item;
    }

    /**
     * The type check runs before getGisUrl casts. Only bike-type IvGisStop items with a non-empty
     * URL report true.
     */
    public boolean hasBikeGis() {
        return item instanceof IvGisStop && ((IvGisStop) item).getIvGisType() == TalnolorDataTypes.IVGisType.BIKE && ! TextUtils.isEmpty(getGisUrl());
    }

    /**
     * Requires item to be an IvGisStop, or the cast throws. Returns null for an empty name or when
     * encoding fails.
     */
    public String getGisUrl() {
        String context = ((IvGisStop) item).getDisplayName();

        if (TextUtils.isEmpty(context)) {
            return null;
        }

        try {
            // URLEncoder uses form encoding, so a name like "Main St" becomes "Main+St".
            context = URLEncoder.encode(context, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        String url = AppConfig.getInstance().getBikeProfileHeightUrl();
        // String.replace substitutes every occurrence of the placeholder, not only the first.
        url = url.replace("{{GIS-Context}}", context);

        return url;
    }
}
