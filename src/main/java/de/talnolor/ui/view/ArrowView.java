/*
 * Draws an arrow drawable inside square bounds, rotated about their centre by the angle last
 * passed to setOrientation. An OrientationSensor is created and started only when five conditions
 * hold together: the view is not in edit mode, it is attached, it is active, it is not already
 * tracking, and a reference point is set. Attach, detach, visibility and screen callbacks each try
 * to start or stop that sensor, so calls made too early are simply retried later. Redraws
 * triggered by orientation changes are merged into at most one pending invalidate until the next
 * onDraw runs.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.location3.OrientationSensor;
import de.talnolor.utils.DrawableUtils;

/**
 * Displays an arrow pointing to a user-defined point.
 */
public class ArrowView extends View {

    /**
     * Created on the first successful start and reused on every later start.
     */
    private OrientationSensor locationTracker;
    private Paint paint = new Paint();
    private float orientation = 0;
    private Bitmap bitmap = null;
    /**
     * Set only by setActive and separate from the View's own visibility; it gates both drawing and
     * tracking, and onDraw reads it on the UI thread.
     */
    private volatile boolean visible = false;
    private Rect bounds = new Rect();
    private Drawable currentDrawable;
    private Drawable drawable;
    private GeoPoint referencePoint;
    private boolean tracking;
    /**
     * Used as both width and height, so the arrow area is sized as a square.
     */
    private final int intrinsicHeight;
    private int iconResId;
    private boolean rotationPending;

    public ArrowView(Context context) {
        this(context, null, 0);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);

        //noinspection ConstantConditions
        drawable = ContextCompat.getDrawable(getContext(), iconResId);

        intrinsicHeight = drawable.getIntrinsicHeight();

