package de.talnolor.maps.infowindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Part;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.StopTimeFormatter;

/**
 * An infoWindow is created around a mapPoint, so he can show some textual information inside it.
 * This information might be the product name and/or the next departure.
 */
public class InfoWindow {

    /**
     * Any owner is accepted, but content is only produced when it has a provider with a station.
     */
    private MapOverlay owner;

    /**
     * The rectangles, which are needed to measure text and icon bounds.
     */
    private Rect textBounds, iconBounds;

    /**
     * The basic paints, which are needed to draw the components of the infoWindow.
     */
    private Paint borderPaint, fillPaint, textPaint;

    /**
     * The primary and secondary text
     */
    private String primaryText, secondaryText;

    // last departure values used for the secondary text
    private int lastHour, lastMinute, lastTrack;

    /**
     * Shared by all info windows and loaded on first need, so it is created only once for the
     * process.
     */
    private static Bitmap realIcon;

    /**
     * The state of the infoWindow, indicating which elements should be shown in the infoWindow.
     * 0 No infoWindow,
     * 1 Only productName,
     * 2 Only departure time, track and delay,
     * 3 Product name, departure time, track and delay
     */
    private int displayMode;

    /**
     * The context used to access resources.
     */
    private Context context;

    private int signetColor = 0;
    private int backgroundColor = 0;
    private int secondaryTextColor = Color.BLACK;

    /**
     * The paddings for the infowindow
     */
    private final int paddingOuter, paddingInner;

    /**
     * The size of the little arrow, which points to the real location of the mapPoint.
     */
    private int arrowSize;

