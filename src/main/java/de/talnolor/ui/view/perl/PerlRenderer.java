/*
 * Draws a vertical route line for one stop: an upper segment, a lower segment and a marker between
 * them, each segment solid, dotted or absent. A StopAnchor supplies the marker's vertical
 * position, and the progress values set the row where a one-pixel gradient switches each paint
 * from the replacement color above to its own color below. Setters only store values and reset
 * gradientStart to -1; the next draw recomputes the switch row from the view height and reapplies
 * the gradient to every cached Paint. setSize must run with a nonzero width and height before draw
 * paints anything.
 */
package de.talnolor.ui.view.perl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;

public class PerlRenderer {

    private final Context context;

    private int minProgress = 0;
    private int maxProgress = 100;
    private int centerProgress = 50;
    private int progress = 0;

    private boolean showStopoverCircles;
    private boolean fillStopoverCircles;

    private final Rect clipRect = new Rect();

    /**
     * Gives the marker's y offset inside the view; its line height is kept equal to
     * getMarkerExtent so it can check whether the marker fits.
     */
    private StopAnchor anchor;
    /**
     * Top of the owning view summed through its ancestors; dotted segments use it to place their
     * dots in shared coordinates.
     */
    private int lastTop;

    /**
     * Paints keyed by color, so every part drawn in one color shares a single Paint and any style
     * change made on it must be undone after use.
     */
    private SparseArray<Paint> paintCache = new SparseArray<>();

    private int viewWidth, viewHeight;
    private int halfLineWidth, quarterLineWidth, centerX, centerY;

    /**
     * gradientStart is -1 while the gradient needs recomputing, and otherwise holds the y row
     * where colors switch.
     */
    private int defaultColor, replacementColor, gradientStart = -1;
    private int upperLineColor, lowerLineColor, markerColor;
    private TalnolorDataTypes.LineStyle upperLineStyle = TalnolorDataTypes.LineStyle.NONE,
            lowerLineStyle = TalnolorDataTypes.LineStyle.NONE;

    private PerlView.MarkerStyle markerStyle = PerlView.MarkerStyle.NONE;

    private int disruptedGapHalf;

    private int minorStopSize;
    private int majorStopSize;
    private int lineWidth;
    private int strokeWidth, strokeHalfWidth;

    private int majorStopRadius;
    private int minorStopRadius;

    private int walkDotRadius;
    private int walkDotGap;
    private int walkDotPeriod;

    /**
     * These three flags are read once from MainConfig in the constructor; later option changes do
     * not reach an existing renderer.
     */
    private final boolean walkDotted;
    private final boolean reverseColoring;
    private final boolean singleColor;

    PerlRenderer(Context context, StopAnchor anchor) {
        this.context = context;
        // The anchor must be set before initDimensions, which passes it the marker extent.
        this.anchor = anchor;
        showStopoverCircles = MainConfig.getInstance().getBooleanOption("PERL_STOPOVER_CIRCLES", true);
        fillStopoverCircles = MainConfig.getInstance().getBooleanOption("PERL_FILL_STOPOVER_CIRCLES", true);
        walkDotted = MainConfig.getInstance().getBooleanOption("PERL_WALK_DOTTED", true);
        reverseColoring = MainConfig.getInstance().getBooleanOption("PERL_REVERSE_COLORING", false);
        singleColor = MainConfig.getInstance().getPerlMode() == MainConfig.PerlMode.SINGLECOLOR;
        initDimensions();
    }

    /**
     * Returns the cached Paint for a color, creating an anti-aliased one on first use. A new Paint
     * gets the gradient only when gradientStart is already valid; otherwise draw applies it to all
     * cached paints once it recomputes the switch row.
     */
    private Paint getPaint(int color) {
        Paint paint = paintCache.get(color);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);

            if (hasGradient()) {
                applyGradient(paint);
            }

