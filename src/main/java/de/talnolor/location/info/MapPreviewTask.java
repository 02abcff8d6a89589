/*
 * Builds the preview map on the UI thread after MapPreviewRunnable's delay and stores it in the
 * fragment; the preview's click listener opens the full map for the current place.
 */
package de.talnolor.location.info;

import de.talnolor.maps.screen.BasicMapScreen;

class MapPreviewTask implements Runnable {
    final LocationInfoFragment fragment;

    MapPreviewTask(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        BasicMapScreen mapScreen = new BasicMapScreen("preview", fragment.talnolorContext, null);
        mapScreen.refreshMap();
        mapScreen.setPreviewClickListener(new LocationInfoFragment.OpenMapClickListener(fragment.talnolorContext, fragment.hostFragment, fragment.viewModel.getInfoViewModel()));
        // Stored before attaching, so a later onCreateView can attach it and onResume stops
        // starting preview threads.
        fragment.mapScreen = mapScreen;

        // Attaches only while a view exists; otherwise the next onCreateView does it.
        if (fragment.viewCreated && fragment.getView() != null) {
            fragment.attachMapScreen();
        }
    }
}
