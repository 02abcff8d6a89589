/*
 * Shows the card before the first ride, with a headline saying when the trip starts and the label
 * of the origin. The views are filled in createContentView and again on each onStart. A
 * StartListener added in onStart repaints them on progress changes and ignores other events. The
 * head colour comes from the first part's product presentation and switches to the completed
 * colour once navigation has progressed. Auto refresh is off, so the start text changes only on
 * those calls.
 */
package de.talnolor.navigation.cards;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.navigation.countdown.CountdownFormatter;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.utils.DateTimeUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.FragmentTracker;
import de.talnolor.utils.ProductPresentation;

public class StartCard extends SwipeCardBase {
    private FullConnection connection;

    /**
     * Replaced with a new instance on every onStart, and onStop removes the one most recently
     * added.
     */
    private StartListener navigationListener;

    private TextView headText;
    private TextView locationText;

    public StartCard(NavigationManager navigationCallback, FullConnection connection) {
        super(navigationCallback);
        this.connection = connection;

        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refills the views on every return to the foreground, since this card gets no per-minute
        // refresh.
        updateStartViews();

        navigationListener = new StartListener();
        if (getNavigation() != null) {
            getNavigation().addListener(navigationListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getNavigation() != null) {
            getNavigation().removeListener(navigationListener);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_navigate_swipe_card_start, container, false);

        bindViews(v);
        updateStartViews();

        return v;
    }

    private void bindViews(View v) {
        headText = v.findViewById(R.id.text_navigate_card_head);
        locationText = v.findViewById(R.id.text_navigate_card_location);
    }

    private void updateStartViews() {
        if (getContext() == null) {
            return;
        }

        if (headText != null) {
            ProductPresentation presentation = new ProductPresentation(getContext(), connection.getPartAt(0));

            // Mirrors the head colouring of the ride card. An existing background is tinted only
            // while navigation has not progressed. A missing background gets a plain colour,
            // completed or product, and an existing background after progress is left as it was.
            if (headText.getBackground() != null && !isNavigationProgressed()) {
                // OR-ing with 0xff000000 forces full alpha so the tint is opaque.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(presentation.getColor() | 0xff000000, PorterDuff.Mode.SRC_IN);
                headText.getBackground().setColorFilter(colorFilter);
            } else {
                if (headText.getBackground() == null) {
                    int color = isNavigationProgressed() ? ContextCompat.getColor(getContext(), R.color.haf_navigation_head_complete) : presentation.getColor();
                    headText.setBackgroundColor(color);
                }
            }
            headText.setText(buildStartHeadline());
        }

        if (locationText != null) {
            locationText.setText(connection.getFirstPart().getOrigin().getLabel());
        }
    }

    /**
     * Any progress or a positive progress maximum counts. Example: progress 0 with max 0 is not
     * progressed; progress 0 with max 1 is.
     */
    private boolean isNavigationProgressed() {
        NavigationManager navigation = getNavigation();
        return navigation != null && navigation.isStarted() &&
                (navigation.getProgress() > 0 || navigation.getProgressMax() > 0);
    }

    private CharSequence buildStartHeadline() {
        TalnolorDateTime now = new TalnolorDateTime();
        // The result is treated as a day count. 0 shows the clock time, 1 the tomorrow string, 2
        // to 7 the same-week string, and anything larger the other-day string; a negative value
        // also falls into the up-to-7 branch.
        int daysUntil = NavigationUtil.getDelayAtSection(connection, 0, now);
        String startText;
        if (daysUntil == 0) {
            startText = getResources().getString(R.string.haf_navigate_card_start_head_time,
                    DisplayFormatter.formatTime(getContext(), DateTimeUtils.createDateTime(connection, connection.getPartAt(0), true), false));
        } else if (daysUntil == 1) {
            startText = getResources().getString(R.string.haf_navigate_card_start_head_tomorrow,
                    new CountdownFormatter(getContext(), connection).getCountdownText(0, now));
        } else if (daysUntil <= 7) {
            startText = getResources().getString(R.string.haf_navigate_card_start_head_same_week,
                    new CountdownFormatter(getContext(), connection).getCountdownText(0, now));
        } else {
            startText = getResources().getString(R.string.haf_navigate_card_start_head_on_other_day,
                    new CountdownFormatter(getContext(), connection).getCountdownText(0, now));
        }
        // Every branch's text ends up in the same wrapper string.
        return getString(R.string.haf_navigate_card_start_head_wrapper, startText);
    }

    @Override
    protected boolean isAutoRefresh() {
        // No minute refresh for this card; its text updates only through onStart,
        // createContentView and progress changes.
        return false;
    }

    private class StartListener implements NavigationEventListener {
        @Override
        public void onProgressChanged(int newProgress, int newMax) {
            updateStartViews();
        }

        @Override
        public boolean onEvent(NavigationEvent e) {
            // Ignores non-progress events, leaving the views as they are, and returns true.
            return true;
        }
    }
}
