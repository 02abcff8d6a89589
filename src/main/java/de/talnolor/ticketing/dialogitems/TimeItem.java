/*
 * A menu row that shows a time of day as its sub-label and lets the user pick one through a time
 * picker pushed onto the app navigator. Preset, Earliest and Latest strings are parsed by
 * parseTime, and the bounds are reduced to hour-minute numbers. Picked times come back through
 * TimeSetListener into setTime, which clamps the time, stores it and refreshes the sub-label.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.common.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;
import de.talnolor.ui.dialog.TimePickerDialogFragment;
import de.talnolor.utils.DisplayFormatter;

public class TimeItem extends BaseMenuItem {

    private final AppAccessor appContext;
    private final BaseFragment requester;
    private TalnolorDateTime time;
    /**
     * Hour-minute bounds where 0 means no bound on that side.
     */
    private int latest;
    private int earliest;

    public TimeItem(Context ctx, BaseFragment f, AppAccessor appContext) {
        super(ctx);
        this.appContext = appContext;
        this.requester = f;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.BaseMenuItem#createView()
     */
    @Override
    public View createView() {
        View v = super.createView();
        // Forces the time icon to show even though the base view hid the unset left icon.
        ImageView iv = v.findViewById(R.id.fasttrack_dialogscreenitem_iconleft);
        if (iv != null) {
            iv.setImageResource(de.talnolor.android.R.drawable.haf_ic_time);
            iv.setVisibility(View.VISIBLE);
        }
        refreshLabel();
        return v;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.BaseMenuItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key,
     * java.lang.String)
     */
    @Override
    public void setValue(DialogItem.Key key, String value) {
        if (key == DialogItem.Key.Preset) {
            if (!TextUtils.isEmpty(value)) time = parseTime(value);
        } else if (key == DialogItem.Key.Earliest) {
            if (!TextUtils.isEmpty(value)) earliest = parseTime(value).getHourMinute();
        } else if (key == DialogItem.Key.Latest) {
            if (!TextUtils.isEmpty(value)) latest = parseTime(value).getHourMinute();
        } else super.setValue(key, value);
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#performAction()
     */
    @Override
    public boolean performAction() {
        TimeListener listener = new TimeSetListener(this);
        // With no time set, the picker opens on a new TalnolorDateTime rather than on null.
        TimePickerDialogFragment dialog = new TimePickerDialogFragment(appContext, requester, listener, time == null ? new TalnolorDateTime() : time, false);

        appContext.getNavigator().push(dialog);

        return true;
    }

    private void refreshLabel() {
        // getTime falls back to a new TalnolorDateTime, so the sub-label is filled even before any
        // time is set.
        if (getTime() != null) {
            final String time = DisplayFormatter.formatTime(context, getTime(), false);

            setValue(DialogItem.Key.SubLabel, time);
            updateSubLabel();
        }
    }

    private TalnolorDateTime parseTime(String value) {
        TalnolorDateTime result;
        try {
            result = TalnolorDateTime.parseIso(value);
        } catch (Exception e) {
            // A bare time that is not a full ISO string gets a fixed date prefix and trailing
            // seconds, so "14:30" is parsed as that date at 14:30:00.
            result = TalnolorDateTime.parseIso("2017-08-11T" + value + ":00");
        }
        return result;
    }

    private TalnolorDateTime clampTime(TalnolorDateTime valueObject) {
        boolean exactOk = false;
        if (valueObject != null) {
            int value = valueObject.getHourMinute();
            exactOk = true;
            // Earliest 800 with latest 0 accepts 930 but rejects 745. A rejected or null input
            // keeps the stored time, or a new TalnolorDateTime when none is stored, and both
            // bounds at 0 accept any non-null input.
            if (earliest != 0 || latest != 0) {
                exactOk = false;
                if (earliest != 0 && latest == 0 && value >= earliest) exactOk = true;
                else if (earliest == 0 && latest != 0 && value <= latest) exactOk = true;
                else if (earliest != 0 && latest != 0 && value >= earliest && value <= latest) exactOk = true;
            }
        }
        if (!exactOk) {
            valueObject = time == null ? new TalnolorDateTime() : time;
        } else {
            // Accepted input is stored as a new TalnolorDateTime built from it, not as the
            // caller's object.
            valueObject = new TalnolorDateTime(valueObject);
        }

        return valueObject;
    }

    public TalnolorDateTime getTime() {
        return time == null ? new TalnolorDateTime() : time;
    }

    public void setTime(TalnolorDateTime time) {
        this.time = clampTime(time);
        refreshLabel();
    }
}
