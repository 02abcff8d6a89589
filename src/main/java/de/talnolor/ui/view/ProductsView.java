/*
 * An abstract base for views that render the products of a FullConnection. setConnection stores
 * the connection and both masks, then calls refresh() before invalidate(), so a subclass
 * recomputes its content before the next draw.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.data.FullConnection;

public abstract class ProductsView extends View {
	protected FullConnection connection = null;
	/**
	 * Both masks start with all 32 bits set until setConnection supplies real values.
	 */
	int productMask = 0xFFFFFFFF;
	int extraFlags = 0xFFFFFFFF;
	
	public ProductsView(final Context context) {
		this(context, null);
	}

	public ProductsView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProductsView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setConnection(final FullConnection connection, int productMask,
			int extraFlags) {
		this.connection = connection;
		this.productMask = productMask;
		this.extraFlags = extraFlags;
		
		refresh();
		invalidate();
	}

	protected abstract void refresh();

	public abstract int getItemCount();

	/**
	 * Sets the progress. Default implementation does nothing; subclasses
	 * may override it.
	 */
	public void setProgress(int current, int total){
		
	}
}
