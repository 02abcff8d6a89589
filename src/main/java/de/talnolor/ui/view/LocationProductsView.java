/*
 * Draws a station's products in one row: each group gets an icon followed by text signets for its
 * lines, with an ellipsis once the width runs out. setLocation builds a ProductListModel from the
 * place, which drops duplicate products and decides which entries show a label, then groups the
 * entries into IconEntry objects holding a scaled icon and per-label colors and names. The icon
 * and signet text heights set the measured height, and onDraw walks the groups from the start
 * side, which is the right in RTL. The same model builds the accessibility text, and
 * populateLayout uses it to fill a LinearLayout with views instead of drawing.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.ui.utils.ProductSignet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Displays lines and icons for a station.
 */
public class LocationProductsView extends View {
    // model
    private ProductListModel productListModel;

    //pixel size of icon
    private int iconWidth;
    private int iconHeight;
    /**
     * Content height without padding; set in setLocation and read by onMeasure.
     */
    private int contentHeight = 0;

    /**
     * Groups in display order, rebuilt from the model on each setLocation.
     */
    private final List<IconEntry> entries;

    // drawing parameters
    private int textSize;
    private int iconMaxHeight;
    private int iconMargin;

    @NonNull
    private final ProductSignet textMeasurer;

    private RectF textRect = new RectF();
    private Rect clipBounds = new Rect();
    /**
     * Drawn in place of a label that no longer fits; its width is measured in each onDraw.
     */
    private final String ellipsis = String.valueOf(Character.toChars(8230));

    private boolean rtlLayout;

    public LocationProductsView(Context context) {
        this(context, null);
    }

    public LocationProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new LocationProductsView with a given context and attribute-set
     *
     * @param context  the context to be used for this view.
     * @param attrs    the attributes to be used for this view.
     * @param defStyle the default style attribute, example: R.attr.defStyle
     */
    public LocationProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        entries = new ArrayList<>();

        // Must run before the signet measurer is set up below, since it fills textSize.
        readStyleAttributes(attrs);

        // get fixed parameters
        Resources r = context.getResources();
        iconMaxHeight = r.getDimensionPixelSize(R.dimen.haf_product_icon_maxheight);
        iconMargin = r.getDimensionPixelSize(R.dimen.haf_product_margin_icons);
        int margin = r.getDimensionPixelSize(R.dimen.haf_product_margin_line_names);

        rtlLayout = AppUtils.isRtl(context);

