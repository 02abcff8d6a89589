/*
 * Renders one stop of a journey as a grid row. setStop either wraps a Part in a new StopWrapper or
 * adopts a given one, gives its header formatter to the lower message list, then runs updatePerl
 * and updateViews. Those two read the wrapper's flags to style the perl line and to show or hide
 * time views, platforms, the cancel and skipped notes, dividers and the abo button. setAboVisible
 * and setShowBottomDivider only store flags that updateViews reads, so they must be called before
 * setStop. setFamiliarity reads flags that setStop leaves behind, so it belongs after it.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemList;
import de.talnolor.data.Part;
import de.talnolor.style.R;
import de.talnolor.ui.adapter.AbstractIconProvider;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Layout responsible to displaying stops of a journey.
 */
public class StopLineView extends GridLayout {
    /**
     * Protected so subclasses with their own layout can restyle the perl; it is null if the layout
     * lacks the perl id.
     */
    protected PerlView perlView;
    private StopTimeView arrivalView;
    private StopTimeView departureView;
    private TextView stopNameText;
    private TextView platformArrivalText;
    private TextView platformDepartureText;
    private TextView cancelText;
    private TextView additionalText;
    private View aboButton;
    /**
     * Null until a setStop overload runs; updatePerl and updateViews dereference it unchecked, so
     * they are only called from setStop.
     */
    protected StopWrapper stopLineAdapter;
    /**
     * Holds a View visibility constant taken from the theme; only VISIBLE lets the bottom start
     * divider appear.
     */
    private int dividerStartVisibility;
    private CustomListView lowerMessageList;
    /**
     * Read only inside updateViews, so a change shows after the next setStop.
     */
    private boolean aboVisible;
    private boolean showBottomDivider = false;

    public StopLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public StopLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StopLineView(Context context) {
        // Passes null attributes, so readClickable gets the clickable value from the theme alone
        // and falls back to true.
        this(context, null);
    }

