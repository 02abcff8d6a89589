/*
 * Shows the arrival or departure time of one stop as text produced by a StopWrapper with a
 * StopTimeFormatter built from XML attributes. Every setter stores its state and calls updateText,
 * which sets text and content description, clears the cached width and remeasures. When the wrap
 * mode is not NORMAL and the width is not fixed, onMeasure uses the width of the widest sample
 * time string instead of the current text. StopTimeUpdate changes several fields at once and is
 * followed by a single updateText.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Part;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.StopTimeFormatterFactory;

/**
 * Layout to display time and delay of a stop for a journey.
 */
public class StopTimeView extends AppCompatTextView {

    /**
     * Null until a setStop call or an applied update; until then updateText returns early.
     */
    private StopWrapper stopAdapter;
    private boolean departure;
    private boolean countdownMode;
    private WrapContentWidth wrapMode = WrapContentWidth.NORMAL;
    /**
     * Zero means not measured; measureMaxWidth fills it and updateText clears it.
     */
    private int cachedWidth;
    /**
     * Set only in readAttributes, so it is null for a view built without an AttributeSet.
     */
    private StopTimeFormatter timeFormatter;
    private boolean contentDescriptionDisabled;
    /**
     * True while attributes are read, so that setWrapContentWidth does not trigger a remeasure
     * during construction.
     */
    private boolean readingAttributes;

    public StopTimeView(Context context) {
        super(context);
        readAttributes(null);
    }

