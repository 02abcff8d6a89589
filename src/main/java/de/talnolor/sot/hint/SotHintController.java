/*
 * Shows or hides one view according to whether the connection list carries search-on-trip info.
 * When the view is a TextView, it also writes that info's title into it.
 */
package de.talnolor.sot.hint;

import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.SotSettings;

/**
 * Shows the hint layout while the connection list holds alternatives of a search on the trip.
 */
public class SotHintController implements SotHint {
    private final AppAccessor app;
    private final View layout;

    public SotHintController(AppAccessor app, View layout) {
        this.app = app;
        this.layout = layout;
    }

    @Override
    public void setConnections(ConnectionList connections) {
        showHints(connections);
    }

    public void showHints(ConnectionList connections) {
        SotSettings alternatives = connections != null ? connections.getSotInfo() : null;
        // The title is written only into a text view, but visibility still follows whether
        // alternatives exist.
        if (alternatives != null && layout instanceof TextView) {
            ((TextView) layout).setText(alternatives.getTitle());
        }
        setVisible(alternatives != null);
    }

    @Override
    public void setVisible(boolean visible) {
        // A null layout turns every call into a no-op. Hiding uses GONE, so the hint takes no
        // space.
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
