/*
 * After the first layout pass of the kids-app edit screen, it unregisters itself and asks the
 * location button, if the layout has one, to lay out again.
 */
package de.talnolor.ui.takemethere.screen;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import de.talnolor.common.R;

class LocationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TakeMeThereKidsAppEditScreen screen;

    LocationLayoutListener(TakeMeThereKidsAppEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // This removal runs first so that the layout request below cannot trigger this callback
        // again.
        screen.rootView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        TextView location = screen.rootView.findViewById(R.id.button_takemethere_location);
        if (location != null) {
            location.requestLayout();
        }
    }
}
