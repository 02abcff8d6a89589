/*
 * A fragment that stacks a ConnectionRequestScreen input in the top container and a replaceable
 * bottom screen below it. Request parameters are read and written through the input screen, which
 * also serves the RequestParamsHolder methods. A bottom screen that implements
 * PlannerViewCallbacks drives the push-interval button through LiveData observers, which are moved
 * whenever the bottom screen changes. A flag decides whether the input container scrolls away with
 * the AppBarLayout, and it is reapplied whenever the view exists.
 */
package de.talnolor.ui.planner.request;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.connection.ConnectionRequest;

public class CombinedResultFragment
        extends BaseFragment
        implements RequestParamsHolder {

    private ConnectionRequestScreen inputFragment;
    private boolean scrollFlagsEnabled;
    /**
     * The current lower screen, or null after the input was cleared; bindDetailsScreen reads it as
     * the old screen, so it must be reassigned only after binding.
     */
    BaseFragment bottomScreen;

    /**
     * Null until onCreateView runs, so a binding made before then registers the observers but no
     * click listener.
     */
    View pushIntervalButton;

    /**
     * The order matters: the bottom screen and the input screen are registered as children before
     * any view exists, and the back action later copies the current input to the back screen.
     */
    public CombinedResultFragment(AppAccessor appAccessor, BaseFragment backScreenTarget, BaseFragment bottomScreen) {
        super(appAccessor);
        addChild(bottomScreen);
        this.bottomScreen = bottomScreen;
        createInputFragment();
        requestMenuSetup();
        setBackTargetWithAction(backScreenTarget, () -> applyInputParams(backScreenTarget));
    }

    private void applyInputParams(@NonNull BaseFragment backScreen) {
        if (backScreen instanceof ConnectionRequestScreen) {
            ((ConnectionRequestScreen) backScreen).setParams(inputFragment.getParams());
        }
    }

    private void bindDetailsScreen(@NonNull PlannerViewCallbacks viewCallbacks) {
        // Detaches observers of the screen still held in the field; when onCreateView rebinds the
        // same screen, this prevents duplicate observers after the view is recreated.
        if (this.bottomScreen instanceof PlannerViewCallbacks) {
            ((PlannerViewCallbacks) this.bottomScreen).getPushIntervalButtonEnabled().removeObservers(this);
            ((PlannerViewCallbacks) this.bottomScreen).getPushIntervalButtonVisible().removeObservers(this);
        }
        // After switching to online mode, both LiveData streams are observed with this fragment as
        // lifecycle owner, so they stop with it.
        viewCallbacks.onOnlineSelected();
        viewCallbacks.getPushIntervalButtonEnabled().observe(this, new ButtonEnabledObserver(this));
        viewCallbacks.getPushIntervalButtonVisible().observe(this, new PlannerVisibilityObserver(this));
        if (pushIntervalButton != null) {
            pushIntervalButton.setOnClickListener(new PushIntervalClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_screen_combined_request_result, container, false);

        // Disable AppBarLayout elevation if is compact style
        if (AppConfig.getInstance().getBooleanOption("REQUEST_COMPACT_STYLE", false)) {
            AppBarLayout barLayout = v.findViewById(de.talnolor.android.R.id.uplanner_appbarlayout);
            if (barLayout != null) {
                StateListAnimator animator = new StateListAnimator();
                // An empty state set matches every state, so the elevation animates to 0 whatever
                // state the bar is in.
                animator.addState(new int[0], ObjectAnimator.ofFloat(barLayout, "elevation", 0));
                barLayout.setStateListAnimator(animator);
            }
        }

        pushIntervalButton = v.findViewById(R.id.button_push_interval_setup_combined);
        if (bottomScreen instanceof PlannerViewCallbacks) {
            bindDetailsScreen((PlannerViewCallbacks) bottomScreen);
        }
        // The input screen is added to the top container on every view creation; both commits
        // allow state loss, so they do not fail after the state was saved.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .add(R.id.uplanner_top_screen, inputFragment);
        // When the bottom screen is null, for example after onInputCleared, the bottom container
        // stays empty.
        if (bottomScreen != null) {
            if (AppConfig.getInstance().getConnectionGroupMode() != MainConfig.ConnectionGroupMode.TABBED_GROUPS) {
                // remove the elevation of the bottom screen if connection groups are not tabbed
                v.findViewById(R.id.uplanner_bottom_screen).setElevation(0);

            }
            ft.replace(R.id.uplanner_bottom_screen, bottomScreen);
        }
        ft.commitAllowingStateLoss();

        // Applies a flag that setScrollFlagsEnabled may have stored before this view existed.
        updateScrollFlags(v);
        return v;
    }

    private void createInputFragment() {
        inputFragment = new ConnectionRequestScreen(talnolorContext, MainConfig.SearchTriggerMode.ANY_INPUT);
        inputFragment.setPlannerListener(this);
        addChild(inputFragment);
    }

    /**
     * Set the actual details fragment to show on the bottom part.
     *
     * @param bottomScreen the new bottom fragment.
     */
    public void setParentPage(BaseFragment bottomScreen) {
        // Without a view only the field changes; onCreateView later places the screen held in the
        // field.
        if (getView() != null) {
            getChildFragmentManager().beginTransaction().disallowAddToBackStack().replace(R.id.uplanner_bottom_screen, bottomScreen).commitAllowingStateLoss();
        }
        if (this.bottomScreen != null) {
            removeChild(this.bottomScreen);
        }
        addChild(bottomScreen);
        // Bound while the field still holds the old screen, so its observers are detached first.
        if (bottomScreen instanceof PlannerViewCallbacks) {
            bindDetailsScreen((PlannerViewCallbacks) bottomScreen);
        }
        this.bottomScreen = bottomScreen;
    }

    /**
     * Called by the input screen when its input was cleared: the results of the old input are
     * removed from the bottom part.
     */
    void onInputCleared() {
        if (bottomScreen != null) {
            if (getView() != null) {
                // The fragment is removed from the manager only when a view exists; it is always
                // dropped from the children and the field.
                getChildFragmentManager().beginTransaction().disallowAddToBackStack().remove(bottomScreen).commitAllowingStateLoss();
            }
            removeChild(bottomScreen);
            bottomScreen = null;
        }
    }

    public ConnectionRequest getInputRequest() {
        return inputFragment.getParams();
    }

    public void setInputRequest(ConnectionRequest request) {
        inputFragment.setParams(request);
    }

    @Override
    public RequestParams getParams() {
        return getInputRequest();
    }

    @Override
    public void setParams(RequestParams params) {
        // The params must be a ConnectionRequest, otherwise the cast throws ClassCastException.
        setInputRequest((ConnectionRequest) params);
    }

    /**
     * Clears or sets the scroll flag of the input container.
     *
     * @param scrollFlagsEnabled <code>true</code> to clear the scroll flag, <code>false</code> to set it
     */
    public void setScrollFlagsEnabled(boolean scrollFlagsEnabled) {
        this.scrollFlagsEnabled = scrollFlagsEnabled;
        updateScrollFlags(getView());
    }

    private void updateScrollFlags(@Nullable View view) {
        // Before onCreateView or after the view is destroyed there is nothing to update; the
        // stored flag is applied later.
        if (view == null) {
            return;
        }

        View inputContainer = view.findViewById(R.id.uplanner_top_screen);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) inputContainer.getLayoutParams();
        // Only the SCROLL bit changes: with flags SCROLL|ENTER_ALWAYS, true leaves ENTER_ALWAYS,
        // and false ORs SCROLL back in; other flags are kept.
        params.setScrollFlags(scrollFlagsEnabled ? params.getScrollFlags() & ~AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : params.getScrollFlags() | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        inputContainer.setLayoutParams(params);
    }
}
