/*
 * A menu row that shows a date as its sub-label and lets the user pick one through a date picker
 * pushed onto the app navigator. Preset, Earliest and Latest arrive as ISO strings, and the bounds
 * are reduced to day numbers. Each new date passes through clampTime before it is stored, and
 * refreshLabel then formats it into the sub-label. The picker reports back through
 * DateSetListener, which uses the package-visible time field and clampTime directly.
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
import de.talnolor.ui.dialog.DatePickerDialogFragment;
import de.talnolor.utils.DisplayFormatter;

public class DateItem extends BaseMenuItem {

    private final AppAccessor appContext;
    private final BaseFragment requester;
    /**
     * Null until a preset or a picked date is stored; package-visible so that DateSetListener can
     * write it.
     */
    TalnolorDateTime time;
    /**
     * Day-number bounds where 0 stands for no bound on that side.
     */
    private int earliest;
    private int latest;

    public DateItem(Context ctx, BaseFragment f, AppAccessor appContext) {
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
        // Overrides the left icon after BaseMenuItem hid it for lack of a drawable, forcing the
        // date icon to show.
        ImageView iv = v.findViewById(R.id.fasttrack_dialogscreenitem_iconleft);
        if (iv != null) {
            iv.setImageResource(de.talnolor.android.R.drawable.haf_ic_date);
            iv.setVisibility(View.VISIBLE);
        }
        // Fills the sub-label now that the base view has stored the sub-label view; earlier
        // refreshes had no widget to update.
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
            if (!TextUtils.isEmpty(value)) earliest = parseTime(value).getDayNumber();
        } else if (key == DialogItem.Key.Latest) {
            if (!TextUtils.isEmpty(value)) latest = parseTime(value).getDayNumber();
        } else super.setValue(key, value);
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#performAction()
     */
    @Override
    public boolean performAction() {
        TimeListener listener = new DateSetListener(this);
        // With no date set yet, the picker opens on a fresh TalnolorDateTime.
        DatePickerDialogFragment dialog = new DatePickerDialogFragment(appContext, requester, listener, time == null ? new TalnolorDateTime() : time, false);

        appContext.getNavigator().push(dialog);

        return true;
    }

    /**
     * Because getTime falls back to a new TalnolorDateTime, the sub-label shows a formatted date
     * even when none was set.
     */
    final void refreshLabel() {
        if (getTime() != null) {
            final String date = DisplayFormatter.formatDate(context, getTime());

            setValue(DialogItem.Key.SubLabel, date);
            updateSubLabel();
        }
    }

    private TalnolorDateTime parseTime(String value) {
        return TalnolorDateTime.parseIso(value);
    }

    /**
     * Accepts the value only inside the set bounds: earliest 100 with latest 0 accepts day 120 but
     * rejects day 90, and with both bounds 0 any non-null value passes. An accepted value is
     * stored as a new TalnolorDateTime built from it rather than as the caller's object.
     */
    TalnolorDateTime clampTime(TalnolorDateTime value) {
        boolean exactOk = false;
        if (value != null) {
            int val = value.getDayNumber();
            exactOk = true;

            if (earliest != 0 || latest != 0) {
                exactOk = false;

                if (earliest != 0 && latest == 0 && val >= earliest) exactOk = true;
                else if (earliest == 0 && latest != 0 && val <= latest) exactOk = true;
                else if (earliest != 0 && latest != 0 && val >= earliest && val <= latest) exactOk = true;
            }
        }
        if (!exactOk) {
            // Out of range or null input falls back to the current time, or to a new TalnolorDateTime
            // when none is set.
            value = time == null ? new TalnolorDateTime() : time;
        } else {
            value = new TalnolorDateTime(value);
        }

        return value;
    }

    /**
     * A new TalnolorDateTime is returned for each call while no time is set.
     */
    public TalnolorDateTime getTime() {
        return time == null ? new TalnolorDateTime() : time;
    }

    /**
     * Same path as a picker result: clamp, store, then refresh the sub-label.
     */
    public void setTime(TalnolorDateTime time) {
        this.time = clampTime(time);
        refreshLabel();
    }
}