    public StopTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public StopTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An EXACTLY spec keeps the parent's width; only AT_MOST or UNSPECIFIED is replaced by the
        // sample width.
        if (stopAdapter != null && wrapMode != WrapContentWidth.NORMAL && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            measureMaxWidth();
            // For example, a cached width of 120 with 8 px padding on each side gives 136, unless
            // the suggested minimum is larger; the height from super is kept.
            setMeasuredDimension(
                    Math.max(
                            cachedWidth + getPaddingLeft() + getPaddingRight(),
                            getSuggestedMinimumWidth()
                    ),
                    getMeasuredHeight()
            );
        }
    }

    private void measureMaxWidth() {
        // The cache avoids building several StaticLayouts on every measure pass.
        if (cachedWidth > 0) {
            return;
        }
        final int time;
        if (MainConfig.getInstance().isTwentyFourHourTime()) {
            time = 2300;
        } else {
            time = 1000;
        }
        final int delayedTime = time + 100;
        final boolean approxRealTime = wrapMode == WrapContentWidth.MAX_APPROX_REAL_TIME;
        // Both values of the fourth formatter flag are measured and the wider result is kept.
        Spannable temp = timeFormatter.buildTimeSpannable(time, delayedTime, approxRealTime, false, 0);
        cachedWidth = measureLineWidth(temp);
        temp = timeFormatter.buildTimeSpannable(time, delayedTime, approxRealTime, true, 0);
        cachedWidth = Math.max(cachedWidth, measureLineWidth(temp));
        // In countdown mode the labels for zero and for plus and minus MAX_COUNTDOWN_TIME (default
        // 20) also count toward the maximum.
        if (isCountdownMode()) {
            final int maxCountdown = MainConfig.getInstance().getIntOption("MAX_COUNTDOWN_TIME", 20);
            temp = timeFormatter.buildCountdownLabel(0, true, true);
            cachedWidth = Math.max(cachedWidth, measureLineWidth(temp));
            temp = timeFormatter.buildCountdownLabel(maxCountdown, true, true);
            cachedWidth = Math.max(cachedWidth, measureLineWidth(temp));
            temp = timeFormatter.buildCountdownLabel(-maxCountdown, true, true);
            cachedWidth = Math.max(cachedWidth, measureLineWidth(temp));
        }
    }

    private int measureLineWidth(Spannable spannable) {
        // The 10000 px width makes wrapping unlikely; the widest line is taken and truncated, so
        // 57.8 becomes 57.
        StaticLayout staticLayout = new StaticLayout(
                spannable,
                getPaint(),
                10000,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
        );
        float textWidth = 0f;
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            textWidth = Math.max(textWidth, staticLayout.getLineWidth(i));
        }
        return (int) textWidth;
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes the defaults stay: NORMAL wrap mode, no formatter, content
        // description on.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StopTimeView, 0, 0);

        try {
            /* updateText() should not remeasure while the attributes are read */
            readingAttributes = true;
            // fromValue throws IllegalArgumentException for an integer outside 0 to 2.
            setWrapContentWidth(WrapContentWidth.fromValue(a.getInteger(R.styleable.StopTimeView_wrapContentWidth, WrapContentWidth.NORMAL.getValue())));

            timeFormatter = StopTimeFormatterFactory.create(getContext(), a);
            contentDescriptionDisabled = a.getBoolean(R.styleable.StopTimeView_contentDescriptionDisabled, false);
            readingAttributes = false;
        } finally {
            a.recycle();
        }
    }

    public void setStop(Part stop, boolean departure) {
        this.stopAdapter = new StopWrapper(getContext(), stop, timeFormatter);
        this.departure = departure;

        updateText();
    }

    public void setStop(StopWrapper stopAdapter, boolean departure) {
        this.stopAdapter = stopAdapter;
        // A wrapper's own formatter is kept; this view's formatter is only filled in when the
        // wrapper has none.
        if (stopAdapter.getFormatter() == null) {
            stopAdapter.setFormatter(timeFormatter);
        }
        this.departure = departure;

        updateText();
    }

    /**
     * Sets the stopover on this {@link StopTimeView}.
     *
     * @param stop defines the stopover.
     */
    public void setStop(Part stop) {
        // Unlike the other overloads, this one keeps the previous departure value.
        this.stopAdapter = new StopWrapper(getContext(), stop, timeFormatter);

        updateText();
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;

        updateText();
    }

    public void setWrapContentWidth(WrapContentWidth wrapMode) {
        this.wrapMode = wrapMode;

        updateText();
    }

    public void setCountdownMode(boolean countdownMode, int delayMode) {
        this.countdownMode = countdownMode;
        if (countdownMode) {
            // The delay mode is only set when countdown turns on; turning it off leaves the
            // formatter unchanged.
            timeFormatter.setDelayMode(delayMode);
        }
        updateText();
    }


    public boolean isCountdownMode() {
        return countdownMode;
    }

    private void updateText() {
        if (stopAdapter == null) {
            return;
        }
        setText(stopAdapter.getRealtimeText(departure, isCountdownMode()));

        if (!readingAttributes) {
            // measure(0, 0) passes UNSPECIFIED specs, so onMeasure recomputes the cached width for
            // the new text immediately.
            cachedWidth = 0;
            measure(0, 0);
        }

        if (this.contentDescriptionDisabled) {
            setContentDescription(null);
        } else {
            setContentDescription(stopAdapter.getScheduledText(departure, isCountdownMode()));
        }
    }

    /**
     * A null update is ignored. apply writes the fields directly, so the text is rebuilt only
     * once.
     */
    public void setUpdate(StopTimeUpdate update) {
        if (update != null) {
            update.apply(this);

            updateText();
        }
    }

    /**
     * Maps the integer ids used by the delay mode setting; fromValue throws for an unknown id, for
     * example 3.
     */
    public enum DelayPosition {
        SAME_LINE(0),
        NEW_LINE(1),
        AUTO(2);

        private final int value;

        DelayPosition(int stopOver) {
            this.value = stopOver;
        }

        public int getValue() {
            return value;
        }

        public static DelayPosition fromValue(int value) {
            for (DelayPosition option : DelayPosition.values()) {
                if (option.getValue() == value) {
                    return option;
                }
            }
            throw new IllegalArgumentException("Invalid DelayPosition! ID was " + value);
        }
    }

    /**
     * MAX_APPROX_REAL_TIME passes true as the formatter's approximation flag when measuring,
     * MAX_REAL_TIME passes false, and NORMAL skips the sample measuring.
     */
    public enum WrapContentWidth {
        NORMAL(0),
        MAX_REAL_TIME(1),
        MAX_APPROX_REAL_TIME(2);

        private final int value;

        WrapContentWidth(int stopOver) {
            this.value = stopOver;
        }

        public int getValue() {
            return value;
        }

        public static WrapContentWidth fromValue(int value) {
            for (WrapContentWidth option : WrapContentWidth.values()) {
                if (option.getValue() == value) {
                    return option;
                }
            }
            throw new IllegalArgumentException("Invalid WrapContentWidth! ID was " + value);
        }
    }

    /**
     * Changes the appearance of this {@link StopTimeView}.
     * <p>
     * Sets the stop, departure and countdown mode of the view as well as the delay mode and style key of its formatter.
     */
    public static class StopTimeUpdate {

        private final Part stop;
        private final boolean departure;
        private final boolean countdownMode;
        private final int delayPosition;
        private final String delayText;

        public StopTimeUpdate(Part stop, boolean departure, boolean countdownMode, int delayPosition, String delayStyle) {
            this.stop = stop;
            this.departure = departure;
            this.countdownMode = countdownMode;
            this.delayPosition = delayPosition;
            this.delayText = delayStyle;
        }

        public void apply(StopTimeView view) {
            // Always builds a new wrapper around this view's formatter, and changes that shared
            // formatter's delay mode and style key.
            view.stopAdapter = new StopWrapper(view.getContext(), stop, view.timeFormatter);
            view.departure = departure;
            view.countdownMode = countdownMode;
            view.timeFormatter.setDelayMode(delayPosition);
            view.timeFormatter.setStyleKey(delayText);
        }
    }
}
