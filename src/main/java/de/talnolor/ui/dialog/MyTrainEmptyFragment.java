package de.talnolor.ui.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.trainsearch.search.TrainSearchRequestScreen;

/**
 * First screen of the "my_train" stack while no train is followed: the train search, from whose
 * journey details a train is taken as my train.
 */
public class MyTrainEmptyFragment extends TrainSearchRequestScreen {
    public MyTrainEmptyFragment(AppAccessor app) {
        // Adds no behaviour to the train search screen it extends.
        super(app, null);
    }
}
