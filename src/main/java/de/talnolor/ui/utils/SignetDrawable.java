/*
 * Rounded-rectangle background for product signets, filled and optionally outlined. Its padding
 * comes from resources, and its intrinsic size is that padding around the content size that
 * ProductSignet sets through setContentSize, so it grows with the text. Alpha and the color filter
 * are stored and only applied to the paint when drawing.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import de.talnolor.common.R;

/* package */ class SignetDrawable extends Drawable {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    final Rect padding = new Rect();

    /**
     * Text size supplied by ProductSignet; it is 0 until the first setContentSize call.
     */
    int contentWidth = 0;
    int contentHeight = 0;

    /**
     * A value of 0 turns the outline off in draw; ProductSignet sets it from its config before
     * each draw.
     */
    int strokeColor = 0;
    int strokeWidth = 1;

    private int alpha = 0xFF;
    private ColorFilter colorFilter;
    private final float cornerRadius;

    /* package */ SignetDrawable(Context context) {
        Resources res = context.getResources();
        padding.left = res.getDimensionPixelSize(R.dimen.haf_signet_padding_left);
        padding.right = res.getDimensionPixelSize(R.dimen.haf_signet_padding_right);
        padding.top = res.getDimensionPixelSize(R.dimen.haf_signet_padding_top);
        padding.bottom = res.getDimensionPixelSize(R.dimen.haf_signet_padding_bottom);
        cornerRadius = res.getDimensionPixelSize(R.dimen.haf_signet_radius);
        strokeWidth = res.getDimensionPixelSize(R.dimen.haf_signet_border_size);
    }

    /* package */ void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setContentSize(int w, int h) {
        contentWidth = w;
        contentHeight = h;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        prepareFill();
        drawRoundedRect(canvas);

        if (strokeColor != 0) {
            prepareStroke();
            drawRoundedRect(canvas);
        }
    }

    protected void drawRoundedRect(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * No paint color is set for the fill, so under ProductSignet's SRC_IN filter the fill takes
     * the filter color at the stored alpha.
     */
    protected void prepareFill() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColorFilter(colorFilter);
        paint.setAlpha(alpha);
        // The rect is reset from the bounds each time because prepareStroke insets the same shared
        // rect.
        bounds.set(getBounds());
    }

    protected void prepareStroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The filter is cleared so the outline keeps strokeColor instead of being tinted like the
        // fill.
        paint.setColorFilter(null);
        paint.setColor(strokeColor);
        paint.setAlpha(alpha);
        bounds.set(getBounds());
        // Halving is integer, so a 3 px border insets by 1.
        bounds.inset(strokeWidth / 2, strokeWidth / 2); // the stroke is drawn centered on the border -> inset by 1/2
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public int getIntrinsicWidth() {
        return padding.left + contentWidth + padding.right;
    }

    @Override
    public int getIntrinsicHeight() {
        return padding.top + contentHeight + padding.bottom;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Copies the resource padding into the caller's rect; returning true tells callers that
        // padding is present.
        padding.set(this.padding);
        return true;
    }
}
