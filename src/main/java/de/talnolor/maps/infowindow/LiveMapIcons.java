/*
 * Maps live-map product configurations to train marker images. The constructor indexes products by
 * product bit and optional line name, so findProduct can match a train. resolveIcon then walks a
 * fixed priority list: drawable resource keys, a generated circular bitmap and the product's
 * default presentation, optionally stamping a warning badge on the winner. iconCacheKey derives an
 * int from only those train values that change the picture, so callers can reuse a rendered marker
 * until they change.
 */
package de.talnolor.maps.infowindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Part;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.StopTimeFormatter;

import java.util.Hashtable;
import java.util.List;

/**
 * Resolves the marker icons of products and trains on the live map.
 */
public class LiveMapIcons {

    /**
     * Outcome of icon resolution. resId is a drawable resource id or 0; drawable and bitmap are
     * alternatives used when resId is 0; cacheKey comes from iconCacheKey.
     */
    public static class IconResult {

        public int resId;
        public Drawable drawable;
        public Bitmap bitmap;
        public int cacheKey;

        public IconResult(int resId, Drawable drawable, Bitmap bitmap, int cacheKey) {
            this.resId = resId;
            this.drawable = drawable;
            this.bitmap = bitmap;
            this.cacheKey = cacheKey;
        }

    }

    private Context context;
    /**
     * Keys are built by buildKey; a later product with the same bit and line name replaces the
     * earlier entry.
     */
    private Hashtable<String, LiveMapProduct> productsByKey = new Hashtable<>();

