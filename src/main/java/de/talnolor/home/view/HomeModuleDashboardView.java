/*
 * Shows the state of the running navigation on the home screen: the route's start and target
 * labels, a connection summary, and two data-bound section models, one for the current section and
 * one for the section after it. setup inflates and binds the layout once; after that, each
 * navigation state change, event or progress callback goes through onReset, which rebuilds
 * everything from navigationController. The listener is registered only while the view is attached
 * and a controller is present, and it is removed on detach. onShow and onUpdate give both models
 * the same timestamp, but only onShow redraws.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewHomeModuleDashboardBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.manager.NavigationStateListener;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel;
import de.talnolor.ui.view.ConnectionView;

/**
 * Both section models are bound to the layout once in setup and then changed in place, so the
 * binding keeps working with the same instances.
 */
public class HomeModuleDashboardView extends HomeModuleView implements View.OnClickListener, UpdateListener, ResetListener {

    HomeNaviagationSegmentViewModel currentSectionModel;
    HomeNaviagationSegmentViewModel nextSectionModel;

    private ConnectionView connectionView;
    private TextView startText;
    private TextView targetText;
    private TextView noNavText;
    private View connectionContainer;

    private AppAccessor appContext;
    NavigationManager navigationController;
    private NavigationChangeListener navigationListener;

    public HomeModuleDashboardView(Context context) {
        super(context);

        setup();
    }

