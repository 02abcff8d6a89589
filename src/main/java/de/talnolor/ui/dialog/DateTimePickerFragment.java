/*
 * Builds one alert dialog that combines a time picker, departure and arrival radios, up to three
 * quick-offset buttons and a swipeable strip with one day per page. The fragment's dateTime is the
 * single working value. Page changes, the nested date-only picker and the quick buttons all
 * replace it through setDateTime, which pushes it back into the time picker and the pager. Tapping
 * a date page opens DatePickerFragment with a TimeSetListener that feeds the picked date back
 * here. Every exit ends with a navigator replaceAt, and only accept and the quick buttons call
 * timeSetter.
 */
package de.talnolor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.DisplayFormatter;

/**
 * A dialog window for picking date and time
 * and choosing between departure and arrival
 */
public class DateTimePickerFragment extends NoViewFragment {

    private final DepartureToggleListener toggleListener;
    TimePicker timePicker;
    private RadioButton departureRadio;
    private RadioButton arrivalRadio;
    private ViewPager pager;
    private DatePagerAdapter pagerAdapter;
    private View earlierButton, laterButton;
    private ViewGroup contentView;
    BaseFragment owner;
    TimeListener timeSetter;
    TalnolorDateTime dateTime;
    boolean departure;
    /**
     * Cached by getDialog, so repeated calls return the same dialog around the one content view,
     * along with any picker changes made since.
     */
    private AlertDialog dialog;
    private OpenDatePickerListener openDateListener;

    public DateTimePickerFragment(AppAccessor talnolorContext, BaseFragment owner, TimeListener timeSetter,
                                  TalnolorDateTime dateTime, boolean departure) {
        super(talnolorContext);
        this.owner = owner;
        this.timeSetter = timeSetter;
        this.dateTime = new TalnolorDateTime(dateTime);
        this.departure = departure;

        // View listeners
        openDateListener = new OpenDatePickerListener();
        // Both listeners must exist before createContentView runs, because it hands them to the
        // radios and the pager adapter.
        toggleListener = new DepartureToggleListener();

        contentView = createContentView();

    }

    @Override
    public void onShow() {
        super.onShow();
        Tracking.trackEvent("datetimepicker-opened");
    }

