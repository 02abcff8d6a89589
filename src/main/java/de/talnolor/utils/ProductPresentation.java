/*
 * Resolves how a transport product is displayed. The result is an index into parallel icon,
 * map-icon and colour resource arrays, plus line width, colour, dash style and name read from a
 * ConnectionSignature. The index comes from a raw-properties table that maps lower-case product
 * keys to index strings. It is found through the signature's getStopFrom, then the product's id,
 * remark, leading letters or category bits, or a GIS stop type. The table and a bitmap cache are
 * static and filled lazily, so all instances share them. When noProduct is set, the icon and
 * bitmap methods return null.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConSection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.impl.InfoRecord;
import de.talnolor.data.impl.LineSection;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductPresentation {

    protected final Context context;
    /**
     * Read through getAddedCount, getRemovedCount, getModifiedCount and getStopTo as line width,
     * colour override, dash style and name.
     */
    private ConnectionSignature appearance;
    private boolean noProduct;
    /**
     * Pixel size of the small icon, loaded on first use by getIconSmallSize.
     */
    private Integer iconSmallSize;

    private static Hashtable<String, String> productTable;
    /**
     * Keyed by product index only, so every instance with the same index gets the same bitmap.
     */
    private static SparseArray<Bitmap> iconBitmapCache;

    /**
     * A value of -1, or one past the resource arrays, makes resourceAt return the default
     * resources.
     */
    private int productIndex;

    public ProductPresentation(Context context, int index) {
        this.context = context;
        useAppearance((ConnectionSignature) null);
        productIndex = index;
    }

    public ProductPresentation(Context context, String fallbackName) {
        this.context = context;
        useAppearance((ConnectionSignature) null);
        productIndex = indexOf(fallbackName);
    }

    public ProductPresentation(Context context, LocationInfo prod) {
        this.context = context;
        useAppearance(prod.getSignature());
        productIndex = indexForProduct(prod);
    }

    /**
     * Unlike the other constructors, this one keeps the given signature object itself and applies
     * no default text colour. productIndex stays 0 when getStopFrom is present but not in the
     * table.
     */
    public ProductPresentation(Context context, ConnectionSignature common) {
        this.context = context;
        if (common != null) {
            this.appearance = common;
        } else {
            this.appearance = new InfoRecord();
        }
        if (this.appearance.getStopFrom() == null) {
            noProduct = true;
        } else if (isKnownProduct(this.appearance.getStopFrom())) {
            productIndex = indexOf(this.appearance.getStopFrom().trim().toLowerCase(Locale.ROOT));
        }
    }

    public ProductPresentation(Context context, ConSection item) {
        this.context = context;
        useAppearance(item.getSignature());
        productIndex = indexForItem(item);
    }

    /**
     * Wraps the signature in a new InfoRecord. When getAddedCount is 0, setStartOffset receives
     * the signet text colour resource value.
     */
    private void useAppearance(ConnectionSignature common) {
        this.appearance = new InfoRecord(common);
        if (appearance.getAddedCount() == 0) {
            ((InfoRecord) this.appearance).setStartOffset(
                    ContextCompat.getColor(context, R.color.haf_product_signet_text)
            );
        }
    }

    /**
     * The argument is treated as a category bitfield. firstIconIndex replaces it with the icon
     * index of the first product group sharing a bit with it, or with -1.
     */
    public static ProductPresentation forIndex(Context context, int productIndex) {
        ProductPresentation result = new ProductPresentation(context, 0);
        result.productIndex = result.firstIconIndex(productIndex);
        return result;
    }

    /**
     * Shortcut to get the walk product presentation.
     */
    public static ProductPresentation forWalk(Context context) {
        return new ProductPresentation(context, "fuss");
    }

    /**
     * Shortcut to get the change product presentation.
     */
    public static ProductPresentation forChange(Context context) {
        return new ProductPresentation(context, "change");
    }

    /**
     * Loaded from the context of the first caller; later calls reuse the static table whatever
     * context they pass.
     */
    private Hashtable<String, String> loadProductTable() {
        if (productTable == null) {
            productTable = AppUtils.loadRawProperties(context, "haf_products");
        }
        return productTable;
    }

    /**
     * @return index of the product in the product table, or -1 if unknown
     */
    private int indexOf(String key) {
        // Any failure gives -1: a missing key (parseInt of null), a non-numeric value, or a null
        // key.
        try {
            return Integer.parseInt(loadProductTable().get(key.trim().toLowerCase(Locale.ROOT)));
        } catch (Exception ignore) {
            return -1;
        }
    }

    /**
     * Scans the bitfield and icon-index arrays up to the shorter length. It returns, in array
     * order, the icon index of every group sharing a bit with the mask. Bits are not consumed
     * here, so all overlapping groups match.
     */
    private int[] iconIndicesFor(int bitmapBits) {
        int[] iconIndices = context.getResources().getIntArray(R.array.haf_prodgroup_icon_indices);
        int[] bitmapValues = context.getResources().getIntArray(R.array.haf_prodgroup_bitfields);
        List<Integer> matches = new ArrayList<>();
        for (int i = 0; i < bitmapValues.length && i < iconIndices.length; ++i) {
            if ((bitmapValues[i] & bitmapBits) != 0) {
                matches.add(iconIndices[i]);
            }
        }
        int[] result = new int[matches.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = matches.get(i);
        }
        return result;
    }

    private int firstIconIndex(int bitfield) {
        int[] all = iconIndicesFor(bitfield);
        return all.length > 0 ? all[0] : -1;
    }

    /**
     * A known getStopFrom takes precedence. Otherwise the product's own fields decide, and a null
     * getStopFrom also sets noProduct, which hides icons even when an index is found.
     */
    private int indexForProduct(LocationInfo product) {
        if (appearance.getStopFrom() == null) {
            noProduct = true;
        } else if (isKnownProduct(appearance.getStopFrom())) {
            return indexOf(appearance.getStopFrom().trim().toLowerCase(Locale.ROOT));
        }
        return indexFromProductFields(product);
    }

    /**
     * Same precedence as indexForProduct, then dispatches on the item's runtime type. Items that
     * are neither LocationInfo nor IvGisStop get -1.
     */
    private int indexForItem(ConSection item) {
        if (appearance.getStopFrom() == null) {
            noProduct = true;
        } else if (isKnownProduct(appearance.getStopFrom())) {
            return indexOf(appearance.getStopFrom().trim().toLowerCase(Locale.ROOT));
        }
        if (item instanceof LocationInfo) {
            return indexFromProductFields((LocationInfo) item);
        }
        if (item instanceof IvGisStop) {
            return indexForGisType((IvGisStop) item);
        }
        return -1;
    }

    /**
     * Tries the full id, then the remark, then the id's leading letters, and finally the category
     * bits. Example: id "ICE 123" is not a key, so the leading letters "ICE" are tried as "ice".
     */
    private int indexFromProductFields(LocationInfo item) {
        String productId = item.getId();
        if (isKnownProduct(productId)) {
            return indexOf(productId.trim().toLowerCase(Locale.ROOT));
        }
        String t = item.getRemark();
        if (isKnownProduct(t)) {
            return indexOf(t.trim().toLowerCase(Locale.ROOT));
        }
        t = leadingLetters(productId);
        if (isKnownProduct(t)) {
            return indexOf(t.trim().toLowerCase(Locale.ROOT));
        }
        int category = item.getCategory();
        if (category > 0) {
            return firstIconIndex(category);
        }
        return -1;
    }

    /**
     * Returns the longest prefix made of letters a to z in either case, hyphens, or characters
     * above code 192. For example, "S-Bahn 5" gives "S-Bahn" and "12" gives "".
     */
    private static String leadingLetters(String value) {
        int i = 0;
        int len = value.length();
        while (i < len) {
            char c = Character.toLowerCase(value.charAt(i));
            if ((c < 'a' || c > 'z') && c != '-' && c <= 192) {
                break;
            }
            ++i;
        }
        return value.substring(0, i);
    }

    /**
     * CAR, KISSRIDE and PARKRIDE share the key "car". Unlisted types use "unknown", which gives -1
     * unless the table contains that key.
     */
    private int indexForGisType(IvGisStop location) {
        String type;
        switch (location.getIvGisType()) {
            case WALK:
                type = "fuss";
                break;
            case BIKE:
                type = "bike";
                break;
            case CAR:
            case KISSRIDE:
            case PARKRIDE:
                type = "car";
                break;
            case TRANSFER:
                type = "transfer";
                break;
            case TAXI:
                type = "taxi";
                break;
            case TETA:
                type = "teletaxi";
                break;
            default:
                type = "unknown";
        }
        return indexOf(type);
    }

    /**
     * Returns defResId when the index is at or past the array length. The catch also returns it
     * for negative indices or other lookup failures. The finally block recycles the TypedArray on
     * every path.
     */
    private int resourceAt(int res, int index, int defResId) {
        TypedArray arr = context.getResources().obtainTypedArray(res);
        try {
            return index < arr.length() ? arr.getResourceId(index, defResId) : defResId;
        } catch (Exception welp) {
            return defResId;
        } finally {
            arr.recycle();
        }
    }

    boolean hasIndex() {
        return productIndex >= 0;
    }

    private boolean isKnownProduct(String id) {
        return id != null && id.length() > 0 && loadProductTable().containsKey(id.trim().toLowerCase(Locale.ROOT));
    }

    public int iconRes() {
        return resourceAt(R.array.haf_product_icons, productIndex, R.drawable.haf_prod_default);
    }

    public int mapIconRes() {
        return resourceAt(R.array.haf_product_icons_map, productIndex, R.drawable.haf_map_prod_gen);
    }

    public Drawable icon() {
        if (noProduct) return null;
        return DrawableUtils.tintForDisplay(ContextCompat.getDrawable(context, iconRes()));
    }

    public Drawable mapIcon() {
        if (noProduct) return null;
        return DrawableUtils.tintForDisplay(ContextCompat.getDrawable(context, mapIconRes()));
    }

    public int getLineWidth() {
        return appearance.getAddedCount();
    }

    /**
     * A non-zero getRemovedCount on the signature overrides the colour taken from the product
     * colour array.
     */
    public int getColor() {
        if (appearance.getRemovedCount() != 0) {
            return appearance.getRemovedCount();
        }
        int res = resourceAt(R.array.haf_product_colors, productIndex, R.color.haf_prod_default);
        return ContextCompat.getColor(context, res);
    }

    public int getDashStyle() {
        return appearance.getModifiedCount();
    }

    public String getName() {
        return appearance.getStopTo();
    }

    /**
     * The first bitmap built for an index is reused afterwards by every instance and context.
     */
    public Bitmap getBitmap() {
        if (noProduct) return null;
        if (iconBitmapCache == null) {
            iconBitmapCache = new SparseArray<>();
        }
        if (iconBitmapCache.get(productIndex) != null) {
            return iconBitmapCache.get(productIndex);
        }
        Bitmap bitmap = DrawableUtils.toBitmap(icon());
        iconBitmapCache.put(productIndex, bitmap);
        return bitmap;
    }

    /**
     * Only scales down, keeping the aspect ratio. A 48×32 icon with maxHeight 16 gives factor 0.5
     * and a 24×16 result; smaller icons come back unscaled and uncached.
     */
    public Bitmap scaledBitmap(int maxHeight) {
        if (noProduct) return null;
        Bitmap bitmap = DrawableUtils.toBitmap(icon());
        if (bitmap.getHeight() > maxHeight) {
            float f = (float) maxHeight / bitmap.getHeight();
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * f), Math.round(bitmap.getHeight() * f),
                    true);
        }
        return bitmap;
    }

    public Bitmap getSmallIconBitmap() {
        if (noProduct) return null;
        return DrawableUtils.loadScaledBitmap(context, iconRes(), getIconSmallSize());
    }

    private int getIconSmallSize() {
        if (iconSmallSize == null) {
            iconSmallSize = context.getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
        }
        return iconSmallSize;
    }

    /**
     * When the colour is exactly white, the to-index takes the line width value instead. The
     * copied record gets width, colour and dash style, and receives the product key only when
     * noProduct is false.
     */
    public ChangeSummary toLineStyle(TalnolorDataTypes.LineStyle style) {
        LineSection result = new LineSection().setLineStyle(style);
        result.setFromIndex(getLineWidth());
        result.setToIndex(getColor() == Color.WHITE ? getLineWidth() : getColor());
        result.setStopIndex(getDashStyle());
        InfoRecord s = new InfoRecord(appearance);
        s.setStartOffset(getLineWidth());
        s.setEndOffset(getColor());
        s.setStopCount(getDashStyle());
        if (!noProduct) {
            s.setTitle(findProductKey());
        }
        result.setFirstRef(s);
        return result;
    }

    /**
     * Reverse lookup that returns the first key whose value string equals the index. Hashtable
     * iteration order is unspecified, so when several keys share an index, any one of them may be
     * returned.
     */
    private String findProductKey() {
        if (productIndex >= 0) {
            String searchValue = String.valueOf(productIndex);
            for (Map.Entry<String, String> mapping : loadProductTable().entrySet()) {
                if (searchValue.equals(mapping.getValue())) {
                    return mapping.getKey();
                }
            }
        }
        return null;
    }
}
