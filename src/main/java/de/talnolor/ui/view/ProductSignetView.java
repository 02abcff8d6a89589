/*
 * A TextView whose text is measured and drawn by a ProductSignet rather than by the usual TextView
 * rendering. An optional highlight badge is drawn at the top-right of the text bounds. XML
 * attributes choose long or short names, a minimum signet height and bold text, and these are fed
 * into the signet Config when the view is built. setProduct derives the text, the colors and the
 * badge from a LocationInfo. onMeasure sizes the view from the signet's text width and height plus
 * compound padding. onDraw then places the signet inside that size according to gravity, using the
 * four offset helpers.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.ChangeCounts;
import de.talnolor.data.LocationInfo;
import de.talnolor.ui.utils.ProductSignet;
import de.talnolor.ui.utils.ProductSignet.Config;
import de.talnolor.ui.utils.ProductSignet.Highlight;
import de.talnolor.utils.ProductPresentation;

public class ProductSignetView extends TextView {
    private boolean showLongName;
    private float minHeight;
    /**
     * Boxed so that null means the attribute was absent, in which case the Config default is left
     * alone.
     */
    private Boolean boldText;
    private ProductSignet signetDrawer;
    private RectF textBounds;
    private Highlight badge;

    public ProductSignetView(Context context) {
        super(context);
        init(null);
    }

    public ProductSignetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProductSignetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ProductSignetView(Context context, AttributeSet attrs,
                             int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init(attrs);
    }

    /**
     * readAttributes must run first because the Config uses its results. textBounds is allocated
     * once and reused on every draw.
     */
    private void init(AttributeSet attrs) {
        textBounds = new RectF();
        readAttributes(attrs);
        Config config = new Config(getContext());
        if (minHeight > 0) config.setMinHeight(minHeight);
        if (boldText != null) config.setBold(boldText);
        signetDrawer = new ProductSignet(getContext(), config);
        signetDrawer.setTextSize(getTextSize());
    }

    private void readAttributes(AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so the defaults apply: long names, no
        // minimum height and no bold override.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ProductSignetView,
                0, 0);
        try {
            showLongName = a.getBoolean(R.styleable.ProductSignetView_showLongProductName, true);
            minHeight = a.getDimension(R.styleable.ProductSignetView_signetMinHeight, 0);
            if (a.hasValue(R.styleable.ProductSignetView_signetBoldText))
                boldText = a.getBoolean(R.styleable.ProductSignetView_signetBoldText, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each edge is the compound padding plus that side's share of the spare space chosen by
        // gravity.
        textBounds.left = leftOffset();
        textBounds.top = topOffset();
        textBounds.right = getMeasuredWidth() - rightOffset();
        textBounds.bottom = getMeasuredHeight() - bottomOffset();
        signetDrawer.drawSignet(canvas, getText(), textBounds);
        if (badge != null) {
            signetDrawer.drawHighlight(canvas, badge, textBounds.right, textBounds.top);
        }
    }

    /**
     * Example: a height of 100 and a text height of 40 leave 60 spare. TOP keeps the top padding,
     * BOTTOM adds 60, and any other vertical gravity, including none, adds 30.
     */
    private int topOffset() {
        int topOffset = getCompoundPaddingTop();
        int height = getMeasuredHeight();
        int measuredTextHeight = measuredTextHeight();
        int spareHeight = height - measuredTextHeight;
        if (spareHeight > 0) {
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            switch (gravity) {
                case Gravity.TOP:
                    // do nothing - keep topOffset
                    break;
                case Gravity.BOTTOM:
                    topOffset += spareHeight;
                    break;
                default:
                    topOffset += spareHeight / 2;
                    break;
            }
        }
        return topOffset;
    }

    /**
     * Mirrors topOffset, so whenever there is spare space the bounds height equals
     * signetDrawer.getHeight(). With a height of 100, a text height of 40 and centered gravity,
     * each side adds 30.
     */
    private int bottomOffset() {
        int bottomOffset = getCompoundPaddingBottom();
        int height = getMeasuredHeight();
        int measuredTextHeight = measuredTextHeight();
        int spareHeight = height - measuredTextHeight;
        if (spareHeight > 0) {
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            switch (gravity) {
                case Gravity.TOP:
                    bottomOffset += spareHeight;
                    break;
                case Gravity.BOTTOM:
                    // do nothing - keep bottomOffset
                    break;
                default:
                    bottomOffset += spareHeight / 2;
                    break;
            }
        }
        return bottomOffset;
    }

    /**
     * The horizontal mask drops the relative-direction bit, so START lands in the LEFT case and
     * END in the RIGHT case regardless of layout direction.
     */
    private int leftOffset() {
        int leftOffset = getCompoundPaddingLeft();
        int width = getMeasuredWidth();
        int measuredTextWidth = measuredTextWidth();
        int spareWidth = width - measuredTextWidth;
        if (spareWidth > 0) {
            int gravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (gravity) {
                case Gravity.LEFT:
                    // do nothing - keep leftOffset
                    break;
                case Gravity.RIGHT:
                    leftOffset += spareWidth;
                    break;
                default:
                    leftOffset += spareWidth / 2;
                    break;
            }
        }
        return leftOffset;
    }

    /**
     * Mirrors leftOffset, so whenever there is spare width the bounds width equals the measured
     * signet text width.
     */
    private int rightOffset() {
        int rightOffset = getCompoundPaddingRight();
        int width = getMeasuredWidth();
        int measuredTextWidth = measuredTextWidth();
        int spareWidth = width - measuredTextWidth;
        if (spareWidth > 0) {
            int gravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (gravity) {
                case Gravity.LEFT:
                    rightOffset += spareWidth;
                    break;
                case Gravity.RIGHT:
                    // do nothing - keep rightOffset
                    break;
                default:
                    rightOffset += spareWidth / 2;
                    break;
            }
        }
        return rightOffset;
    }

    @Override
    public int getBaseline() {
        // The signet's own baseline is shifted by the same top offset used in onDraw, so
        // baseline-aligned parents line up with the drawn text.
        return topOffset() + (int) signetDrawer.getBaseline();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The size depends on the text, so a new measure pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A badge adds half its width and half its height to the content size.
        int maxWidth = measuredTextWidth();
        int maxHeight = measuredTextHeight();
        if (badge != null) {
            maxWidth += badge.width / 2;
            maxHeight += badge.height / 2;
        }
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int effectiveMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int suggestedMinimumWidth = getSuggestedMinimumWidth();
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;

            case MeasureSpec.AT_MOST:
                // Example: content width 120 under AT_MOST 100 with 10 padding on each side gives
                // min(120, 80) = 80, and the suggested minimum width still wins if it is larger.
                width = Math.max(Math.min(maxWidth, effectiveMeasuredWidth), suggestedMinimumWidth);
                break;

            default: //UNSPECIFIED
                width = Math.max(maxWidth, suggestedMinimumWidth);
                break;
        }

        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int effectiveMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int suggestedMinimumHeight = getSuggestedMinimumWidth();
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;

            case MeasureSpec.AT_MOST:
                // Unlike the width, the AT_MOST height is not raised to a minimum.
                height = Math.min(maxHeight, effectiveMeasuredHeight);
                break;

            default: //UNSPECIFIED
                height = Math.max(maxHeight, suggestedMinimumHeight);
                break;
        }

        setMeasuredDimension(width, height);
    }

    private int measuredTextWidth() {
        // Null text is measured as an empty range, so the width is just the horizontal compound
        // padding.
        return (int) signetDrawer.measureWidthRange(getText(), 0, getText() != null ? getText().length() : 0) + getCompoundPaddingLeft() + getCompoundPaddingRight();
    }

    private int measuredTextHeight() {
        return (int) (signetDrawer.getHeight()) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    /**
     * A null departure clears the colors to a fill and stroke of 0 with the default text color,
     * sets empty text and removes the badge. showLongName picks the signature's getOperator(),
     * otherwise getLine().
     */
    public void setProduct(final LocationInfo departure) {
        ProductPresentation productPresentation = departure != null ? new ProductPresentation(getContext(), departure) : null;
        setProductResourceProvider(productPresentation);
        if (showLongName)
            setText(departure != null ? departure.getSignature().getOperator() : "");
        else
            setText(departure != null ? departure.getSignature().getLine() : "");

        // The badge is set from the change counts and cleared for a departure without them.
        if (MainConfig.getInstance().isLineStatusForStopsShown() && departure != null && departure.getPosition() != null && departure.getPosition().getFromStop() != null) {
            ChangeCounts changeCounts = departure.getPosition().getFromStop();
            // The badge is built from the stop's removed and added counts.
            badge = new Highlight(getContext(), changeCounts.getRemovedCount(), changeCounts.getAddedCount());
        } else {
            badge = null;
        }

    }

    public void setColors(int fillColor, int textColor, int strokeColor) {
        signetDrawer.setColors(fillColor, textColor, strokeColor);
    }

    public void setProductResourceProvider(ProductPresentation productPresentation) {
        int fillColor = productPresentation != null ? productPresentation.getColor() : 0;
        // The text color is taken from getLineWidth() when it is non-zero. Otherwise the
        // haf_product_signet_text color resource is used.
        int textColor = productPresentation != null && productPresentation.getLineWidth() != 0 ? productPresentation.getLineWidth() : ContextCompat.getColor(getContext(), R.color.haf_product_signet_text);
        int strokeColor = productPresentation != null ? productPresentation.getDashStyle() : 0;
        signetDrawer.setColors(fillColor, textColor, strokeColor);
        // The drawable name is left unchanged when no presentation is given.
        if (productPresentation != null) signetDrawer.setDrawableName(getContext(), productPresentation.getName());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize() returns pixels after the unit conversion, so the drawer always receives a
        // pixel size.
        signetDrawer.setTextSize(getTextSize());
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        signetDrawer.setTextSize(getTextSize());
    }
}
