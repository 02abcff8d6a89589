/*
 * Applies the review view's own computed visibility on every state change. The state value passed
 * in is not read.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.reviews.view.SmartReviewView;

class SmartReviewVisibilityListener implements SmartReviewView.StateChangeListener {
    final ConnectionRequestScreen planner;
    final SmartReviewView smartReviewView;

    SmartReviewVisibilityListener(ConnectionRequestScreen planner, SmartReviewView smartReviewView) {
        this.planner = planner;
        this.smartReviewView = smartReviewView;
    }

    @Override
    public void onStateChanged(int state) {
        smartReviewView.setVisibility(smartReviewView.computeVisibility());
    }
}
