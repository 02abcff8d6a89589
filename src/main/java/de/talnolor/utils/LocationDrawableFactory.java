/*
 * Picks and builds the icon for one Place, in a list or map variant, as a Drawable or Bitmap; each
 * public getter resolves an icon and passes it through DrawableUtils.tintForDisplay. Resolution
 * tries, in order, a drawable named by the place's comment, a PoiIcon from its subtitle, then an
 * icon chosen by its type code, where stations may show their product class depending on
 * MainConfig. Circle station icons are built once per icon and color pair and kept in a static
 * cache shared by all instances.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;

import java.util.Hashtable;

public class LocationDrawableFactory {
    /**
     * Created on the first circle icon; keys are "resId,border,fill" and entries are never
     * removed, so every caller asking for the same key gets the same BitmapDrawable instance.
     */
    private static Hashtable<String, Drawable> iconCache = null;
    private final Context context;
    private final Place location;

    public LocationDrawableFactory(Context context, Place location) {
        this.context = context;
        this.location = location;
    }

    public Drawable getListIcon() {
        return DrawableUtils.tintForDisplay(resolveIcon(false, 0));
    }

    public Drawable getMapIcon(float halo) {
        return DrawableUtils.tintForDisplay(resolveIcon(true, halo));
    }

    public Bitmap getListBitmap() {
        return DrawableUtils.toBitmap(getListIcon());
    }

    public Bitmap getMapBitmap(float halo) {
        return DrawableUtils.toBitmap(getMapIcon(halo));
    }

    private Drawable resolveIcon(boolean isMap, float circleSize) {
        // check if a custom icon is named by the location
        Drawable customIcon = getCustomIcon(isMap);
        if (customIcon != null)
            return customIcon;

        // if the location has a subtitle, it is mapped to an icon
        if (location.getSubtitle() != null && !location.getSubtitle().isEmpty()) {
            PoiIcon e = new PoiIcon(context, location.getSubtitle());
            return e.loadIcon();
        }

        // Type codes not listed fall back to haf_ic_clear.
        switch (location.getType()) {
            case 1:
                return getHaltIcon(isMap, circleSize);
            case 2:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_loc_adress);
            case 3:
            case 95:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_loc_poi);
            case 101:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_loc_adress);
            case 105:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_map_map_inactive);
            case 96:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_ic_nearby);
            case 97:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_ic_mytrain);
            case 98:
                return ContextCompat.getDrawable(this.context, R.drawable.haf_ic_currpos);
            case 102:
                return getIndoorPoiIcon(isMap);
        }

        return ContextCompat.getDrawable(this.context, R.drawable.haf_ic_clear);
    }

    private Drawable getCustomIcon(boolean isMap) {
        if (location.getComment() == null)
            return null;

        // The comment is appended unchanged, so it must match the resource name exactly. Example:
        // comment "bike" looks up haf_map_loc_bike for the map and haf_loc_bike for the list; no
        // match returns null and resolution continues.
        String prefix = isMap ? "haf_map_loc_" : "haf_loc_";
        int id = context.getResources().getIdentifier(prefix + location.getComment(), "drawable", context.getPackageName());

        if (id == 0)
            return null;

        return ContextCompat.getDrawable(this.context, id);
    }

    /**
     * @param isMap      {@code true} if this icon is for a map and not the location list
     * @param circleSize passed on to the station icon
     * @return Drawable of one stop
     */
    private Drawable getHaltIcon(boolean isMap, float circleSize) {
        // USE_PRODUCT_CLASS_AS_STATION_ICON selects where stations show their product class:
        // MAPONLY for the map, ALLWAYS (spelled as in the config) for both, NOMAP for the list;
        // any other value, or none, gives the plain halt icons.
        if ((isMap && "MAPONLY".equals(MainConfig.getInstance().getStringOrNull("USE_PRODUCT_CLASS_AS_STATION_ICON")))
                || "ALLWAYS".equals(MainConfig.getInstance().getStringOrNull("USE_PRODUCT_CLASS_AS_STATION_ICON"))
                || (!isMap && "NOMAP".equals(MainConfig.getInstance().getStringOrNull("USE_PRODUCT_CLASS_AS_STATION_ICON")))) {
            return getStationIcon(isMap, circleSize);
        } else {
            return isMap ? ContextCompat.getDrawable(this.context, R.drawable.haf_map_halt) :
                    ContextCompat.getDrawable(this.context, R.drawable.haf_loc_halt);
        }
    }

    private Drawable getIndoorPoiIcon(boolean isMap) {
        return ContextCompat.getDrawable(context, R.drawable.haf_map_poi_indoor);
    }

    private Drawable getStationIcon(boolean isMap, float circleSize) {
        ProductPresentation pp;

        // A non-empty comment names the product directly; otherwise the match score is used as
        // product index, and a score of 0 gives the list halt icon, also when isMap is true.
        if (!TextUtils.isEmpty(location.getComment())) {
            pp = new ProductPresentation(context, location.getComment());
        } else if (location.getMatchScore() == 0) {
            return ContextCompat.getDrawable(context, R.drawable.haf_loc_halt);
        } else {
            pp = ProductPresentation.forIndex(this.context, location.getMatchScore());
        }

        if (isMap) {
            return pp.mapIcon();
        } else {
            // These colors also become part of the circle cache key.
            int c = 0xffeeeeee; //default fill
            int b = 0xff000c2a; //default stroke

            if (!pp.hasIndex()) {
                return getCircleIcon(R.drawable.haf_loc_halt, b, c);
            } else {
                return getCircleIcon(pp.iconRes(), b, c);
            }
        }
    }

    private Drawable getCircleIcon(int id, int colorBorder, int colorCircle) {
        Resources res = context.getResources();
        Drawable d = ContextCompat.getDrawable(this.context, id);

        // Circles are drawn only when USE_PRODUCT_CLASS_STATION_ICON_TYPE is CIRCLE; otherwise the
        // plain drawable is returned and nothing is cached.
        if (!"CIRCLE".equals(MainConfig.getInstance().getStringOrNull("USE_PRODUCT_CLASS_STATION_ICON_TYPE"))) {
            return d;
        }

        String key = id + "," + colorBorder + "," + colorCircle;

        if (iconCache == null)
            iconCache = new Hashtable<>();

        if (iconCache.containsKey(key))
            return iconCache.get(key);

        int iconWidth = d.getMinimumWidth();
        int iconHeight = d.getMinimumHeight();
        // generate circle on a bitmap of twice the icon size
        Bitmap bitmap;
        // Example: a 24x24 icon gives a 48x48 bitmap with a circle of radius 16 and a 2 dp border;
        // the icon is drawn at 24x24 in the middle, then the whole is scaled back to 24x24, so the
        // icon ends at half size inside the circle.
        bitmap = drawCircleBitmap(res, iconWidth * 2, iconHeight * 2, 2, colorBorder, colorCircle);

        // place drawable in the center
        int left = (bitmap.getWidth() - iconWidth) / 2;
        int top = (bitmap.getHeight() - iconHeight) / 2;
        d.setBounds(left, top, left + iconWidth, top + iconHeight);
        d.draw(new Canvas(bitmap));

        // shrink down to the icon size
        bitmap = Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, false);

        BitmapDrawable result = new BitmapDrawable(res, bitmap);
        iconCache.put(key, result);
        return result;
    }

    /**
     * Draws a circle Bitmap
     *
     * @param res         resources
     * @param width       integer with, in pixels
     * @param height      integer height, in pixels
     * @param borderWidth borderWidth in dp
     * @param colorBorder color of border Stroke
     * @param colorCircle color of circle
     * @return the bitmap with the circle drawn into it
     */
    private static Bitmap drawCircleBitmap(Resources res, int width, int height, float borderWidth, int colorBorder, int colorCircle) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        // borderWidth is in dp and converted to pixels here; 2 dp at density 3.0 gives a 6 pixel
        // stroke.
        paint.setStrokeWidth(borderWidth * res.getDisplayMetrics().density);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorCircle);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // The radius is 35 percent of the width alone, and fill and stroke trace the same circle.
        int r = (int) (width * 0.35);
        canvas.drawCircle(x, y, r, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorBorder);
        x = canvas.getWidth() / 2;
        y = canvas.getHeight() / 2;
        r = (int) (width * 0.35);
        canvas.drawCircle(x, y, r, paint);

        return bitmap;
    }

}
