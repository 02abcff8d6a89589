/*
 * A dialog fragment for picking a time and choosing between departure and arrival. The constructor
 * keeps a copy of the initial time and builds both views at once. The title's shortcut buttons
 * replace the time and call updateTimePicker, and the radio buttons update the departure flag; the
 * helper listeners all work on the package-private fields here. Confirming reports the time
 * through the TimeListener, and confirming, cancelling and dismissing each ask the navigator to
 * show the target again.
 */
package de.talnolor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

public class TimePickerDialogFragment extends NoViewFragment implements DialogInterface.OnCancelListener, View.OnClickListener {

    TimePicker timePicker;
    boolean departure;
    RadioButton departureButton;
    RadioButton arrivalButton;
    ViewGroup pickerView;
    ViewGroup titleView;
    TalnolorDateTime time;
    BaseFragment target;
    TimeListener callback;

    public TimePickerDialogFragment(AppAccessor app, BaseFragment target, TimeListener yourListener, TalnolorDateTime initialTime, boolean departureMode) {
        super(app);
        this.target = target;
        this.callback = yourListener;
        this.time = new TalnolorDateTime(initialTime);
        // Set before createPickerView, which checks the radio buttons from this flag.
        this.departure = departureMode;
        // The picker is built first, because building it already calls updateTimePicker, which
        // writes the time into the picker.
        this.pickerView = createPickerView();
        this.titleView = createTitleView();
    }

    private ViewGroup createTitleView() {
        // Inflated without a parent; getDialog attaches it as the custom title.
        titleView = (ViewGroup) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_timepicker_dialog_title, null);
        final Button setButton = titleView.findViewById(R.id.button_datetime_forward_1);
        setButton.setOnClickListener(new SetNowClickListener(this));
        final Button addQuarterHourButton = titleView.findViewById(R.id.button_datetime_forward_2);
        addQuarterHourButton.setOnClickListener(new AddQuarterHourClickListener(this));
        final Button addHourButton = titleView.findViewById(R.id.button_datetime_forward_3);
        addHourButton.setOnClickListener(new AddHourClickListener(this));
        return titleView;
    }

    private ViewGroup createPickerView() {
        pickerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_timepicker_dialog, null);
        timePicker = pickerView.findViewById(R.id.picker_time);
        // The 12- or 24-hour display follows AppConfig.
        timePicker.setIs24HourView(AppConfig.getInstance().isTwentyFourHourTime());
        // Only timePicker, set just above, is needed here, so this can run before the radio
        // buttons are looked up.
        updateTimePicker();
        departureButton = pickerView.findViewById(R.id.radio_departure);
        departureButton.setChecked(departure);
        arrivalButton = pickerView.findViewById(R.id.radio_arrival);
        arrivalButton.setChecked(!departure);
        departureButton.setOnClickListener(this);
        arrivalButton.setOnClickListener(this);
        return pickerView;
    }

    /**
     * Sets the minute and then the hour from time fields 12 and 11, the same fields
     * ConfirmTimeClickListener writes back.
     */
    final void updateTimePicker() {
        timePicker.setCurrentMinute(time.getField(12));
        timePicker.setCurrentHour(time.getField(11));
    }

    @Override
    public Dialog getDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
            .setView(pickerView)
            .setPositiveButton(de.talnolor.android.R.string.haf_ok, new ConfirmTimeClickListener(this))
            .setNegativeButton(R.string.haf_cancel, new CancelTimeClickListener(this))
            .setCustomTitle(titleView)
            .create();
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        talnolorContext.getNavigator().replaceAt(target, target, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        talnolorContext.getNavigator().replaceAt(target, target, 9);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views are ignored; departure follows only departureButton's checked
        // state.
        if (v == departureButton || v == arrivalButton) {
            departure = departureButton.isChecked();
        }
    }
}