    /**
     * Constructor. This sets the owner and the context.
     *
     * @param c       Context to access resources.
     */
    private InfoWindow(MapOverlay p_owner, Context c) {
        context = c;
        owner = p_owner;
        textBounds = new Rect();
        iconBounds = new Rect();
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(c.getResources().getDimension(R.dimen.haf_map_infowindow_border_width));
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setTextSize(c.getResources().getDimension(R.dimen.haf_map_infowindow_textsize));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        paddingOuter = c.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_livemap_info_below_box_padding);
        paddingInner = c.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_livemap_info_below_box_padding_inner);
        arrowSize = c.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_livemap_direction_arrow_size);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Obtains an info window for the owner. Returns null for display mode 0 and reuses the given instance if present.
     *
     * @param owner       The map overlay, which owns this info Window.
     * @param displayMode The display mode
     * @param c           Context to access resources.
     */
    public static InfoWindow obtain(MapOverlay owner, int displayMode, Context c, InfoWindow reuse) {
        // Mode 0 means no info window, so null is returned and any reuse instance is dropped.
        if(displayMode == 0) {
            return null;
        }
        if (reuse == null) {
            reuse = new InfoWindow(owner, c);
        }
        reuse.setDisplayMode(displayMode);
        return reuse;
    }

    /**
     * Set the current display mode
     */
    private void setDisplayMode(int p_displayMode) {
        displayMode = p_displayMode;
    }

    /**
     * This method draws the whole infoWindow on the canvas.
     *
     * @param canvas  The canvas to draw on.
     * @param screen  The screen point the infoWindow is anchored at.
     */
    public void draw(Canvas canvas, Point screen) {
        updateContent();
        // Nothing is drawn without a primary text, so mode 2 alone never draws.
        if (TextUtils.isEmpty(primaryText)) {
            return;
        }

        int w = computeWidth();
        int h = computeHeight();

        // Half the arrow size offsets the box below the anchor point; createBitmap adds the same
        // amount to the bitmap height.
        float margin = arrowSize / 2;
        float x = screen.x - w / 2f;
        float y = screen.y + margin;
        float baseline = y + paddingOuter + Math.max(textBounds.height(), iconBounds.height());

        RectF rect = new RectF(x, y, screen.x + w / 2f - 1, y + h - 1);
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, fillPaint);
        canvas.drawRect(rect, borderPaint);

        if (backgroundColor != 0) {
            // The local variable shadows the field: this is the inset of the colored signet box,
            // outer padding minus inner padding.
            float paddingInner = paddingOuter - this.paddingInner;
            rect.set(
                    x + paddingInner,
                    y + paddingInner,
                    x + 2 * paddingOuter - paddingInner + textBounds.width(),
                    y + h - paddingInner
            );
            fillPaint.setColor(backgroundColor);
            canvas.drawRect(rect, fillPaint);
        }

        textPaint.setColor(signetColor != 0 ? signetColor : ContextCompat.getColor(context, R.color.haf_product_signet_text));
        // The text is centered at the middle of the primary text area because textPaint aligns to
        // CENTER.
        canvas.drawText(primaryText, x + paddingOuter + textBounds.width() / 2, baseline, textPaint);

        if (!TextUtils.isEmpty(secondaryText)) {
            if (AppConfig.getInstance().getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON) {
                canvas.drawBitmap(realIcon, x + 2 * paddingOuter + textBounds.width(), y + (h - iconBounds.height()) / 2, null);
            } else {
                textPaint.setColor(secondaryTextColor);
                canvas.drawText(secondaryText, screen.x + w / 2f - 1 - paddingInner - iconBounds.width() / 2, baseline, textPaint);
            }
        }
    }

    /**
     * This creates a new bitmap which represents the infowindow based on
     * the current state
     * @param p_r Flag indicating if a new rendering is created
     * anyway or not.
     * @return Reference to the new bitmap.
     */
    public Bitmap createBitmap(boolean p_r) {
        /* Update texts and bounds */
        if(updateContent() || p_r) {
            /* Check for needed height, width */
            if ((iconBounds.height() != 0 || textBounds.height() != 0) &&
                    (iconBounds.width() != 0 || textBounds.width() != 0)) {
                int w = computeWidth();
                int h = computeHeight();
                // Draws with the anchor at top center, so the box sits arrowSize/2 below the top
                // of the bitmap.
                Bitmap bitmap = Bitmap.createBitmap(w, h + arrowSize / 2, Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap), new Point(w/2, 0));
                return bitmap;
            }
        }
        return null;
    }

    private int computeWidth() {
        int w = textBounds.width() + 2 * paddingOuter;
        if (!TextUtils.isEmpty(secondaryText)) {
            w += paddingInner + iconBounds.width();
        }
        return w;
    }

    private int computeHeight() {
        return Math.max(textBounds.height(), iconBounds.height()) + 2 * paddingOuter;
    }

    /** Updates texts, bounds and colors from the owner's trip; returns true if a text changed. */
    private boolean updateContent() {
        boolean changed = false;
        if (owner != null && owner.getProductMarker() != null && owner.getProductMarker().getTrip() != null) {
            MatchedJourney t = owner.getProductMarker().getTrip();
            // check if we need product line and departure time
            boolean needProduct = (getDisplayMode() & 1) == 1;
            boolean needDeparture = (getDisplayMode() & 2) == 2 && t.getNextStop() != null;
            // set product
            String product = null;
            if (needProduct) {
                product = t.getSignature().getLine();
            }
            // Keeps the old secondary text so a change can be detected after the update below.
            String secondaryText = this.secondaryText;
            if (needDeparture) {
                Part departure = t.getNextStop();
                int time = departure.getCapacity();
                int hash = departure.getMinutesDelay();
                // Secondary text is only updated for a known time (not -1) and a non-negative
                // delay; otherwise the previous text stays.
                if (time != -1 && hash >= 0) {
                    if (AppConfig.getInstance().getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON) {
                        this.secondaryText = "1";
                    } else {
                        updateFromDeparture(departure);
                    }
                }
            } else {
                this.secondaryText = null;
                lastHour = -1;
            }
            if (!TextUtils.equals(product, primaryText)) {
                if (product != null) {
                    textPaint.getTextBounds(product, 0, product.length(), textBounds);
                } else {
                    textBounds.set(0, 0, 0, 0);
                }
                primaryText = product;
                changed = true;
            }
            // Bounds are measured again only when the text changed; in icon mode they take the
            // size of the real-time icon instead of the text.
            if (!TextUtils.equals(secondaryText, this.secondaryText)) {
                if (this.secondaryText != null) {
                    if (AppConfig.getInstance().getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON) {
                        if (realIcon == null) {
                            realIcon = DrawableUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.haf_rt_stboard));
                        }
                        iconBounds.set(0, 0, realIcon.getWidth(), realIcon.getHeight());
                    } else {
                        textPaint.getTextBounds(this.secondaryText, 0, this.secondaryText.length(), iconBounds);
                    }
                } else {
                    iconBounds.set(0, 0, 0, 0);
                }
                changed = true;
            }
            
            ConnectionSignature signature = t.getSignature();
            signetColor = signature.getAddedCount();
            backgroundColor = signature.getRemovedCount();
        }
        return changed;
    }

    /** Updates the departure text and its color if the departure values changed. */
    private void updateFromDeparture(Part departure) {
        int time = departure.getCapacity();
        int diff = departure.getMinutesDelay();
        int track = departure.getChangeCount();
        // Formatting and coloring are redone only when time, delay or track changed since the last
        // call.
        if (lastHour != time || lastMinute != diff || lastTrack != track) {
            lastHour = time;
            lastMinute = diff;
            lastTrack = track;
            // build departure text
            StopTimeFormatter stf = new StopTimeFormatter(context);
            secondaryText = stf.formatDelayTextFromTimes(time, diff, false);
            secondaryTextColor = stf.getDelayColor(track, ConnectionUtils.getTimeDifference(time, diff), "livemap");
        }
    }

    /** Gets the displaymode of this infoWindow */
    private int getDisplayMode() {
        return displayMode;
    }
}
