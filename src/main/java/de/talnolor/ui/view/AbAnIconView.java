package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.utils.DrawableUtils;

/**
 * View to display a visual connection between two stops.
 *
 * The view consists of two icons connected by a vertical line.
 * The icons as well as the color of the connecting line can be set via XML attributes.
 */
public class AbAnIconView extends View {

    private int destIconId;
    private int startIconId;
    private int connectorColorId;
    private int connectorWidth;
    private Bitmap startBitmap;
    private Bitmap destBitmap;
    private Rect connectorRect;
    private int connectorPaddingVertical;
    private Paint connectorPaint;
    private boolean showConnector;
    private int startX;
    private int startY;
    private int destY;

    public AbAnIconView(Context context) {
        super(context);
        readAttributes(null);
        initViews();
    }

    public AbAnIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public AbAnIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    public AbAnIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AbAnIconView, 0, 0);

        try {
            // Styleable indices are read positionally: 0 is the connector color, 1 the connector
            // width, 2 the start icon and 3 the destination icon. Reordering the styleable
            // attributes silently swaps these values.
            startIconId = a.getResourceId(2, de.talnolor.android.R.drawable.haf_ic_loc_start);
            destIconId = a.getResourceId(3, de.talnolor.android.R.drawable.haf_ic_loc_dest);
            connectorColorId = a.getResourceId(0, R.color.haf_aban_connector_color);
            // The fallback dimension is truncated to whole pixels, e.g. 2.7px becomes 2, while an
            // XML value goes through getDimensionPixelSize rounding.
            connectorWidth = a.getDimensionPixelSize(1, (int) getResources().getDimension(R.dimen.haf_aban_connector_width));
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if a lookup throws.
            a.recycle();
        }
    }

    /**
     * Initialize the components required for drawing the view
     */
    private void initViews() {
        connectorRect = new Rect();
        Resources r = getContext().getResources();

        // load the bitmaps the view is drawing
        startBitmap = DrawableUtils.toBitmap(ContextCompat.getDrawable(getContext(), startIconId));
        // Both bitmaps are loaded once here, so icon or color changes after construction are not
        // picked up.
        destBitmap = DrawableUtils.toBitmap(ContextCompat.getDrawable(getContext(), destIconId));

        connectorPaddingVertical = r.getDimensionPixelSize(R.dimen.haf_aban_connector_padding_vertical);

        // set up paint
        connectorPaint = new Paint();
        connectorPaint.setColor(ContextCompat.getColor(getContext(), connectorColorId));
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int lineHeight = connectorPaddingVertical * 2;
        // Height of the start icon is used for both icons; a taller destination icon is not
        // accounted for.
        int iconHeight = startBitmap.getHeight() * 2;

        // Example: 24px icon and 4px padding give 24*2 + 4*2 = 56px minimum height.
        return Math.max(iconHeight + lineHeight, super.getSuggestedMinimumHeight());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // Only the start icon width is considered, for the same reason as the height.
        return Math.max(Math.max(startBitmap.getWidth(), connectorWidth), super.getSuggestedMinimumWidth());
    }

    /**
     * Resolve the measured dimensions.
     *
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getSuggestedMinimumWidth();
        int h = getSuggestedMinimumHeight();
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED keeps the suggested minimum, as no case handles it.
        switch (wMode) {
            case MeasureSpec.AT_MOST:
                w = Math.min(w, wSize);
                break;
            case MeasureSpec.EXACTLY:
                w = wSize;
                break;
        }

        switch (hMode) {
            case MeasureSpec.AT_MOST:
                h = Math.min(h, hSize);
                break;
            case MeasureSpec.EXACTLY:
                h = hSize;
                break;
        }

        setMeasuredDimension(w, h);
    }

    private void layoutBitmaps(int w, int h) {
        // divide the drawing area into quarters. The bitmaps should
        // be horizontally centered and placed at 1/4 and 3/4 of
        // the view's height.
        int halfW = w / 2;
        // Integer division: a 57px view gives quartH 14, so the icons center at 14 and 42 rather
        // than exactly 1/4 and 3/4.
        int quartH = h / 4;

        int startWidth = startBitmap.getWidth();
        int startHeight = startBitmap.getHeight();
        int startHalfWidth = startWidth / 2;
        int startHalfHeight = startHeight / 2;

        // calculate initial drawing positions
        startX = halfW - startHalfWidth;
        startY = quartH - startHalfHeight;
        // destY uses the start icon's half height, so both icons are centered on their quarter
        // lines only when they have equal height.
        destY = quartH * 3 - startHalfHeight;

        // update rect used for drawing the connector line
        connectorRect.set(halfW - connectorWidth / 2,
                startY + startHeight + connectorPaddingVertical,
                halfW - connectorWidth / 2 + connectorWidth,
                destY - connectorPaddingVertical);

        // don't show connector if view's height was set to a very low value
        showConnector = connectorWidth > 0 && connectorRect.bottom - connectorRect.top > 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is recomputed on every draw from the current size, so no size-change hook is
        // needed.
        layoutBitmaps(getWidth(), getHeight());

        // Drawing the connector before the bitmaps keeps the icons on top of the line ends.
        super.onDraw(canvas);
        if (showConnector)
            canvas.drawRect(connectorRect, connectorPaint);

        canvas.drawBitmap(startBitmap, startX, startY, null);
        canvas.drawBitmap(destBitmap, startX, destY, null);
    }
}
