/*
 * Drives the map's bottom flyout panel: which content it shows, its CLOSED, OPENED or EXPANDED
 * state, the show animation and a repeating auto-close timer. setFlyout swaps the content and asks
 * for OPENED. setState does not change state itself but posts a FlyoutStateUpdater to the main
 * looper, so getState keeps returning the old value until that runnable has run. Panel changes
 * made on the view come back through FlyoutListener into setState, and screen pause and resume
 * events reach FlyoutStateListener, which toggles resumed and kicks the timer. The screen is held
 * weakly and each read of screenRef checks for null.
 */
package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicFlyout;
import de.talnolor.utils.AppUtils;

import java.lang.ref.WeakReference;

public class FlyoutController {

    public enum FlyoutState {
        /**
         * Zustand, wenn das Flyout nicht angezeigt wird.
         */
        CLOSED,
        /**
         * Zustand (=Tab-State), wenn das Flyout angezeigt wird.
         */
        OPENED,
        /**
         * Zustand, wenn das Flyout ausgeklappt angezeigt wird.
         */
        EXPANDED
    }

    BasicFlyout flyoutView;
    Animation showAnimation;
    /**
     * FlyoutStateUpdater sets this when the hide slide starts and hideFlyout clears it;
     * hideIfShown uses it to end a running hide at once.
     */
    boolean flyoutVisible;
    WeakReference<BasicMapScreen> screenRef;
    MapFlyoutContent flyout;
    /**
     * Content replaced by the last setFlyout. FlyoutStateUpdater uses it with flyoutChanged to
     * send collapse tracking and onShown to the right content, then resets both.
     */
    MapFlyoutContent previousFlyout;
    boolean flyoutChanged;
    /**
     * Written by FlyoutStateListener on pause and resume; the auto-close timer posts only while
     * this is true.
     */
    volatile boolean resumed;
    FlyoutState state = FlyoutState.CLOSED;
    AutoCloseTimer autoCloseTimer = new AutoCloseTimer();
    private MapDataListener lifecycleListener = new FlyoutStateListener(this);
    /**
     * When false, setFlyout still records the new content but shows nothing, and setState does
     * nothing.
     */
    private boolean enabled;

    /**
     * The root must contain the touch receiver and a BasicFlyout with the flyout id. The show
     * animation is loaded once here and restarted on every open.
     */
    public FlyoutController(View root, boolean enabled, BasicMapScreen parent) {
        this.enabled = enabled;
        View touchReceiver = root.findViewById(R.id.view_touch_receiver);
        flyoutView = (BasicFlyout) root.findViewById(R.id.view_map_flyout);
        flyoutView.setOnTouchListener(new TouchForwarder(touchReceiver));
        flyoutView.setOnFlyoutStateChangedListener(new FlyoutListener());
        showAnimation = AnimationUtils.loadAnimation(root.getContext(), de.talnolor.android.R.anim.haf_map_flyin_animation_bottom);
        showAnimation.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
        parent.addMapDataListener(lifecycleListener);
        screenRef = new WeakReference<>(parent);
    }