        paint.setFilterBitmap(true);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowView, 0, 0);
        try {
            iconResId = a.getResourceId(0, de.talnolor.android.R.drawable.haf_arrow_radar);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = 0;
        int e = 0;
        int padLeft = getPaddingLeft();
        int padRight = getPaddingRight();
        int padTop = getPaddingTop();
        int padBottom = getPaddingBottom();

        if (drawable != null) {
            // A non-positive intrinsic height falls back to 1 pixel, so the content size never
            // measures as zero before padding is added.
            e = Math.max(e, intrinsicHeight > 0 ? intrinsicHeight : 1);
            d = Math.max(d, intrinsicHeight > 0 ? intrinsicHeight : 1);
        }

        d += padLeft + padRight;
        e += padTop + padBottom;

        d = measureDimension(d, widthMeasureSpec);
        e = measureDimension(e, heightMeasureSpec);
        setMeasuredDimension(d, e);
    }

    /**
     * AT_MOST clamps the desired size, EXACTLY takes the given size, and UNSPECIFIED keeps the
     * desired size; for example, desired 48 under AT_MOST 30 gives 30.
     */
    private int measureDimension(int t, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int dh = t;
        if (heightMode == MeasureSpec.AT_MOST) {
            dh = Math.min(t, heightSize);
        } else if (heightMode != MeasureSpec.UNSPECIFIED) {
            if (heightMode == MeasureSpec.EXACTLY) {
                dh = heightSize;
            }
        }
        return dh;
    }

    @Override
    protected void onSizeChanged(int sizex, int sizey, int oldsizex, int oldsizey) {
        super.onSizeChanged(sizex, sizey, oldsizex, oldsizey);
        int availableWidth = sizex - getPaddingLeft() - getPaddingRight();
        int availableHeight = sizey - getPaddingTop() - getPaddingBottom();

        // Each axis is capped at the intrinsic size on its own, so the arrow shrinks in a small
        // view but never grows past its natural size.
        int usedWidth = Math.min(availableWidth, intrinsicHeight);
        int usedHeight = Math.min(availableHeight, intrinsicHeight);

        // center the used portion of the area (fixed width/height aspect ratio)
        int cx = sizex / 2;
        int cy = sizey / 2;
        // Example with a 100x60 view, no padding and intrinsic size 48: used is 48x48, the centre
        // is (50,30), and the bounds are (26,6,74,54). Odd used sizes lose a pixel through integer
        // halving.
        bounds.set(cx - usedWidth / 2, cy - usedHeight / 2,
                cx + usedWidth / 2, cy + usedHeight / 2);

        // Shifts the centre into the padded area; paddingLeft 10 and paddingRight 0 moves the
        // bounds 5 pixels right.
        bounds.offset(
                (getPaddingLeft() - getPaddingRight()) / 2,
                (getPaddingTop() - getPaddingBottom()) / 2
        );

        drawable.setBounds(bounds);

        // Vector drawables are turned into a bitmap once per size change, so onDraw only rotates a
        // BitmapDrawable.
        if (drawable instanceof VectorDrawable)
            currentDrawable = new BitmapDrawable(getResources(), DrawableUtils.toBitmap(drawable));
        else {
            currentDrawable = drawable;
        }
        currentDrawable.setBounds(bounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clearing the flag here lets the next setOrientation call post a new invalidate.
        rotationPending = false;
        super.onDraw(canvas);
        // only draw if visible, or when editing in view designer
        if (isInEditMode() || visible) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
            canvas.rotate(orientation, bounds.centerX(), bounds.centerY());
            if (currentDrawable != null) {
                currentDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTracking();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // View visibility and window visibility both lead to the same start and stop handling.
        handleVisibilityChange(visibility);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        switch (screenState) {
            case SCREEN_STATE_ON:
                startTracking();
                break;
            case SCREEN_STATE_OFF:
                stopTracking();
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        handleVisibilityChange(visibility);
    }

    private void handleVisibilityChange(int visibility) {
        switch (visibility) {
            case VISIBLE:
                startTracking();
                break;
            case INVISIBLE:
            case GONE:
                stopTracking();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTracking();
    }

    private void startTracking() {
        if (isInEditMode()) {
            return;
        }
        // Calls made before attachment are skipped; onAttachedToWindow tries again.
        if (!androidx.core.view.ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (!visible) {
            return;
        }
        // While tracking is running, a new reference point is not passed to the sensor until
        // tracking stops and starts again.
        if (tracking) {
            return;
        }
        // setReferencePoint calls this method again once a point is supplied.
        if (referencePoint == null) {
            return;
        }
        if (locationTracker == null) {
            locationTracker = new OrientationSensor(getContext(), new ArrowLocationListener(this));
        }
        // The target is set before pushUpdate and start, so each restart uses the current
        // reference point.
        locationTracker.setTargetLocation(referencePoint);
        refreshLocation();
        tracking = locationTracker.start();
        if (!tracking) {
            // If the sensor cannot start, the view hides itself; the resulting visibility callback
            // calls stopTracking, which returns at once because tracking is false.
            setVisibility(GONE);
        }
    }

    /**
     * Safe to call repeatedly; it does nothing unless tracking is currently true.
     */
    final void stopTracking() {
        if (!tracking) {
            return;
        }
        if (locationTracker != null) {
            locationTracker.stop();
        }
        tracking = false;
    }

    /**
     * @param referencePoint point pointed to by the arrow
     */
    public void setReferencePoint(GeoPoint referencePoint) {
        this.referencePoint = referencePoint;
        startTracking();
    }

    private void refreshLocation() {
        if (locationTracker != null) {
            locationTracker.pushUpdate();
        }
    }

    /**
     * Set visibility if the arrow. The arrow will only be drawn if set
     * to active.
     */
    public void setActive(boolean active) {
        // Only this flag changes here; the View visibility is left as it is.
        this.visible = active;
        if (visible) {
            startTracking();
        } else {
            stopTracking();
        }
        postInvalidate();
    }

    /**
     * Update the orientation of the arrow.
     *
     * @param orientation value between 0° and 360°, 0° indicates the arrow
     *                    pointing straight up, 90° to the right etc.
     */
    public void setOrientation(float orientation) {
        // Java's % keeps the sign, so 450 becomes 90 while -90 stays -90; canvas rotation accepts
        // both.
        this.orientation = orientation % 360;
        requestRedraw();
    }

    /**
     * Request a redraw, ensuring rotation progress but keeping
     * invalidation overhead as low as possible.
     */
    private void requestRedraw() {
        // Any further calls before the next onDraw are dropped, so a burst of updates posts just
        // one invalidate.
        if (rotationPending) return;
        rotationPending = true;
        postInvalidate();
    }

    /**
     * Sets the alpha of the arrow drawables.
     */
    public void setAlpha(int alpha) {
        // Both drawables are updated because onDraw draws currentDrawable, which may be a separate
        // BitmapDrawable.
        drawable.setAlpha(alpha);
        // currentDrawable is only set in onSizeChanged; before the first layout only drawable is
        // updated.
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

}
