/*
 * Describes one stop row of a line diagram: the stop name, a line colour, and whether the line
 * segments above and below the stop marker are drawn. The getters turn the two hidden flags into
 * line, marker and text styles.
 */
package de.talnolor.planner.navigate.viewmodels;

import android.graphics.Typeface;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.perl.PerlView;

public class StopLineViewModel {
    private String stopName;
    private boolean upperPerlHidden = false;
    private boolean lowerPerlHidden = false;
    private int lineColor;

    public StopLineViewModel(final String stopName, final boolean upperPerlHidden, final boolean lowerPerlHidden, final int lineColor) {
        this.stopName = stopName;
        this.upperPerlHidden = upperPerlHidden;
        this.lowerPerlHidden = lowerPerlHidden;
        this.lineColor = lineColor;
    }

    public String getStopName() {
        return stopName;
    }

    public int getLineColor() {
        return lineColor;
    }

    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        return upperPerlHidden ? TalnolorDataTypes.LineStyle.NONE : TalnolorDataTypes.LineStyle.SOLID;
    }

    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return lowerPerlHidden ? TalnolorDataTypes.LineStyle.NONE : TalnolorDataTypes.LineStyle.SOLID;
    }

    /**
     * A row with no segment below it gets the big marker, and getTextStyle makes its text bold.
     * With lowerPerlHidden true the row is BIG and BOLD. With false it is SMALL and NORMAL.
     */
    public PerlView.MarkerStyle getStopMarkerStyle() {
        return lowerPerlHidden ? PerlView.MarkerStyle.BIG : PerlView.MarkerStyle.SMALL;
    }

    public int getTextStyle() {
        return lowerPerlHidden ? Typeface.BOLD : Typeface.NORMAL;
    }
}
