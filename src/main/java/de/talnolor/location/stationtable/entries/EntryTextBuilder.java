/*
 * Produces the display strings, icon and message adapters for one station table journey row, all
 * resolved through the Context it was created with. The short lookups for platform, direction and
 * icon return null for a null input. buildDescription chains private append helpers in a fixed
 * order to build one accessibility-style sentence. That sentence can end with the titles of the
 * adapters made by the two adapter factories.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.StopTimeFormatter;

/** Builds text for a journey entry. */
public class EntryTextBuilder {

    private final Context context;

    /**
     * Static factory; the private constructor keeps outside code from creating instances directly.
     */
    public static EntryTextBuilder create(Context context) {
        return new EntryTextBuilder(context);
    }

    private EntryTextBuilder(Context context) {
        this.context = context;
    }

    @Nullable
    public String getPlatformText(@Nullable Part part, boolean arrival) {
        if (part == null) {
            return null;
        }
        // Picks the arrival platform when arrival is true, otherwise the departure platform, and
        // formats it in short form.
        return DisplayFormatter.formatShortPlatform(context, arrival ? part.getArrivalPlatform() : part.getDeparturePlatform(), R.string.haf_descr_platform);
    }

    @NonNull
    public String getStationDescription(@NonNull Part part, boolean arrival) {
        // Formats the part's origin primary name into one of two resource strings, chosen by the
        // arrival flag.
        return context.getResources().getString(
                arrival ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station,
                part.getOrigin().getPrimaryName());
    }

    @Nullable
    public CharSequence getJourneyText(@Nullable RouteLeg leg, boolean arrival) {
        return leg == null ? null : DisplayFormatter.buildDirectionTextForRoute(context, leg, arrival);
    }

    @Nullable
    public Drawable getJourneyIcon(@Nullable RouteLeg leg) {
        return leg == null ? null : new ProductPresentation(context, leg).icon();
    }

    @Nullable
    public DataAdapter createJourneyAdapter(@Nullable RouteLeg leg) {
        // When message tags are enabled in the app config, the journey's messages come from the
        // mapped "StationBoardJourney" container. Otherwise a realtime message adapter wraps the
        // part, and a null leg gives no adapter.
        if (leg != null && AppConfig.getInstance().isTagsOnMessagesUsed()) {
            return new GenericItemViewAdapter<>(context, MessageMappingLoader.getInstance(context).getContainer("StationBoardJourney"), leg.getPart(), false);
        } else if (leg != null) {
            return new RealtimeMessageAdapter<>(context, leg.getPart());
        }
        return null;
    }

    @Nullable
    public DataAdapter createJourneyInfoAdapter(@Nullable RouteLeg leg) {
        // The info adapter exists only when message tags are enabled and a leg is given; it uses
        // the "StationBoardJourneyInfo" container.
        if (leg != null && AppConfig.getInstance().isTagsOnMessagesUsed()) {
            return new GenericItemViewAdapter<>(context, MessageMappingLoader.getInstance(context).getContainer("StationBoardJourneyInfo"), leg.getPart(), false);
        }
        return null;
    }

    @NonNull
    public String buildDescription(
            @NonNull RouteLeg leg,
            boolean arrival,
            boolean realtime,
            boolean isCancelled,
            int delayMode,
            boolean isForeign,
            boolean showLocation,
            @Nullable DataAdapter journeyAdapter,
            @Nullable DataAdapter journeyInfoAdapter) {

        Part part = leg.getPart();
        SpannableStringBuilder description = new SpannableStringBuilder();

        // Segments are appended in a fixed order: list label, time, connection note, product group
        // and colon, direction, platform, cancellation, station, then adapter titles. Each helper
        // adds its own separators, so reordering the calls changes the spacing and semicolons.
        description.append(context.getString(arrival ? R.string.haf_descr_stationlist_departures : R.string.haf_descr_stationlist_arrivals));
        appendTime(description, part, arrival, realtime, delayMode);
        appendConnectionCanceled(description, part);
        appendJourneyName(description, leg, part);
        appendJourneyTitle(description, leg, arrival);
        appendPlatform(description, part, arrival, isForeign);
        appendCancelled(description, isCancelled);
        appendStation(description, part, arrival, showLocation);
        appendAdapterTexts(description, journeyAdapter, journeyInfoAdapter);

        // Returns plain text, so any spans appended along the way are dropped.
        return description.toString();
    }

    private void appendCancelled(SpannableStringBuilder description, boolean isCancelled) {
        description.append(isCancelled ? "; " + context.getString(de.talnolor.common.R.string.haf_ov_rt_cancelled) : "");
    }

    private void appendTime(SpannableStringBuilder description, Part part, boolean arrival, boolean realtime, int delayMode) {
        StopTimeFormatter formatter = new StopTimeFormatter(context);
        formatter.setDelayMode(delayMode);
        description.append(" ");
        // The arrival flag picks which pair of part values feeds the formatter. The realtime flag
        // then picks the station table wording over the accessibility wording.
        int duration = arrival ? part.getDuration() : part.getMinutesDelay();
        int departureType = arrival ? part.getIndex() : part.getCapacity();
        description.append(realtime ? formatter.getStationTableDescription(duration, departureType) : formatter.getAccessibilityDescription(duration, departureType));
    }

    private void appendConnectionCanceled(SpannableStringBuilder description, Part part) {
        // A space is always appended; the canceled-connection text and a trailing space follow
        // only when the part is terminal or an interchange.
        description.append(" ").append(part.isTerminal() || part.isInterchange() ? context.getString(R.string.haf_descr_conn_connection_canceled) + " " : "");
    }

    private void appendJourneyName(SpannableStringBuilder description, RouteLeg leg, Part part) {
        description.append(DescriptionBuilder.describeProductGroup(context, part.getOrigin(), leg)).append(": ");
    }

    private void appendJourneyTitle(SpannableStringBuilder description, RouteLeg leg, boolean arrival) {
        description.append(DisplayFormatter.buildDirectionTextForRoute(context, leg, arrival)).append(" ");
    }

    private void appendPlatform(SpannableStringBuilder description, Part part, boolean arrival, boolean isForeign) {
        String platform = DisplayFormatter.formatPlatformBlock(context, part, arrival);
        // An empty platform block adds nothing, not even its leading space.
        if (!TextUtils.isEmpty(platform)) {
            description.append(" ").append(platform);
        }
        // The surrounding spaces are appended even when isForeign is false, which leaves two
        // spaces in that case.
        description.append(" ").append(isForeign ? context.getString(R.string.haf_descr_conn_connection_platform_changed) : "").append(" ");
    }

    private void appendStation(SpannableStringBuilder description, Part part, boolean arrival, boolean showLocation) {
        // Adds "; " and the station description only when showLocation is set.
        description.append(showLocation ? "; " + getStationDescription(part, arrival) : "");
    }

    private void appendAdapterTexts(SpannableStringBuilder description, @Nullable DataAdapter journeyAdapter, @Nullable DataAdapter journeyInfoAdapter) {
        // The info adapter's title comes before the journey adapter's title. Each is prefixed with
        // "; " and skipped when its adapter is null.
        if (journeyInfoAdapter != null) {
            description.append("; ").append(journeyInfoAdapter.getTitle());
        }

        if (journeyAdapter != null) {
            description.append("; ").append(journeyAdapter.getTitle());
        }
    }

}