    public LiveMapIcons(Context context, List<LiveMapProduct> products) {
        this.context = context;

        if (products != null) {
            for (LiveMapProduct product : products) {
                // one entry per product bit set in the product's bit mask
                for (int i = 1; i <= product.getProdBitsDecimal(); i *= 2) {
                    // Example: a mask of 5 (binary 101) tries i = 1, 2, 4; bits 1 and 4 match and
                    // get entries, while bit 2 gives 0 and is skipped.
                    int prodBit = product.getProdBitsDecimal() & i;
                    if (prodBit == i && prodBit != 0) {
                        // An empty line name is stored like no line name, so the product becomes
                        // the fallback for its bit.
                        if (!TextUtils.isEmpty(product.getLineName())) {
                            productsByKey.put(buildKey(prodBit, product.getLineName()), product);
                        } else {
                            productsByKey.put(buildKey(prodBit, null), product);
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: bit 4 with line S1 gives clmsk|4|S1, and bit 4 with a null or empty line gives
     * clmsk|4.
     */
    private String buildKey(int prodBit, String lineName) {
        StringBuilder key = new StringBuilder("clmsk|");
        key.append(prodBit);
        if (!TextUtils.isEmpty(lineName)) {
            key.append("|");
            key.append(lineName);
        }
        return key.toString();
    }

    /**
     * Tries the entry for the train's product class and line name first, then the line-less entry
     * for that class, and returns null when neither exists. The product class is used as the key
     * bit directly, so it only matches single-bit values.
     */
    public LiveMapProduct findProduct(MatchedJourney train) {
        LiveMapProduct product = productsByKey.get(buildKey(train.getProductClass(), train.getLineName()));
        if (product == null) {
            product = productsByKey.get(buildKey(train.getProductClass(), null));
        }
        return product;
    }

    /**
     * Resolves without train data: the filter icon is allowed and the secondary key is not. A
     * resource id is preferred; otherwise the result's drawable is returned, which may be null.
     */
    public Drawable getIcon(LiveMapProduct product) {
        IconResult iconResult = resolveIcon(product, null, true, false);
        return iconResult.resId != 0 ? ContextCompat.getDrawable(context, iconResult.resId) : iconResult.drawable;
    }

    /**
     * Cache key for markers that can change between updates within a single
     * journey, returns 0 if the icon doesn't depend on train data.
     */
    public int iconCacheKey(LiveMapProduct product, MatchedJourney train) {
        // Icons that carry neither server colors, a message hint nor a no-realtime icon look the
        // same for every train of the product, so they all share key 0.
        if (train == null || product == null) return 0;

        boolean serverColored = product.getIconServerColors();
        boolean himHint = product.getDrawHimHint();
        boolean rtCheck = !TextUtils.isEmpty(product.getIconWithoutRTKey());

        if (!serverColored && !himHint && !rtCheck) {
            return 0;
        }

        // Example: a server-colored product with the message hint builds
        // label|lineColor|textColor|bgColor|true| for a train with messages. Only the String hash
        // is returned, so trains with equal values share a key.
        StringBuilder key = new StringBuilder();
        if (serverColored) {
            key.append(getLabel(train)).append("|");
            key.append(getLineColor(train)).append("|");
            key.append(getTextColor(train)).append("|");
            key.append(getBackgroundColor(train)).append("|");
        }
        if (himHint) {
            key.append(train.getMessageCount() > 0).append("|");
        }
        if (rtCheck) {
            key.append(hasRealtime(train)).append("|");
        }

        return key.toString().hashCode();
    }

    /**
     * Resolves the marker icon, the first matching source wins.
     *
     * @param allowStaticIcon when false, skips iconSecondaryKey
     */
    public IconResult resolveIcon(LiveMapProduct product, MatchedJourney train, boolean iconFilter, boolean allowStaticIcon) {
        // himActive is never true in filter mode. When it is true, whichever icon wins below is
        // passed through withWarningBadge at the end.
        IconResult iconResult = null;
        // the train has messages - a warning badge is drawn onto the icon found
        boolean himActive = !iconFilter && product != null && product.getDrawHimHint() && train != null
                && train.getMessageCount() > 0;

        // Step 1, filter mode only: a drawable named by iconFilterKey. An unknown name yields
        // resource id 0 and falls through.
        if (iconFilter && product != null && !TextUtils.isEmpty(product.getIconFilterKey())) {
            int resId = context.getResources().getIdentifier(product.getIconFilterKey(), "drawable", context.getPackageName());
            if (resId != 0) {
                iconResult = new IconResult(resId, null, null, iconCacheKey(product, train));
            }
        }

        // Step 2: the secondary icon, for trains without details and only when static icons are
        // allowed.
        if (iconResult == null && allowStaticIcon && train != null && !train.hasDetails() && product != null && !TextUtils.isEmpty(product.getIconSecondaryKey())) {
            iconResult = loadDrawableIcon(product.getIconSecondaryKey(), product, train);
        }

        // Step 3: the dedicated message icon while himActive; it is still badged at the end.
        if (iconResult == null && himActive && product != null && !TextUtils.isEmpty(product.getIconHimKey())) {
            iconResult = loadDrawableIcon(product.getIconHimKey(), product, train);
        }

        // only active when the train has no realtime data
        if (iconResult == null && !iconFilter && product != null && !TextUtils.isEmpty(product.getIconWithoutRTKey()) && !hasRealtime(train)) {
            iconResult = loadDrawableIcon(product.getIconWithoutRTKey(), product, train);
        }

        // Step 5: the product's plain icon key, used in both filter and map mode.
        if (iconResult == null && product != null && !TextUtils.isEmpty(product.getIconKey())) {
            iconResult = loadDrawableIcon(product.getIconKey(), product, train);
        }

        // Step 6: a generated circle in server colors, in map mode only and only with a train.
        if (iconResult == null && !iconFilter && product != null && product.getIconServerColors() && train != null) {
            iconResult = new IconResult(0, null, createGeneratedIcon(train), iconCacheKey(product, train));
        }

        // Last resort is the product presentation of the train, or of the product bit (1 without a
        // product). Its map icon resource wins over its bitmap, which wins over its plain icon
        // drawable.
        if (iconResult == null) {
            ProductPresentation productPresentation;
            if (train != null) {
                productPresentation = new ProductPresentation(context, train);
            } else {
                productPresentation = ProductPresentation.forIndex(context, product != null ? product.getProdBitsDecimal() : 1);
            }

            int mapIconRes = productPresentation.mapIconRes();
            if (mapIconRes != 0) {
                iconResult = new IconResult(mapIconRes, null, null, iconCacheKey(product, train));
            } else {
                Bitmap atcoBitmap = productPresentation.getBitmap();
                if (atcoBitmap != null) {
                    iconResult = new IconResult(0, null, atcoBitmap, iconCacheKey(product, train));
                } else {
                    iconResult = new IconResult(mapIconRes, productPresentation.icon(), atcoBitmap, iconCacheKey(product, train));
                }
            }
        }

        return himActive ? withWarningBadge(iconResult, product, train) : iconResult;
    }

    /**
     * getIdentifier looks the key up by name among this package's drawables and returns 0 when it
     * is absent, so the null result lets resolveIcon try the next source.
     */
    private IconResult loadDrawableIcon(String iconKey, LiveMapProduct product, MatchedJourney train) {
        int resId = context.getResources().getIdentifier(iconKey, "drawable", context.getPackageName());
        return resId != 0 ? new IconResult(resId, null, null, iconCacheKey(product, train)) : null;
    }

    /**
     * Produces a bitmap stamping the warning icon onto the top-right corner
     * of the input icon, the bitmap is `null` if the input itself is `null`.
     */
    private IconResult withWarningBadge(IconResult iconResult, LiveMapProduct product, MatchedJourney train) {
        // The source bitmap comes from the result's bitmap, else a decoded resource, else a
        // BitmapDrawable. Other drawable types give no bitmap, and the returned bitmap stays null.
        Bitmap bitmap = null;
        if (iconResult != null) {
            if (iconResult.bitmap != null) {
                bitmap = iconResult.bitmap;
            } else if (iconResult.resId != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), iconResult.resId);
            } else if (iconResult.drawable != null && iconResult.drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) iconResult.drawable).getBitmap();
            }

            if (bitmap != null) {
                // A new bitmap of the same size and config is drawn on, so the source image itself
                // is not painted over.
                Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Bitmap warnIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.haf_ic_rt_warn);
                result.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                // Example: a 48 px wide icon and a 16 px badge put the badge at x = 32, y = 0,
                // which is the top-right corner.
                canvas.drawBitmap(warnIcon, bitmap.getWidth() - warnIcon.getWidth(), 0, paint);
                bitmap = result;
            }
        }

        // resId is always 0 here, so callers use the badged bitmap.
        return new IconResult(0, null, bitmap, iconCacheKey(product, train));
    }

    /**
     * Returns 0 (fully transparent) when the train has no line style; getTextColor behaves the
     * same way.
     */
    private int getBackgroundColor(MatchedJourney train) {
        return train.getLineStyle() != null ? train.getLineStyle().getBackgroundColor() : 0;
    }

    private int getTextColor(MatchedJourney train) {
        return train.getLineStyle() != null ? train.getLineStyle().getForegroundColor() : 0;
    }

    /**
     * A first part whose capacity is -1 counts as having no realtime data, and so does a train
     * without a first part.
     */
    private boolean hasRealtime(MatchedJourney train) {
        Part firstPart = train.getFirstPart();
        return firstPart != null && firstPart.getCapacity() != -1;
    }

    /**
     * Colors the ring by delay. With realtime data, the minute difference comes from
     * ConnectionUtils.getTimeDifference on capacity and delay; otherwise it is 0.
     * StopTimeFormatter then picks the color from it and the change count under the livemap key.
     */
    private int getLineColor(MatchedJourney train) {
        Part firstPart = train.getFirstPart();

        int minutesDiff = 0;
        if (firstPart != null && firstPart.getCapacity() != -1) {
            minutesDiff = ConnectionUtils.getTimeDifference(firstPart.getCapacity(), firstPart.getMinutesDelay());
        }

        return new StopTimeFormatter(context).getDelayColor(firstPart != null ? firstPart.getChangeCount() : 0, minutesDiff, "livemap");
    }

    /**
     * Prefers the product's short name and falls back to the line name when it is empty.
     */
    private String getLabel(MatchedJourney train) {
        String name = train.getProduct().getShortName();
        return TextUtils.isEmpty(name) ? train.getLineName() : name;
    }

    /**
     * Draws a white disk, a delay-colored ring and an inner disk in the line background color,
     * then the label. Example: size 48 px at density 2 gives stroke 3, margin 6, inset 3, text
     * size 18, and a text box from 9 to 39 that is 30 px wide.
     */
    private Bitmap createGeneratedIcon(MatchedJourney train) {
        Resources resources = context.getResources();
        int size = resources.getDimensionPixelSize(de.talnolor.common.R.dimen.haf_map_icon_size_generated);

        String label = getLabel(train);
        int textColor = getTextColor(train);
        int backgroundColor = getBackgroundColor(train);
        int lineColor = getLineColor(train);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.WHITE);
        canvas.drawArc(new RectF(1, 1, size - 1, size - 1), 0, 360, true, paint);

        paint.setStyle(Paint.Style.STROKE);
        float density = resources.getDisplayMetrics().density;
        float strokeWidth = 1.5f * density;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);
        canvas.drawArc(new RectF(1, 1, size - 1, size - 1), 0, 360, true, paint);

        int topMargin = (int) (3 * density);
        int paintInset = (int) strokeWidth;

        int halfSize = size / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawArc(new RectF(topMargin, topMargin, size - topMargin, size - topMargin), 0, 360, true, paint);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(halfSize - topMargin);

        Rect rect = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);

        Rect availableTextSpace = new Rect(topMargin + paintInset, topMargin + paintInset, size - topMargin - paintInset, size - topMargin - paintInset);
        // A label narrower than the box is centered. A wider one starts at the box's left edge and
        // is clipped to the box. The baseline (size + height) / 2 centers the text bounds
        // vertically.
        if (rect.width() < availableTextSpace.width()) {
            // center text
            canvas.drawText(label, (size - rect.width()) / 2, (size + rect.height()) / 2, paint);
        } else {
            // start left, vertically centered
            canvas.clipRect(availableTextSpace);
            canvas.drawText(label, availableTextSpace.left, (size + rect.height()) / 2, paint);
        }

        return output;
    }

}
