/*
 * Drives a list of product groups for a location: each row shows a group icon, name and the line
 * signets of the location's products in that group. setLineData swaps the Place and rebuilds
 * ProductGroups from a resource array, then notifies; lineGroups is non-null exactly when lines
 * is, which the row methods rely on. When the app config enables line status for stops and a group
 * has a product with a non-empty from-stop, the row is wrapped in an ExpandView whose
 * LineStatusExpandAdapter lists that group's lines and forwards clicks to the constructor's
 * listener. With no groups, a shared empty view shows a message or a progress state.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationLinesAdapter extends CustomListAdapter {

    private EmptyAdapterView emptyView;
    private Context context;
    private ProductGroups lineGroups;
    private Place lines;
    private LineStatusExpandAdapter.OnLineClickListener lineClickListener;
    private boolean loading = false;

    public LocationLinesAdapter(Context context, LineStatusExpandAdapter.OnLineClickListener onLineClickListener) {
        this.context = context;
        this.lineClickListener = onLineClickListener;
    }

    @Override
    public synchronized int getCount() {
        return lineGroups != null ? lineGroups.count() : 0;
    }

    @Override
    public View createView(ViewGroup parent) {

        updateEmptyView();

        return emptyView;
    }

    /**
     * Creates the empty view once and reuses it; each call only refreshes progress mode from
     * loading, which setLoading changes.
     */
    private synchronized void updateEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyAdapterView(context);
            emptyView.setText(context.getResources().getString(de.talnolor.common.R.string.haf_location_no_lines));
        }
        emptyView.setProgressMode(loading);
    }

    @Override
    public synchronized View getView(int position, final ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_location_products_line, parent, false);
        if (lineGroups == null) {
            return view;
        }

        ImageView icon = view.findViewById(de.talnolor.common.R.id.image_location_product);
        if (icon != null) {
            icon.setImageDrawable(new ProductPresentation(context, lineGroups.iconIndexAt(position)).icon());
        }

        TextView text = view.findViewById(de.talnolor.common.R.id.text_location_product);
        if (text != null) {
            text.setText(lineGroups.nameAt(position));
        }

        ViewGroup lineView = view.findViewById(de.talnolor.common.R.id.container_location_lines);
        if (lineView != null) {
            // The group's bitfield selects which products of the Place are shown and described.
            new ProductLinesBinder(context, lines, lineGroups.bitfieldAt(position)).populate(lineView);
            lineView.setContentDescription(DescriptionBuilder.joinProductNames(context, lines, lineGroups.bitfieldAt(position)));
        }

        return decorateExpandRow(view, lineGroups.bitfieldAt(position));
    }

    private boolean hasNamedLines(int productMask) {
        boolean hasNamedLines = false;

        for (LocationInfo productInfo : lines.getProducts()) {
            // A product belongs to the mask when all its category bits are inside it: mask 0b0110
            // takes category 0b0100 (0b0100 & 0b0110 equals 0b0100) but not 0b1000; a category of
            // 0 matches any mask.
            if ((productInfo.getCategory() & productMask) == productInfo.getCategory()) {
                // Once true the flag stays true; the loop scans every product without breaking
                // early.
                if (hasNamedLines
                        || (productInfo.getSignature().getStopFrom() != null && productInfo.getSignature().getStopFrom().length() > 0)) {
                    hasNamedLines = true;
                }
            }
        }

        return hasNamedLines;
    }

    private View decorateExpandRow(ViewGroup rowView, int productMask) {
        if (!AppConfig.getInstance().isLineStatusForStopsShown()) {
            return rowView;
        }

        boolean hasNamedLines = hasNamedLines(productMask);

        View expandIndicator = rowView.findViewById(R.id.image_location_expand_line);
        if (expandIndicator != null) {
            // Only named groups become clickable with a pressable background; otherwise the
            // indicator stays INVISIBLE, keeping its space.
            expandIndicator.setVisibility(hasNamedLines ? View.VISIBLE : View.INVISIBLE);
            if (hasNamedLines) {
                rowView.setClickable(true);
                ViewHelper.applyClickableBackground(rowView);
            }
        }

        if (hasNamedLines) {
            ExpandView v = new ExpandView(context);

            List<LocationInfo> productInfos = LocationUtils.filterProductsByMask(lines, productMask);
            List<LocationInfo> filteredProductInfos = new ArrayList<>();

            // The expanded list keeps only products with a non-empty signature line, a test
            // separate from the from-stop check that enabled expansion.
            for (LocationInfo productInfo : productInfos) {
                if (productInfo.getSignature().getLine() != null && productInfo.getSignature().getLine().length() > 0) {
                    filteredProductInfos.add(productInfo);
                }
            }

            // rowView becomes the ExpandView's header through createHeader, so the ExpandView
            // returned below takes the row's place in the list.
            LineStatusExpandAdapter provider = new LineStatusExpandAdapter(context, rowView, filteredProductInfos);
            provider.setListener(lineClickListener);

            v.setProvider(provider);
            rowView.setOnClickListener(new ExpandClickListener(v));

            return v;
        } else {
            return rowView;
        }
    }

    public void setLoading(boolean loading) {
        // Not synchronized itself; updateEmptyView takes the lock.
        this.loading = loading;
        updateEmptyView();
    }

    public synchronized void setLineData(Place lines) {
        this.lines = lines;
        if (lines != null) {
            this.lineGroups = new ProductGroups(context, de.talnolor.android.R.array.haf_prodgroups_line_list, lines);
        } else {
            this.lineGroups = null;
        }
        this.notifyChanged();
    }

    private class ExpandClickListener extends ExpandView.ExpandClickListener {

        ExpandClickListener(ExpandView view) {
            super(view);
        }

        @Override
        public void onRightActionClick(View v, ExpandView expandView, boolean isExpanded) {
            // Flips the row's expand indicator to the collapse icon while expanded and back to the
            // expand icon otherwise.
            ImageView icon = v.findViewById(R.id.image_location_expand_line);
            if (icon != null) {
                icon.setImageResource(isExpanded ? de.talnolor.android.R.drawable.haf_ic_collapse : de.talnolor.android.R.drawable.haf_ic_expand);
            }
        }
    }
}
