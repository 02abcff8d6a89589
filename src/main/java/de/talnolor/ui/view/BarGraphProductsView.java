/*
 * Draws one connection as a horizontal diagram of its sections, either as pastel bars with a solid
 * top stroke (bar style) or as lines with product icons and optional signets below them (bullet
 * style). refresh builds a SectionLayout from the inherited connection: it folds hidden parts into
 * the previous section's waiting time and merges short waits into travel time. layoutSections then
 * gets pixel widths from BarGraphCalculator and gives each section a width and a start x, mirrored
 * in right-to-left layouts. onMeasure takes the view height from the first section, and onDraw
 * lets each section paint itself; onLayout and onDraw use layout without a null check, so refresh
 * must run before either.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MultiConnection;
import de.talnolor.ui.utils.ProductSignet;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.BarGraphCalculator;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DiagramWidthUtils;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.RouteDiagramSettings;

import java.util.Vector;

public class BarGraphProductsView extends ProductsView {
    Paint paint = new Paint();
    Paint textPaint = null;
    /**
     * In bar style this is the height of the top stroke and adds to the view height; in bullet
     * style it is the line width and the floor for the base height.
     */
    private float strokeWidth = 0;

    /**
     * Starts at a resource minimum and grows to the tallest icon loaded in Section.loadFrom, so
     * all sections share one icon height and vertical center.
     */
    private int iconMinHeight = 0;
    /**
     * Set only in bar style; stays 0 in bullet style.
     */
    private int addHeight = 0;
    private int iconMaxHeight;
    private int sectionMinWidth;
    private boolean barStyle;
    private boolean showSignets;
    private boolean transparentSignets;
    private int signetMinWidth;
    private int signetMinHeight;
    private int signetMargin;
    private int signetPaddingHorizontal;
    private int signetPaddingVertical;
    private float textSizeLarge;
    private float textSizeSmall;
    private int textColor;
    private MainConfig.PerlMode colorMode;
    /**
     * Dot geometry for dotted lines: dotSpacing is the center-to-center distance, i.e. dot size
     * plus gap, and dottedMinSize is the free length beyond the icon width needed before dots
     * replace a solid line.
     */
    private int dotRadius;
    private int dotDistance;
    private int dotSpacing;
    private int dottedMinSize;
    private boolean rightToLeft;
    /**
     * Replaced on every refresh; null until refresh first runs.
     */
    private SectionLayout layout;

    public BarGraphProductsView(Context context) {
        super(context);
        init(null);
    }

    public BarGraphProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BarGraphProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Must come first, because the bar-style text paint below uses textSizeSmall and textColor
        // read here.
        readAttributes(attrs);
        barStyle = AppConfig.getInstance().isRouteDiagramBarStyle();
        showSignets = AppConfig.getInstance().isOverviewBulletStyleWithSignets();
        transparentSignets = AppConfig.getInstance().isOverviewBulletSignetsTransparent();
        iconMinHeight = getResources().getDimensionPixelSize(R.dimen.haf_prodicon_minheight);
        sectionMinWidth = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_section_min_width);
        colorMode = MainConfig.getInstance().getPerlModeHorizontal();
        int perlDotSize = getResources().getDimensionPixelSize(de.talnolor.android.R.dimen.haf_perl_walk_dot_size);
        dotRadius = perlDotSize / 2;
        dotDistance = getResources().getDimensionPixelSize(de.talnolor.android.R.dimen.haf_perl_walk_dot_distance);
        dotSpacing = perlDotSize + dotDistance;
        dottedMinSize = getResources().getDimensionPixelSize(R.dimen.haf_hperl_walk_dotted_min_size);
        rightToLeft = AppUtils.isRtl(getContext());

        if (barStyle) {
            addHeight = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bar_style_view_add_height);
            strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bar_style_stroke_width);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSizeSmall);
            textPaint.setColor(textColor);
        }
        else {
            strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bullet_style_stroke_width);
            paint.setStrokeWidth(strokeWidth);
            // Signet dimensions are loaded only for bullet style with signets; in every other case
            // they stay 0.
            if (showSignets) {
                signetMinWidth = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_minwidth);
                signetMinHeight = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_minheight);
                signetMargin = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_margin);
                signetPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_padding_horizontal);
                signetPaddingVertical = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_padding_vertical);
            }
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.BarGraphProductsView, 0, 0);
        try {
            // Each value falls back to a resource default when the attribute is absent; recycle
            // sits in finally so the array is released even if a read throws.
            iconMaxHeight = typedArray.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.haf_product_icon_maxheight));
            textSizeLarge = typedArray.getDimensionPixelSize(3, getContext().getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_t7));
            textSizeSmall = typedArray.getDimensionPixelSize(2, getContext().getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_t6));
            textColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_text_normal));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Widths depend on getWidth(), so sections are re-laid out only when the bounds changed.
        if (changed) {
            layout.layoutSections();
        }
    }

    @Override
    protected void refresh() {
        // Builds fresh sections from the current connection; if the view has no width yet,
        // layoutSections returns early and onLayout repeats it once the bounds change.
        layout = new SectionLayout();
        layout.layoutSections();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The layout editor preview has no connection data to draw.
        if (isInEditMode()) return;

        layout.drawSections(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first section's height stands for the whole row; with no layout or no sections the
        // view is only as tall as its padding.
        final int height = layout == null ? 0 : layout.getFirstSectionHeight();

        setMeasuredDimension(getMeasuredWidth(), getPaddingBottom() + getPaddingTop() + height);
    }

    @Override
    public int getItemCount() {
        return iconMinHeight;
    }

    /**
     * Supplies section durations and widths to BarGraphCalculator through the BarData interface
     * and holds the shown sections in order.
     */
    private class SectionLayout implements BarGraphCalculator.BarData {
        Vector<Section> sections = new Vector<>();
        /**
         * Sum of durationOn plus durationWait over the shown sections, computed once in the
         * constructor.
         */
        private int total = 0;

        SectionLayout() {
            // Waiting times shorter than the given percentage of the duration are added to the
            // travelling time of their section instead of being shown on their own.
            int showWaitsPercent = AppConfig.getInstance().getIntOption("OVERVIEW_WAIT_PERCENT_TO_SHOW", 0);

            for (int n = 0; n < connection.getPartCount(); n++) {
                ConSection part = connection.getPartAt(n);

                Section s = barStyle ? new BarSection() : new SignetSection();

                // Negative durations are clamped to 0 so they cannot shrink the total.
                s.durationOn = Math.max(DiagramWidthUtils.getDiffAt(connection, n), 0);
                s.durationWait = Math.max(DiagramWidthUtils.getGapWidth(connection, n), 0);

                if (!DiagramWidthUtils.isSectionShown(connection, n)) {
                    // ignore section part, add waiting time to last part
                    if (sections.size() > 0 && n < connection.getPartCount() - 1) {
                        sections.lastElement().durationWait += s.durationOn + s.durationWait;
                    }
                } else {
                    s.loadFrom(part);

                    if (sections.size() > 0) {
                        // Links each shown section to its successor, which later extends the
                        // bullet line and decides signet padding and drawing.
                        sections.lastElement().setNext(s);
                    }
                    sections.addElement(s);
                }
            }

            for (Section s : sections) {
                total += s.durationOn + s.durationWait;
            }

            if (total > 0) {
                for (Section s : sections) {
                    // minDuration() reads total, so this must follow the summing loop. Example:
                    // minDuration 200, option 5, wait 8 gives 8*100/200 = 4 < 5, so the wait joins
                    // travel time. With the default 0, no wait is folded, since waits are never
                    // negative.
                    if (minDuration() > 0 && s.durationWait * 100 / minDuration() < showWaitsPercent) {
                        // ignore waiting time - add to durationOn
                        s.durationOn += s.durationWait;
                        s.durationWait = 0;
                    }
                }
            }

        }

        // calculates section sizes and layout

        private void layoutSections() {

            // No usable width yet, so sizes cannot be computed.
            if (totalWidth() <= 0) return;

            // Reads the outer layout field, which refresh assigns before calling layoutSections,
            // so it is this same instance.
            BarGraphCalculator calc = new BarGraphCalculator(layout, RouteDiagramSettings.getInstance());

            int[] width = calc.solve();
            // When solve returns null, sections keep their previous widths and offsets.
            if (width == null) return;

            // In left-to-right order offsets grow from the left padding; in right-to-left order
            // startX is a section's right edge. Example: widths [100, 50], view width 300, padding
            // 10 each side: LTR offsets 10 and 110, RTL offsets 290 and 190.
            int pos = getPaddingLeft();
            int endPos = getWidth() - getPaddingRight();
            for (int i = 0; i < width.length; i++) {

                sections.get(i).setWidth(width[i]);
                if (rightToLeft) {
                    sections.get(i).setOffset(endPos);
                    endPos -= width[i];
                }
                else {
                    sections.get(i).setOffset(pos);
                    pos += width[i];
                }
            }

            if (AppUtils.isDebugBuild()) {
                calc.logStatistics();
            }
        }


        public void drawSections(Canvas canvas) {
            for (int i = 0; i < sections.size(); i++) {
                sections.get(i).draw(canvas);
            }
        }

        @Override
        public int sectionCount() {
            return sections.size();
        }

        @Override
        public int sectionDuration(int n) {
            // The calculator sizes sections by travel plus waiting time.
            return sections.get(n).durationOn + sections.get(n).durationWait;
        }

        @Override
        public int innerWidth(int n) {
            return sections.get(n).iconWidth;
        }

        @Override
        public int labelWidth(int n) {
            return sections.get(n).getContentWidth();
        }

        @Override
        public int minSectionWidth() {
            return sectionMinWidth;
        }

        @Override
        public int totalWidth() {
            return getWidth() - getPaddingLeft() - getPaddingRight();
        }

        @Override
        public int minDuration() {
            // Equals total when full width is on, otherwise the larger of total and productMask.
            return (total > productMask || RouteDiagramSettings.getInstance().isUseFullWidth()) ? total : productMask;
        }

        int getFirstSectionHeight() {
            // Only the first section is asked; 0 when there are no sections.
            return sections.size() == 0 ? 0 : sections.get(0).getHeight();
        }

    }

    /**
     * One shown section: its durations, icon, label and pixel geometry; startX is the left edge in
     * left-to-right layouts and the right edge in right-to-left ones.
     */
    private abstract class Section {
        Bitmap icon;
        String signetText;
        int durationOn, durationWait;
        int width;
        int iconWidth;
        int startX;
        int lineColor;

        Section nextSection;
        boolean dotted;

        int signetColor;
        int signetBorder;
        int lineWidth;
        String lineName;

        public void loadFrom(ConSection part) {
            ChangeInfo info = ChangeInfo.forConnection(getContext(), part);
            ProductPresentation infoProductPresentation = info.loadProductTable();
            // Icons are scaled to iconMaxHeight, and each loaded icon may raise the shared
            // iconMinHeight, so heights are final only after all sections are loaded.
            icon = infoProductPresentation.scaledBitmap(iconMaxHeight);
            if (icon != null) {
                iconWidth = icon.getWidth();
                iconMinHeight = Math.max(icon.getHeight(), iconMinHeight);
            }
            ConnectionSignature con = part.getOverviewStyle().getFrom();
            // A signet text is taken only for MultiConnection parts, or for any part when the
            // OVERVIEW_BULLET_STYLE_SIGNETS_FOR_IV option is on.
            if (con != null && (part instanceof MultiConnection || AppConfig.getInstance().getBooleanOption("OVERVIEW_BULLET_STYLE_SIGNETS_FOR_IV", false))) {
                signetText = con.getLine();
            }
            dotted = info.findProductKey() == TalnolorDataTypes.LineStyle.DOTTED;
            lineColor = info.getIconSmallSize();

            // Transparent signets use a fixed text color; otherwise the presentation's
            // getLineWidth() value is used, falling back to a default color when it is 0.
            if (transparentSignets) {
                signetColor = ContextCompat.getColor(getContext(), R.color.haf_transparent_product_signet_text);
            } else {
                signetColor = infoProductPresentation.getLineWidth() != 0 ? infoProductPresentation.getLineWidth() : ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_product_signet_text);
            }

            signetBorder = infoProductPresentation.getDashStyle();
            // This value later becomes the first color passed to ProductSignet.setColors.
            lineWidth = infoProductPresentation.getColor();
            if (con != null) {
                lineName = con.getStopTo();
            }
        }

        public void setOffset(int startX) {
            this.startX = startX;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        abstract int getContentWidth();

        abstract int getHeight();

        abstract void draw(Canvas canvas);

        void setNext(Section next) {
            this.nextSection = next;
        }

        @Override
        public String toString() {
            return signetText + ", dur. " + durationOn + "/" + durationWait + ", width " + width;
        }
    }

    /**
     * Bullet-style section: a line with the icon at its start and an optional signet below the
     * base area.
     */
    private class SignetSection extends Section {
        ProductSignet signetView;
        RectF signetBounds = new RectF();

        @Override
        public void loadFrom(ConSection part) {
            super.loadFrom(part);
            ProductSignet.Config config = new ProductSignet.Config(getContext())
                    .setColors(lineWidth, signetColor, signetBorder)
                    .setDrawableName(lineName)
                    .setMinWidth(signetMinWidth)
                    .setMinHeight(signetMinHeight)
                    .setDisabled(transparentSignets);
            signetView = new ProductSignet(getContext(), config);
            // Starts without horizontal padding; setNext adds it only for sections that have a
            // successor, so the last section's signet has none.
            signetView.setPadding(0, signetPaddingVertical, 0, signetMargin);
            signetView.setTextSize(textSizeLarge);
        }

        @Override
        void setNext(Section next) {
            super.setNext(next);
            // The padding goes on the side facing the next section: right in left-to-right
            // layouts, left in right-to-left ones.
            int paddingStart = rightToLeft ? signetPaddingHorizontal : 0;
            int paddingEnd = rightToLeft ? 0 : signetPaddingHorizontal;

            signetView.setPadding(paddingStart, signetPaddingVertical, paddingEnd, signetMargin);
        }

        @Override
        int getContentWidth() {
            // With no signet the calculator reserves no label space for this section.
            if (!showSignets || signetText == null || signetText.length() == 0) return 0;
            return (int) signetView.measureWidth(signetText);
        }

        @Override
        int getHeight() {
            int h = baseHeight();
            if (showSignets) {
                h += signetView.getHeight();
            }
            return h;
        }

        private int baseHeight() {
            // Never less than the stroke width, so a thick line fits even when no icon was loaded.
            return (int) Math.max(iconMinHeight, strokeWidth);
        }

        @Override
        void draw(Canvas canvas) {
            int y = getPaddingTop() + baseHeight() / 2;
            drawBar(canvas, y);
            if (icon != null) {
                if (rightToLeft) {
                    // startX is the right edge here, so the icon is drawn to its left.
                    canvas.drawBitmap(icon, startX - iconWidth, y - iconMinHeight / 2, null);
                }
                else {
                    canvas.drawBitmap(icon, startX, y - iconMinHeight / 2, null);
                }
            }
            drawSignet(canvas);
        }

        private void drawBar(Canvas canvas, int y) {
            // The line starts min(padding, iconWidth) past startX and reaches min(padding, next
            // icon width) into the next section. Example: width 100, padding 8, icon 20, next icon
            // 30, on 30, wait 10: w 108, wOd 100, wAfterIcon 100*30/40+8 = 83; travel runs 8 to
            // 83, wait 83 to 108.
            int min = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bar_style_icon_padding);
            int sizeAfterIcon = Math.min(min, iconWidth);
            int w = width;
            if (nextSection != null) {
                w += Math.min(min, nextSection.iconWidth);
            }
            // Keeps wOd from going negative.
            if (w < sizeAfterIcon) {
                w = sizeAfterIcon;
            }
            int wOd = w - sizeAfterIcon;
            int wAfterIcon = wOd;
            if (durationWait != 0) {
                wAfterIcon = wOd * durationOn / (durationOn + durationWait);
            }
            wAfterIcon += sizeAfterIcon;
            if (colorMode == MainConfig.PerlMode.SINGLECOLOR) {
                paint.setColor(ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_perl_default));
            }
            else {
                paint.setColor(lineColor);
            }

            int direction = rightToLeft ? -1 : 1;
            int xStart = startX + direction * sizeAfterIcon;
            int xEnd = startX + direction * wAfterIcon;

            // Dots appear only when the span is at least dottedMinSize plus the icon width;
            // shorter dotted spans are drawn solid. drawDots expects the left x first, hence min
            // and max.
            if (dotted && Math.abs(xEnd - xStart) >= dottedMinSize + iconWidth) {
                drawDots(canvas, Math.min(xStart, xEnd), Math.max(xStart, xEnd), y, paint);
            } else {
                canvas.drawLine(xStart, y, xEnd, y, paint);
            }

            if (durationWait > 0) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.haf_bargraph_waiting));
                canvas.drawLine(startX + direction * wAfterIcon, y, startX + direction * w, y, paint);
            }
        }

        private void drawDots(Canvas canvas, int xStart, int xEnd, int y, Paint paint) {
            // Dot centers sit on a grid of dotSpacing from the canvas origin, not from xStart.
            // Example: spacing 10, radius 2, xStart 27 gives x 22, whose right edge 24 lies before
            // 27, so x becomes 32. The last dot may overhang xEnd by up to one dot size.
            float x = xStart - (xStart % dotSpacing) + dotRadius;

            if (x + dotRadius < xStart) {
                x += dotSpacing;
            }

            while (x - dotRadius < xEnd) {
                canvas.drawCircle(x, y, dotRadius, paint);
                x += dotSpacing;
            }
        }

        private void drawSignet(Canvas canvas) {
            // Do not draw signet if:
            if (!showSignets ||
                    signetText == null ||
                    "".equals(signetText) ||
                    // The signet is reaching beyond section width, and it's not the last section:
                    getContentWidth() > width && nextSection != null) {
                return;
            }

            float textWidth = signetView.measureWidth(signetText);
            float textHeight = signetView.getHeight();

            // The signet ends at startX in right-to-left layouts and starts there otherwise, and
            // it is skipped when it would cross the padding.
            if (rightToLeft) {
                signetBounds.right = startX;
                signetBounds.left = signetBounds.right - textWidth;
                if (signetBounds.left < getPaddingLeft()) {
                    // Not enough space for signet at the left. Do not draw at all.
                    return;
                }
            }
            else {
                signetBounds.left = startX;
                signetBounds.right = signetBounds.left + textWidth;
                if (signetBounds.right > getWidth() - getPaddingRight()) {
                    // Not enough space for signet at the right. Do not draw at all.
                    return;
                }
            }
            signetBounds.top = getPaddingTop() + baseHeight();
            signetBounds.bottom = signetBounds.top + textHeight;

            signetView.drawSignet(canvas, signetText, signetBounds);
        }
    }

    /**
     * Bar-style section: a pastel filled block per segment with a full-color stroke on top, the
     * icon, and the line text after it.
     */
    private class BarSection extends Section {

        private int textWidth;
        private Rect textBounds = new Rect();

        @Override
        public void loadFrom(ConSection part) {
            super.loadFrom(part);
            if (signetText != null && signetText.length() > 0) {
                // textPaint exists only in bar style, the only mode that creates BarSection.
                textWidth = (int) textPaint.measureText(signetText);
            }
        }

        @Override
        int getContentWidth() {
            // Content width covers the icon plus the text and its padding when there is text.
            int c = iconWidth;
            if (textWidth > 0) {
                c += textWidth + signetPaddingHorizontal;
            }
            return c;
        }

        @Override
        int getHeight() {
            return (int) (iconMinHeight + strokeWidth + addHeight);
        }

        @Override
        void draw(Canvas canvas) {
            // With top padding 0, iconMinHeight 24, addHeight 8 and stroke 2: y = 12 + 2...
            // (24+8)/2+2 = 18, so drawSegment fills from 2 to 34, the section's full height.
            int y = (int) (getPaddingTop() + (iconMinHeight + addHeight) / 2 + strokeWidth);
            drawBar(canvas, y);
            if (icon != null) {
                if (rightToLeft) {
                    canvas.drawBitmap(icon, startX - iconWidth, y - iconMinHeight / 2, null);
                }
                else {
                    canvas.drawBitmap(icon, startX, y - iconMinHeight / 2, null);
                }
            }
            if (signetText != null) {
                drawText(canvas, y);
            }
        }

        private void drawBar(Canvas canvas, int y) {
            // Travel takes the leading share of the width. Example: width 120, on 90, wait 30
            // gives 90 px travel then 30 px waiting.
            int wAfterIcon = width;
            if (durationWait != 0) {
                wAfterIcon = width * durationOn / (durationOn + durationWait);
            }
            if (rightToLeft) {
                int x = startX - wAfterIcon;
                drawSegment(canvas, paint, x, 2, startX, lineColor, y);
                if (durationWait == 0) return;
                drawSegment(canvas, paint, startX - width, 2, x, ContextCompat.getColor(getContext(), R.color.haf_bargraph_waiting), y);
            } else {
                int x = startX + wAfterIcon;
                drawSegment(canvas, paint, startX, 2, x, lineColor, y);
                if (durationWait == 0) return;
                drawSegment(canvas, paint, x, 2, startX + width, ContextCompat.getColor(getContext(), R.color.haf_bargraph_waiting), y);
            }
        }

        private void drawText(Canvas canvas, int y) {
            textPaint.getTextBounds(signetText, 0, signetText.length(), textBounds);
            int w = textBounds.width();
            int h = textBounds.height();
            // Text is drawn only if it fits in the width beyond the icon; shifting the baseline by
            // half its height centers it on y.
            if (width - iconWidth > w) {
                if (rightToLeft) {
                    canvas.drawText(signetText, startX - iconWidth - w, y + h / 2, textPaint);
                }
                else {
                    canvas.drawText(signetText, startX + iconWidth, y + h / 2, textPaint);
                }
            }
        }

        /**
         * Fills a pastel block from topStart to y*2-topStart, then draws a full-color stroke along
         * its top; single-color mode replaces the given color in both steps.
         */
        private void drawSegment(Canvas canvas, Paint paint, int xStart, int topStart, int xEnd, int color, int y) {
            if (colorMode == MainConfig.PerlMode.SINGLECOLOR) {
                paint.setColor(DrawableUtils.pastelColor(ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_perl_default)));
            }
            else {
                paint.setColor(DrawableUtils.pastelColor(color));
            }
            canvas.drawRect(xStart, getPaddingTop() + topStart, xEnd, y * 2 - topStart, paint);
            if (colorMode == MainConfig.PerlMode.SINGLECOLOR) {
                paint.setColor(ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_perl_default));
            }
            else {
                paint.setColor(color);
            }
            canvas.drawRect(xStart, getPaddingTop() + topStart, xEnd, getPaddingTop() + topStart + strokeWidth, paint);
        }
    }
}
