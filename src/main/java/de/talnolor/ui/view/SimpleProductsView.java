/*
 * Turns the sections of a connection into a list of product items in refresh, each with an
 * optional icon and a text signet, and draws them in rows that wrap when the next item would not
 * fit. Until refresh runs, the list is empty and rowHeight is 0; onMeasure, measureHeight and
 * onDraw all depend on both. onMeasure simulates the wrapping to find the height, and onDraw
 * repeats the layout, mirrored from the right edge when the context is right-to-left. One
 * ProductSignet is shared for measuring and drawing every item, so its colors and drawable are
 * reset before each draw.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.ui.utils.ProductSignet;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ProductPresentation;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws the product signets of a connection in one or more rows.
 */
public class SimpleProductsView extends ProductsView {

    private int itemSpacing;
    private int lineSpacing;
    private int signetMinHeight;

    /**
     * Decides if icons are drawn in their own size or in the small product icon size
     */
    private boolean useLargeIcons;

    /**
     * When false, icons are neither drawn nor counted in item widths, though their heights still
     * raise rowHeight.
     */
    private boolean useIcons;

    private int drawablePadding;
    private boolean useBoldFont;
    /**
     * Read once at construction; when true, onDraw lays the items out leftward from the right
     * edge.
     */
    private boolean rtl;
    private boolean showProductsNames;
    private boolean showFirstLastWalkSections;

    /**
     * Replaced by a new list on every refresh.
     */
    private List<ProductItem> items = new ArrayList<>();
    int textColor;
    int textSize;
    /**
     * Height of the shared signet, taken in buildItems; it is also the minimum for rowHeight.
     */
    private int textHeight;
    private RectF textBounds = new RectF();
    /**
     * A single signet instance for all items: measureText and getLineHeight query it, and onDraw
     * recolors it for each item before drawing.
     */
    private ProductSignet textLayout;
    /**
     * Height that every row gets, the largest of textHeight and all icon heights, set in refresh.
     */
    private int rowHeight = 0;

    public SimpleProductsView(Context context) {
        this(context, null);
    }

    public SimpleProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        rtl = AppUtils.isRtl(context);

        // Attributes are read before the signet is built, because its config uses textColor,
        // useBoldFont and signetMinHeight.
        readAttributes(attrs);

