package de.talnolor.ui.listener;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.ui.view.ExpandView;

/**
 * Toggles an ExpandView of a journey section and turns its right action button: the arrow points
 * up while expanded, and the button's description says what the next click does.
 */
public class ExpandClickListener extends ExpandView.ExpandClickListener {
    private int showDescription;
    private int hideDescription;

    public ExpandClickListener(ExpandView expandView, Object section, AppAccessor app) {
        super(expandView);
    }

    public void setDescriptions(int showDescription, int hideDescription) {
        this.showDescription = showDescription;
        this.hideDescription = hideDescription;
    }

    @Override
    public void onRightActionClick(View rightView, ExpandView expandView, boolean expand) {
        if (rightView == null) return;
        rightView.setRotation(expand ? 180 : 0);
        int description = expand ? hideDescription : showDescription;
        if (description != 0) {
            rightView.setContentDescription(rightView.getContext().getString(description));
        }
    }
}
