/*
 * Base for the rows of the details list, which form a doubly linked chain. Each row can draw its
 * marker and its upper and lower line segments from its neighbours' colors and styles. Linking
 * either side also links the other side, and then tells bindings to reread the marker and line
 * properties.
 */
package de.talnolor.planner.details;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.perl.PerlView;

public abstract class PerlHoldingViewModel extends BaseObservable implements ViewTyped {
    protected PerlHoldingViewModel previous;
    protected PerlHoldingViewModel next;

    /**
     * Requires a non-null neighbour. The equality check ends the mutual calls: A.linkPrevious(B)
     * sets A.previous and calls B.linkNext(A), which sets B.next and calls A.linkPrevious(B),
     * which returns at once.
     */
    public void linkPrevious(final PerlHoldingViewModel previous) {
        if (this.previous == previous) {
            return;
        }
        this.previous = previous;
        previous.linkNext(this);
        // data binding ids of the marker and perl properties
        notifyPropertyChanged(50);
        notifyPropertyChanged(63);
        notifyPropertyChanged(33);
        notifyPropertyChanged(45);
        notifyPropertyChanged(68);
    }

    /**
     * Mirrors linkPrevious and ends the mutual calls through the same equality check.
     */
    public void linkNext(final PerlHoldingViewModel next) {
        if (this.next == next) {
            return;
        }
        this.next = next;
        next.linkPrevious(this);
        // data binding ids of the marker and perl properties
        notifyPropertyChanged(50);
        notifyPropertyChanged(63);
        notifyPropertyChanged(33);
        notifyPropertyChanged(45);
        notifyPropertyChanged(68);
    }

    @Bindable
    public abstract int getMarkerColor();

    @Bindable
    public abstract PerlView.MarkerStyle getMarkerStyle();

    @Bindable
    public abstract int getUpperPerlColor();

    @Bindable
    public abstract TalnolorDataTypes.LineStyle getUpperPerlStyle();

    @Bindable
    public abstract int getLowerPerlColor();

    @Bindable
    public abstract TalnolorDataTypes.LineStyle getLowerPerlStyle();
}
