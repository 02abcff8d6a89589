/*
 * Binding model for one ride segment on the home dashboard during navigation. It combines the base
 * section and product presentation with a section index, next stop index, current time and
 * navigation manager, each set through setters that notify bindings. hasDeparted is derived from
 * route progress or the clock, and it switches both texts: before departure they show a countdown
 * and the boarding stop, after departure the remaining stops, travel time and alighting stop. A
 * follow-up ride is never treated as departed.
 */
package de.talnolor.navigation.view.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.databinding.Bindable;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.countdown.CountdownFormatter;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.ui.span.BadgeSpan;
import de.talnolor.ui.span.DrawableSpan;
import de.talnolor.utils.DisplayFormatter;

public class HomeNaviagationSegmentViewModel extends ProductLineModel {

    /**
     * -1 means the position in the route is unknown; hasDeparted then falls back to comparing
     * clock minutes.
     */
    private int sectionIndex = -1;
    /**
     * When true, this segment is the upcoming follow-up ride: it never counts as departed and uses
     * the follow-up wording.
     */
    private boolean showsFollowUpSection = false;
    private TalnolorDateTime currentTime;
    private NavigationManager navigationManager;
    /**
     * Index of the next stop within the section, used to count the stops remaining after
     * departure.
     */
    private int nextStopIndex;

    public HomeNaviagationSegmentViewModel(Context context) {
        super(context);
        currentTime = new TalnolorDateTime();
    }

    @Override
    public void setSection(MultiConnection section) {
        super.setSection(section);
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
        notifyChange();
    }

    public void setNavigationManager(NavigationManager navigationManager) {
        this.navigationManager = navigationManager;
        notifyChange();
    }

    public void setNextStopIndex(int nextStopIndex) {
        if (this.nextStopIndex != nextStopIndex) {
            this.nextStopIndex = nextStopIndex;
            // A single bound property is notified by its generated id, rather than the whole
            // model.
            notifyPropertyChanged(30);
        }
    }

    public void setShowsFollowUpSection(boolean showsFollowUpSection) {
        if (this.showsFollowUpSection != showsFollowUpSection) {
            this.showsFollowUpSection = showsFollowUpSection;
            notifyChange();
        }
    }

    public void setCurrentTime(TalnolorDateTime currentTime) {
        // Compared by millis, so setting an equal time again triggers no rebinding; a change
        // notifies two bound properties.
        if (this.currentTime.getMillis() != currentTime.getMillis()) {
            this.currentTime = currentTime;
            notifyPropertyChanged(30);
            notifyPropertyChanged(4);
        }
    }

    @Bindable
    public boolean isSectionVisible() {
        return getSection() != null;
    }

    @Bindable
    public CharSequence getInstructionText() {
        // navigationManager must be set before this is read while a section is present, because it
        // is dereferenced without a check.
        if (getSection() != null && navigationManager.getRoute() != null) {
            // After departure, or for the follow-up ride, the text shows remaining stops and
            // travel time; before departure, it shows a countdown to this section.
            if (showsFollowUpSection || hasDeparted()) {
                int stops = getSection().getSectionCount();
                int time = NavigationUtil.getTimeUntilSection(getSection(), currentTime, hasDeparted());
                String displayTime = formatDuration(time);

                int stopsRemaining;
                // Example: a section with 5 stops gives 4 before departure, since the first stop
                // is excluded; after departure with nextStopIndex 2 it gives 3.
                if (!hasDeparted()) {
                    stopsRemaining = stops - 1;
                } else {
                    stopsRemaining = stops - nextStopIndex;
                }
                // The count selects the plural form and is also the first format argument,
                // followed by the formatted duration.
                return getContext()
                        .getResources()
                        .getQuantityString(showsFollowUpSection ?
                                        R.plurals.haf_home_module_dashboard_ride_x_stops_followup :
                                        R.plurals.haf_home_module_dashboard_ride_x_stops,
                                stopsRemaining, stopsRemaining, displayTime
                        );

            } else {
                return new CountdownFormatter(getContext(), navigationManager.getRoute())
                        .getWrappedCountdownText(sectionIndex, currentTime);
            }
        } else {
            return null;
        }
    }