        ProductSignet.Config config = new ProductSignet.Config(context);
        textMeasurer = new ProductSignet(context, config);
        textMeasurer.setTextSize(textSize);
        // The line-name margin goes on the trailing side: right in left-to-right layouts, left in
        // RTL.
        textMeasurer.setPadding(rtlLayout ? margin : 0, 0, rtlLayout ? 0 : margin, 0);
    }

    /*
     * Read the style specific attributes of this view.
     */
    public void readStyleAttributes(AttributeSet attrSet) {
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrSet, de.talnolor.android.R.styleable.LocationProductsView, 0, 0);

        try {
            // Falls back to the haf_t4 dimension when the attribute is not set.
            textSize = styledAttrs.getDimensionPixelSize(0, getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_t4));
        }
        finally {
            styledAttrs.recycle();
        }
    }

    public void setLocation(Place location) {
        // Model, groups, icon size and contentHeight are rebuilt in this order, then a redraw and
        // a new layout pass are requested so onMeasure sees the new height.
        this.productListModel = new ProductListModel(location);
        this.buildEntries();
        measureIcons();
        // For example a 24-pixel icon and 30-pixel signet text give 30.
        contentHeight = Math.max(iconHeight, (int) textMeasurer.getHeight());
        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * A new group starts for the first entry and for each labelled entry whose line name differs
     * from the current group's key; every other entry, including all with showLabel false, joins
     * the current group. Line names X, X with hidden label, then Y give two groups: X with two
     * labels, Y with one.
     */
    private void buildEntries() {
        entries.clear();

        ProductListModel list = this.productListModel;
        if (list == null) {
            return;
        }

        IconEntry current = null;

        for (ProductListModel.ProductEntryView entry : list.getEntries()) {
            ProductPresentation pp = new ProductPresentation(getContext(), entry.product);
            // showLabel true implies a non-null line name, so equals is not called on null here.
            if (current == null || (entry.showLabel && !entry.getLineName().equals(current.key))) {
                current = addEntry(pp.getBitmap(), entry.getLineName());
            }

            current.addProduct(entry.getDisplayName(), pp);
        }
    }

    private IconEntry addEntry(Bitmap bitmap, String key) {
        IconEntry iconEntry = new IconEntry(bitmap, key);
        entries.add(iconEntry);
        return iconEntry;
    }

    /**
     * Turns a place's products into the ordered entries to show, keeping one entry per key and
     * collecting non-empty ids for the description in first-seen order.
     */
    public static class ProductListModel {
        private final Place station;
        @NonNull
        private final List<ProductEntryView> entries = new ArrayList<>();
        private final Set<String> names = new LinkedHashSet<>();

        ProductListModel(Place station) {
            this.station = station;
            buildEntries();
        }

        @NonNull
        List<ProductEntryView> getEntries() {
            return entries;
        }

        Set<String> getNames() {
            return names;
        }

        private void buildEntries() {
            if (station == null) {
                return;
            }

            // Keys seen so far; a product whose key matches an earlier one is skipped entirely, so
            // its id is not collected either.
            final Set<String> signetKeys = new HashSet<>();
            String lastName = null;
            for (final LocationInfo info : station.getProducts()) {
                final ProductEntryView entry = new ProductEntryView(info);
                final String key = entry.getKey();
                if (signetKeys.contains(key)) {
                    continue;
                }

                signetKeys.add(key);

                if (info.getId() != null && !info.getId().isEmpty()) {
                    names.add(info.getId());
                }

                // group subsequent lines in the same signet with the same icon
                if (entry.getLineName() == null) {
                    // Entries without a line name are kept only when they have a display name.
                    if (entry.getDisplayName().isEmpty()) {
                        continue;
                    }
                    entries.add(entry);
                }
                else if (containsLabel(entries, entry.getLineName())) {
                    // The line name already has a labelled entry: empty display names are dropped,
                    // and the label is hidden when lastName holds the same line name, so
                    // consecutive products share one icon.
                    if (entry.getDisplayName().isEmpty()) {
                        continue;
                    }
                    if (entry.getLineName().equals(lastName)) {
                        entry.showLabel = false;
                    }
                    else {
                        lastName = entry.getLineName();
                    }
                    entries.add(entry);
                }
                else {
                    // A new line name is always added, even with an empty display name, and
                    // becomes lastName.
                    lastName = entry.getLineName();
                    entries.add(entry);
                }
            }
        }

        /**
         * Checks only entries still showing their label; those always have a non-null line name,
         * since showLabel starts true only then.
         */
        private static boolean containsLabel(List<ProductEntryView> entries, String lineName) {
            for (ProductEntryView entry : entries) {
                if (entry.showLabel && entry.getLineName().equals(lineName)) {
                    return true;
                }
            }
            return false;
        }

        class ProductEntryView {
            private final LocationInfo product;
            boolean showLabel;

            ProductEntryView(LocationInfo product) {
                this.product = product;
                // A label shows only when the product has a signature with a stop-from value.
                this.showLabel = product.getSignature() != null && product.getSignature().getStopFrom() != null;
            }

            String getLineName() {
                return product.getSignature() != null ? product.getSignature().getStopFrom() : null;
            }

            String getDisplayName() {
                // Assumes getSignature() is not null, unlike getLineName, so a null stop throws
                // here and in getKey.
                return product.getSignature().getLine() != null ? product.getSignature().getLine() : "";
            }

            String getKey() {
                StringBuilder sb = new StringBuilder();
                sb.append(product.getSignature().getLine() != null ? product.getSignature().getLine() : "");
                ConnectionSignature sig = product.getSignature();
                if (sig != null) {
                    sb.append("|");
                    sb.append(sig.getStopFrom());
                    sb.append("|");
                    sb.append(sig.getRemovedCount());
                    sb.append("|");
                    sb.append(sig.getAddedCount());
                    sb.append("|");
                    sb.append(sig.getModifiedCount());
                    sb.append("|");
                    sb.append(sig.getStopTo());
                }
                return sb.toString();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width from the super call and replaces the height: contentHeight 40 with top
        // and bottom padding of 8 gives 56.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = this.contentHeight + this.getPaddingTop() + this.getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Takes the size of the first group that has an icon; with no icons, the values from an
     * earlier location stay.
     */
    private void measureIcons() {
        for (IconEntry e : entries) {
            if (e.icon != null) {
                iconWidth = e.icon.getWidth();
                iconHeight = e.icon.getHeight();
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (entries == null) {
            return;
        }

        // Right edge of the drawing area; in RTL, drawing starts here and moves left.
        int width = canvas.getWidth() - getPaddingRight();
        int left = rtlLayout ? width : getPaddingLeft();
        int top = getPaddingTop();

        canvas.getClipBounds(clipBounds);

        float ellipsisWidth = textMeasurer.measureWidth(ellipsis);

        // once a label does not fit, no further labels are drawn, only icons
        boolean labelsCut = false;

        for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
            IconEntry entry = entries.get(entryIndex);

            int iconWidth = 0;

            Bitmap bm = entry.icon;
            if (bm != null) {
                iconWidth = bm.getWidth(); // get bitmap width
                // In RTL the icon is placed left of the cursor so it ends at left.
                canvas.drawBitmap(bm, rtlLayout ? left - iconWidth : left, top, null);
            }

            // Moves the cursor past the icon and the icon margin, leftwards in RTL.
            left = rtlLayout ? left - iconWidth - iconMargin : left + iconWidth + iconMargin; // add icon-width

            // Once the cursor leaves the area, no later group is drawn at all.
            if (left >= width || left <= 0) {
                break;
            }

            // draw label

            int count = 0;
            // After labelsCut is set, this loop is skipped for all remaining groups, whose icons
            // still draw.
            for (int i = 0; i < entry.labels.size() && !labelsCut; i++) {
                String label = entry.labels.get(i);

                if (TextUtils.isEmpty(label)) {
                    continue; // skip empty labels
                }

                count++;

                textMeasurer.setDrawableName(getContext(), entry.iconNames.get(i));
                float labelWidth = textMeasurer.measureWidth(label);

                // Where the label would end plus room for the icons of all following groups; a
                // label that is not its group's last also reserves the ellipsis width. Example:
                // left 100, label 50 and offset 56 for two later groups, plus ellipsis 10, give
                // 216 in LTR.
                float markerLeft = rtlLayout
                        ? left - labelWidth - offsetForEntry(entryIndex)
                        : left + labelWidth + offsetForEntry(entryIndex);
                if (i != entry.labels.size() - 1) {
                    markerLeft = rtlLayout ? markerLeft - ellipsisWidth :
                            markerLeft + ellipsisWidth;
                }

                // If that point is outside the area, the group's first non-empty label is dropped
                // and labels stop; a later label is replaced by the ellipsis, which is drawn, and
                // labels stop after it.
                if (markerLeft >= width || markerLeft <= 0) {
                    if (count == 1) {
                        labelsCut = true;
                        break;
                    }
                    else {
                        label = ellipsis;
                        labelWidth = ellipsisWidth;
                        labelsCut = true;
                    }
                }

                float start = rtlLayout ? left - labelWidth : left;
                float end = rtlLayout ? left : left + labelWidth;
                // The signet spans the full canvas height; its horizontal span runs from the
                // cursor over the label width.
                textRect.set(start, 0, end, canvas.getHeight());

                // Each list holds one value per label, added together in addProduct, so index i
                // refers to the same product in all of them.
                textMeasurer.setColors(
                        entry.backgroundColors.get(i),
                        entry.textColors.get(i),
                        entry.borderColors.get(i));

                textMeasurer.drawSignet(canvas, label, textRect);

                // Advances past the label, leftwards in RTL.
                left += rtlLayout ? -labelWidth : labelWidth;
            }
        }
    }

    /**
     * Uses the iconWidth field from measureIcons, not the per-group width in onDraw. Example: 5
     * groups, index 1, width 24 and margin 4 give 3 × 28 = 84.
     */
    private int offsetForEntry(int entryIndex) {
        // number of entries on the right side of this entry
        int rightCount = entries.size() - 1 - entryIndex;
        return (iconWidth + iconMargin) * rightCount;
    }

    /**
     * Set the size of the font for display
     *
     * @param size the size of the font in Pixels.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /* Helper class for holding an icon and its label */
    private class IconEntry {
        /**
         * Scaled group icon; the labels and the four lists below grow together, one element per
         * added product.
         */
        final Bitmap icon;
        List<String> labels = new ArrayList<>();
        List<Integer> backgroundColors = new ArrayList<>();
        List<Integer> textColors = new ArrayList<>();
        List<Integer> borderColors = new ArrayList<>();
        List<String> iconNames = new ArrayList<>();
        final String key;

        private IconEntry(Bitmap bitmap, String key) {
            // Icons taller than iconMaxHeight are scaled with the ratio kept: a 48 × 64 bitmap
            // with a limit of 32 gives ratio 0.5 and 24 × 32.
            if (bitmap != null && bitmap.getHeight() > iconMaxHeight) {
                float ratio = iconMaxHeight / (float) bitmap.getHeight();
                int targetWidth = Math.round(bitmap.getWidth() * ratio);
                int targetHeight = Math.round(bitmap.getHeight() * ratio);
                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            }

            this.icon = bitmap;
            this.key = key;
        }

        private void addProduct(String displayName, ProductPresentation pp) {
            this.labels.add(displayName);
            this.backgroundColors.add(pp.getColor());
            this.textColors.add(pp.getLineWidth());
            this.borderColors.add(pp.getDashStyle());
            this.iconNames.add(pp.getName());
        }
    }

    /**
     * Uses the model from the last setLocation; empty before any call.
     */
    public CharSequence getDescription() {
        return buildDescription(getContext(), productListModel);
    }

    /**
     * Gets description for given set of products.
     */
    @NonNull
    private static CharSequence buildDescription(
            @NonNull Context context,
            @Nullable ProductListModel productListModel) {
        // Returns an empty string when there is no model or no ids were collected.
        if (productListModel == null || productListModel.getNames().size() == 0) {
            return "";
        }

        // The resource text comes first, then each id after a comma, such as the text followed by
        // ", A" and ", B".
        StringBuilder descriptionBuilder = new StringBuilder(
                context.getString(R.string.haf_descr_stationlist_meansoftransport));
        for (String name : productListModel.getNames()) {
            descriptionBuilder.append(", ").append(name);
        }
        return descriptionBuilder.toString();
    }

    /**
     * Populates the given layout with stubs for each by {@code location} supported product.
     *
     * @param context the context
     * @param layout  the layout used to display supported products.
     * @param station to be displayed
     */
    public static void populateLayout(
            @NonNull Context context,
            @NonNull LinearLayout layout,
            @Nullable Place station) {
        // Builds its own model from the station, so it does not depend on setLocation; a null
        // station adds no views and sets an empty description.
        LayoutInflater inflater = LayoutInflater.from(context);
        ProductListModel model = new ProductListModel(station);

        for (ProductListModel.ProductEntryView entry : model.getEntries()) {
            ProductPresentation pp = new ProductPresentation(context, entry.product);

            // An icon row is added only for entries that show a label, and a signet for each entry
            // with a display name, so one product may add two views.
            if (entry.showLabel) {
                final LinearLayout productRow = (LinearLayout) inflater
                        .inflate(de.talnolor.android.R.layout.haf_view_mobilitymap_product_line_entry, layout, false);
                final ImageView productIcon = productRow.findViewById(R.id.image_mobilitymap_popup_product);
                productIcon.setImageDrawable(pp.icon());
                layout.addView(productRow);
            }

            if (!entry.getDisplayName().isEmpty()) {
                final ProductSignetView productSignet = (ProductSignetView) inflater.inflate(de.talnolor.android.R.layout.haf_view_mobilitymap_signet, layout, false);
                productSignet.setProduct(entry.product);
                productSignet.setText(entry.getDisplayName());
                layout.addView(productSignet);
            }
        }

        final CharSequence description = buildDescription(context, model);
        layout.setContentDescription(description);
    }
}