    /**
     * Show departure and/or arrival radio buttons
     */
    public void setDirectionsVisible(boolean departure, boolean arrival) {
        // Hiding a radio does not change which one is checked. If departure is true and its radio
        // is hidden, departure stays true.
        if (!departure && !arrival) {
            throw new IllegalArgumentException("At least departure or arrival must be enabled");
        }
        departureRadio.setVisibility(departure ? View.VISIBLE : View.GONE);
        arrivalRadio.setVisibility(arrival ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("InflateParams")
    // rootview is intentionally null
    private ViewGroup createContentView() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_combined_datetimepicker_dialog, null);

        // Time section
        timePicker = (TimePicker) contentView.findViewById(de.talnolor.common.R.id.picker_time);
        // Only the display follows the app-wide 24-hour setting. The hour is still read and
        // written as 0 to 23 through HOUR_OF_DAY.
        timePicker.setIs24HourView(AppConfig.getInstance().isTwentyFourHourTime());

        departureRadio = (RadioButton) contentView.findViewById(de.talnolor.common.R.id.radio_departure);
        departureRadio.setChecked(departure);
        departureRadio.setOnClickListener(toggleListener);
        arrivalRadio = (RadioButton) contentView.findViewById(de.talnolor.common.R.id.radio_arrival);
        arrivalRadio.setChecked(!departure);
        arrivalRadio.setOnClickListener(toggleListener);

        // Date forward section
        Button button;
        // Each quick button is optional in the layout, and findViewById returns null when it is
        // absent. Button n uses entry n-1 of both the name array and the value array, so both
        // arrays need an entry for every button that is present.
        button = (Button) contentView.findViewById(de.talnolor.common.R.id.button_datetime_forward_1);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(de.talnolor.android.R.array.haf_names_datetime_forward)[0]);
            // The array value becomes a minute offset in ForwardClickListener, where an offset of
            // 0 gets special handling.
            button.setOnClickListener(new ForwardClickListener(getContext().getResources().getIntArray(de.talnolor.android.R.array.haf_values_datetime_forward)[0]));
        }
        button = (Button) contentView.findViewById(de.talnolor.common.R.id.button_datetime_forward_2);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(de.talnolor.android.R.array.haf_names_datetime_forward)[1]);
            button.setOnClickListener(new ForwardClickListener(getContext().getResources().getIntArray(de.talnolor.android.R.array.haf_values_datetime_forward)[1]));
        }
        button = (Button) contentView.findViewById(de.talnolor.common.R.id.button_datetime_forward_3);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(de.talnolor.android.R.array.haf_names_datetime_forward)[2]);
            button.setOnClickListener(new ForwardClickListener(getContext().getResources().getIntArray(de.talnolor.android.R.array.haf_values_datetime_forward)[2]));
        }

        // Date section
        pager = (ViewPager) contentView.findViewById(de.talnolor.common.R.id.pager_date);
        pager.addOnPageChangeListener(new PageChangeListener());
        // The adapter keeps this dateTime reference as its base, so page 731 starts out holding
        // the starting day.
        pagerAdapter = new DatePagerAdapter(getContext(), dateTime, openDateListener);
        pager.setAdapter(pagerAdapter);
        earlierButton = contentView.findViewById(de.talnolor.common.R.id.button_earlier);
        earlierButton.setOnClickListener(new EarlierClickListener());
        laterButton = contentView.findViewById(de.talnolor.common.R.id.button_later);
        laterButton.setOnClickListener(new LaterClickListener());

        // Must run after the pager and both arrow buttons exist. Moving the pager from page 0
        // fires onPageSelected, which uses them.
        updatePickers();

        return contentView;
    }

    /**
     * Update the time and date fields from the internal TalnolorDateTime
     */
    private void updatePickers() {
        timePicker.setCurrentMinute(dateTime.getField(Calendar.MINUTE));
        timePicker.setCurrentHour(dateTime.getField(Calendar.HOUR_OF_DAY));
        showDateInPager();
    }

    /**
     * Move the date pager to the chosen date,
     * rebasing the date range if it does not contain the date
     */
    private void showDateInPager() {
        // Compares by day number only, so a change of time alone leaves the pager where it is.
        // This check also ends the chain setCurrentItem, onPageSelected, setDateTime,
        // showDateInPager, because the selected page then already shows dateTime's day.
        TalnolorDateTime newDate = pagerAdapter.getDateAt(pager.getCurrentItem());
        if (newDate.getDayNumber() == dateTime.getDayNumber()) {
            return;
        }
        int position = pagerAdapter.getPositionOf(dateTime);
        // Outside pages 0 to 1460, the strip is rebased so that dateTime sits on the middle page,
        // 731. For example, a date 800 days after the base maps to 1531, which forces a rebase.
        if (position < 0 || position >= pagerAdapter.getCount()) {
            pagerAdapter.setBaseDate(dateTime);
            position = pagerAdapter.getPositionOf(dateTime);
        }
        pager.setCurrentItem(position, false);
    }


    /**
     * Replaces the working value rather than editing it, then syncs the time picker and the pager
     * to it.
     */
    private void setDateTime(TalnolorDateTime dateTime) {
        this.dateTime = dateTime;
        updatePickers();
    }


    /**
     * Build the content dialog from inflated components
     */
    @Override
    public Dialog getDialog() {
        if (dialog != null) {
            return dialog;
        }
        dialog = new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DateTimePickerAcceptListener(this))
                .setNegativeButton(de.talnolor.common.R.string.haf_cancel, new DateTimePickerCancelListener(this))
                .create();
        // Back-press and outside-touch cancels go to onCancel, which restores the owner the same
        // way the cancel button does.
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restores the owner without calling timeSetter, so a dismissal on its own leaves the
        // caller's time unchanged.
        talnolorContext.getNavigator().replaceAt(owner, owner, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        talnolorContext.getNavigator().replaceAt(owner, owner, 9);
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The page supplies only the day, and hour and minute come from the time picker. A
            // swipe therefore keeps the chosen time, so 14:30 on one page stays 14:30 on the next.
            TalnolorDateTime dateTime = pagerAdapter.getDateAt(position)
                    .setField(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour())
                    .setField(Calendar.MINUTE, timePicker.getCurrentMinute());
            setDateTime(dateTime);
            // The arrows are disabled at the strip ends, page 0 and page 1460.
            earlierButton.setEnabled(position > 0);
            laterButton.setEnabled(position < pagerAdapter.getCount() - 1);
        }

    }

    private class LaterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int currentPosition = pager.getCurrentItem();
            // Steps one day forward with animation, which fires onPageSelected. The guard stops at
            // the last page even if the button is still enabled.
            if (currentPosition < pagerAdapter.getCount() - 1) {
                pager.setCurrentItem(currentPosition + 1, true);
            }
        }

    }

    private class EarlierClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int currentPosition = pager.getCurrentItem();
            // Steps one day back with animation, and the guard stops at page 0.
            if (currentPosition > 0) {
                pager.setCurrentItem(currentPosition - 1, true);
            }
        }

    }

    private class DepartureToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // departure becomes true exactly while departureRadio is checked, whichever radio was
            // tapped.
            departure = departureRadio.isChecked();
        }

    }

    private class TimeSetListener implements TimeListener {

        @Override
        public void setTime(TalnolorDateTime dateTime, boolean departure) {
            // Receives the result of the nested DatePickerFragment. Its departure flag is ignored,
            // and a null date changes nothing.
            if (dateTime != null) {
                setDateTime(dateTime);
            }
        }

    }

    private class OpenDatePickerListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the page's date, stored by instantiateItem. Views without that tag are
            // ignored.
            TalnolorDateTime dateStamp = (TalnolorDateTime) v.getTag(de.talnolor.common.R.id.tag_date);
            if (dateStamp == null) {
                return;
            }
            // Gives the page date the current time-picker hour and minute. The nested picker then
            // returns a full date and time, and the time chosen here is kept.
            TalnolorDateTime originalDateStamp = new TalnolorDateTime(dateStamp)
                    .setField(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour())
                    .setField(Calendar.MINUTE, timePicker.getCurrentMinute());
            // Passing this fragment as owner, a NoViewFragment, makes DatePickerFragment push it
            // back afterwards. The departure value true only reaches TimeSetListener, which
            // ignores it.
            DatePickerFragment fragment = new DatePickerFragment(talnolorContext, DateTimePickerFragment.this,
                    new TimeSetListener(), originalDateStamp, true);
            talnolorContext.getNavigator().push(fragment);
        }

    }

    private class ForwardClickListener implements View.OnClickListener {
        /**
         * The number of minutes added to a newly constructed TalnolorDateTime when the button is
         * tapped.
         */
        private int offset = 0;

        public ForwardClickListener(int offset) {
            this.offset = offset;
        }

        @Override
        public void onClick(View v) {
            TalnolorDateTime dateStamp = new TalnolorDateTime();
            // Applies the offset through the minute field. For example, an offset of 30 on minute
            // 10 sets minute 40.
            dateStamp.setField(Calendar.MINUTE, dateStamp.getField(Calendar.MINUTE) + offset);
            setDateTime(dateStamp);
            // An offset of 0 sends a null time while REQUEST_NOW_SETS_NOW_MODE is on, which it is
            // by default. Departure is then forced to true unless REQUEST_NOW_ENABLES_DEPARTURE is
            // off, in which case the radio choice is kept.
            if (offset == 0) {
                if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
                    timeSetter.setTime(null, AppConfig.getInstance().getBooleanOption("REQUEST_NOW_ENABLES_DEPARTURE", true) || departure);
                } else {
                    timeSetter.setTime(dateStamp, departure);
                }
            } else {
                timeSetter.setTime(dateStamp, departure);
            }
            // Unlike the other exits, this one passes null as the second replaceAt argument.
            talnolorContext.getNavigator().replaceAt(owner, null, 9);
        }

    }

    /**
     * Maps 1461 pages to consecutive days around baseDate. The base is on page (1461 + 1) / 2 =
     * 731, so the day offsets run from -731 to +729.
     */
    public static class DatePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private Context context;
        private View.OnClickListener clickListener;

        /**
         * Starts as the reference the fragment passed in. setBaseDate replaces it with a new
         * TalnolorDateTime built from its argument.
         */
        private TalnolorDateTime baseDate;

        public DatePagerAdapter(Context context, TalnolorDateTime baseDate, View.OnClickListener clickListener) {
            this.context = context;
            this.baseDate = baseDate;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return 1461; // two years before and after the base date
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a TextView tagged with its date, so OpenDatePickerListener can read the
            // date back when the page is tapped.
            TalnolorDateTime currentStamp = getDateAt(position);
            String text = DisplayFormatter.formatDate(context, currentStamp);
            String descText = context.getString(de.talnolor.common.R.string.haf_descr_date_prefix) + " " + DisplayFormatter.formatDateWithStyle(context, currentStamp, false, DisplayFormatter.DateStyle.DESCRIPTION);
            TextView view = (TextView) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_date_viewpager_item, container, false);
            view.setText(text);
            view.setContentDescription(descText);
            view.setTag(de.talnolor.common.R.id.tag_date, currentStamp);
            view.setOnClickListener(clickListener);
            container.addView(view);
            return view;
        }

        public TalnolorDateTime getDateAt(int position) {
            int offset = positionToDayOffset(position);
            // Adds whole days as milliseconds. For example, page 733 gives offset 2, which is the
            // base plus 172,800,000 ms. baseDate's time of day carries into the result.
            long millis = baseDate.getMillis() +
                    TimeUnit.MILLISECONDS.convert(offset, TimeUnit.DAYS);
            return new TalnolorDateTime().setMillis(millis);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setBaseDate(TalnolorDateTime baseDate) {
            this.baseDate = new TalnolorDateTime(baseDate);
            // Because getItemPosition reports every page as gone, this rebuilds all pages for the
            // new base.
            notifyDataSetChanged();
        }

        public int getPositionOf(TalnolorDateTime dateTime) {
            int baseDay = baseDate.getDayNumber();
            // The inverse of getDateAt by day number: the base day gives 731 and the day before
            // gives 730. Results outside 0 to 1460 mean the date is not on the strip.
            return dateTime.getDayNumber() - baseDay +
                    (getCount() + 1) / 2;
        }

        private int positionToDayOffset(int position) {
            // For example, page 0 gives -731 and page 1460 gives +729.
            return position - (getCount() + 1) / 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return -2; // POSITION_NONE: always recreate the pages
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the view is its own page key.
            return view == object;
        }

    }
}