    public HomeModuleDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    public HomeModuleDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
    }

    private void setup() {
        currentSectionModel = new HomeNaviagationSegmentViewModel(getContext());
        nextSectionModel = new HomeNaviagationSegmentViewModel(getContext());
        // Only the second model is flagged as the follow-up section; both models otherwise use the
        // same type.
        nextSectionModel.setShowsFollowUpSection(true);

        // The layout is inflated without attaching it to this view, and setContent places it.
        // DataBindingUtil.bind then wraps that same view, so the models set below reach these
        // widgets.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_dashboard, this, false);
        HafViewHomeModuleDashboardBinding binding = DataBindingUtil.bind(view);

        setContent(view);

        binding.setCurrentSectionModel(currentSectionModel);
        binding.setNextSectionModel(nextSectionModel);

        connectionView = view.findViewById(de.talnolor.common.R.id.home_dashboard_view_connection);
        // Every view lookup is null-checked, so a layout that leaves out one of these ids still
        // works; onReset skips whatever is missing.
        if (connectionView != null) {
            connectionView.setWalkInfoVisible(false);
            connectionView.setAdditionalInfosVisible(false);
        }
        startText = view.findViewById(de.talnolor.common.R.id.text_start);
        targetText = view.findViewById(de.talnolor.common.R.id.text_target);
        noNavText = view.findViewById(de.talnolor.common.R.id.home_dashboard_text_no_nav);
        connectionContainer = view.findViewById(de.talnolor.common.R.id.home_dashboard_container_connection);
        if (connectionContainer != null) {
            connectionContainer.setOnClickListener(this);
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // One timestamp is shared by both models so the current and next sections are computed
        // against the same instant. notifyChange makes the binding redraw.
        TalnolorDateTime currentTime = new TalnolorDateTime();
        currentSectionModel.setCurrentTime(currentTime);
        currentSectionModel.notifyChange();

        nextSectionModel.setCurrentTime(currentTime);
        nextSectionModel.notifyChange();
    }

    /**
     * appContext is kept for onClick; until this runs, clicks on the connection container do
     * nothing.
     */
    public void initNavigation(HomeFragment fragment, AppAccessor appContext) {
        this.appContext = appContext;

        NavigationManagerProvider.bind(fragment, new DashboardNavigationListener(this));
    }

    @Override
    public void onReset() {
        // Nothing is updated unless both the placeholder text and the container exist, because the
        // two are toggled as a pair.
        if (noNavText != null && connectionContainer != null) {
            if (navigationController.isStarted()) {
                FullConnection route = navigationController.getRoute();

                if (connectionView != null) {
                    connectionView.setConnection(null, route);
                }

                if (startText != null) {
                    startText.setText(route.getFirstPart().getOrigin().getLabel());
                }
                if (targetText != null) {
                    targetText.setText(route.getLastPart().getOrigin().getLabel());
                }

                // The current section is the first MultiConnection at or after the progress index,
                // and the follow section is the first one after that. For example, with parts
                // [walk, multi, walk, multi] and progress 0, the current index is 1 and the follow
                // index is 3. With progress 2, current is 3 and follow is 4, which equals
                // getPartCount(), so the next model is cleared.
                int currentSectionIndex = findSectionIndex(navigationController.getProgress(), route);
                int followSectionIndex = findSectionIndex(currentSectionIndex + 1, route);

                // The current section gets getProgressMax() as its next stop index, while the
                // follow section always starts at 0.
                bindSection(currentSectionModel, route, currentSectionIndex, navigationController.getProgressMax());
                bindSection(nextSectionModel, route, followSectionIndex, 0);

                noNavText.setVisibility(View.GONE);
                connectionContainer.setVisibility(View.VISIBLE);
            } else {
                noNavText.setVisibility(View.VISIBLE);
                connectionContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the first index at or after startIndex whose part is a MultiConnection. If there is
     * none, it returns getPartCount(), or startIndex itself when that is already past the end.
     * Callers treat both as "no section".
     */
    private int findSectionIndex(int startIndex, FullConnection route) {
        int index = startIndex;

        while (index < route.getPartCount() && !(route.getPartAt(index) instanceof MultiConnection)) {
            index++;
        }
        return index;
    }

    private void bindSection(HomeNaviagationSegmentViewModel model, FullConnection route, int sectionIndex, int nextStop) {
        // Out-of-range indices and parts that are not a MultiConnection clear the model's section
        // instead of throwing. The old section index and stop index are then left as they were.
        if (sectionIndex >= 0 && sectionIndex < route.getPartCount() && route.getPartAt(sectionIndex) instanceof MultiConnection) {
            model.setSection((MultiConnection) route.getPartAt(sectionIndex));
            model.setSectionIndex(sectionIndex);
            model.setNextStopIndex(nextStop);
        } else {
            model.setSection(null);
        }
    }

    /**
     * Only updates times without notifyChange; redraw happens on the next notify, for example in
     * onShow.
     */
    @Override
    public void onUpdate() {
        TalnolorDateTime currentTime = new TalnolorDateTime();
        currentSectionModel.setCurrentTime(currentTime);
        nextSectionModel.setCurrentTime(currentTime);
    }

    @Override
    public void onClick(View view) {
        // Does nothing until initNavigation has supplied appContext. Otherwise it swaps the
        // current screen for the navigation map and passes that screen as the one being replaced.
        if (appContext != null) {
            trackPress();
            BaseFragment fragment = appContext.getNavigator().getCurrentScreen(false);
            appContext.getNavigator().replaceAt(new NavigationMapScreen(appContext, fragment), fragment, 7);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerListeners();
    }

    private void registerListeners() {
        // The check on navigationListener keeps the same controller from getting two listeners
        // across repeated attaches. The attached check and the controller check mean registration
        // happens only once both are true.
        if (androidx.core.view.ViewCompat.isAttachedToWindow(this) && navigationController != null && navigationListener == null) {
            navigationListener = new NavigationChangeListener();
            navigationController.addStateListener(navigationListener);
            navigationController.addListener(navigationListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
    }

    private void unregisterListeners() {
        if (navigationController != null && navigationListener != null) {
            navigationController.removeStateListener(navigationListener);
            navigationController.removeListener(navigationListener);
            // Clearing the field lets the next onAttachedToWindow register a new listener.
            navigationListener = null;
        }
    }

    /**
     * Every callback just rebuilds the whole dashboard through onReset, whatever the status, event
     * or progress values are. onEvent always reports the event as handled.
     */
    private class NavigationChangeListener implements NavigationStateListener, NavigationEventListener {
        @Override
        public void onStateChanged(NavigationStateListener.NavigationStatus navigationStatus, String s) {
            onReset();
        }

        @Override
        public boolean onEvent(NavigationEvent navigationEvent) {
            onReset();
            return true;
        }

        @Override
        public void onProgressChanged(int progress, int progressMax) {
            onReset();
        }
    }

}
