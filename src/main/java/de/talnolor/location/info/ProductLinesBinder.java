/*
 * Fills a container with one product signet per line of a Place that LocationUtils.filterProducts
 * selects for the given type bits.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.LocationUtils;

public class ProductLinesBinder {

    private final Place lines;
    private final int lineType;
    /**
     * Created once from the constructor's context and reused for every item.
     */
    private LayoutInflater inflater;

    public ProductLinesBinder(Context context, Place lines, int lineType) {
        this.lines = lines;
        this.lineType = lineType;
        inflater = LayoutInflater.from(context);
    }

    public void populate(ViewGroup target) {
        // Clearing first makes populate repeatable on a reused container without duplicating
        // items.
        target.removeAllViews();

        for (LocationInfo line : LocationUtils.filterProducts(lines, lineType, true)) {
            target.addView(createLineItem(line, target));
        }
    }

    private View createLineItem(LocationInfo info, ViewGroup target) {
        // Inflated without attaching so populate can add it; target still supplies the layout
        // params.
        View view = inflater.inflate(R.layout.haf_view_location_line_item, target, false);
        ProductSignetView signet = view.findViewById(de.talnolor.common.R.id.location_product_line_item_signet);
        signet.setProduct(info);

        return view;
    }
}
