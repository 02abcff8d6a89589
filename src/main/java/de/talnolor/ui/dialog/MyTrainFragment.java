package de.talnolor.ui.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.Connection;

/**
 * The journey followed as "my train": its details, shown as the top of the "my_train" stack.
 */
public class MyTrainFragment extends JourneyDetailsScreen implements MyTrainMarker {
    /**
     * Shows the journey details unchanged; only the marker interface changes the menu.
     */
    public MyTrainFragment(AppAccessor app, Connection journey) {
        super(app, null, journey, null);
    }
}
