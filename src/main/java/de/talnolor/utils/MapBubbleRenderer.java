/*
 * Renders map popup bubbles into bitmaps. Each bubble is a layout inflated offscreen and filled
 * with the location's label and product group icons. It is measured with a width capped at 216dp
 * plus 25dp of slack, then drawn onto an ARGB_8888 canvas. View modes LO and SB get one line per
 * product group with signet views, PO gets small fixed-size icons only, and any other mode gets no
 * bubble. The class also paints a translucent tinted halo around marker bitmaps and tests whether
 * a point lies in a config's visible or loaded bounding box. All methods are static and share no
 * state.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.LocationInfo;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.ui.view.ProductSignetView;

import java.util.List;

/**
 * A utility for rendering map bubble popups.
 */
public class MapBubbleRenderer {

    /**
     * @param location the location where to provide a bubble
     * @return an image for the given location, or null if none can be rendered.
     */
    public static Bitmap createLocationBubble(Context context, de.talnolor.data.Place location) {
        // Always uses the station popup drawable as background. The result is null for view modes
        // other than LO, SB and PO, for a location without products, or when drawing fails.
        return renderLocationBubble(context, location, R.drawable.haf_map_haltestellen);
    }

    private static Bitmap renderLocationBubble(Context context, final de.talnolor.data.Place location, int popupId) {
        // The config flag defaults to true and selects between the layout with a title text and
        // the one without.
        boolean renderText = AppConfig.getInstance().getBoolean("MAP_BUBBLE_WITH_TEXT", true);
        Bitmap bitmap;
        if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.LO || location.getViewMode() == TalnolorDataTypes.LocationViewMode.SB) {
            bitmap = renderStationBubble(context, location, renderText, popupId);
        } else if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.PO) {
            bitmap = renderProductBubble(context, location, renderText, popupId);
        } else {
            bitmap = null;
        }
        return bitmap;

    }

    private static Bitmap renderStationBubble(Context context, final de.talnolor.data.Place location, boolean renderText, int popupId) {
        // Returns before inflating anything, so an empty product list never produces a bubble.
        if (location.getProducts().size() == 0) {
            return null;
        }
        // UNSPECIFIED specs let the title and product lines report their natural widths, which are
        // compared and capped below.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Inflated with a null root, so the view has no parent and is measured and drawn
        // standalone in measureAndDrawView.
        View popupView = View.inflate(context,
                renderText
                        ? R.layout.haf_view_mobilitymap_product_popup_text
                        : R.layout.haf_view_mobilitymap_product_popup_no_text, null);

        popupView.findViewById(de.talnolor.common.R.id.view_mobilitymap_popup_background).setBackgroundResource(popupId);
        TextView popupTitle = popupView.findViewById(de.talnolor.common.R.id.text_mobilitymap_popup_station);
        int textWidth = 0;
        // The title is only measured when it is wanted and present in the inflated layout;
        // otherwise its width stays 0 and only the product lines decide the width.
        if (renderText && popupTitle != null) {
            popupTitle.setText(location.getLabel());
            popupTitle.measure(widthMeasure, heightMeasure);
            textWidth = popupTitle.getMeasuredWidth();
        }

        LinearLayout parent = popupView.findViewById(de.talnolor.common.R.id.list_mobilitymap_popup_products);
        // Vertical, so each product group from layoutProductLines becomes its own line.
        parent.setOrientation(LinearLayout.VERTICAL);

        int productsWidth = layoutProductLines(location, context, parent);

        // Takes the wider of the product lines and the title, capped at 216dp. Example: at density
        // 2 the cap is 432px, so lines measuring 500px give 432, and measureAndDrawView then
        // allows up to 432 + 50 = 482px.
        int maxWidth = Math.max(productsWidth, textWidth);
        float pxPerDp = context.getResources().getDisplayMetrics().density;
        maxWidth = Math.min(maxWidth, (int) (216 * pxPerDp));

        return measureAndDrawView(context, popupView, maxWidth);
    }


    /**
     * For each product group read from the line-list array, inflates a line with the group icon
     * and one signet per matching product that has a destination. Each line is measured before it
     * is appended so that the widest line width can be returned to the caller.
     */
    private static int layoutProductLines(final de.talnolor.data.Place location, Context context, LinearLayout parent) {
        int widthMeasure;
        int heightMeasure;
        int maxProductWidth = 0;

        widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        LayoutInflater inflater = LayoutInflater.from(context);
        ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_line_list, location);
        for (int i = 0; i < productGroups.count(); i++) {
            int productDrawableId = new ProductPresentation(context, productGroups.iconIndexAt(i)).iconRes();
            LinearLayout productLayout = (LinearLayout) inflater.inflate(R.layout.haf_view_mobilitymap_product_line_entry, parent, false);
            ImageView productImage = productLayout.findViewById(de.talnolor.common.R.id.image_mobilitymap_popup_product);
            productImage.setImageResource(productDrawableId);

            // Keeps products whose category bits all lie inside the group bitfield. For example,
            // category 0b0100 passes mask 0b0110, but 0b1000 does not.
            List<LocationInfo> filteredProducts = LocationUtils.filterProductsByMask(location, productGroups.bitfieldAt(i));
            for (LocationInfo product : filteredProducts) {
                // Products without a destination are skipped, which matches filterProducts with
                // withDestinationName set to true.
                if (!TextUtils.isEmpty(product.getSignature().getStopTo())) {
                    // Passing productLayout as root with attachToRoot false yields matching
                    // LayoutParams; the signet is then added explicitly.
                    ProductSignetView signetView = (ProductSignetView) inflater.inflate(
                            R.layout.haf_view_mobilitymap_signet,
                            productLayout, false
                    );
                    signetView.setProduct(product);
                    productLayout.addView(signetView);
                }
            }

            // Measured while still detached, with the unspecified specs, so its natural width can
            // be compared across groups.
            productLayout.measure(widthMeasure, heightMeasure);
            if (productLayout.getMeasuredWidth() > maxProductWidth) {
                maxProductWidth = productLayout.getMeasuredWidth();
            }

            parent.addView(productLayout);
        }

        // The accessibility description lists the product groups through DescriptionBuilder, since
        // the icons alone carry no text.
        parent.setContentDescription(context.getResources().getString(
                de.talnolor.common.R.string.haf_descr_map_productlines,
                DescriptionBuilder.describeProductGroups(location, productGroups)));
        return maxProductWidth;
    }

    private static Bitmap renderProductBubble(Context context, final de.talnolor.data.Place location, boolean renderText, int popupId) {

        // As with station bubbles, a location without products gets no bubble.
        if (location.getProducts().size() == 0) {
            return null;
        }

        int widthMeasure;
        int heightMeasure;

        float pxPerDp = context.getResources().getDisplayMetrics().density;

        widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View popupView = View.inflate(context,
                renderText
                        ? R.layout.haf_view_mobilitymap_product_popup_text
                        : R.layout.haf_view_mobilitymap_product_popup_no_text, null);

        popupView.findViewById(de.talnolor.common.R.id.view_mobilitymap_popup_background).setBackgroundResource(popupId);
        TextView popupTitle = popupView.findViewById(de.talnolor.common.R.id.text_mobilitymap_popup_station);
        // The title is measured only in the text layout; its width feeds the cap below only under
        // the same flag.
        if (renderText) {
            popupTitle.setText(location.getLabel());
            popupTitle.measure(widthMeasure, heightMeasure);
        }

        LinearLayout parent = popupView.findViewById(de.talnolor.common.R.id.list_mobilitymap_popup_products);

        ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_line_list, location);
        for (int i = 0; i < productGroups.count(); i++) {
            // Each group becomes a plain ImageView with square LayoutParams sized to the small
            // product icon dimension; no per-product signets are added here.
            ImageView productImage = new ImageView(context);
            int productDrawableId = new ProductPresentation(context, productGroups.iconIndexAt(i)).iconRes();
            productImage.setImageResource(productDrawableId);

            int size = context.getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
            parent.addView(productImage, new LinearLayout.LayoutParams(size, size));
        }

        // Measuring the whole list at once gives the combined width of all icons.
        parent.measure(widthMeasure, heightMeasure);

        // The title width only counts when text is rendered. The result is capped at 216dp, as for
        // station bubbles.
        int maxWidth = Math.max(parent.getMeasuredWidth(), renderText ? popupTitle.getMeasuredWidth() : 0);
        maxWidth = Math.min(maxWidth, (int) (216 * pxPerDp));

        return measureAndDrawView(context, popupView, maxWidth);
    }

    /**
     * Measures with AT_MOST maxWidth plus 25dp and an unspecified height, creates a bitmap of the
     * measured size, lays out, and draws. Any Throwable, for example the IllegalArgumentException
     * that createBitmap raises for a zero width or height, turns into a null result.
     */
    private static Bitmap measureAndDrawView(Context context, View dialogView, int maxWidth) {
        Bitmap bitmap;
        try {
            float pxPerDp = context.getResources().getDisplayMetrics().density;
            int additionalWidth = (int) (25 * pxPerDp);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth + additionalWidth, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            dialogView.measure(widthSpec, heightSpec);

            bitmap = Bitmap.createBitmap(dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Layout must follow measure so child views have positions before draw; without it,
            // draw has no child positions to render from.
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            dialogView.draw(canvas);
        } catch (Throwable t) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Prefers the marker's own bitmap. Otherwise getIndex is decoded as a drawable resource id,
     * where 0 means none. If neither source is available, the result is null and no halo is drawn.
     */
    public static Bitmap createMarkerBitmap(Context context, MapMarker marker) {
        Bitmap originalBitmap = marker.getBitmap();
        if (originalBitmap == null && marker.getIndex() != 0) {
            originalBitmap = BitmapFactory.decodeResource(context.getResources(), marker.getIndex());
        }

        if (originalBitmap != null) {
            return addHalo(context, originalBitmap);
        } else {
            return null;
        }
    }

    /**
     * Create a transparent halo around a picture by copying it to a larger bitmap and proper filters.
     *
     * @param context that many attributes can be fetched.
     * @param originalBitmap the picture to which a halo will be applied.
     * @return a new picture with halo.
     */
    public static Bitmap addHalo(Context context, Bitmap originalBitmap) {
        TypedValue scaleValue = new TypedValue();
        // Reads the scale factor as a float dimension value; passing true resolves references to
        // its final value.
        context.getResources().getValue(de.talnolor.common.R.dimen.haf_map_marker_halo_scalefactor, scaleValue, true);
        float scaleFactor = scaleValue.getFloat();

        Bitmap bitmap = originalBitmap;
        // Example: a 40x60 marker with factor 1.5 becomes a 60x90 enlarged copy.
        int width = (int) (bitmap.getWidth() * scaleFactor);
        int height = (int) (bitmap.getHeight() * scaleFactor);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        //tint the enlarged copy with the halo colour
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP recolours every pixel with the halo colour while keeping its alpha. The SRC_IN
        // transfer mode then keeps only the pixels where the copy is already opaque, turning the
        // marker's silhouette into a solid halo-coloured shape.
        paint.setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(de.talnolor.style.R.color.haf_map_marker_halo),
                PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        //draw the translucent halo and the original picture centred on top of it
        final Bitmap smallerBitmap;
        // A fresh bitmap of the enlarged size, with the original's density, receives both the halo
        // and the marker.
        smallerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        smallerBitmap.setDensity(originalBitmap.getDensity());
        Canvas smallerBitmapCanvas = new Canvas(smallerBitmap);
        Rect smallRectangle = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Insets the full rectangle by half the size difference on each side, centring the
        // original at its own size. Example: 60x90 against 40x60 insets by 10 and 15, giving
        // (10,15,50,75), which is 40x60.
        smallRectangle.inset((bitmap.getWidth() - originalBitmap.getWidth()) / 2,
                (bitmap.getHeight() - originalBitmap.getHeight()) / 2);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The integer alpha resource makes the halo translucent before the marker is drawn over
        // it.
        paint.setAlpha(context.getResources().getInteger(de.talnolor.common.R.integer.haf_map_marker_halo_alpha));
        smallerBitmapCanvas.drawBitmap(bitmap, 0, 0, paint);

        smallerBitmapCanvas.drawBitmap(originalBitmap, null, smallRectangle, null);

        // The enlarged intermediate is recycled; only the composed bitmap is returned.
        bitmap.recycle();
        return smallerBitmap;
    }

    /**
     * Tells whether the geoPoint is in the reported visible area of a config.
     *
     * @param geoPoint  a geopoint that is checked
     * @param mapConfig the MapConfig
     * @return whether geoPoint is in the visible area.
     */
    public static boolean isInVisibleArea(de.talnolor.data.GeoPoint geoPoint, MapConfig mapConfig) {
        // Uses the config's current bounding box, whereas isInLoadedArea uses getBoundingBoxMax.
        return isLocationInBox(geoPoint, mapConfig.getBoundingBox());
    }

    /**
     * Decides whether a geoPoint is within the loaded dataset of a map config.
     *
     * @param geoPoint  the geopoint to be checked
     * @param mapConfig the MapConfig
     * @return true if the point is within loaded data area, false otherwise.
     */
    public static boolean isInLoadedArea(de.talnolor.data.GeoPoint geoPoint, MapConfig mapConfig) {
        return isLocationInBox(geoPoint, mapConfig.getBoundingBoxMax());
    }

    /**
     * Tells whether a point is in a box.
     *
     * @param geoPoint the geopoint to check
     * @param boundingBox a bounding box
     * @return whether geoPoint is in the boundingBox.
     */
    private static boolean isLocationInBox(de.talnolor.data.GeoPoint geoPoint, BoundingBox boundingBox) {
        // A null point is never inside; a null box counts as no restriction, so any non-null point
        // is inside it.
        if (geoPoint == null) {
            return false;
        } else if (boundingBox == null) {
            return true;
        }

        // The bounds are inclusive. Box values are converted with intValue and compared directly
        // with the point's E6 latitude and longitude, so the box must hold the same units.
        return (boundingBox.getMinLatitude().intValue() <= geoPoint.getLatitudeE6() && boundingBox.getMaxLatitude().intValue() >= geoPoint.getLatitudeE6() &&
                boundingBox.getMinLongitude().intValue() <= geoPoint.getLongitudeE6() && boundingBox.getMaxLongitude().intValue() >= geoPoint.getLongitudeE6());
    }
}
