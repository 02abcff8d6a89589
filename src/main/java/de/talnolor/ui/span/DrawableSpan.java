package de.talnolor.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * A{@link ImageSpan} (which actually is a {@link android.text.style.ReplacementSpan}) that shows a drawable when being
 * used in a spanned string. This allows to display a drawable among text.
 *
 */
public class DrawableSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;
    private boolean tinted = false;

    /**
     * Side length in pixels used for both width and height; zero or less means the drawable's own
     * dimensions are used instead.
     */
    private int fixedSize;

    /**
     * Creates a {@link DrawableSpan} using the given drawable resource.
     *
     * @param context       Scope
     * @param drawableResId Id of the Drawable resource to use
     * @param size          Specific size for the drawable (width=size, height=size)
     */
    public DrawableSpan(Context context, int drawableResId, int size) {
        super(context, drawableResId);

        fixedSize = size;
    }

    /**
     * Creates a {@link DrawableSpan} using the given drawable resource.
     * The dimensions of the drawable are used.
     *
     * @param context       Scope
     * @param drawableResId Id of the Drawable resource to use
     */
    public DrawableSpan(Context context, int drawableResId) {
        // Passing -1 makes getSize and draw fall back to the drawable's intrinsic size.
        this(context, drawableResId, -1);
    }

    @Override
    public int getSize(Paint pPaint, CharSequence pText, int pStart, int pEnd, Paint.FontMetricsInt pFm) {
        // Copies the surrounding text's font metrics so the line height is not changed by the
        // drawable; the icon is centred within that height in draw.
        if (pFm != null) {
            Paint.FontMetricsInt fmPaint = pPaint.getFontMetricsInt();
            pFm.ascent = fmPaint.ascent;
            pFm.descent = fmPaint.descent;

            pFm.top = fmPaint.top;
            pFm.bottom = fmPaint.bottom;

        }
        int width = fixedSize;
        // Without a fixed size the reported width is the right edge of the drawable's current
        // bounds, which draw later sets to the intrinsic width.
        if (width <= 0) {
            Drawable drawable = getCachedDrawable();
            return drawable.getBounds().right;

        }

        return width;
    }

    @Override
    public void draw(
            Canvas pCanvas,
            CharSequence pText, int pStart, int pEnd,
            float pX,
            int pTop, int pY, int pBottom,
            Paint pPaint
    ) {

        Drawable drawable = getCachedDrawable();

        if (tinted) {
            drawable.setColorFilter(pPaint.getColor(), PorterDuff.Mode.SRC_IN);
        }

        pCanvas.save();

        // align center
        int size = fixedSize > 0 ? fixedSize : drawable.getIntrinsicHeight();
        // Centres the drawable vertically in the line, e.g. top 10, bottom 50 and size 20 gives 10
        // + 20 - 10 = 20.
        int transY = pTop
                + ((pBottom - pTop) / 2)
                - (size / 2)
                ;


        if (fixedSize > 0) {
            drawable.setBounds(0, 0, fixedSize, fixedSize);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // The bounds start at the origin, so the canvas is moved to the span position instead;
        // save and restore keep this translation off later drawing.
        pCanvas.translate(pX, transY);
        drawable.draw(pCanvas);
        pCanvas.restore();
    }

    /**
     * The drawable is held only weakly, so it is fetched again from getDrawable whenever it has
     * been collected.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
