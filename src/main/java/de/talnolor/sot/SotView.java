/*
 * Fills a small SOT panel from one journey. setJourney stores the journey and its request, and
 * setHidden then decides visibility. When the panel is shown, setHidden runs four overridable
 * steps in a fixed order: header, date, position, then divider. The fields are shared by these
 * steps, which read them without null checks and so rely on the guard in setHidden having passed.
 * Subclasses such as SotRealtimeView replace single steps and keep the rest.
 */
package de.talnolor.sot;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.SotSettings;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.DisplayFormatter;

/**
 * Shows the header, search date and position for a journey. It stays hidden unless the journey has
 * calc time and its request is an SOT or on-train request.
 */
public class SotView {

    protected AppAccessor context;
    protected View rootView;
    protected ConnectionList journey;
    /**
     * Set only by setJourney, from the journey's request.
     */
    protected ConnectionRequest connection;

    public SotView(AppAccessor context, View view) {
        this.context = context;
        this.rootView = view;
    }

    /**
     * A null journey leaves connection at its previous value; setHidden tests journey before
     * connection, so that stale value is never read.
     */
    public void setJourney(ConnectionList journey) {
        this.journey = journey;
        if (journey != null) {
            connection = journey.getRequest();
        }
    }

    /**
     * With a null root view nothing happens. The update steps run only when the panel is shown, so
     * hiding it leaves the previous texts in the views.
     */
    public void setHidden(boolean hidden) {
        if (rootView != null) {
            // The update calls below read journey, its calc time and connection without null
            // checks. This condition makes sure all three are set.
            if (!hidden && journey != null && journey.getCalcTime() != null
                    && (connection.isSotRequest() || connection.getVnParameter() != null)) {
                rootView.setVisibility(View.VISIBLE);
                updateHeader();
                updateDate();
                updatePosition();
                hideDivider();
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    protected void updateDate() {
        final TextView sotdate = (TextView) rootView.findViewById(R.id.sot_date);
        // Date and time both come from the calc time and are joined as "<date>, <time>".
        String datestr = DisplayFormatter.formatDate(context.getContext(),
                journey.getCalcTime());
        datestr += ", ";
        datestr += DisplayFormatter.formatTimeOnly(context.getContext(),
                journey.getCalcTime());
        sotdate.setText(datestr);
    }

    /**
     * The on-train case is checked first, so a request with a VN parameter gets the on-train
     * header even when the journey also carries SOT info.
     */
    protected void updateHeader() {
        if (connection.getVnParameter() != null) {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_ontrain);
        } else if (journey.getSotInfo() != null) {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_alternativen);
        } else {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_live);
        }
    }

    protected void updatePosition() {
        final TextView sotpos = (TextView) rootView.findViewById(R.id.sot_position);
        final SotSettings settings = journey.getSotInfo();

        // Without SOT info, or with an unknown mode, the position line is hidden and none of the
        // texts are read.
        if (settings == null || settings.getSotMode() == TalnolorDataTypes.SotMode.UNKNOWN) {
            sotpos.setVisibility(View.GONE);
        } else {
            Resources res = context.getContext().getResources();
            String state;
            String trainname = settings.getTitle();
            String trainnr = settings.getSubtitle();
            String ferry = settings.getNote();
            String stopname = settings.getFooter();
            String stopurl = settings.getUrl();

            switch (settings.getSotMode()) {
                case IN_TRAIN:
                    state = res.getString(R.string.haf_sot_pos_train,
                            trainname, trainnr, ferry);
                    break;

                case AT_CHANGE_STOP:

                    // A null or empty URL selects the text without a link; otherwise the URL is
                    // passed as a second format argument.
                    if (stopurl == null || stopurl.length() <= 0) {
                        state = res.getString(R.string.haf_sot_pos_changestop,
                                stopname);
                    } else {
                        state = res.getString(R.string.haf_sot_pos_changestop_fp,
                                stopname, stopurl);
                    }
                    break;

                case AT_PASSED_STOP:
                    state = res.getString(R.string.haf_sot_pos_passedstop,
                            trainname, stopname);
                    break;

                case AT_DESTINATION:
                    state = res.getString(R.string.haf_sot_pos_destination,
                            stopname);
                    break;

                // Any other mode puts the generic unknown text inside the hint.
                default:
                    state = res.getString(R.string.haf_unknown);
                    break;
            }

            // The chosen state text is inserted into the hint string, and the result is parsed as
            // HTML, so markup in the string resources is rendered.
            sotpos.setText(Html.fromHtml(res.getString(R.string.haf_sot_pos_hint, state)));
            // Needed because an earlier call may have hidden the line.
            sotpos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the top divider when the layout has one; SotRealtimeView removes the bottom one
     * instead.
     */
    protected void hideDivider() {
        if (rootView.findViewById(R.id.sot_divi_top) != null) {
            rootView.findViewById(R.id.sot_divi_top).setVisibility(View.GONE);
        }
    }
}
