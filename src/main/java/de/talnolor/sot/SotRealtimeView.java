/*
 * Variant of SotView for the realtime panel. When there is SOT info but no on-train parameter, it
 * shows the realtime header instead of the alternatives header. It always hides the position line
 * and hides the bottom divider rather than the top one. SotView.setHidden calls these overrides.
 */
package de.talnolor.sot;

import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;

public class SotRealtimeView extends SotView {

    public SotRealtimeView(AppAccessor context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void updateHeader() {
        if (connection.getVnParameter() != null) {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_ontrain);
        } else if (journey.getSotInfo() != null) {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_realtime);
        } else {
            ((TextView) rootView.findViewById(R.id.sot_header)).setText(R.string.haf_sot_header_live);
        }
    }

    @Override
    protected void updatePosition() {
        final TextView sotpos = (TextView) rootView.findViewById(R.id.sot_position);

        sotpos.setVisibility(View.GONE);
    }

    @Override
    protected void hideDivider() {
        // Layouts without a bottom divider are left unchanged.
        if (rootView.findViewById(R.id.sot_divi_bot) != null) {
            rootView.findViewById(R.id.sot_divi_bot).setVisibility(View.GONE);
        }
    }
}
