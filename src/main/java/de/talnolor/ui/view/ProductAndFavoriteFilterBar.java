/*
 * Product filter bar that appends a favorites toggle, shown when the
 * HOME_MODUL_NEARBY_DEPARTURES_SHOW_FAVORITES_FILTER option allows it (default on). The selection
 * is the bit field selectedProducts together with favoriteOnly. Checking favorites clears all
 * products, while toggling a product clears favoriteOnly unless that leaves a single group
 * unselected. Both listeners set the shared updating flag so that setChecked calls made by
 * refreshChecked do not re-enter them. They report changes through notifySelectionChanged, with -1
 * meaning favorites only.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;

public class ProductAndFavoriteFilterBar extends ProductFilterBar {

    private boolean favoriteOnly;
    private boolean updatingFromFavorite;

    public ProductAndFavoriteFilterBar(Context context) {
        super(context);
    }

    public ProductAndFavoriteFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductAndFavoriteFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This hook is overridden to install the adapter that adds the favorites toggle, rather than
     * to create a divider.
     */
    @Override
    protected void createDividerView() {
        // read the configuration to actually show the favorite filter button dependant on the configue flag
        filterAdapter = new FavoriteFilterItem(AppConfig.getInstance().getBooleanOption("HOME_MODUL_NEARBY_DEPARTURES_SHOW_FAVORITES_FILTER", true));
    }

    /**
     * Returns the raw field, which is 0 while only favorites are selected.
     */
    @Override
    public int getSelectedProducts() {
        return selectedProducts;
    }

    public boolean isFavoriteOnly() {
        return favoriteOnly;
    }

    @Override
    protected int defaultSelection() {
        // With exactly one product group its bit is the default selection; otherwise nothing is
        // preselected.
        if (productGroups!=null && productGroups.count()==1) {
            return productGroups.bitfieldAt(0);
        }
        return 0;
    }

    @Override
    protected boolean isVerticalLayout() {
        return false;
    }

    private class FavoriteFilterItem extends ProductFilterAdapter {

        boolean favoriteEnabled;


        public FavoriteFilterItem(boolean favoriteEnabled) {
            this.favoriteEnabled = favoriteEnabled;
        }


        @Override
        protected void rebuildButtons() {
            super.rebuildButtons();

            // The favorites toggle is appended after the product buttons, so refreshChecked finds
            // it at the last index.
            if (favoriteEnabled) {
                ComplexToggleButton toggle = (ComplexToggleButton) LayoutInflater.from(ProductAndFavoriteFilterBar.this.getContext()).inflate(layoutResId(),
                        ProductAndFavoriteFilterBar.this, false);
                toggle.setImageResource(R.drawable.haf_ic_filter_favorite);
                toggle.setChecked(false);
                toggle.setOnCheckedChangeListener(new FavoriteToggleListener());
                buttons.add(toggle);
            }
        }

        @Override
        protected void refreshChecked() {
            super.refreshChecked();
            if (favoriteEnabled) {
                int favoriteIndex = buttons.size()-1;
                buttons.get(favoriteIndex).setChecked(favoriteOnly);

                ComplexToggleButton toggleButton = buttons.get(favoriteIndex);
                // Content description combines the favorites label with an active or inactive word
                // taken from the toggle's current checked state.
                toggleButton.setContentDescription(ProductAndFavoriteFilterBar.this.getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_product_filter_text, ProductAndFavoriteFilterBar.this.getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_filter_favorites),
                        buttons.get(favoriteIndex).isChecked() ?
                                ProductAndFavoriteFilterBar.this.getResources().getString(de.talnolor.common.R.string.haf_descr_product_filter_text_active) :
                                ProductAndFavoriteFilterBar.this.getResources().getString(de.talnolor.common.R.string.haf_descr_product_filter_text_inactive)));
            }
        }

        @Override
        protected void bindButton(int index, ComplexToggleButton toggleButton) {
            // Each product button gets a listener bound to its index into productGroups.
            toggleButton.setOnCheckedChangeListener(new ProductToggleListener(index));
        }

        @Override
        protected int layoutResId() {
            return R.layout.haf_view_product_filter_bar_icon;
        }
    }

    private class FavoriteToggleListener implements ComplexToggleButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(ComplexToggleButton button, boolean checked) {
            // Ignores callbacks triggered by refreshChecked while another change is being applied.
            if (updating) {
                return;
            }
            updating = true;
            favoriteOnly = checked;
            // Product listeners also return early while this flag is set.
            updatingFromFavorite = true;
            // Checking favorites clears all products and reports -1; unchecking with nothing
            // selected restores defaultSelection and reports it, which can be 0; unchecking with
            // products selected only clears favoriteOnly.
            if (checked) {
                selectedProducts = 0;
                filterAdapter.refreshChecked();
                notifySelectionChanged(-1);
            } else if (selectedProducts<=0) {
                selectedProducts = defaultSelection();
                filterAdapter.refreshChecked();
                notifySelectionChanged(selectedProducts);
            }
            updatingFromFavorite = false;
            updating = false;
        }
    }

    private class ProductToggleListener implements ComplexToggleButton.OnCheckedChangeListener {
        private int productIndex;

        public ProductToggleListener(int productIndex) {
            this.productIndex = productIndex;
        }

        @Override
        public void onCheckedChanged(ComplexToggleButton button, boolean checked) {
            if (updatingFromFavorite || updating) {
                return;
            }
            updating = true;
            favoriteOnly = false;

            int productToggle = productGroups.bitfieldAt(productIndex);
            if (checked) {
                // Sets or clears the group's bit; for example, selected 0b0101 with group bit
                // 0b0100 unchecked gives 0b0001.
                selectedProducts|=productToggle;
            } else {
                selectedProducts&=(~productToggle);
            }

            // With a single group, deselecting it falls back to favorites only instead of
            // reporting an empty selection.
            if (selectedProducts == 0 && productGroups.count() == 1) {
                favoriteOnly = true;
            }

            filterAdapter.refreshChecked();

            notifySelectionChanged(favoriteOnly ? -1 : selectedProducts);
            updating = false;
        }

    }
}