            paintCache.put(color, paint);
        }
        return paint;
    }

    void setUpperLineStyle(TalnolorDataTypes.LineStyle upperLineStyle) {
        this.upperLineStyle = upperLineStyle;
    }

    void setLowerLineStyle(TalnolorDataTypes.LineStyle lowerLineStyle) {
        this.lowerLineStyle = lowerLineStyle;
    }

    void setMarkerStyle(PerlView.MarkerStyle markerStyle) {
        // The anchor is updated only when the style changes, since the marker extent and therefore
        // the anchor's fit check depend on the style.
        if (this.markerStyle != markerStyle) {
            this.markerStyle = markerStyle;
            anchor.setLineHeight(getMarkerExtent());
        }
    }

    void setUpperLineColor(int upperLineColor) {
        // In single color mode every color setter stores defaultColor, so setLineColors has to run
        // first or the stored color is the field's initial value of zero.
        this.upperLineColor = singleColor ? defaultColor : upperLineColor;
        resetPaints();
    }

    void setLowerLineColor(int lowerLineColor) {
        this.lowerLineColor = singleColor ? defaultColor : lowerLineColor;
        resetPaints();
    }

    void setMarkerColor(int markerColor) {
        this.markerColor = singleColor ? defaultColor : markerColor;
        resetPaints();
    }

    /**
     * Clearing gradientStart is enough: the cached paints stay, and draw rebuilds their shaders
     * from the new values.
     */
    private void resetPaints() {
        gradientStart = -1;
    }

    private boolean hasGradient() {
        return gradientStart >= 0;
    }

    private void initDimensions() {
        Resources resources = context.getResources();
        
        lineWidth = resources.getDimensionPixelSize(R.dimen.haf_perl_line_width);
        halfLineWidth = lineWidth / 2;
        
        minorStopSize = resources.getDimensionPixelSize(R.dimen.haf_perl_minor_stop_size);
        minorStopRadius = minorStopSize / 2;

        strokeWidth = halfLineWidth;
        strokeHalfWidth = strokeWidth / 2;
        // Outlined circles shrink the radius by half the stroke so the stroke's outer edge stays
        // within minorStopSize; for a size of 12 and a stroke of 4 the radius becomes 4 and the
        // outer edge reaches 6.
        if (showStopoverCircles && !fillStopoverCircles) {
            minorStopRadius = (minorStopSize - strokeWidth) / 2;
        }

        majorStopSize = resources.getDimensionPixelSize(R.dimen.haf_perl_major_stop_size);
        majorStopRadius = majorStopSize / 2;
        
        quarterLineWidth = halfLineWidth / 2;

        int dotSize = resources.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_size);
        walkDotRadius = dotSize / 2;
        walkDotGap = resources.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_distance);
        walkDotPeriod = walkDotGap + dotSize;

        // markerStyle is still NONE here, so the anchor starts with an extent of 0 until
        // setMarkerStyle changes it.
        anchor.setLineHeight(getMarkerExtent());

        disruptedGapHalf = resources.getDimensionPixelSize(R.dimen.haf_perl_line_disrupted_gap) / 2;
    }

    void setAnchor(StopAnchor anchor) {
        this.anchor = anchor;
        this.anchor.setLineHeight(getMarkerExtent());
    }

    void setLineColors(int defaultColor, int replacementColor) {
        this.defaultColor = defaultColor;
        this.replacementColor = replacementColor;
        resetPaints();
    }

    int getMinimumHeight() {
        // The height must fit the largest marker: the major stop, or else the minor stop or two
        // line widths, depending on stopover circles.
        int minHeight = showStopoverCircles ? minorStopSize : lineWidth * 2;
        return Math.max(majorStopSize, minHeight);
    }

    int getMinimumWidth() {
        int minWidth = showStopoverCircles ? minorStopSize : lineWidth * 3;
        // The width allows twice the major stop size, or three line widths when minor stops are
        // drawn as squares beside the line.
        return Math.max(majorStopSize * 2, minWidth);
    }

    protected void setSize(int width, int height) {
        // Unchanged sizes return early, so repeated measure passes keep the cached gradient.
        if (width == this.viewWidth && height == this.viewHeight) {
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;

        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;

        // The anchor is recomputed because the default anchor uses half the measured height, which
        // this size change alters.
        anchor.updateOffset();
        resetPaints();
    }

    /**
     * Returns true only when the top moved, which tells the view that a redraw is needed to
     * realign the dots.
     */
    boolean updateTop(int top) {
        if (top == lastTop) {
            return false;
        }
        lastTop = top;
        return true;
    }

    protected void draw(Canvas canvas) {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // After any setter reset, the switch row is recomputed over the full view height and
        // pushed into every cached paint before drawing; paints created later in this draw get it
        // through getPaint.
        if (!hasGradient()) {
            gradientStart = computeProgressOffset(viewHeight);
            for (int i = 0; i < paintCache.size(); i++) {
                applyGradient(paintCache.valueAt(i));
            }
        }
        drawUpperLine(canvas);
        drawLowerLine(canvas);
        // The marker is drawn last so it covers the line ends that reach into it.
        drawMarker(canvas);
    }

    private void applyGradient(Paint paint) {
        // A switch row of 0 means no progress, so the shader is removed and the paint's own color
        // shows over the whole height.
        if (gradientStart > 0) {
            // one pixel transition: replacement color above the progress offset, paint color below
            Shader gradient = new LinearGradient(0, gradientStart, 0,
                    gradientStart + 1, replacementColor, paint.getColor(), Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        } else {
            paint.setShader(null);
        }
    }

    void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        resetPaints();
    }

    void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        resetPaints();
    }

    void setCenterProgress(int centerProgress) {
        this.centerProgress = centerProgress;
        resetPaints();
    }

    protected void setProgress(int progress) {
        this.progress = progress;
        resetPaints();
    }

    /**
     * Maps progress to a y row in two linear pieces: min to center covers 0 to the marker offset
     * (half the height without a marker), and center to max covers the rest. With height 100,
     * range 0 to 100, center 50 and marker offset 40, progress 25 gives 40*25/50 = 20 and progress
     * 75 gives 40 + 60*25/50 = 70. A negative center uses one piece, so progress 25 gives 25.
     */
    int computeProgressOffset(int lineHeight) {
        int threshOffset = markerStyle == PerlView.MarkerStyle.NONE ? lineHeight / 2 : anchor.getOffset();

        int min = minProgress;
        // max is raised to min so the range is never inverted.
        int max = Math.max(maxProgress, min);
        int center = centerProgress;

        if (center < 0) {
            center = -1;
        } else {
            center = Math.max(center, min);
            center = Math.min(center, max);
        }

        int offset;
        // Values at or beyond the ends are handled first, which keeps every later divisor above
        // zero: a center equal to min or max is only reachable by progress already caught here.
        if (progress <= min) {
            offset = 0;
        } else if (progress >= max) {
            offset = lineHeight;
        } else if (center < 0) {
            offset = lineHeight * (progress - min) / (max - min);
        } else if (progress <= center) {
            offset = threshOffset * (progress - min) / (center - min);
        } else {
            offset = threshOffset + (lineHeight - threshOffset) * (progress - center) / (max - center);
        }

        return offset;
    }

    private void drawRect(Canvas canvas, int top, int bottom, int left, int right, Paint paint) {
        clipRect.set(left, top, right, bottom);
        canvas.drawRect(clipRect, paint);
    }

    private void drawDottedSegment(Canvas canvas, int drawTop, int drawBottom, Paint paint) {
        // dots are aligned to the absolute position so they line up across neighbouring views
        float cy = (drawTop - (lastTop + drawTop) % walkDotPeriod) + walkDotRadius;
        // If the first dot would end above drawTop, it moves one period down. With period 10,
        // radius 2, lastTop 35 and drawTop 0, (35 + 0) % 10 is 5, so cy starts at -3 and is pushed
        // to 7; later dots fall at 17, 27 and so on, which is absolute rows 42, 52 and so on.
        if ((cy + walkDotRadius) < drawTop) {
            cy += walkDotPeriod;
        }
        // Dots continue while any part lies above drawBottom, so the last one may extend past it.
        while (cy - walkDotRadius < drawBottom) {
            canvas.drawCircle(centerX, cy, walkDotRadius, paint);
            cy += walkDotPeriod;
        }
    }

    private void drawUpperLine(Canvas canvas) {
        if (upperLineStyle == TalnolorDataTypes.LineStyle.NONE) {
            return;
        }
        int left = centerX - halfLineWidth;
        int right = centerX + halfLineWidth;
        int bottom;
        // A gap marker ends the line at a fixed distance above the view center, ignoring the
        // anchor.
        if (markerStyle == PerlView.MarkerStyle.GAP) {
            bottom = centerY - disruptedGapHalf;
        } else {
            // Otherwise the line stops just inside the marker edge, using getMarkerLineInset.
            bottom = anchor.getOffset() - getMarkerLineInset();
        }
        if (upperLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
            drawRect(canvas, 0, bottom, left, right, getPaint(upperLineColor));
        } else if (upperLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
            drawDottedSegment(canvas, 0, bottom, getPaint(upperLineColor));
        }
    }

    /**
     * With BIG, the line ends a quarter line width inside the major circle's edge. With SMALL, it
     * ends half a stroke inside minorStopRadius, which for outlined circles is the middle of the
     * stroke. NONE and GAP return 0, so the line runs to the anchor offset.
     */
    private int getMarkerLineInset() {
        switch (markerStyle) {
            case BIG:
                return majorStopRadius - quarterLineWidth;
            case SMALL:
                return minorStopRadius - strokeHalfWidth;
        }
        return 0;
    }

    private void drawLowerLine(Canvas canvas) {
        if (lowerLineStyle == TalnolorDataTypes.LineStyle.NONE) {
            return;
        }
        int left = centerX - halfLineWidth;
        int right = centerX + halfLineWidth;
        int top;
        if (markerStyle == PerlView.MarkerStyle.GAP) {
            top = centerY + disruptedGapHalf;
        } else {
            top = anchor.getOffset() + getMarkerLineInset();
        }
        if (lowerLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
            // The lower segment always runs to the bottom of the view.
            drawRect(canvas, top, viewHeight, left, right, getPaint(lowerLineColor));
        } else if (lowerLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
            drawDottedSegment(canvas, top, viewHeight, getPaint(lowerLineColor));
        }
    }

    /**
     * Gives the marker's full height for the anchor's fit check; NONE gives 0.
     */
    private int getMarkerExtent() {
        switch (markerStyle) {
            case BIG:
                return 2 * majorStopRadius;
            case SMALL:
                return showStopoverCircles ? 2 * minorStopRadius : lineWidth;
            case GAP:
                return 2 * disruptedGapHalf;
        }
        return 0;
    }

    private void drawMarker(Canvas canvas) {
        int top, left;
        switch (markerStyle) {
            case BIG:
                canvas.drawCircle(centerX, anchor.getOffset(), majorStopRadius, getPaint(markerColor));
                break;
            case SMALL:
                if (showStopoverCircles) {
                    if (!fillStopoverCircles) {
                        getPaint(markerColor).setStrokeWidth(strokeWidth);
                        getPaint(markerColor).setStyle(Paint.Style.STROKE);
                    }
                    canvas.drawCircle(centerX, anchor.getOffset(), minorStopRadius, getPaint(markerColor));
                    // Restores FILL on the Paint shared by every part using markerColor, so lines
                    // drawn later in the same color stay filled.
                    getPaint(markerColor).setStyle(Paint.Style.FILL);
                } else {
                    // Without circles, a square one line width across is drawn beside the line's
                    // right edge, centered on the anchor offset.
                    left = centerX + halfLineWidth;
                    top = anchor.getOffset() - halfLineWidth;
                    drawRect(canvas, top, top + lineWidth, left, left + lineWidth, getPaint(markerColor));
                }
                break;
            case GAP:
                // A gap draws a bar one line width wide beside the line's right edge, spanning the
                // gap height, in a fixed resource color whose Paint is cached like any other.
                left = centerX + halfLineWidth;
                top = centerY - disruptedGapHalf;
                drawRect(canvas, top, top + 2 * disruptedGapHalf, left, left + lineWidth,
                        getPaint(ContextCompat.getColor(context, R.color.haf_perl_line_disrupted_gap)));
                break;
        }
    }

}
