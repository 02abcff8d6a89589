/*
 * Hosts a take-me-there view and, when configured, a target field that opens a location search.
 * Choosing a place in that search brings back the screen that was showing, then opens a connection
 * request from the current location to that place. setAppContext must be called before any click,
 * since the listeners use the stored accessor, and it also wires the take-me-there view's item
 * clicks.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.history.actions.TakeMeThereListener;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.ItemClickHandler;
import de.talnolor.utils.LocationUtils;

/**
 * {@link HomeModuleView} displaying the TakeMeThere view.
 */
public class HomeModuleTakeMeView extends HomeModuleView implements ResetListener {

    private AppAccessor appContext;

    private TakeMeThereView takeMeThereView;

    public HomeModuleTakeMeView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleTakeMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeModuleTakeMeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        inflateContent(R.layout.haf_view_home_module_takeme);
        takeMeThereView = contentView.findViewById(de.talnolor.common.R.id.home_module_takeme_view);

        View targetInput = contentView.findViewById(de.talnolor.common.R.id.input_target);
        // The option defaults to true. When it is off, or when the layout lacks the field, no
        // listener is attached, and the field is hidden if present.
        if (targetInput != null && AppConfig.getInstance().getBoolean("HOME_MODULE_TAKE_ME_SHOW_LOCATION_SEARCH", true)) {
            targetInput.setOnClickListener(new TargetSearchListener());
            targetInput.setVisibility(VISIBLE);
        } else if (targetInput != null) {
            targetInput.setVisibility(GONE);
        }
    }

    public void setAppContext(AppAccessor appAccessor) {
        appContext = appAccessor;
        // Skipped when the layout has no take-me-there view.
        if (takeMeThereView != null) {
            TakeMeThereListener listener = new TakeMeThereListener(appAccessor, MainConfig.HistoryItemAction.SEARCH);
            takeMeThereView.setListener(new TakeMeLocationClickListener(this, listener), new ItemClickHandler(appAccessor), "homemodule");
        }
    }

    @Override
    public void onReset() {
    }

    private class TargetSearchListener implements View.OnClickListener, RequestCallback {

        /**
         * Screen that was current when the search opened; handleResult brings it back.
         */
        BaseFragment target;

        @Override
        public void onClick(View v) {
            trackPress();
            openTargetSearch();
        }

        private void openTargetSearch() {

            // The current screen is remembered before the search replaces it.
            target = appContext.getNavigator().getCurrentScreen(true);
            LocationSearchFragment search = new LocationSearchFragment.Builder(appContext.getContext(), target, this).setShowCurrentPosition(false).build();
            search.setTitle(appContext.getContext().getString(de.talnolor.common.R.string.haf_hint_target));

            // The search replaces the remembered screen and reports the chosen place back to this
            // listener through handleResult.
            appContext.getNavigator().replaceAt(search, target, 7);

        }

        @Override
        public void handleResult(Place target, int direction) {

            // The parameter target is the chosen place, while this.target is the remembered
            // screen; that screen is restored under the previous tag before the request is opened.
            appContext.getNavigator().replaceWithTag(this.target, null, appContext.getNavigator().getPreviousTag(), 9);

            // The start is the device's current location, so the request runs from there to the
            // chosen place.
            Place start = LocationUtils.createCurrentLocation(appContext.getContext());
            ConnectionRequest conn = new ConnectionRequest(start, target, null);

            ConnectionRequestScreen.open(appContext.getNavigator(), appContext, conn, true, null, true, false);
        }
    }
}
