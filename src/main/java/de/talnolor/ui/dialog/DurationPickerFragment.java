/*
 * Lets the user pick a duration in minutes on two alert-dialog wheels, one for hours and one for
 * minute steps. The constructor inflates both NumberPickers. Each chained setter stores its value
 * and re-runs clampValues, which normalises duration, maximum and step and reconfigures the
 * wheels. Accept reads the wheels through getSelectedDuration and reset sends 0, both through
 * notifyDurationChanged, while a cancel only returns to the owner.
 */
package de.talnolor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;

public class DurationPickerFragment extends NoViewFragment {

	private final BaseFragment owner;
	/**
	 * Stored in minutes. For example, 95 shows as 1 hour and 35 minutes.
	 */
	private int duration = 0;
	/**
	 * 5999 is 99 × 60 + 59, the most the two wheels can show.
	 */
	private int maxDuration = 5999;
	private int minuteStep = 1;
	private String title;
	private NumberPicker hoursPicker, minutesPicker;
	private OnDurationChangedListener listener;
	private View contentView;

	public DurationPickerFragment(AppAccessor talnolorContext, BaseFragment owner, String title) {
		super(talnolorContext);

		this.owner = owner;
		this.title = title;

		// The pickers must exist before any setter calls clampValues.
		inflateContentView();
	}

	public DurationPickerFragment setActionBarOptions(int duration) {
		// Stored as given, and clampValues only lowers it to the maximum.
		this.duration = duration;

		clampValues();

		return this;
	}

	public DurationPickerFragment setStatusBarColor(int maxDuration) {
		this.maxDuration = maxDuration;

		clampValues();

		return this;
	}

	public DurationPickerFragment setMinuteStep(int minutes) {
		minuteStep = minutes;

		clampValues();

		return this;
	}

	private void clampValues() {
		// Holds the maximum to 1 through 5999, then lowers duration to it. For example, 7000
		// becomes 5999.
		if (maxDuration < 1) {
			maxDuration = 1;
		} else if (maxDuration >= 6000) {
			maxDuration = 5999;
		}

		if (duration > maxDuration) {
			duration = maxDuration;
		}

		// A step of 60 or more becomes 30. The loop then lowers the step until it divides 60, so 7
		// becomes 6, 25 becomes 20 and 45 becomes 30.
		if (minuteStep < 1) {
			minuteStep = 1;
		} else if (minuteStep >= 60) {
			minuteStep = 30;
		}

		while (60 % minuteStep > 0) {
			minuteStep -= 1;
		}

		hoursPicker.setMinValue(0);
		// For example, a maximum of 90 allows hours 0 to 1.
		hoursPicker.setMaxValue(maxDuration / 60);
		hoursPicker.setValue(duration / 60);

		minutesPicker.setMinValue(0);
		minutesPicker.setMaxValue((60 / minuteStep) - 1);

		// One zero-padded label per step. A step of 15 gives 00, 15, 30 and 45 at indices 0 to 3.
		String[] minutes = new String[(60 / minuteStep)];
		for (int i = 0; i < minutes.length; i += 1) {
			minutes[i] = (i * minuteStep < 10 ? "0" : "") + (i * minuteStep);
		}
		minutesPicker.setDisplayedValues(minutes);
		// Walks the minutes picker's children and switches its text field to number input.
		setNumericInput(minutesPicker);
		// The wheel holds an index and rounds down. For example, duration 100 with step 15 gives
		// hour 1 and index 40 / 15 = 2, shown as 30.
		minutesPicker.setValue(((duration % 60) / minuteStep));
	}

	/**
	 * Recurses through nested groups to reach every EditText inside the picker.
	 */
	private void setNumericInput(ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i += 1) {
			View view = layout.getChildAt(i);
			if (view instanceof ViewGroup) {
				setNumericInput((ViewGroup) view);
			} else if (view instanceof EditText) {
				((EditText) view).setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}

	public DurationPickerFragment setDurationListener(OnDurationChangedListener listener) {
		this.listener = listener;
		return this;
	}

	@SuppressLint("InflateParams") // rootview is intentionally null
	private void inflateContentView() {
		contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_dialog_duration_picker, null);

		hoursPicker = (NumberPicker) contentView.findViewById(de.talnolor.common.R.id.number_hours);
		minutesPicker = (NumberPicker) contentView.findViewById(de.talnolor.common.R.id.number_minutes);
		// These ranges apply until a setter runs clampValues. With minuteStep at 1, the minute
		// index equals the minute.
		hoursPicker.setMinValue(0);
		hoursPicker.setMaxValue(99);
		minutesPicker.setMinValue(0);
		minutesPicker.setMaxValue(59);
	}

	/**
	 * Build the content dialog from inflated components
	 */
	@Override
	public Dialog getDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getContext())
				.setView(contentView)
				.setPositiveButton(de.talnolor.android.R.string.haf_ok, new DurationAcceptListener(this))
				.setNegativeButton(de.talnolor.common.R.string.haf_reset, new DurationResetListener(this))
				.setTitle(title)
				.create();
		dialog.setOnCancelListener(new DurationCancelListener(this));
		return dialog;
	}

	final void notifyDurationChanged(int duration) {
		// The listener is optional. Without one, the choice is dropped but the owner is still
		// restored.
		if (listener != null) {
			listener.onDurationChanged(duration);
		}
		returnToOwner();
	}

	/**
	 * Read the selected duration in minutes, capped at the maximum duration
	 */
	final int getSelectedDuration() {
		// Clearing focus lets the wheels commit any text still being typed before getValue reads
		// them.
		hoursPicker.clearFocus();
		minutesPicker.clearFocus();
		// Multiplying the index by the step restores minutes. For example, maximum 90, step 15 and
		// wheels 1 and 3 give 105, which is capped to 90.
		return Math.min(maxDuration, hoursPicker.getValue() * 60 + minutesPicker.getValue() * minuteStep);
	}

	/**
	 * Go back to the owner screen
	 */
	final void returnToOwner() {
		talnolorContext.getNavigator().replaceAt(owner, owner, 9);
	}

	public interface OnDurationChangedListener {
		public void onDurationChanged(int duration);
	}

}
