/*
 * A horizontal row that inflates a CheckBox and a product icon into itself and acts as one
 * checkable item. A click anywhere on the row flips the inner CheckBox. The CheckBox's own change
 * listener then forwards the new state to the optional CheckedChangeCallback, passing the row
 * rather than the CheckBox. The checked state is stored only in the inner CheckBox, and all of the
 * Checkable methods delegate to it.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.utils.ViewHelper;

public class ProductCheckBox extends LinearLayout implements Checkable {

	CheckBox checkBox;
	ImageView productIcon;

	CheckedChangeCallback checkedChangeCallback;

	public ProductCheckBox(final Context context) {
		super(context);
		init();
	}

	public ProductCheckBox(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProductCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Shared by all three constructors. A background set from XML or a style is kept, and the
	 * clickable background is applied only when none is present. The layout is inflated with
	 * attachToRoot true, so its children become children of this row, which lets findViewById
	 * locate them right afterwards.
	 */
	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		setClickable(true);
		if (getBackground() == null) {
			ViewHelper.applyClickableBackground(this);
		}

		LayoutInflater.from(getContext()).inflate(R.layout.haf_view_product_checkbox, this, true);
		productIcon = findViewById(de.talnolor.common.R.id.image_product_icon);
		checkBox = findViewById(de.talnolor.common.R.id.check_my_checkbox);
		checkBox.setOnCheckedChangeListener(new CheckBoxListener());

		// Each instance's inner CheckBox gets a freshly generated id in place of the one from the
		// layout, so several rows in one hierarchy do not carry the same CheckBox id.
		int id = ViewHelper.nextId();
		checkBox.setId(id);
	}

	public void setText(int stringResId) {
		checkBox.setText(stringResId);
	}

	public void setText(CharSequence text) {
		checkBox.setText(text);
	}

	public void setProductIcon(int iconResId) {
		productIcon.setImageResource(iconResId);
	}

	public void setProductIcon(Drawable drawable) {
		productIcon.setImageDrawable(drawable);
	}

	// Implementation of Checkable interface

	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void toggle() {
		// Goes through setChecked, so a real change reaches the callback by way of
		// CheckBoxListener.
		setChecked(!isChecked());
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setOnCheckedChangeListener(CheckedChangeCallback callback) {
		checkedChangeCallback = callback;
	}

	private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The reported state comes from isChecked() of the row, which reads the same inner
			// CheckBox. The view handed to the callback is the row, not buttonView.
			if (checkedChangeCallback != null) {
				checkedChangeCallback.onChecked(ProductCheckBox.this, isChecked());
			}
		}

	}

	@Override
	public boolean performClick() {
		// The CheckBox is flipped before super.performClick(), so any OnClickListener on the row
		// already sees the new state.
		checkBox.setChecked(!checkBox.isChecked());
		return super.performClick();
	}

	/** Callback interface */
	public interface CheckedChangeCallback {

		void onChecked(View view, boolean isChecked);
	}
}
