/*
 * Row base that takes its icon, colors and line styles from one ChangeInfo, instead of borrowing
 * them from neighbouring rows as stop rows do.
 */
package de.talnolor.planner.details;

import android.graphics.drawable.Drawable;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.utils.ChangeInfo;

abstract class ResourceProvidingViewModel extends PerlHoldingViewModel {
    private ChangeInfo changeInfo;

    ResourceProvidingViewModel(final ChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    public Drawable getIconDrawable() {
        return changeInfo.icon();
    }

    /**
     * The marker, upper and lower colors all come from the same getIconSmallSize call, and both
     * line styles come from findProductKey.
     */
    @Override
    public int getMarkerColor() {
        return changeInfo.getIconSmallSize();
    }

    @Override
    public int getUpperPerlColor() {
        return changeInfo.getIconSmallSize();
    }

    @Override
    public int getLowerPerlColor() {
        return changeInfo.getIconSmallSize();
    }

    @Override
    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        return changeInfo.findProductKey();
    }

    @Override
    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return changeInfo.findProductKey();
    }
}