    /**
     * Has an effect only in debug mode, where the width is reset from the dimension resource. It
     * runs on every content swap and on resume.
     */
    public void updateFlyoutWidth() {
        if (AppUtils.sDebugMode) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flyoutView.getLayoutParams();
            params.width = flyoutView.getResources().getDimensionPixelSize(R.dimen.haf_width_mapflyout);
            flyoutView.requestLayout();
        }
    }

    /**
     * With enabled set, c must not be null, because setMapManager and getPadding are called on it.
     * The outgoing content is notified before the fields change.
     */
    public void setFlyout(MapFlyoutContent c) {
        MapFlyoutContent previous = flyout;

        if (previous != null) {
            // The outgoing flyout is told about visibility with false before being replaced.
            previous.onVisibilityChanged(false);
        }

        previousFlyout = flyout;
        flyout = c;
        flyoutChanged = true;

        if (!enabled) {
            return;
        }

        updateFlyoutWidth();

        flyout.setMapManager(this);

        //Falls das Flyout bereits gezeigt wird, kann das Layout gleich getauscht werden
        if (getState() != FlyoutState.EXPANDED) {
            rebuildContent();
            setState(FlyoutState.OPENED);
        } else {
            setState(FlyoutState.OPENED);
        }

        int[] margins = c.getPadding();

        // Padding is applied only when exactly four values are given; a two-element array, for
        // example, is ignored and the earlier margins stay.
        if (margins.length == 4) {
            flyoutView.setAnimationBaseMargin(margins[0], margins[1], margins[2], margins[3]);
        }
    }

    /**
     * Clears the panel, then sets header and footer. A fragment is used only while the screen
     * still exists and is visible; otherwise the plain content view is used, and without either
     * the panel keeps only header and footer.
     */
    final void rebuildContent() {
        flyoutView.removeAllViews();

        if (flyout == null) {
            return;
        }

        flyoutView.setHeaderView(flyout.getHeaderView());
        flyoutView.setFooterView(flyout.getFooterView());

        BasicMapScreen parent = screenRef != null ? screenRef.get() : null;

        if (flyout.getFragment() != null && parent != null && parent.isVisible()) {
            flyoutView.setContentFragment(flyout.getFragment(), parent.getChildFragmentManager());
        } else if (flyout.getContentView() != null) {
            flyoutView.setContentView(flyout.getContentView(), flyout.hasContent());
        }
    }

    /**
     * A closed panel reports NONE even when content is still set.
     */
    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        if (state == FlyoutState.CLOSED) {
            return TalnolorDataTypes.FlyoutType.NONE;
        }
        return flyout != null ? flyout.getFlyoutType() : TalnolorDataTypes.FlyoutType.NONE;
    }

    /**
     * The change is always posted, even on the main thread. oldState is read at posting time, so
     * setState(OPENED) followed by setState(EXPANDED) from CLOSED gives both runnables the old
     * state CLOSED.
     */
    public void setState(final FlyoutState newState) {
        if (!enabled) {
            return;
        }

        final FlyoutState oldState = state;

        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new FlyoutStateUpdater(this, newState, oldState));
    }


    public void hideIfShown() {
        if (flyoutVisible) hideFlyout();
    }

    /**
     * Makes the view GONE and collapses it immediately, without animation.
     */
    private void hideFlyout() {
        flyoutView.setVisibility(View.GONE);
        flyoutView.collapse();
        flyoutVisible = false;
    }

    public FlyoutState getState() {
        return state;
    }

    /**
     * Forwards the connection and the selected change and train indices to the current content;
     * does nothing when no content is set.
     */
    public void dispatchTouch(RequestCallback connection, int selectedChange, int selectedTrain) {
        if (flyout != null) {
            flyout.setConnection(connection, selectedChange, selectedTrain);
        }
    }

    /**
     * Ends the hide slide by hiding the view. FlyoutStateUpdater also calls onAnimationEnd
     * directly with null when the screen is gone.
     */
    class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            hideFlyout();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * A single Runnable on the main looper. While the flyout is open and the screen is resumed,
     * run calls onHidden on the content and reschedules itself, so the content gets onHidden once
     * every 60000 ms. scheduleImmediate makes the next run happen on the following main-loop pass.
     */
    class AutoCloseTimer implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());

        void scheduleAutoClose() {
            schedule(60000);
        }


        void scheduleImmediate() {
            schedule(0);
        }

        private void schedule(long delay) {
            // Earlier pending runs are always removed; posting only while open and resumed.
            handler.removeCallbacks(this);
            if (isFlyoutOpen() && resumed) {
                handler.postDelayed(this, delay);
            } else {
                handler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            // Once the flyout is closed or has no content, the chain stops and is not rescheduled.
            if (isFlyoutOpen() && flyout != null) {
                flyout.onHidden();
                scheduleAutoClose();
            } else {
                handler.removeCallbacks(this);
            }
        }

        private boolean isFlyoutOpen() {
            return getState() == FlyoutState.EXPANDED || getState() == FlyoutState.OPENED;
        }
    }

    /**
     * Feeds panel state changes made on the view, such as drags, back through setState, which
     * posts an updater like any other change.
     */
    private class FlyoutListener implements BasicFlyout.FlyoutStateListener {
        @Override
        public void onStateChanged() {
            setState(flyoutView.getPanelState());
        }
    }

    /**
     * Passes every touch on the flyout to the touch receiver and consumes it. The event is changed
     * in place: x is moved by the flyout's left edge, so with left 100 a touch at x 20 arrives at
     * x 120, and y is left unchanged.
     */
    private class TouchForwarder implements View.OnTouchListener {

        private View touchReceiver;

        TouchForwarder(View touchReceiver) {
            this.touchReceiver = touchReceiver;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            event.setLocation(event.getX() + flyoutView.getLeft(), event.getY());
            touchReceiver.dispatchTouchEvent(event);
            return true;
        }
    }
}
