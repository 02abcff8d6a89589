/*
 * Supplies ConnectionHeaderView with the start station, target station and start-date note of a
 * Journey. setData stores the journey and schedules a refresh, and the base view then calls these
 * getters. Each getter returns null while no journey is set; the station getters also return null
 * when the journey has no sections.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.utils.DisplayFormatter;

public class StopSequenceHeaderView extends ConnectionHeaderView {

    private Journey journey;

    public StopSequenceHeaderView(Context context) {
        this(context, null);
    }

    public StopSequenceHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopSequenceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Journey journey) {
        this.journey = journey;
        // Storing the journey alone changes nothing on screen; the base view re-reads the getters
        // on refresh.
        scheduleRefresh();
    }

    @Override
    protected String getStartStation() {
        // Guards getSection(0) against a journey with zero sections.
        if (journey == null || journey.getSectionCount() < 1) {
            return null;
        }
        return journey.getSection(0).getOrigin().getLabel();
    }

    @Override
    protected String getTargetStation() {
        if (journey == null || journey.getSectionCount() < 1) {
            return null;
        }
        return journey.getSection(journey.getSectionCount() - 1).getOrigin().getLabel();
    }

    @Override
    protected String getStartTimeNote() {
        if (journey == null) return null;
        TalnolorDateTime date = journey.getStartTime();
        // A journey without a start time yields a null note instead of a formatted date.
        return date != null ? DisplayFormatter.formatDate(getContext(), date) : null;
    }
}
