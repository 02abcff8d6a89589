package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.talnolor.maps.overlay2.MapScale;
import de.talnolor.maps.pojo.LiveMapProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live map's product filter: one check box per product not hidden from the filter,
 * checked while the product is shown. Products that need a nearer zoom than the current map scale
 * are greyed out.
 */
public class LiveMapProductAdapter extends CustomListAdapter {
    private final Context context;
    private final MapScale mapScale;
    private final List<LiveMapProduct> products = new ArrayList<>();

    public LiveMapProductAdapter(Context context, MapScale mapScale, List<LiveMapProduct> allProducts) {
        this.context = context;
        this.mapScale = mapScale;
        // Only products not hidden from the filter become rows; a null list gives none.
        if (allProducts != null) {
            for (LiveMapProduct product : allProducts) {
                if (!product.isHiddenInFilter()) {
                    products.add(product);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        LiveMapProduct product = products.get(position);
        CheckBox box = new CheckBox(context);
        box.setText(productName(product));
        box.setChecked(product.getEnabled());
        // The list handles the click, so the box itself takes no touches.
        box.setClickable(false);
        box.setFocusable(false);
        // No minimum zoom or no scale counts as visible. Example: a minimum of 12 at scale 10
        // gives alpha 0.5; at scale 12 the alpha is full.
        Integer minZoom = product.getMinZoomlevel();
        boolean visibleAtScale = minZoom == null || mapScale == null || mapScale.getValue() >= minZoom;
        box.setAlpha(visibleAtScale ? 1f : 0.5f);
        // The tag lets getProductForView find the product from the row.
        box.setTag(product);
        return box;
    }

    private CharSequence productName(LiveMapProduct product) {
        // The name key is looked up as a string resource, where 0 means none. The fallback is the
        // line name, then the id.
        int res = product.getNameKey() != null
                ? context.getResources().getIdentifier(product.getNameKey(), "string", context.getPackageName()) : 0;
        if (res != 0) return context.getText(res);
        return product.getLineName() != null ? product.getLineName() : product.getId();
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    /** The product shown by a row of this adapter, or null. */
    public LiveMapProduct getProductForView(View view, int position) {
        // The tag is preferred; the position is only a fallback and is range-checked.
        if (view != null && view.getTag() instanceof LiveMapProduct) {
            return (LiveMapProduct) view.getTag();
        }
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    /** True when every product of the filter is shown. */
    public boolean isAllChecked() {
        // True also when the filter has no products.
        for (LiveMapProduct product : products) {
            if (!product.getEnabled()) return false;
        }
        return true;
    }
}
