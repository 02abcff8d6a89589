package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown text (such as the minutes until departure) centred in a circle outline.
 */
public class CircledCountdownView extends AppCompatTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * The outline covers value/max of the circle, clockwise from the top; max 0 draws the full
     * circle.
     */
    private int value;
    private int max;

    public CircledCountdownView(Context context) {
        this(context, null);
    }

    public CircledCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircledCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline takes the current text colour, so it follows the text's state colours.
        circlePaint.setColor(getCurrentTextColor());
        // The radius is inset by a whole stroke width, so the stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - circlePaint.getStrokeWidth();
        if (max > 0) {
            arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
            // -90 starts the arc at the top. The value is capped at max, so 15 of 60 sweeps 90
            // degrees and 75 of 60 sweeps the full circle.
            canvas.drawArc(arcBounds, -90, 360f * Math.min(value, max) / max, false, circlePaint);
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        }
        // The text is drawn after the circle, so it lies on top of it.
        super.onDraw(canvas);
    }

    /**
     * Shows the value as text and as the part value/max of the circle, e.g. minutes of an hour.
     */
    public void setValues(int value, int max) {
        // A max of 0 or below draws the full circle, whatever the value.
        this.value = value;
        this.max = max;
        setText(String.valueOf(value));
        invalidate();
    }
}