    /**
     * Splits minutes into hours and a remainder: 135 gives 2 and 15 through the hours string, 45
     * gives the minutes string, and 0 or a negative value gives an empty string.
     */
    private String formatDuration(int time) {
        Resources resources = getContext().getResources();
        int hours = time / 60;
        int minutes = time % 60;
        if (hours > 0) {
            return resources.getString(R.string.haf_home_module_dashboard_duration_hours, hours, minutes);
        } else if (minutes > 0) {
            return resources.getString(R.string.haf_home_module_dashboard_duration_minutes, minutes);
        }
        return "";
    }

    @Bindable
    public CharSequence getLocationText() {
        if (getSection() != null) {
            // Before departure the text names the boarding stop and departure platform; after
            // departure, the alighting stop and arrival platform.
            String stopName = hasDeparted() ?
                    getSection().getTo().getOrigin().getLabel() :
                    getSection().getFrom().getOrigin().getLabel();

            String platform = getPlatformDescription();

            // The template string is parsed as HTML, so its markup becomes spans that the builder
            // keeps.
            Spanned html = Html
                    .fromHtml(getContext().getString(
                            hasDeparted() ?
                                    R.string.haf_home_module_dashboard_location_to :
                                    R.string.haf_home_module_dashboard_location_from,
                            stopName, platform
                    ));

            SpannableStringBuilder locationText = new SpannableStringBuilder(html);


            locationText.append(" ").append(getProductLinePrefixText());

            // The icon is a drawable span over a single space, a non-breaking space keeps it
            // attached to the badge, and the badge span paints the signature's getStopFrom text
            // padded with spaces.
            if(getProductResourceProvider() != null){
                locationText.append(" ");
                locationText.append(" ", new DrawableSpan(getContext(),getProductResourceProvider().iconRes(),getContext().getResources().getDimensionPixelSize(de.talnolor.android.R.dimen.haf_prod_icon_small_size)),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                locationText.append("\u00a0");

                locationText.append(" "+getSection().getSignature().getStopFrom()+" ",
                        new BadgeSpan(getContext(),
                                getProductResourceProvider().getColor(),
                                getProductResourceProvider().getLineWidth(),
                                getProductResourceProvider().getDashStyle(),
                                getProductResourceProvider().getName(),
                                false
                        ),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

            }

            CharSequence destination = getDestinationText();

            // The direction is appended only when the base class produces one; it returns null
            // when the section has no direction.
            if (!TextUtils.isEmpty(destination)) {
                locationText.append(" ");
                locationText.append(destination);
            }

            return locationText;
        } else {
            return null;
        }
    }

    private boolean hasDeparted() {
        // Follow-up rides and a model without a section never count as departed.
        if (showsFollowUpSection || getSection() == null) {
            return false;
        }

        // When route progress is available, departure means progress has reached this section's
        // index: progress 3 with sectionIndex 2 counts as departed, while progress 1 does not.
        if (navigationManager != null && sectionIndex >= 0) {
            return navigationManager.getProgress() >= sectionIndex;
        } else {
            // Otherwise the departure time is built from the section's start day and its origin's
            // departure time, and only the minute values are compared, strictly greater.
            TalnolorDateTime departureTime = new TalnolorDateTime(getSection().getStartTime().getDayNumber(),
                    ConnectionUtils.getTimeValue(getSection().getFrom(), true));
            return currentTime.getMinutes() > departureTime.getMinutes();
        }
    }


    private String getPlatformDescription() {
        if (getSection() == null) {
            return "";
        }
        String platformString = DisplayFormatter.formatShortPlatform(getContext(),
				hasDeparted() ?
						getSection().getTo().getArrivalPlatform() :
						getSection().getFrom().getDeparturePlatform(),
				de.talnolor.android.R.string.haf_descr_platform);
		// A non-empty platform gets a leading comma so that it can follow the stop name in the
		// template; an empty one stays empty.
		return platformString.length() > 0 ? "," + platformString : platformString;
    }

    @Override
    public boolean isProductLineVisible() {
        return false;
    }
}