    /**
     * Sets up behavior, layout and attributes through the given parameters.
     *
     * @param attrs attributes of the XML tag that is inflating the view.
     */
    private void init(AttributeSet attrs) {
        // Setup basics
        setUseDefaultMargins(false);
        // Runs from the constructor, so an overridden getLayoutRes is called before the subclass's
        // own fields are initialised and must not rely on them.
        inflateViews();
        readClickable(attrs);
        // layout dependent data
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{R.attr.perlDividerStartVisibility});
        // This overload reads the attribute from the theme, not from the XML tag; when the theme
        // lacks it, index 2 of VISIBILITY_VALUES is used.
        dividerStartVisibility = ViewHelper.VISIBILITY_VALUES[ta.getInteger(0, 2)];
        // TypedArrays are pooled and must be recycled after use.
        ta.recycle();
    }

    /**
     * Reads the clickable attribute.
     *
     * @param attrs from inflation.
     */
    private void readClickable(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable}, 0, 0);
        try {
            // The try/finally recycles the array even if reading the value throws.
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Inflates the XML-layout and finds all views.
     */
    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from((getContext()));
        // attachToRoot is true, so the inflated children become direct children of this grid.
        inflater.inflate(getLayoutRes(), this, true);

        // Each lookup yields null when the layout has no such id; only cancelText and
        // lowerMessageList are null-checked later.
        perlView = findViewById(de.talnolor.common.R.id.perl);
        arrivalView = findViewById(de.talnolor.common.R.id.stoptime_arrival);
        departureView = findViewById(de.talnolor.common.R.id.stoptime_departure);
        stopNameText = findViewById(de.talnolor.common.R.id.text_stop_name);
        platformArrivalText = findViewById(de.talnolor.common.R.id.text_platform_arrival);
        platformDepartureText = findViewById(de.talnolor.common.R.id.text_platform_departure);
        cancelText = findViewById(de.talnolor.common.R.id.text_stop_cancel);
        additionalText = findViewById(de.talnolor.common.R.id.text_stop_additional);
        lowerMessageList = findViewById(de.talnolor.common.R.id.rt_lower_message_list);
        aboButton = findViewById(de.talnolor.common.R.id.button_journey_location_abo);
    }

    /**
     * Updates all text views and other views.
     */
    private void updateViews() {
        boolean showArrival, showDeparture;

        // These flag changes are written into the wrapper before any flag is read below.
        // updatePerl has already run by then, so the perl sees the flags as passed in, while
        // setFamiliarity later sees the adjusted ones.
        if (stopLineAdapter.getStop().isRealtime()) {
            stopLineAdapter.setDepartureFlag(false);
        }
        if (stopLineAdapter.getStop().isSupplemented()) {
            stopLineAdapter.setArrivalFlag(false);
        }

        final MainConfig mainConfig = MainConfig.getInstance();
        final boolean strictTimeEnabled = mainConfig.getBooleanOption("STOP_DISPLAY_ONLY_ONE_TIME_IF_THE_SAME", false);
        // The option defaults to false; when it is on and the wrapper reports times equal to the
        // timetable, clearing the arrival flag hides departureView below.
        if (strictTimeEnabled && stopLineAdapter.isSameAsTimetable()) {
            stopLineAdapter.setArrivalFlag(false);
        }

        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.divider_bottom), showBottomDivider);
        // The start divider needs both the bottom-divider flag and a theme value of VISIBLE;
        // INVISIBLE or GONE from the theme hides it.
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.divider_bottom_start), showBottomDivider && dividerStartVisibility == View.VISIBLE);

        showDeparture = stopLineAdapter.isDepartureFlag();
        ViewHelper.setVisibleOrGone(arrivalView, showDeparture);
        // A hidden time view is not updated, so it keeps whatever stop it showed before.
        if (showDeparture) {
            arrivalView.setStop(stopLineAdapter, false);
        }

        showArrival = stopLineAdapter.isArrivalFlag();
        ViewHelper.setVisibleOrGone(departureView, showArrival);
        if (showArrival) {
            departureView.setStop(stopLineAdapter, true);
        }

        stopNameText.setText(stopLineAdapter.getNameText());

        // The cancel note is optional in the layout.
        if (cancelText != null) {
            // The note is shown only when all three conditions are false. For example, with the
            // platform-change flag off and neither time shown, the note appears.
            if (stopLineAdapter.isPlatformChangedFlag()
                    || showArrival && !stopLineAdapter.getStop().isInterchange()
                    || showDeparture && !stopLineAdapter.getStop().isTerminal()
            ) {
                cancelText.setVisibility(GONE);
            } else {
                cancelText.setText(getContext().getResources().getString(de.talnolor.common.R.string.haf_stop_cancelled));
                cancelText.setVisibility(VISIBLE);
            }
        }

        ViewHelper.setVisibleOrGone(additionalText, stopLineAdapter.getStop().isSkipped());

        String scheduledPlatform = stopLineAdapter.getPlatformStart();
        String realtimePlatform = stopLineAdapter.getPlatformEnd();
        boolean visible;
        // This row needs the departure flag and a non-empty scheduled platform, and it is hidden
        // when both times are shown and both platforms match. For example, "3" and "3" with both
        // flags set hide it. getPlatformEnd must not return null, because equals is called on it.
        visible = !(realtimePlatform.equals(scheduledPlatform) && (showArrival && showDeparture)) && showDeparture && !"".equals(scheduledPlatform);
        ViewHelper.setVisibleOrGone(platformArrivalText, visible);
        if (visible) {
            platformArrivalText.setText(scheduledPlatform);
            if (stopLineAdapter.getStop().isCancelled()) {
                platformArrivalText.setTextColor(ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_platform_changed));
            }
        }

        // Unlike the row above, this one does not compare the two platforms; it only needs the
        // arrival flag and a non-empty value.
        visible = showArrival && !"".equals(realtimePlatform);
        ViewHelper.setVisibleOrGone(platformDepartureText, visible);
        if (visible) {
            platformDepartureText.setText(realtimePlatform);
            if (stopLineAdapter.getStop().isPartial()) {
                platformDepartureText.setTextColor(ContextCompat.getColor(getContext(), de.talnolor.android.R.color.haf_platform_changed));
            }
        }

        ViewHelper.setVisibleOrGone(aboButton, aboVisible);
        // The wrapper's details text becomes the accessibility description of the whole row.
        setContentDescription(stopLineAdapter.getDetailsText());
    }

    /**
     * Updates the colors and line styles of the Perl.
     */
    protected void updatePerl() {
        // The base color and line style come from the stop labels; the next two checks may then
        // remove single segments.
        perlView.setColor(stopLineAdapter.getStopLabels().getColor());
        perlView.setLineStyle(stopLineAdapter.getStopLabels().findProductKey());

        // Unless the wrapper is marked cancelled, a cleared departure flag removes the upper
        // segment and a cleared arrival flag removes the lower one.
        if (!stopLineAdapter.isCancelledFlag() && !stopLineAdapter.isDepartureFlag()) {
            perlView.setUpperLineStyle(TalnolorDataTypes.LineStyle.NONE);
        }
        if (!stopLineAdapter.isCancelledFlag() && !stopLineAdapter.isArrivalFlag()) {
            perlView.setLowerLineStyle(TalnolorDataTypes.LineStyle.NONE);
        }
    }

    public final PerlView getPerlView() {
        return perlView;
    }

    /**
     * Convenience overload that passes false for cancelled.
     */
    public final void setStop(Part stop, ChangeInfo changeInfo, boolean showDepartureTime, boolean showArrivalTime, boolean useRealtime, StopTimeFormatter formatter, boolean canShowDelay, DataAdapter<? extends ItemList> lowerNotes, AbstractIconProvider<? extends ItemList> lowerNotesImageProvider) {
        setStop(stop, changeInfo, showDepartureTime, showArrivalTime, useRealtime, formatter, canShowDelay, false, lowerNotes, lowerNotesImageProvider);
    }

    public final void setStop(Part stop, ChangeInfo changeInfo, boolean showDepartureTime, boolean showArrivalTime, boolean useRealtime, StopTimeFormatter formatter, boolean canShowDelay, boolean cancelled, DataAdapter<? extends ItemList> lowerNotes, AbstractIconProvider<? extends ItemList> lowerNotesImageProvider) {
        // Each call builds a fresh wrapper and replaces the previous one.
        stopLineAdapter = new StopWrapper(getContext(), stop, changeInfo, showDepartureTime, showArrivalTime, useRealtime, canShowDelay, cancelled, lowerNotes, lowerNotesImageProvider, formatter);
        setStop(stopLineAdapter);
    }

    /**
     * An adopted wrapper is changed in place by updateViews, so the caller's instance sees the
     * adjusted flags.
     */
    public final void setStop(StopWrapper adapter) {
        stopLineAdapter = adapter;
        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(stopLineAdapter.getHeaderFormatter());
        }

        // Perl first, then views: updateViews adjusts the flags only after updatePerl has read
        // them.
        updatePerl();
        updateViews();
    }

    /**
     * Allows for special styling for familiar locations.
     *
     * @param familiar should style be set to familiar.
     */
    public void setFamiliarity(boolean familiar) {
        // Passing false does nothing; it does not undo an earlier familiar styling.
        if (familiar) {
            if (findViewById(de.talnolor.common.R.id.text_stop_name) != null) {
                ViewHelper.setTextAppearanceCompat((TextView) findViewById(de.talnolor.common.R.id.text_stop_name), de.talnolor.android.R.style.HaCon_Widget_Stop_Name_Familiar);
            }
            if (findViewById(de.talnolor.common.R.id.text_departure) != null) {
                ViewHelper.setTextAppearanceCompat((TextView) findViewById(de.talnolor.common.R.id.text_departure), de.talnolor.android.R.style.HaCon_Widget_Stop_Time_Familiar);
            }
            if (findViewById(de.talnolor.common.R.id.text_arrival) != null) {
                ViewHelper.setTextAppearanceCompat((TextView) findViewById(de.talnolor.common.R.id.text_arrival), de.talnolor.android.R.style.HaCon_Widget_Stop_Time_Familiar);
            }
            // The marker is always recoloured, while line segments are recoloured only for flags
            // set by the last setStop. Before any setStop, only the marker changes.
            int perlFamiliarColor = ContextCompat.getColor(getContext(), de.talnolor.common.R.color.haf_perl_known_routes);
            getPerlView().setMarkerColor(perlFamiliarColor);
            if (stopLineAdapter != null && stopLineAdapter.isDepartureFlag()) {
                getPerlView().setUpperLineColor(perlFamiliarColor);
            }
            if (stopLineAdapter != null && stopLineAdapter.isArrivalFlag()) {
                getPerlView().setLowerLineColor(perlFamiliarColor);
            }
        }
    }

    public void setAboVisible(boolean aboVisible) {
        this.aboVisible = aboVisible;
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    /**
     * Subclasses override this to use another layout, which must keep the ids looked up in
     * inflateViews.
     */
    protected int getLayoutRes() {
        return de.talnolor.android.R.layout.haf_view_stop_line;
    }
}
