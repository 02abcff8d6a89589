package de.talnolor.ui.listener;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.ui.view.ExpandView;

/**
 * Expands the details of a walk section; while no walk details are available a click does
 * nothing.
 */
public class WalkToggleListener extends ExpandClickListener {
    /**
     * Starts true, so clicks expand until setAvailable(false) is called.
     */
    private boolean available = true;

    public WalkToggleListener(ExpandView expandView, Object footway, AppAccessor app, RequestListener listener) {
        // The listener argument is not kept.
        super(expandView, footway, app);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public void onClick(View v) {
        // While unavailable the click never reaches super, so the view does not expand.
        if (available) {
            super.onClick(v);
        }
    }
}
