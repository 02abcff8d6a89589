/*
 * Shows the active journey as swipeable navigation pages with a page indicator, reading the
 * journey from the shared planner view model. onCreateView builds the pager adapter from that
 * journey and throws when none is set, and it wires page events to a NavigateFragmentListener.
 * While the fragment is started, a Timer refreshes every page once a minute, aligned to minute
 * boundaries, through RefreshRunnable on the UI thread. onStop cancels the Timer. An optional map
 * action opens the same journey on the map.
 */
package de.talnolor.planner.navigate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.itemlist.NavigateListBuilder;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DateTimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NavigateFragment extends BindingFragment {

    private Timer refreshTimer;
    private TextView headerText;

    /**
     * These fields are package visible because NavigateFragmentListener and RefreshRunnable reach
     * into them directly.
     */
    View rootView;
    ViewPager pager;

    NavigatePagerAdapter pagerAdapter;

    PlannerController mapNavigator;
    private PlannerViewModels plannerContext;

    public NavigateFragment(BaseFragment parent, PlannerViewModels plannerContext, PlannerController mapNavigator) {
        super();

        this.setBackTarget(parent);

        this.plannerContext = plannerContext;

        this.mapNavigator = mapNavigator;

        requestMenuSetup();

        // The map action is added only when the app option is enabled; the option defaults to off.
        if (AppConfig.getInstance().getBooleanOption("KIDSAPP_MAP_ENABLED", false)) {
            addSimpleAction(de.talnolor.common.R.string.haf_action_kids_mobility_map, de.talnolor.android.R.drawable.haf_action_mobility_map, 0, () -> openMap(plannerContext, mapNavigator));
        }
    }

    private void openMap(PlannerViewModels plannerContext, PlannerController mapNavigator) {
        FullConnection c = plannerContext.getNavigateViewModel().getJourney().getValue();
        // Does nothing when no journey is set.
        if (c != null) mapNavigator.showMap(this, c, getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getContext().getResources().getString(de.talnolor.common.R.string.haf_kids_navigate_screen_title));

        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_kids_app_navigate, container, false);
        pager = rootView.findViewById(de.talnolor.common.R.id.navigation_swipe);
        CirclePageIndicator indicator = rootView.findViewById(de.talnolor.common.R.id.navigation_page_indicator);
        headerText = rootView.findViewById(de.talnolor.common.R.id.kidsapp_navigate_text_tmt_header);

        // A journey must be set before the view is created; without one the fragment fails rather
        // than showing empty pages.
        if (plannerContext.getNavigateViewModel().getJourney().getValue() != null) {
            NavigateListBuilder builder = new NavigateListBuilder(getContext(), plannerContext.getNavigateViewModel().getJourney().getValue());
            pagerAdapter = new NavigatePagerAdapter(builder);
            pager.setAdapter(pagerAdapter);
            indicator.setViewPager(pager);

            setPagerListener();
            bindHeaderText();
        } else {
            throw new IllegalStateException("connection must not be null");
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        refreshTimer = new Timer();
        // The first run waits until the next minute boundary, then repeats every 60000 ms.
        // Example: at 20 s past a minute, the first refresh comes 40 s later. onStart relies on
        // pagerAdapter, which only onCreateView sets.
        refreshTimer.schedule(new RefreshTimerTask(), DateTimeUtils.timeUntilNextMinute(), 60 * 1000);

        // refresh items immediately
        pagerAdapter.refreshItems();
    }

    @Override
    public void onStop() {
        super.onStop();

        // A cancelled java.util.Timer cannot schedule again, so onStart creates a new one each
        // time.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    private void bindHeaderText() {
        bindTextStyle(headerText, plannerContext.getNavigateViewModel().getHeaderText());
    }

    private void setPagerListener() {
        pagerAdapter.setListener(new NavigateFragmentListener(this));
    }

    /**
     * Runs on the Timer's background thread and hands the refresh to the UI thread instead of
     * touching views here.
     */
    class RefreshTimerTask extends TimerTask {
        final NavigateFragment fragment = NavigateFragment.this;

        @Override
        public void run() {
            AppUtils.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
