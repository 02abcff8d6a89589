/*
 * Drives a time-lapse playback of the live map from a past moment toward the present. The
 * constructor binds four buttons and a date label inside a container of the screen, and clicks
 * move a small state machine through setState, which resets speed and tick clock, sends a request
 * to the LiveMapManager and schedules the next tick. Ticks run as PlaybackTimerTask on a
 * java.util.Timer thread and post view work back to the UI thread. The time object is shared with
 * the speed and time-set listeners, and code that changes it synchronizes on it.
 */
package de.talnolor.maps.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.dialog.DateTimePickerFragment;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

import java.util.Timer;
import java.util.TimerTask;

public class HistoricPlaybackController implements View.OnClickListener {

    private ImageButton closeButton;
    private ImageButton setTimeButton;
    private Button playButton;
    private Button speedButton;
    TextView dateTimeText;
    /**
     * Starts hidden; show and hide switch between this state and STATE_INITIAL.
     */
    private PlaybackState state = PlaybackState.STATE_INVISIBLE;

    /**
     * True only when the container was found, so it means the controls exist, not that they are
     * currently on screen.
     */
    private boolean visible;

    private AppAccessor app;

    /**
     * Replaced on every tick and touched from the timer thread as well as the UI thread, hence
     * volatile.
     */
    private volatile Timer timer;
    TalnolorDateTime time = new TalnolorDateTime();
    /**
     * Wall-clock time of the previous tick; zero means the next tick only records the time without
     * advancing playback.
     */
    volatile long lastTickMillis;
    /**
     * Playback multipliers selected by speedIndex; the tick delay is 1000 divided by the
     * multiplier, so 64 gives 15 ms in integer division.
     */
    int[] speeds = new int[]{1,2,4,8,16,32,64};
    int speedIndex;
    View container;
    final LiveMapManager mapManager;

    public HistoricPlaybackController(AppAccessor app, BasicMapScreen screen, LiveMapManager mapManager) {
        this.app = app;
        this.mapManager = mapManager;
        // Null when the screen has no root view or the layout lacks the container, and then none
        // of the buttons below are bound.
        container = screen.getRootView() != null ? screen.getRootView().findViewById(R.id.button_livemap_historic_container) : null;
        visible = container != null;

        if (visible) {
            playButton = (Button) container.findViewById(R.id.button_livemap_historic_on);
            playButton.setOnClickListener(this);
            closeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_close);
            closeButton.setOnClickListener(this);
            setTimeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_set_time);
            setTimeButton.setOnClickListener(this);
            speedButton = (Button) container.findViewById(R.id.button_livemap_historic_speed);
            speedButton.setOnClickListener(this);
            dateTimeText = (TextView) container.findViewById(R.id.text_livemap_historic_date_time);

        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing without the container, because setState touches the buttons, which are bound
     * only in that case.
     */
    public void show() {
        if (isVisible()) {
            container.setVisibility(View.VISIBLE);
            setState(PlaybackState.STATE_INITIAL);
        }
    }

    public void hide() {
        if (isVisible()) {
            container.setVisibility(View.GONE);
            setState(PlaybackState.STATE_INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == playButton.getId()) {
            setState(PlaybackState.STATE_START_RUN);
        } else if (view.getId() == closeButton.getId()) {
            // Close returns to STATE_INITIAL rather than hiding the controls, so the play button
            // comes back.
            setState(PlaybackState.STATE_INITIAL);
        } else if (view.getId() == setTimeButton.getId()) {
            // The picker opens at the current playback time and reports the result through
            // HistoricTimeSetListener.
            BaseFragment currentFragment = app.getNavigator().getCurrentScreen(true);
            app.getNavigator().push(new DateTimePickerFragment(app, currentFragment, new HistoricTimeSetListener(this), time, false));
        } else if (view.getId() == speedButton.getId()) {
            // Labels follow the order of speeds, so the picked item index is the speed index, e.g.
            // item 2 is "4x".
            String[] speedButtonText = new String[speeds.length];
            for (int i = 0; i < speedButtonText.length; i++) {
                speedButtonText[i] = speeds[i] + "x";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(app.getContext());
            // In debug mode DialogHelper builds the dialog with the title; otherwise the builder
            // creates it directly.
            builder.setTitle(R.string.haf_livemap_historic_speed)
                    .setItems(speedButtonText, new HistoricSpeedDialogListener(this));
            (AppUtils.sDebugMode ? DialogHelper.showWithTitle(builder, R.string.haf_livemap_historic_speed) : builder.create()).show();
        }
    }

    /**
     * Every transition cancels the running timer and resets speed and tick clock, so a new state
     * never inherits a half-elapsed tick or an earlier multiplier.
     */
    final void setState(PlaybackState state) {
        if (timer != null) {
            timer.cancel();
        }

        this.state = state;
        speedIndex = 0;

        lastTickMillis = 0;

        if (state == PlaybackState.STATE_START_RUN) {
            synchronized (time) {
                // playback starts one hour in the past
                time.setMillis(time.getMillis() - 3600000L);
                // speedIndex was just reset, so a run always starts at 1x.
                mapManager.setRequest(time, speeds[speedIndex], true);
            }
        } else {
            // Any other state puts the clock back to now and clears the historic request, so the
            // map shows live data again.
            synchronized (time) {
                time = new TalnolorDateTime();
                mapManager.setRequest(null, 1, true);
            }
        }
        speedIndex = 0;

        updateSpeedLabel();
        scheduleTick();
        updateDateTime();
        // STATE_INITIAL shows only the play button; any other state swaps it for close, set-time
        // and speed.
        playButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
        setTimeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
        speedButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
    }

    final void updateSpeedLabel() {
        String speedText = speeds[speedIndex] + "x";
        speedButton.setText(speedText);
    }

    /**
     * Schedules a single one-shot task; each tick calls this again, cancelling the previous Timer
     * and creating a new one.
     */
    final void scheduleTick() {
        TimerTask task = new PlaybackTimerTask(this);

        if (timer != null) {
            timer.cancel();
        }

        // Ticks run in STATE_INITIAL too; only STATE_INVISIBLE leaves no timer.
        if (state != PlaybackState.STATE_INVISIBLE) {
            timer = new Timer();
            timer.schedule(task, 1000 / speeds[speedIndex]);
        }
    }

    /**
     * Touches a view, so callers on the timer thread reach it through PlaybackUpdateRunnable.
     */
    final void updateDateTime() {
        synchronized (time) {
            String txt = DisplayFormatter.formatDate(app.getContext(), time) + " " + DisplayFormatter.formatTime(app.getContext(), time, true);
            dateTimeText.setText(txt);
        }
    }

    /**
     * True in both STATE_INITIAL and STATE_START_RUN.
     */
    public boolean isActive() {
        return state != PlaybackState.STATE_INVISIBLE;
    }

    /**
     * STATE_INVISIBLE is hidden with no ticks, STATE_INITIAL shows the play button at live time,
     * STATE_START_RUN plays back from an hour before the clock.
     */
    enum PlaybackState {
        STATE_INVISIBLE,
        STATE_INITIAL,
        STATE_START_RUN
    }
}