        textLayout = new ProductSignet(context, new ProductSignet.Config(context)
                .setColors(0, textColor, 0)
                .setBold(useBoldFont)
                .setMinHeight(signetMinHeight));
        textLayout.setTextSize(textSize);
    }

    private void readAttributes(AttributeSet attrs) {
        final Theme theme = getContext().getTheme();
        final TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SimpleProductsView, 0, 0);
        // Unset attributes fall back to the defaults given here, which turn on icons, large icons,
        // bold text, product names and first/last walk sections. The finally block recycles the
        // TypedArray even if a lookup throws.
        try {
            textSize = a.getDimensionPixelSize(R.styleable.SimpleProductsView_textSize, getContext().getResources().getDimensionPixelSize(R.dimen.haf_t4));
            textColor = a.getColor(R.styleable.SimpleProductsView_textColor, ContextCompat.getColor(getContext(), R.color.haf_text_normal));
            useLargeIcons = a.getBoolean(R.styleable.SimpleProductsView_useLargeIcons, true);
            useIcons = a.getBoolean(R.styleable.SimpleProductsView_useIcons, true);
            useBoldFont = a.getBoolean(R.styleable.SimpleProductsView_useBoldFont, true);

            signetMinHeight = a.getDimensionPixelSize(R.styleable.SimpleProductsView_signetMinHeight, 0);
            lineSpacing = a.getDimensionPixelSize(R.styleable.SimpleProductsView_line_spacing, 0);
            itemSpacing = a.getDimensionPixelSize(R.styleable.SimpleProductsView_item_spacing, 0);
            drawablePadding = a.getDimensionPixelSize(R.styleable.SimpleProductsView_drawablePadding, 0);

            showProductsNames = a.getBoolean(R.styleable.SimpleProductsView_showProductsNames, true);
            showFirstLastWalkSections = a.getBoolean(R.styleable.SimpleProductsView_showFirstLastWalkSections, true);

        } finally {
            a.recycle();
        }
    }

    @Override
    protected void refresh() {
        // Items must exist before the height pass, since getMaxItemHeight scans them.
        buildItems();
        rowHeight = getMaxItemHeight();
    }

    /**
     * Only IvGisStop sections of type TRANSFER, WALK or UNKNOWN count; any other section returns
     * false.
     */
    private boolean isWalkOrTransfer(ConSection part) {
        if (part instanceof IvGisStop) {
            IvGisStop stop = (IvGisStop) part;
            if (stop.getIvGisType() == TalnolorDataTypes.IVGisType.TRANSFER || stop.getIvGisType() == TalnolorDataTypes.IVGisType.WALK || stop.getIvGisType() == TalnolorDataTypes.IVGisType.UNKNOWN) {
                return true;
            }
        }
        return false;
    }

    private void buildItems() {
        this.items = new ArrayList<>();
        textHeight = (int) getLineHeight(textLayout);
        for (int i = 0; i < connection.getPartCount(); i++) {
            final ConSection part = connection.getPartAt(i);
            // Walk-like sections in the middle are always dropped, and those at either end only
            // when showFirstLastWalkSections is false. For sections walk, train, walk, bus, walk
            // this keeps walk, train, bus, walk, or with the flag off just train and bus.
            if (!showFirstLastWalkSections && (i == 0 || i == connection.getPartCount() - 1) && isWalkOrTransfer(part)) {
                continue;
            }
            if (i > 0 && i < connection.getPartCount() - 1 && isWalkOrTransfer(part)) {
                continue;
            }
            final ProductItem pi = new ProductItem();

            ProductPresentation prodPres = new ProductPresentation(getContext(), part);

            pi.icon = prodPres.icon();

            if (pi.icon != null) {
                // Large icons keep the drawable's minimum size; otherwise both sides use the small
                // product icon dimension. A missing icon counts as zero size.
                pi.iconWidth = useLargeIcons ? pi.icon.getMinimumWidth() : getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
                pi.iconHeight = useLargeIcons ? pi.icon.getMinimumHeight() : getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
            } else {
                pi.iconWidth = 0;
                pi.iconHeight = 0;
            }

            pi.text = "";
            // Text is set only for MultiConnection sections, using the operator or the line
            // depending on the MainConfig flag. All other sections keep the empty string, which
            // measureText turns into width 0.
            if (showProductsNames) {
                if (part instanceof MultiConnection) {
                    boolean isFullConnectionIconTag = MainConfig.getInstance().isConnectionFullIconTagEnabled();
                    ConnectionSignature sig = ((MultiConnection) part).getSignature();
                    pi.text = isFullConnectionIconTag ? sig.getOperator() : sig.getLine();
                }
            }

            pi.textWidth = (int) measureText(textLayout, pi.text);
            pi.lineHeight = (int) getLineHeight(textLayout);

            pi.signetStyle = prodPres.getName();
            pi.signetColor = prodPres.getColor();
            pi.signetTextColor = prodPres.getLineWidth() != 0 ? prodPres.getLineWidth() :
                    ContextCompat.getColor(getContext(), R.color.haf_product_signet_text);
            pi.signetBorderColor = prodPres.getDashStyle();

            items.add(pi);
        }
    }

    /**
     * Example: a textHeight of 40 with icons 32 and 48 px high gives 48.
     */
    private int getMaxItemHeight() {
        int max = textHeight;
        for (int i = 0; i < items.size(); i++) {
            max = Math.max(max, items.get(i).iconHeight);
        }
        return max;
    }

    /**
     * Replays the wrapping against parentWidth. An item joins the current row while the row width
     * plus the item stays below parentWidth; otherwise it starts a new row that adds rowHeight
     * plus lineSpacing. With parentWidth 300, three items 120 wide, itemSpacing 10, rowHeight 48
     * and lineSpacing 8, the row widths run 130 then 260, the third item wraps, and the result is
     * 48 + 56 = 104.
     */
    private int measureHeight(int parentWidth) {
        int height = 0;
        int width = 0;
        for (int i = 0; i < items.size(); i++) {
            final int itemWidth = items.get(i).getWidth();
            if (itemWidth < parentWidth && width + itemWidth < parentWidth) {
                width += itemWidth + itemSpacing;
                height = Math.max(height, rowHeight);
            } else {
                width = itemWidth + itemSpacing;
                height += rowHeight + lineSpacing;
            }
        }
        return height;
    }

    /**
     * Width of all items placed in one row: the item widths plus itemSpacing between each pair.
     */
    private int getTotalWidth() {
        int width = (items.size() - 1) * itemSpacing;
        for (final ProductItem item : items) {
            width += item.getWidth();
        }
        return width;
    }

    @Override
    public int getItemCount() {
        return rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured from the unwrapped single row width; height is recomputed only when that row is
        // wider than the space available. The padding is added to the final size.
        int measuredWidth = getTotalWidth();
        int measuredHeight = getMaxItemHeight();

        // Get our maximum width / height
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Get our measure modes
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Take height from width measure
        if (measuredWidth > maxWidth) {
            // maxWidth already excludes horizontal padding, so the wrapping is simulated on the
            // content area only.
            measuredHeight = measureHeight(maxWidth);
        }

        // Decide final measure
        int finalWidth = measuredWidth;
        // In UNSPECIFIED mode the unwrapped width is kept, and the height switch below treats its
        // mode the same way.
        switch (measureWidthMode) {
            case MeasureSpec.EXACTLY:
                finalWidth = maxWidth;
                break;
            case MeasureSpec.AT_MOST:
                finalWidth = Math.min(measuredWidth, maxWidth);
                break;
        }

        int finalHeight = measuredHeight;
        switch (measureHeightMode) {
            case MeasureSpec.EXACTLY:
                finalHeight = maxHeight;
                break;
            case MeasureSpec.AT_MOST:
                finalHeight = Math.min(measuredHeight, maxHeight);
                break;
        }

        setMeasuredDimension(finalWidth + getPaddingLeft() + getPaddingRight(), finalHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || items == null) {
            return;
        }

        // Rows end at the canvas width minus the right padding; in right-to-left mode x runs
        // leftward from there.
        final int right = canvas.getWidth() - getPaddingRight();

        int x = rtl ? right : getPaddingLeft();
        float y = getPaddingTop();
        for (int i = 0; i < items.size(); i++) {
            final ProductItem pi = items.get(i);

            final int itemWidth = pi.getWidth();

            // A new row starts when the item would cross an edge. In right-to-left mode that edge
            // is 0 rather than the left padding; in left-to-right mode it is right. Each wrap
            // moves y down by rowHeight plus lineSpacing.
            if (rtl) {
                if (x - itemWidth < 0) {
                    x = right;
                    y += rowHeight + lineSpacing;
                }
            } else {
                if (x + itemWidth > right) {
                    x = getPaddingLeft();
                    y += rowHeight + lineSpacing;
                }
            }

            int offset;

            if (useIcons && pi.icon != null) {
                final Drawable d = pi.icon;
                // Centers the icon in the row with integer division: a rowHeight of 48 and an icon
                // 32 high put the icon 8 px below the row top.
                final float iconY = y + (rowHeight - pi.iconHeight) / 2;
                offset = rtl ? x - pi.iconWidth : x;
                d.setBounds(
                        offset,
                        (int) iconY,
                        rtl ? x : offset + pi.iconWidth,
                        (int) iconY + pi.iconHeight);
                d.draw(canvas);
            }

            // The text starts itemWidth minus textWidth away from x, which is past the icon and
            // drawablePadding. With iconWidth 32, drawablePadding 4 and textWidth 60, itemWidth is
            // 96 and the text starts 36 px from x. With icons off the gap is 0.
            offset = rtl ? x - (itemWidth - pi.textWidth) : x + (itemWidth - pi.textWidth);

            final float textY = y + (rowHeight - textHeight) / 2;
            textBounds.set(
                    (float) (rtl ? offset - pi.textWidth : offset),
                    textY,
                    rtl ? (float) offset : offset + pi.textWidth,
                    textY + textHeight);
            // The shared signet gets this item's colors and drawable name before each draw, so no
            // item inherits the previous one's style.
            textLayout.setColors(pi.signetColor, pi.signetTextColor, pi.signetBorderColor);
            textLayout.setDrawableName(getContext(), pi.signetStyle);
            textLayout.drawSignet(canvas, pi.text, textBounds);

            // The cursor moves to the far end of the text, and itemSpacing is added only between
            // items, matching getTotalWidth.
            if (rtl) {
                x = offset - pi.textWidth;
            } else {
                x = offset + pi.textWidth;
            }

            if (i < items.size() - 1) {
                if (rtl) {
                    x -= itemSpacing;
                } else {
                    x += itemSpacing;
                }
            }
        }
    }

    private float getLineHeight(ProductSignet sig) {
        return sig.getHeight();
    }

    private float measureText(ProductSignet sig, String text) {
        // Empty text is reported as 0 without asking the signet, which keeps icon-only items
        // exactly as wide as their icon.
        return text.length() > 0 ? sig.measureWidth(text) : 0;
    }

    /**
     * Non-static so that getWidth can read the view's useIcons and drawablePadding; its fields are
     * filled once per refresh in buildItems.
     */
    private class ProductItem {
        int textWidth;
        @SuppressWarnings("unused")
        int lineHeight;
        int signetColor;
        int signetBorderColor;
        int signetTextColor;
        int iconWidth;
        int iconHeight;

        String text;
        Drawable icon;
        String signetStyle;

        /**
         * Example: iconWidth 32, textWidth 60 and drawablePadding 4 give 96. With empty text the
         * padding is dropped and the width is 32; with icons off only the 60 of text counts.
         */
        int getWidth() {
            int width = textWidth;
            if (useIcons) {
                width += iconWidth;
                if (textWidth > 0) {
                    width += drawablePadding;
                }
            }
            return width;
        }
    }

    /**
     * Forwards to the superclass with both extra arguments fixed at -1.
     */
    public void setConnection(FullConnection connection) {
        super.setConnection(connection, -1, -1);
    }
}
