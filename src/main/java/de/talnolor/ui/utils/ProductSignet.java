/*
 * Measures and draws product badges: text centered over a background that is either a named
 * drawable resource or a SignetDrawable. Config supplies colors, outer padding, minimum size, text
 * size and the enabled and bold flags, taken from resources and MainConfig options. Each measure
 * or draw call first passes its text through setText, which recomputes text width, background
 * padding and the extra space needed to reach the minimum size. Because that state is shared,
 * getHeight and getBaseline describe whichever text was last measured or drawn.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;

public class ProductSignet {

    /**
     * Style for the circle drawn by drawHighlight; the sizes are pixel dimensions read from
     * resources.
     */
    public static class Highlight {

        public int fillColor;
        public int strokeColor;

        public int width;
        public int height;
        public int borderWidth;

        public Highlight(Context context, int fillColor, int strokeColor) {
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            width = context.getResources().getDimensionPixelSize(R.dimen.haf_signet_highlight_icon_width);
            height = context.getResources().getDimensionPixelSize(R.dimen.haf_signet_highlight_icon_height);
            borderWidth = context.getResources().getDimensionPixelSize(R.dimen.haf_signet_highlight_icon_border_size);
        }
    }

    public static class Config {

        private int backgroundColor;
        private int textColor;
        private int strokeColor;
        private String drawableName;
        private boolean bold;

        /**
         * Outer margins around the background, 0 by default; they add to the measured size and
         * inset the drawn background.
         */
        private float paddingTop;
        private float paddingBottom;
        private float paddingRight;
        private float paddingLeft;

        /**
         * Floor for the size inside the outer margins; updateExtraSize adds any shortfall as extra
         * space.
         */
        private float minWidth;
        private float minHeight;

        private float textSize;

        private boolean disabled;

        public Config(Context context) {
            Resources res = context.getResources();
            minWidth = res.getDimensionPixelSize(R.dimen.haf_signet_minwidth);
            minHeight = res.getDimensionPixelSize(R.dimen.haf_signet_minheight);
            textSize = context.getResources().getDimension(R.dimen.haf_signet_textsize);

            // Signets draw their background unless the ENABLE_PRODUCT_SIGNETS option is false; the
            // text is bold only if PRODUCT_SIGNETS_BOLD_TEXT is set.
            disabled = !MainConfig.getInstance().getBooleanOption("ENABLE_PRODUCT_SIGNETS", true);
            bold = MainConfig.getInstance().getBooleanOption("PRODUCT_SIGNETS_BOLD_TEXT", false);

            // A stroke color of 0 makes SignetDrawable skip its outline.
            setColors(ContextCompat.getColor(context, R.color.haf_primary),
                    ContextCompat.getColor(context, R.color.haf_product_signet_text),
                    0);
        }

        public Config setColors(int backgroundColor, int textColor, int strokeColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.strokeColor = strokeColor;
            return this;
        }

        public Config setDrawableName(String drawableName) {
            this.drawableName = drawableName;
            return this;
        }

        public Config setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Config setPadding(int left, int top, int right, int bottom) {
            this.paddingTop = top;
            this.paddingBottom = bottom;
            this.paddingRight = right;
            this.paddingLeft = left;
            return this;
        }

        public Config setMinWidth(float minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public Config setMinHeight(float minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Config setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }
    }

    private final Paint paint;

    private Config config;
    private Drawable background;

    private float textHeight = 0;
    private float extraHeight = 0;

    private float textWidth = 0;
    private float extraWidth = 0;

    private String text = "";
    private Rect padding = new Rect(0, 0, 0, 0);

    public ProductSignet(Context context, Config config) {
        this.config = config;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        background = de.talnolor.ui.utils.DrawableLoader.loadDrawable(context, config.drawableName);

        setTextSize(config.textSize);
    }

    public float getHeight() {
        // signet might be higher than necessary to meet the minimum requirements
        return textHeight +
                padding.top +
                padding.bottom +
                extraHeight +
                config.paddingTop +
                config.paddingBottom;
    }

    public float measureWidth(CharSequence text) {
        return measureWidthRange(text, 0, text.length());
    }

    /**
     * Replaces the current text as a side effect, so later height, baseline and draw calls use
     * this text's layout. Null counts as empty.
     */
    public float measureWidthRange(CharSequence text, int start, int end) {
        setText(text != null ? text.subSequence(start, end).toString() : "");
        return textWidth +
                padding.left +
                padding.right +
                extraWidth +
                config.paddingLeft + config.paddingRight;
    }

    private void setText(String txt) {
        // Unchanged text skips re-measuring, so repeated draws of the same label do no layout
        // work.
        if (txt.equals(text)) {
            return;
        }
        text = txt;
        updateTextWidth();
        updateBackground();
    }

    private void updateBackground() {
        // A SignetDrawable sizes itself from the text, so it must receive the new content size
        // before its padding and intrinsic size are read.
        if (background instanceof SignetDrawable) {
            ((SignetDrawable) background).setContentSize((int) textWidth, (int) textHeight);
        }

        background.getPadding(padding);
        updateExtraSize();
    }

    private void updateExtraSize() {
        float h = padding.top + textHeight + padding.bottom;
        // Example: paddings 4 and 4 with text height 20 give 28; with intrinsic height 28 and
        // minHeight 40, the extra is 12.
        extraHeight = Math.max(0, Math.max(background.getIntrinsicHeight(), config.minHeight) - h);

        float w = padding.left + textWidth + padding.right;
        extraWidth = Math.max(0, Math.max(background.getIntrinsicWidth(), config.minWidth) - w);
    }

    public float getBaseline() {
        // Half of the extra goes above the text; with the numbers above and no outer top padding,
        // the baseline is 20 + 4 + 6 = 30.
        return textHeight + padding.top + config.paddingTop + (extraHeight / 2f);
    }

    private void updateTextWidth() {
        textWidth = text.isEmpty() ? 0 : measureText(paint, text, 0, text.length());
    }

    private void updateTextHeight() {
        Rect bounds = new Rect();
        // The height comes from one "0" glyph, so it is the same for every text and ignores
        // descenders.
        paint.getTextBounds("00", 0, 1, bounds);
        textHeight = bounds.height();
    }

    /**
     * Text height depends only on the paint size, so it is recomputed here and not in setText.
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        updateTextWidth();
        updateTextHeight();
        updateBackground();
    }

    /**
     * Only the config changes; colors are read at draw time, so nothing needs recomputing.
     */
    public void setColors(int backgroundColor, int textColor, int strokeColor) {
        config.setColors(backgroundColor, textColor, strokeColor);
    }

    public void setDrawableName(Context context, String drawableName) {
        config.setDrawableName(drawableName);
        background = de.talnolor.ui.utils.DrawableLoader.loadDrawable(context, drawableName);
        updateBackground();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        config.setPadding(left, top, right, bottom);
    }

    private void drawBackground(Canvas canvas, RectF rect) {
        // A disabled signet keeps its measured size but draws no background; its text is still
        // drawn.
        if (config.disabled) {
            return;
        }

        background.setBounds(
                (int) (rect.left + config.paddingLeft),
                (int) (rect.top + config.paddingTop),
                (int) (rect.right - config.paddingRight),
                (int) (rect.bottom - config.paddingBottom));
        // SRC_IN paints the background color inside the drawable's own alpha shape.
        background.setColorFilter(config.backgroundColor, PorterDuff.Mode.SRC_IN);

        if (background instanceof SignetDrawable) {
            ((SignetDrawable) background).setStrokeColor(config.strokeColor);
        }

        background.draw(canvas);
    }

    private void drawText(Canvas canvas, RectF rect) {
        paint.setColor(config.textColor);
        if (config.bold) {
            // The typeface is rebuilt from the paint's current one on every draw, so a bold change
            // on the config applies at the next draw.
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        } else {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }
        // drawHighlight can leave the shared paint in STROKE style, so FILL is set again before
        // the text is drawn.
        paint.setStyle(Paint.Style.FILL);
        float left = rect.left + padding.left + config.paddingLeft;
        float right = rect.right - padding.right - config.paddingRight;
        float width = right - left;
        float base = rect.top + getBaseline();
        // Example: rect 0..100 with paddings 6 on each side gives width 88, so text 40 wide starts
        // at 6 + 24 = 30.
        float x = left + ((width - textWidth) / 2);
        canvas.drawText(text, x, base, paint);
    }

    public void drawSignet(Canvas canvas, CharSequence text, RectF rect) {
        setText(text != null ? text.toString() : "");

        drawBackground(canvas, rect);
        drawText(canvas, rect);
    }

    public void drawHighlight(Canvas canvas, Highlight highlight, float x, float y) {
        if (highlight == null) return;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(highlight.fillColor);
        // The radius is width / 2 in integer division; the same circle is filled first and then
        // outlined with the border width.
        canvas.drawCircle(x, y, highlight.width / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(highlight.borderWidth);
        paint.setColor(highlight.strokeColor);
        canvas.drawCircle(x, y, highlight.width / 2, paint);
    }

    private float measureText(Paint src, CharSequence text, int start, int end) {
        // With the signet's own paint as src, copying the text size leaves it unchanged before
        // measuring.
        paint.setTextSize(src.getTextSize());
        return paint.measureText(text, start, end);
    }
}
