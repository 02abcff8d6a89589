/*
 * Base fragment for the navigation swipe cards. It inflates a shared frame holding a sliding-up
 * panel, places the subclass's content view inside it and sets the panel's collapsed height. When
 * a subclass enables auto refresh, onStart schedules refresh on the main thread at the next full
 * minute, and the runnable reschedules itself until onStop cancels it. The NavigationManager
 * passed to the constructor reaches subclasses through getNavigation.
 */
package de.talnolor.navigation.cards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.navigation.manager.NavigationManager;

import java.util.Calendar;

public abstract class SwipeCardBase extends androidx.fragment.app.Fragment {
    private NavigationManager navigationCallback;

    private Handler handler;
    /**
     * Runs refresh and then queues itself for the following minute, so the loop lasts until
     * cancelRefresh removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        public void run() {
            refresh();
            scheduleRefresh();
        }
    };

    /**
     * Null until onCreateView has run.
     */
    protected SlidingUpPanelLayout panel;

    protected SwipeCardBase(NavigationManager navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_navigate_swipe_card_base, container, false);
        panel = v.findViewById(R.id.navigate_card_sliding_panel);
        ViewGroup contentContainer = v.findViewById(R.id.navigate_card_content);
        // createContentView runs inside onCreateView, so subclasses bind their views here, after
        // onAttach.
        contentContainer.addView(createContentView(inflater, contentContainer));
        panel.setPanelHeight(getCollapsedHeight());
        return v;
    }

    protected int getCollapsedHeight() {
        return getResources().getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default);
    }

    protected final NavigationManager getNavigation() {
        return navigationCallback;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onStart() {
        super.onStart();

        if (isAutoRefresh()) {
            scheduleRefresh();
        }
    }

    // refresh at the start of the next full minute
    private void scheduleRefresh() {
        ensureHandler();
        TalnolorDateTime now = new TalnolorDateTime();
        // Example: at 15 seconds past the minute, s is 45 and the post waits 45000 ms. Exactly on
        // the minute, s is 60 and it waits a full minute.
        int s = 60 - now.getField(Calendar.SECOND);
        handler.postDelayed(refreshRunnable, s * 1000L);
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            // Removes any pending run before a new one is posted, so repeated scheduling never
            // stacks callbacks.
            cancelRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Without this, the runnable would keep calling refresh on a stopped card.
        cancelRefresh();
    }

    private void cancelRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Empty by default, so subclasses override it only when they need a timed update.
     */
    protected void refresh() {
    }

    protected abstract boolean isAutoRefresh();
}
