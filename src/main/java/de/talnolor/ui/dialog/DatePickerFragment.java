/*
 * Shows a calendar-style date picker with departure and arrival radio buttons inside an alert
 * dialog. The constructor inflates the view and seeds it from the given date. The radios keep the
 * departure flag current. The accept listener writes the picked day back through timeSetter.
 * Accept, the cancel button, onCancel and onDismiss each end in returnToOwner, which pushes the
 * owner again or replaces it in place.
 */
package de.talnolor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

/**
 * A dialog window for picking a date
 * and choosing between departure and arrival
 */
public class DatePickerFragment extends NoViewFragment implements View.OnClickListener {
	
	DatePicker datePicker;
	RadioButton departureRadio, arrivalRadio;
	BaseFragment owner;
	TimeListener timeSetter;
	TalnolorDateTime dateTime;
	boolean departure;
	ViewGroup contentView;
	
	public DatePickerFragment(AppAccessor talnolorContext, BaseFragment owner, TimeListener timeSetter, TalnolorDateTime datetime, boolean departure) {
		super(talnolorContext);
		this.owner=owner;
		this.timeSetter=timeSetter;
		this.dateTime=new TalnolorDateTime(datetime);
		this.departure=departure;
		// The view is built once here, and each getDialog call wraps this same view in a new
		// AlertDialog.
		contentView=createContentView();
	}
	
	@SuppressLint("InflateParams") // rootview is intentionally null
	private ViewGroup createContentView() {
		ViewGroup contentView=(ViewGroup)LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_datepicker_dialog, null);
		datePicker=(DatePicker)contentView.findViewById(de.talnolor.common.R.id.picker_date);
		datePicker.setCalendarViewShown(true);
		datePicker.setSpinnersShown(false);
		// Seeds the picker from dateTime. Both DatePicker and Calendar.MONTH count months from
		// zero, so the value passes through unchanged.
		datePicker.updateDate(dateTime.getField(Calendar.YEAR),dateTime.getField(Calendar.MONTH),dateTime.getField(Calendar.DATE));
		
		departureRadio=(RadioButton)contentView.findViewById(de.talnolor.common.R.id.radio_departure);
		// Exactly one radio starts checked, mirroring departure, and both radios report to onClick
		// below.
		departureRadio.setChecked(departure);
		departureRadio.setOnClickListener(this);
		
		arrivalRadio=(RadioButton)contentView.findViewById(de.talnolor.common.R.id.radio_arrival);
		arrivalRadio.setChecked(!departure);
		arrivalRadio.setOnClickListener(this);
		return contentView;
	}

	/**
	 * Build the content dialog from inflated components
	 */
	@Override
	public Dialog getDialog() {
		AlertDialog dialog=new AlertDialog.Builder(getContext())
		.setView(contentView)
		.setPositiveButton(de.talnolor.android.R.string.haf_ok, new DatePickerAcceptListener(this))
		.setNegativeButton(de.talnolor.common.R.string.haf_cancel, new DatePickerCancelListener(this))
		.create();
		// A back press or outside touch cancels the dialog without any button. Routing that cancel
		// here still brings the owner back through onCancel.
		dialog.setOnCancelListener(this);
		return dialog;
	}
	
	/**
	 * Also change the history when dismissed
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		returnToOwner();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		returnToOwner();
	}
	
	
	@Override
	public void onClick(View v) {
		// Either radio just re-reads departureRadio, so departure is true exactly while that
		// button is checked. Clicks from any other view are ignored.
		if (v==departureRadio || v==arrivalRadio) {
			departure=departureRadio.isChecked();
		}
	}

	/**
	 * Go back to the owner: push it again if it is shown as a dialog,
	 * otherwise replace it in place
	 */
	final void returnToOwner() {
		// A DateTimePickerFragment owner extends NoViewFragment, so returning from its nested date
		// picker always takes the push branch.
		if (owner instanceof NoViewFragment || owner.getShowsDialog()) {
			talnolorContext.getNavigator().push(owner);
		}
		else {
			talnolorContext.getNavigator().replaceAt(owner,owner,9);
		}
	}
	
}
