/*
 * Draws its covered text as a badge through a ProductSignet renderer, optionally followed by a
 * trailing highlight. getSize runs first: it copies the paint's text size into the renderer, sets
 * the line metrics to the badge height and returns the badge width. draw then fills a box of that
 * width from x, spanning top to bottom, and places the highlight at its top-right corner.
 */
package de.talnolor.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import de.talnolor.ui.utils.ProductSignet;

/**
 * Product badge displayed inside a spannable text.
 *
 */
public class BadgeSpan extends ReplacementSpan {

    private final ProductSignet renderer;
    private final ProductSignet.Highlight trailing;

    /**
     * Reused on every draw instead of allocating a new rectangle each time.
     */
    private final RectF bounds = new RectF();

    public BadgeSpan(
            Context context,
            ProductSignet.Config config,
            ProductSignet.Highlight trailing
    ) {
        this.trailing = trailing;
        this.renderer = new ProductSignet(context, config);
    }

    /**
     * Convenience form: the colours and text go into a new Config, prefix turns on bold, and no
     * trailing highlight is drawn.
     */
    public BadgeSpan(Context context, int backgroundColor, int textColor, int strokeColor, String text, boolean prefix) {
        this(context, new ProductSignet.Config(context)
                .setColors(backgroundColor, textColor, strokeColor)
                .setDrawableName(text)
                .setBold(prefix), null);
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint
    ) {

        CharSequence textVisible = text.subSequence(start, end);
        float widthText = renderer.measureWidthRange(text, start, end);

        // Width comes from the renderer rather than the paint, so it matches what getSize returned
        // for the same range.
        bounds.set(x, top, widthText + x, bottom);
        this.renderer.drawSignet(canvas, textVisible, bounds);

        ProductSignet.Highlight trailing = this.trailing;
        if (trailing != null) {
            this.renderer.drawHighlight(canvas, trailing, bounds.right, bounds.top);
        }
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm
    ) {
        // The renderer takes the surrounding text size here, so the later measure and draw calls
        // use it.
        this.renderer.setTextSize(paint.getTextSize());

        if (fm != null) {
            // Top and ascent sit the badge baseline above the text baseline; bottom and descent
            // sit at top plus the badge height. For example, baseline 12.4 and height 20 give a
            // top of -12 and a bottom of 8.
            fm.top = fm.ascent = Math.round(-this.renderer.getBaseline());
            fm.bottom = fm.descent = Math.round(fm.top + this.renderer.getHeight());
        }

        return Math.round(this.renderer.measureWidthRange(text, start, end));
    }

}
