/*
 * JourneyInfo variant that looks up message-icon mappings under its own key, reports a limit of
 * one icon and ellipsizes text at the end.
 */
package de.talnolor.journey.info;

import android.content.Context;
import android.text.TextUtils;

public class HomeNearbyJourneyInfo extends JourneyInfo {

    public HomeNearbyJourneyInfo(Context context) {
        super(context);
    }

    @Override
    protected String getInfoKey() {
        return "HomeNearbyDeparturesJourneyInfo";
    }

    @Override
    public int getMaxIconCount() {
        return 1;
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return TextUtils.TruncateAt.END;
    }
}
