/*
 * Builds the display text, icons, colours and accessibility description for one station-board
 * entry holding several route legs. One leg is current: the selected index, or the first leg when
 * that index is out of range. The departure flag decides which Part fields every method reads,
 * such as departure or arrival platform and time values. buildRowsText joins one row per leg, and
 * buildAccessibilityText reuses that text and reads the hasMessages flag the build leaves behind.
 * A single StopTimeFormatter, set up in the constructor and by setRealTime, formats every row.
 */
package de.talnolor.journey.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.data.RouteLeg;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.ui.adapter.OverviewItemBuilder;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.EmptyUtils;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.StationBoardUtils;
import de.talnolor.utils.StopTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JourneyInfo {

    /**
     * Shared by all rows; buildTimeText resets its delay mode per leg, and setRealTime switches
     * its display mode.
     */
    private final StopTimeFormatter textBuilder;
    protected final Context context;
    private boolean departure = true; // false equals "arrival"
    /**
     * Held as a private copy: setJourneys and getJourneys both copy, so callers never share this
     * list.
     */
    private List<RouteLeg> journeys = new ArrayList<>();
    /**
     * May be out of range; getCurrentJourney then falls back to the first leg, and no row is
     * bolded.
     */
    private int selectedIndex;
    private boolean selected;
    private boolean realTime;
    /**
     * Height limit for the product bitmap, taken from a dimension resource; setIconSize overrides
     * it.
     */
    private int iconMaxHeight;
    private CharSequence extraText;
    /**
     * Side length of the square bounds given to each message icon drawable.
     */
    private int iconSize;
    /**
     * Reference date-time passed with each leg to getRemarkText.
     */
    private TalnolorDateTime ticket;
    /**
     * Set by buildRowsText when any leg gets message icons; buildAccessibilityText reads it and
     * resets it to false.
     */
    private boolean hasMessages = false;

    public JourneyInfo(Context context) {
        this.context = context;
        iconMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_prodicon_maxheight);
        iconSize = StationBoardUtils.getRealtimeIconHeight(context);
        textBuilder = new StopTimeFormatter(context);
        textBuilder.setShowCancelation(true);
        textBuilder.setStyleKey("stationtable");
    }

    public void setJourneys(List<RouteLeg> journeys) {
        this.journeys = new ArrayList<>(journeys);
    }

    public List<RouteLeg> getJourneys() {
        return new ArrayList<>(journeys);
    }

    public boolean isDeparture() {
        return departure;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    public boolean isRealTime() {
        return realTime;
    }

    /**
     * Acts only when the value changes. The realtime icon is taken from the current leg at this
     * moment, so later changes to journeys, index or direction do not update it.
     */
    public void setRealTime(boolean realTime) {
        if (this.realTime != realTime) {
            this.realTime = realTime;
            if (this.realTime) {
                textBuilder.setDisplayMode(MainConfig.DelayedTimeFormat.REAL_ICON);
            } else {
                textBuilder.setDisplayMode(MainConfig.getInstance().getDelayedTimeFormat());
                textBuilder.setStyleKey("stationtable");
            }
            textBuilder.setRealtimeIcon(getIconRes());
        }
    }

    @DrawableRes
    public int getIconRes() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return 0;
        } else {
            Part part = leg.getPart();
            int minutesAhead = departure ? part.getIndex() : part.getCapacity();
            if (minutesAhead < 0) {
                return 0;
            } else {
                if (realTime) {
                    return R.drawable.haf_rt_stboard;
                } else {
                    return MainConfig.getInstance().getDelayedTimeFormat() ==
                            MainConfig.DelayedTimeFormat.REAL_ICON ? R.drawable.haf_rt_stboard : 0;
                }
            }
        }
    }

    /**
     * Example: with three legs and selectedIndex 5, the first leg is returned; with no legs, null
     * is returned.
     */
    public RouteLeg getCurrentJourney() {
        if (journeys.isEmpty()) {
            return null;
        } else if (!hasValidIndex()) {
            return journeys.get(0);
        } else {
            return journeys.get(selectedIndex);
        }
    }

    private boolean hasValidIndex() {
        return selectedIndex >= 0 && selectedIndex < journeys.size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTicket(TalnolorDateTime ticket) {
        this.ticket = ticket;
    }

    public boolean hasPlatform() {
        return !TextUtils.isEmpty(getPlatformText());
    }

    public String getPlatformText() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return null;
        } else {
            Part part = leg.getPart();
            if (part == null) {
                return null;
            } else {
                Platform platform = departure ? part.getDeparturePlatform() : part.getArrivalPlatform();
                return DisplayFormatter.formatShortPlatform(context, platform, R.string.haf_descr_platform);
            }
        }
    }

    public @ColorInt int getPlatformColor() {
        int colorId = isPlatformChanged() ? R.color.haf_platform_changed : R.color.haf_text_normal;
        return ContextCompat.getColor(context, colorId);
    }

    private boolean isPlatformChanged() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return false;
        } else {
            Part part = leg.getPart();
            // The flag read depends on direction: isPartial for departures, isCancelled for
            // arrivals.
            return departure ? part.isPartial() : part.isCancelled();
        }
    }

    public CharSequence getStatusText() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return null;
        } else {
            return DisplayFormatter.buildDirectionTextForRoute(context, leg, departure);
        }
    }

    public String getArrowText() {
        return context.getString(departure ? R.string.haf_arrow_right : R.string.haf_arrow_left);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDepartureStationDescr() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return null;
        } else {
            // The label is always the leg origin's; only the surrounding string differs between
            // departure and arrival.
            String station = leg.getPart().getOrigin().getLabel();
            int labelRes = departure ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station;
            return context.getResources().getString(labelRes, station);
        }
    }

    public boolean hasIcon() {
        return getIconBitmap() != null;
    }

    public Bitmap getIconBitmap() {
        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return null;
        } else {
            return new ProductPresentation(context, leg).scaledBitmap(iconMaxHeight);
        }
    }

    /**
     * Each leg adds its row text and a space, then any icons and attributes, then a mark span.
     * Five spaces separate legs, but none follow the last. Example: two legs give row0, icons0,
     * attrs0, gap, row1, icons1, attrs1.
     */
    public Spanned buildRowsText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int journeyNo = 0; journeyNo < journeys.size(); journeyNo++) {
            RouteLeg leg = journeys.get(journeyNo);
            sb.append(buildRowText(leg, journeyNo)).append(" ");

            Spannable icons = buildIconsSpan(leg);
            if (icons != null) {
                sb.append(icons);
                // Side effect read later by buildAccessibilityText; this method only ever sets it
                // to true.
                hasMessages = true;
            }

            Spannable attributes = StationBoardUtils.createAttributeSpan(leg, context, iconSize);
            if (attributes != null) {
                sb.append(attributes);
            }

            // Zero-length EmptyUtils span placed before the leg's last character; sb.length() is
            // at least 1 here because a space was just appended.
            sb.setSpan(new EmptyUtils(), sb.length() - 1, sb.length() - 1, Spannable.SPAN_MARK_MARK);

            if (journeyNo < journeys.size() - 1) {
                sb.append("     ");
            }
        }

        return sb;
    }

    @SuppressWarnings("WeakerAccess")
    public CharSequence buildRowText(RouteLeg leg, int journeyNo) {
        SpannableStringBuilder sb = new SpannableStringBuilder(buildTimeText(leg));
        // The bold span covers only the time text, because the remark is appended after the span
        // is set. No row is bold when the index is out of range.
        if (hasValidIndex() && journeyNo == selectedIndex) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), 0);
        }
        sb.append(getRemarkText(leg));
        return sb;
    }

    private CharSequence buildTimeText(RouteLeg leg) {
        Part part = leg.getPart();
        // Part fields are mapped by direction before the call, so the formatter receives the same
        // parameter slots for departures and arrivals.
        int timeAhead = departure ? part.getDuration() : part.getMinutesDelay();
        int minutesAhead = departure ? part.getIndex() : part.getCapacity();
        boolean first = departure ? part.isLast() : part.isFirst();
        boolean last = departure ? part.isInterchange() : part.isTerminal();
        int repetition = departure ? part.getStopCount() : part.getChangeCount();
        textBuilder.setDelayMode(leg.getStart().getDayNumber());
        return realTime ? textBuilder.buildCountdownSpannable(timeAhead, minutesAhead, first, last, repetition) :
                textBuilder.buildTimeSpannable(timeAhead, minutesAhead, first, last, repetition);
    }

    @SuppressWarnings("WeakerAccess")
    public CharSequence getRemarkText(RouteLeg leg) {
        // Empty when the leg matches the ticket time for this direction; otherwise the
        // day-of-search note.
        return StationBoardUtils.isSameDepartureTime(leg, ticket, departure) ? "" : StationBoardUtils.getDayOfSearchNote(context);
    }

    /**
     * Returns null rather than an empty span when there are no icons, so buildRowsText appends
     * nothing and leaves hasMessages untouched.
     */
    private Spannable buildIconsSpan(RouteLeg leg) {
        SpannableStringBuilder iconsSpan = new SpannableStringBuilder();
        List<Drawable> iconDrawables = getIconDrawables(leg);
        if (iconDrawables.isEmpty()) {
            return null;
        }
        for (Drawable iconDrawable : iconDrawables) {
            ImageSpan imageSpan = new ImageSpan(iconDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
            iconsSpan.append("  ");
            // Each icon replaces the first of two appended spaces, leaving a space after it.
            // Example: two icons give four characters, with images at positions 0 and 2.
            iconsSpan.setSpan(imageSpan, iconsSpan.length() - 2, iconsSpan.length() - 1, Spannable.SPAN_MARK_MARK);
        }
        return iconsSpan;
    }

    public List<Drawable> getIconDrawables(RouteLeg leg) {
        List<Drawable> iconDrawables;
        // The config decides between mapped message icons and a single warning icon; either way,
        // each drawable gets square iconSize bounds.
        if (MainConfig.getInstance().isTagsOnMessagesUsed()) {
            iconDrawables = getProductIcons(leg);
        } else {
            iconDrawables = getWarningIcons(leg);
        }
        for (Drawable iconDrawable : iconDrawables) {
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        return iconDrawables;
    }

    private List<Drawable> getProductIcons(RouteLeg leg) {
        // Produces one drawable per message returned by a provider built on the mapping container
        // under getInfoKey(); a new provider is created on every call.
        List<Message> iconIds = createIconProvider().loadParts(leg.getPart());
        List<Drawable> iconDrawables = new ArrayList<>(iconIds.size());
        for (Message iconId : iconIds) {
            iconDrawables.add(DrawableUtils.getMessageIcon(context, iconId));
        }
        return iconDrawables;
    }

    private OverviewItemBuilder createIconProvider() {
        return new OverviewItemBuilder(context, MessageMappingLoader.getInstance(context).getContainer(getInfoKey()));
    }

    /**
     * Key of the message-mapping container; subclasses override it to use another mapping.
     */
    protected String getInfoKey() {
        return "StationBoardJourneyInfo";
    }

    public int getMaxIconCount() { return Integer.MAX_VALUE; }

    private List<Drawable> getWarningIcons(RouteLeg leg) {
        // A zero or negative message count gives an empty immutable list; any message gives
        // exactly one warning icon.
        if (leg.getPart().messageCount() <= 0) {
            return Collections.emptyList();
        } else {
            List<Drawable> iconDrawables = new ArrayList<>(1);
            iconDrawables.add(ContextCompat.getDrawable(context, R.drawable.haf_ic_rt_warn));
            return iconDrawables;
        }
    }

    /**
     * Returns null without a current leg. Otherwise it fills the product-entry template with
     * product group, travel direction, platform block and change note, station, departures or
     * arrivals label, and all rows' times. It then appends the canceled, extra and message notes.
     */
    public CharSequence buildAccessibilityText() {
        final String minutes = context.getString(R.string.haf_format_stationlist_minuten);
        final String minutesDescr = " " + context.getString(R.string.haf_descr_stationlist_minuten) + " ";

        RouteLeg leg = getCurrentJourney();
        if (leg == null) {
            return null;
        }
        Part part = leg.getPart();
        String connProdTpl = DescriptionBuilder.describeProductGroup(context, leg.getPart().getOrigin(), leg);
        String travelDir = DescriptionBuilder.describeLeg(context, leg, departure);
        String platform = hasPlatform() ? DisplayFormatter.formatPlatformBlock(context, part, departure) + " " : "";
        // Either flag adds the note, whatever the direction.
        String platformStatus = part.isCancelled() || part.isPartial() ?
                context.getString(R.string.haf_descr_conn_connection_platform_changed) : "";
        String currentStation = getDepartureStationDescr();
        String connectionTpl = departure ?
                context.getString(R.string.haf_descr_stationlist_departures) :
                context.getString(R.string.haf_descr_stationlist_arrivals);
        // Calls buildRowsText, which sets hasMessages as a side effect. replaceAll treats the
        // minute abbreviation as a regular expression and replaces every match with the spoken
        // word padded by spaces.
        String times = buildRowsText()
                .toString()
                .replaceAll(minutes, minutesDescr);
        String itemTpl = context.getResources().getString(R.string.haf_descr_stationtable_product_entry,
                connProdTpl,
                travelDir,
                platform + " " + platformStatus + " ",
                currentStation,
                connectionTpl,
                times);

        SpannableStringBuilder readableSb = new SpannableStringBuilder(itemTpl);
        if (part.isInterchange() || part.isTerminal()) {
            readableSb.append(context.getString(R.string.haf_descr_conn_connection_canceled));
        }
        if (extraText != null) {
            readableSb.append(extraText);
        }
        if (hasMessages) {
            readableSb.append(context.getString(R.string.haf_descr_messaging_compact));
            // Reset so that the next call reports messages only if its own rows build sets the
            // flag again.
            hasMessages = false;
        }
        return readableSb;
    }

    /**
     * Sets the product bitmap height limit, not the message icon size.
     */
    public void setIconSize(int maxIconHeight) {
        this.iconMaxHeight = maxIconHeight;
    }


    public void setExtraText(CharSequence extraText) {
        this.extraText = extraText;
    }

    /**
     * Null means no ellipsizing; subclasses may pick a truncation mode.
     */
    public TextUtils.TruncateAt getEllipsize() {
        return null;
    }

    /**
     * Always creates a plain JourneyInfo whatever the runtime class, with a copied ticket.
     * Realtime goes through setRealTime so the new formatter is configured, and hasMessages starts
     * false.
     */
    public JourneyInfo copy() {
        JourneyInfo journeyInfo = new JourneyInfo(context);
        journeyInfo.setJourneys(new ArrayList<>(journeys));
        journeyInfo.setSelectedIndex(selectedIndex);
        journeyInfo.setRealTime(realTime);
        journeyInfo.setDeparture(departure);
        journeyInfo.setExtraText(extraText);
        journeyInfo.setIconSize(iconMaxHeight);
        journeyInfo.setTicket(ticket != null ? new TalnolorDateTime(ticket) : null);
        journeyInfo.setSelected(selected);
        return journeyInfo;
    }
}
