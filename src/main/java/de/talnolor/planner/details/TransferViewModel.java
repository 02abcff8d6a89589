/*
 * Row model for a change between legs (view type 4 for walking, 5 otherwise). It is drawn without
 * a marker and colored from ChangeInfo through the base class.
 */
package de.talnolor.planner.details;

import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;

public class TransferViewModel extends ResourceProvidingViewModel {
    private final boolean walk;

    public TransferViewModel(final boolean walk, final ChangeInfo changeInfo) {
        super(changeInfo);
        this.walk = walk;
    }

    @Override
    public int getViewType() {
        return walk ? 4 : 5;
    }

    public boolean isWalk() {
        return walk;
    }

    @Override
    public PerlView.MarkerStyle getMarkerStyle() {
        return PerlView.MarkerStyle.NONE;
    }
}
