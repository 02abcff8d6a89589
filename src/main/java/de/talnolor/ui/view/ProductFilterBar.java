/*
 * Shows one toggle button per product group, in a row or a column, and edits a product bitmask.
 * setAvailableProducts builds ProductGroups from an array resource and has the inner adapter
 * rebuild its buttons. Each button's listener sets or clears its group's bits in selectedProducts,
 * re-syncs every button and reports a changed mask to the IndexListener. The updating flag
 * prevents re-entry: refreshChecked calls setChecked on the buttons, which fires their listeners,
 * and those listeners return early while the flag is set. The orientation comes from an AppConfig
 * boolean option.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ProductPresentation;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterBar extends CustomListView implements IndexSelectionHost {
	
	protected ProductGroups productGroups;
	protected IndexListener selectionListener;
	/**
	 * Both values are bitfields. A button shows as checked when any bit of its group is set in
	 * selectedProducts.
	 */
	protected int availableProducts, selectedProducts;
	protected ProductFilterAdapter filterAdapter;
	/**
	 * True while this class sets button states itself, so that ButtonToggleListener ignores those
	 * changes.
	 */
	protected boolean updating = false;
	
	public ProductFilterBar(Context context) {
		super(context);
		init();
	}
	
	public ProductFilterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProductFilterBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public void setSelectionChangedListener(
			final IndexListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	private boolean stretchItems = false;

	private boolean showText = false;

	private void init() {
		if( isVerticalLayout() ) {
			setOrientation(LinearLayout.VERTICAL);
		}else{
			setOrientation(LinearLayout.HORIZONTAL);
		}
		// Called before createDividerView, so subclasses overriding defaultSelection must not rely
		// on filterAdapter here.
		selectedProducts = defaultSelection();

		// Despite its name, this creates filterAdapter. An override must still assign
		// filterAdapter, because setAdapter uses it on the next line.
		createDividerView();
		setAdapter(filterAdapter);
	}
	
	protected boolean isVerticalLayout() {
		return AppConfig.getInstance().getBooleanOption("STATIONTABLE_FILTER_VERTICAL", false);
	}
	
	protected void createDividerView(){
		filterAdapter = new ProductFilterAdapter();
	}
	
	/**
	 * Returns early when the value is unchanged, and it never notifies the listener. The previous
	 * value of updating is restored rather than reset to false, so a call made from inside a
	 * listener leaves the flag set.
	 */
	public void setSelectedProducts(final int selectedProducts) {
		if( selectedProducts == this.selectedProducts )
			return;
		
		this.selectedProducts = selectedProducts;
		boolean wasUpdating = updating;
		updating = true;
		filterAdapter.refreshChecked();
		updating = wasUpdating;
	}
	
	public int getSelectedProducts() {
		return selectedProducts;
	}
	
	public void setAvailableProducts(int products, int arrayRes) {
		availableProducts = products;

		// defaultSelection() is asked again after productGroups is replaced. A selection that
		// still equals the default therefore follows the current default, while a selection the
		// user has changed is kept.
		boolean useDefault = (selectedProducts == defaultSelection());
		productGroups = new ProductGroups(getContext(), arrayRes, availableProducts);
		if( useDefault ){
			selectedProducts = defaultSelection();
		}

		filterAdapter.rebuildButtons();
		filterAdapter.refreshChecked();
		getAdapter().notifyChanged();
	}

	public  boolean isStretchItems() {
		return stretchItems;
	}

	/**
	 * The stretch layout is chosen in layoutResId, which runs only in rebuildButtons. Existing
	 * buttons therefore keep their layout until the next setAvailableProducts.
	 */
	public void setStretchItems( boolean stretchItems ) {
		if( this.stretchItems != stretchItems ) {
			this.stretchItems = stretchItems;

			if( filterAdapter != null ) {
				filterAdapter.notifyChanged();
			}
		}
	}

	protected void notifySelectionChanged( int selectedProducts ) {
		if( selectionListener != null ) {
			selectionListener.selectIndex(selectedProducts);
		}
	}

	/**
	 * Read only in rebuildButtons, so it has to be set before setAvailableProducts to take effect.
	 */
	public void setShowText( boolean showText ) {
		this.showText = showText;
	}

	private class ButtonToggleListener implements ComplexToggleButton.OnCheckedChangeListener {
		private int index;

		public ButtonToggleListener(int index) {
			this.index = index;
		}


		@Override
		public void onCheckedChanged(ComplexToggleButton buttonView, boolean isChecked) {
			if( updating ){
				return;
			}

			int oldSelection = selectedProducts;

			updating = true;
			// Example: the group bits are 0b0110 and the selection is 0b0001. Checking gives
			// 0b0111, and unchecking then gives 0b0001 again. refreshChecked afterwards updates
			// any other button whose bits overlap.
			int pfb = productGroups.bitfieldAt(index);
			if( isChecked )
				selectedProducts |= pfb;
			else
				selectedProducts &= ~pfb;

			filterAdapter.refreshChecked();

			// The listener hears only about real changes to the mask.
			if( oldSelection != selectedProducts ){
				notifySelectionChanged(selectedProducts);
			}

			updating = false;

			buttonView.setContentDescription(getResources().getString(R.string.haf_descr_product_filter_text, productGroups.nameAt(index), isChecked ? getResources().getString(R.string.haf_descr_product_filter_text_active) : getResources().getString(R.string.haf_descr_product_filter_text_inactive)));
		}
	}
	
	protected class ProductFilterAdapter extends CustomListAdapter {
		protected List<ComplexToggleButton> buttons = new ArrayList<>(); 
		
		public ProductFilterAdapter() {}

		@Override
		public int getCount() {
			return buttons.size();
		}

		@Override
		public View getView(int position, ViewGroup parent) {
			return buttons.get(position);
		}
		
		/**
		 * Builds into a local list and swaps it in at the end, so getCount and getView keep seeing
		 * the old buttons until the new set is complete.
		 */
		protected void rebuildButtons() {
			List<ComplexToggleButton> buttons = new ArrayList<>();
			
			for( int i = 0; i < productGroups.count(); ++i ){
				ProductPresentation pp = new ProductPresentation(getContext(), productGroups.iconIndexAt(i));
				
				ComplexToggleButton ctv = (ComplexToggleButton) LayoutInflater.from(getContext()).inflate(
						layoutResId(), ProductFilterBar.this, false);

				ctv.setImageResource(pp.iconRes());
				
				if(isVerticalLayout() || showText) {
					
					ctv.setText(productGroups.nameAt(i));

					// A vertical bar places the text beside the icon. With showText in a
					// horizontal bar, the text goes below the icon.
					ctv.setOrientation( isVerticalLayout() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );

				}
				ctv.setChecked( 0 != (productGroups.bitfieldAt(i) & selectedProducts) );

				bindButton(i, ctv);

				buttons.add(ctv);
			}
			
			this.buttons = buttons;
		}

		protected void bindButton(int i, ComplexToggleButton ctv) {
			ctv.setOnCheckedChangeListener(new ButtonToggleListener(i));
		}

		protected int layoutResId() {
			if ( isVerticalLayout() ) {
				return de.talnolor.android.R.layout.haf_view_stationtable_overview_options_producticon_text;
			}else if ( isStretchItems() ) {
				return de.talnolor.android.R.layout.haf_view_stationtable_overview_options_producticon_stretch_horiz;
			}else{
				return de.talnolor.android.R.layout.haf_view_stationtable_overview_options_producticon;
			}
		}

		/**
		 * Does nothing before the first setAvailableProducts. Afterwards it indexes buttons by
		 * group position, which relies on rebuildButtons having run for the current productGroups.
		 */
		protected void refreshChecked() {
			if( productGroups == null ){
				return;
			}
			for( int i = 0; i < productGroups.count(); ++i ){
				buttons.get(i).setChecked( 0 != (productGroups.bitfieldAt(i) & selectedProducts));
				buttons.get(i).setContentDescription(getResources().getString(R.string.haf_descr_product_filter_text, productGroups.nameAt(i), buttons.get(i).isChecked() ? getResources().getString(R.string.haf_descr_product_filter_text_active) : getResources().getString(R.string.haf_descr_product_filter_text_inactive)));
			}
		}
		
		@Override
		public View createView(ViewGroup parent) {
			// The views come from the prebuilt button list through getView.
			return null;
		}
	}
	
	/**
	 * 0 selects no products.
	 */
	protected int defaultSelection() {
		return 0;
	}

}
