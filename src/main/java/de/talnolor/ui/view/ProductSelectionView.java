/*
 * A composite view that holds a product checkbox list and an optional preset list, and edits one
 * product bitmask. Tapping a product toggles its group's bits. Tapping a preset replaces the whole
 * mask with that preset's bits plus the additional product bits from AppConfig. Both paths push
 * the mask to ProductCheckBoxAdapter and then notify the listener, while setSelectedProducts only
 * updates the display.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.ProductCheckBoxAdapter;
import de.talnolor.ui.adapter.ProductPresetAdapter;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ViewHelper;

public class ProductSelectionView extends LinearLayout implements
		IndexSelectionHost {

	private IndexListener selectionListener;
	private ProductCheckBoxAdapter productAdapter;

	private int selectedProducts;

	public ProductSelectionView(Context context) {
		super(context);
		init();
	}

	public ProductSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProductSelectionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.haf_view_product_selection, this, true);

		productAdapter = new ProductCheckBoxAdapter(getContext());
		CustomListView productList = findViewById(de.talnolor.common.R.id.list_products);
		productList.setAdapter(productAdapter);
		productList.setOnItemClickListener(new ProductClickListener());

		ProductPresetAdapter presetAdapter = new ProductPresetAdapter(
				getContext());
		CustomListView productPresetList = findViewById(de.talnolor.common.R.id.list_presets);
		// The preset list is hidden when the adapter has no entries, and only then is it left
		// without an adapter or click listener.
		ViewHelper.setVisibleOrGone(productPresetList,
				(presetAdapter.getCount() > 0));

		if (presetAdapter.getCount() > 0) {
			productPresetList.setAdapter(presetAdapter);
			productPresetList.setOnItemClickListener(new PresetClickListener());
		}
	}

	public void setSelectionChangedListener(
			final IndexSelectionHost.IndexListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Does not notify the selection listener.
	 */
	public void setSelectedProducts(final int selectedProducts) {
		this.selectedProducts = selectedProducts;
		productAdapter.setSelectedMask(selectedProducts);
	}

	private void notifySelectionChanged() {
		if (selectionListener != null) {
			selectionListener.selectIndex(selectedProducts);
		}
	}

	private class PresetClickListener implements
			CustomListView.OnItemClickListener {
		@Override
		public void onItemClick(ViewGroup parent, View view, int position) {
			// The groups are rebuilt from the preset resource on every click. position is used as
			// an index into that array.
			ProductGroups productGroups = new ProductGroups(getContext(),
					R.array.haf_prodgroups_presets);

			int pfb = productGroups.bitfieldAt(position);
			// Example: preset bits 0b0011 with additional bits 0b1000 give 0b1011, whatever was
			// selected before.
			selectedProducts = pfb
					| AppConfig.getInstance().getAdditionalProductBits();
			productAdapter.setSelectedMask(selectedProducts);
			notifySelectionChanged();
		}
	}

	private class ProductClickListener implements
			CustomListView.OnItemClickListener {
		@Override
		public void onItemClick(ViewGroup parent, View view, int position) {
			ProductGroups productGroups = new ProductGroups(getContext(),
					R.array.haf_prodgroups_default);

			int pfb = productGroups.bitfieldAt(position);
			// A group counts as checked only when all of its bits are set. Example: with pfb
			// 0b0110 and a selection of 0b0010, the tap sets the mask to 0b0110, and a second tap
			// clears it to 0b0000.
			boolean checked = ((selectedProducts & pfb) == pfb);

			if (checked) {
				selectedProducts &= ~pfb;
			} else {
				selectedProducts |= pfb;
			}


			productAdapter.setSelectedMask(selectedProducts);
			notifySelectionChanged();
		}
	}
}
