/*
 * Builds readable description strings for connections, stops, sections, routes, attributes,
 * product groups, push messages and reachable places. It fills localized resource strings with
 * times, durations, platforms and names taken from the data objects. Every method is static and
 * keeps no state between calls; time texts come from a StopTimeFormatter created per call, and
 * other texts come from DisplayFormatter and PriceFormatter. Product and event names pass through
 * splitCamelCase, so runs of capitals are spaced apart. describeConnection joins its blocks with
 * semicolons and periods and drops one trailing semicolon before returning.
 */
package de.talnolor.description;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.Place;
import de.talnolor.data.Describable;
import de.talnolor.data.Platform;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.Part;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.PriceFormatter;
import de.talnolor.utils.AttributeIcon;

import java.util.List;

public class DescriptionBuilder {

    /**
     * Builds the description of a whole connection. A connection made of exactly one IvGisStop
     * part returns at once with a single sentence. Any other connection gets a chain of blocks: an
     * optional walk to the first train, start time, arrival time, total duration, change count,
     * price and the list of product names.
     */
    public static String describeConnection(Context context, FullConnection connection) {
        Resources res = context.getResources();
        StopTimeFormatter formatter = new StopTimeFormatter(context);
        String text = "";

        Part firstPart = connection.getFirstPart();
        Part lastPart = connection.getLastPart();

        // Only a one-part connection whose part is an IvGisStop counts as an individual route; a
        // one-part connection of any other type takes the block branch below.
        if (connection.getPartCount() == 1 && connection.getPartAt(0) instanceof IvGisStop) {
            IvGisStop ivGis = (IvGisStop) connection.getPartAt(0);
            // an individual route: car, walk or bike only
            String time = DisplayFormatter.formatTimeOrPlaceholder(context, firstPart.getDuration(), false);
            String duration = DisplayFormatter.formatDurationText(context, ivGis.getPlannedDuration(), false);
            String length = DisplayFormatter.formatDistance(context, ivGis.getDistance());
            // The gis type picks the text; any type other than CARONLY or BIKEONLY, including
            // null, falls through to the walk text.
            if (connection.getGisType() == TalnolorDataTypes.ConnectionGisType.CARONLY) {
                return res.getString(R.string.haf_descr_conn_car_only, time, duration, length);
            } else if (connection.getGisType() == TalnolorDataTypes.ConnectionGisType.BIKEONLY) {
                return res.getString(R.string.haf_descr_conn_bike_only, time, duration, length);
            } else {
                return res.getString(R.string.haf_descr_conn_walk_only, time, duration, length);
            }
        } else {

            // Only element 0 of this array is read, and it is used as a part index.
            int[] trainIndex = ConnectionUtils.getTrainIndices(connection);


            // A null array, or a first index of 0, skips the walk block and keeps the connection's
            // own first part for the start time. Example: trainIndex[0] == 2 announces the walk,
            // then reads the start time and the platform from the from-end of part 2.
            if (trainIndex != null && trainIndex[0] != 0) {
                // the connection does not start with its first train: announce the walk to the
                // stop of that train first, and continue with that stop
                text += " " + res.getString(R.string.haf_descr_conn_walk_block, DisplayFormatter.formatTimeOrPlaceholder(context, firstPart.getDuration(), false));
                // From here on, the start time and the canceled check use this part instead of the
                // connection's first part.
                firstPart = connection.getPartAt(trainIndex[0]).getFrom();
                text += " " + firstPart.getOrigin().getLabel() + " " +
                        (firstPart.getDeparturePlatform() != null ? DisplayFormatter.formatPlatform(context,
                                firstPart.getDeparturePlatform(), R.string.haf_descr_conn_platform) : "") + ";";
            }

            // announce the starting time of the connection, and whether it is cancelled
            text += " " + res.getString(R.string.haf_descr_conn_start_time_block,
                    formatter.getAccessibilityDescription(firstPart.getDuration(), firstPart.getIndex())) + "; ";
            // The canceled text is added when either isTerminal or isInterchange is true.
            // Otherwise an empty string sits between the separators, so the text still gains "; "
            // and ". ".
            text += " " + (firstPart.isTerminal() || firstPart.isInterchange() ?
                    res.getString(R.string.haf_descr_conn_connection_canceled) : "") + ". ";

            // announce the arrival time of the connection, and whether it is cancelled
            text += res.getString(R.string.haf_descr_conn_arrival_time_block,
                    formatter.getAccessibilityDescription(lastPart.getMinutesDelay(), lastPart.getCapacity())) + "; ";
            // The same check is made for the last part, whose time comes from getMinutesDelay and
            // getCapacity rather than getDuration and getIndex.
            text += " " + (lastPart.isTerminal() || lastPart.isInterchange() ?
                    res.getString(R.string.haf_descr_conn_connection_canceled) : "") + ". ";

            // total duration time of the connection
            text += res.getString(R.string.haf_descr_conn_duration_block_begin);
            // The duration is read as hours times 100 plus minutes. Example: 135 gives durH 1 and
            // durM 35; 45 gives durH 0, so the hour text is skipped; 200 gives the two-hours text
            // plus a zero-minutes text.
            int duration = connection.getDuration();
            int durH = duration / 100;
            if (durH > 0) {
                text += " " + res.getQuantityString(R.plurals.haf_plural_hours, durH, durH);
            }
            int durM = duration % 100;
            text += " " + res.getQuantityString(R.plurals.haf_plural_minutes, durM, durM) + ";";

            // change count of the connection
            if (connection.getComfort() == 0) {
                // getComfort is read as the change count. A value of 0 uses the fixed no-changes
                // text, without a trailing semicolon, a positive value uses the plural text, and a
                // negative value adds nothing.
                text += " " + res.getString(R.string.haf_zero_changes_description);
            } else if (connection.getComfort() > 0) {
                text += " " + res.getQuantityString(R.plurals.haf_plural_changes_description,
                        connection.getComfort(), connection.getComfort()) + ";";
            }

            // price of the connection
            if (connection.getTripData() != null) {
                // The price block appears only when trip data exists and the formatter returns a
                // non-null text.
                String price = PriceFormatter.formatOverviewPrice(context, connection.getTripData());
                if (price != null) {
                    text += " " + price + ";";
                }
            }

            // list of all means of transportation in the connection
            text += " " + res.getString(R.string.haf_descr_conn_product_prefix);
            boolean outputAtLeastOne = false;
            // Only MultiConnection parts contribute. Their signature's stopFrom value is spaced
            // with splitCamelCase, and null or empty results are skipped. The divider goes before
            // every name after the first, so ICE and RE become "I C E", the divider text, then "R
            // E".
            for (int i = 0; i < connection.getPartCount(); i++) {
                if (connection.getPartAt(i) instanceof MultiConnection) {
                    String cls = splitCamelCase(((MultiConnection) connection.getPartAt(i)).getSignature().getStopFrom());
                    if (cls != null && !"".equals(cls)) {
                        if (outputAtLeastOne) {
                            text += " " + res.getString(R.string.haf_descr_conn_product_divider);
                        }
                        text += " " + cls;
                        outputAtLeastOne = true;
                    }
                }
            }
            // This block always ends with a semicolon, which the return below strips.
            text += ";";
        }

        // Only one trailing semicolon is removed; the individual-route branch has already returned
        // by this point.
        return text.endsWith(";") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * Returns a text that describes a stop.
     * 
     * @param context
     *            The context to use.
     * @param part
     *            The stop to describe.
     * @param arrivalTime
     *            If true, a description of the arrival time will be added.
     * @param departureTime
     *            If true, a description of the departure time will be added.
     * @param isCombined
     *            If true, the stop name and a single time are combined into one description.
     * @return A text describing the stop.
     */
    public static String describeStop(Context context, Part part, boolean arrivalTime,
            boolean departureTime, boolean isCombined) {
        Resources res = context.getResources();
        StopTimeFormatter formatter = new StopTimeFormatter(context);
        String outp = "";
        // These flags record that a canceled text was added. Later blocks check them, so the
        // canceled text is read at most once for each of isInterchange and isTerminal.
        boolean interchangeCancelAnnounced = false;
        boolean terminalCancelAnnounced = false;
        // An origin of type 1 is treated as inner city: its label goes into the stop prefix block
        // rather than being read plainly with a comma. Both inner-city branches add the same
        // prefix, but only the combined one continues with a time.
        boolean treatAsInnerCity = part.getOrigin().getType() == 1;
        if (treatAsInnerCity && !isCombined) {
            outp += res.getString(R.string.haf_descr_stop_prefix_block, part.getOrigin().getLabel() + " ");
        }
        if (treatAsInnerCity && isCombined) {
            outp += res.getString(R.string.haf_descr_stop_prefix_block, part.getOrigin().getLabel() + " ");
            // "Arrival at 4:15pm"
            outp += res.getString(arrivalTime ? R.string.haf_arrival : R.string.haf_descr_conn_walk_start);
            // Combined output reads one time only. It uses getMinutesDelay with the arrival label
            // when arrivalTime is true, and otherwise getDuration with the walk-start label, both
            // with getIndex; departureTime is not consulted here.
            outp += " " + formatter.getAccessibilityDescription(arrivalTime ? part.getMinutesDelay() : part.getDuration(), part.getIndex());

            // Interchange is checked before terminal, so at most one canceled text is added in
            // this branch.
            if (part.isInterchange()) {
                // "Connection canceled"
                outp += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                interchangeCancelAnnounced = true;
            } else if (part.isTerminal()) {
                outp += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                terminalCancelAnnounced = true;
            }
        }
        // Non-inner-city combined output starts with the plain label followed by a comma.
        if (!treatAsInnerCity && isCombined) {
            // "Alexanderplatz, arrival at 3:15pm"
            outp += part.getOrigin().getLabel() + ", ";
            outp += res.getString(arrivalTime ? R.string.haf_arrival : R.string.haf_descr_conn_walk_start) +
                " " + formatter.getAccessibilityDescription(arrivalTime ? part.getMinutesDelay() : part.getDuration(), part.getIndex());
            if (part.isInterchange() && !interchangeCancelAnnounced) {
                // "Connection canceled"
                outp += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                interchangeCancelAnnounced = true;
            } else if (part.isTerminal() && !terminalCancelAnnounced) {
                outp += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                terminalCancelAnnounced = true;
            }
        }

        // The arrival and departure blocks run only without combined output. Either, both or
        // neither may run, depending on the two flags, and arrival always comes first.
        if (arrivalTime && !isCombined) {
            // announce the arrival time of the part w/o combined output
            outp += " " + res.getString(R.string.haf_descr_stop_arrival_time_block,
                    formatter.getAccessibilityDescription(part.getMinutesDelay(), part.getCapacity())) + " ";
            // announce whether it is cancelled, unless already announced
            outp += (part.isTerminal() && !terminalCancelAnnounced ? " " + res.getString(R.string.haf_descr_conn_connection_canceled) : "");
            // announce the platform for the part
            String parPlatform = DisplayFormatter.formatPlatformBlock(context, part, false);
            if (!TextUtils.isEmpty(parPlatform)) {
                outp += " " + parPlatform + " ";
                // The changed-platform text is added when the part is cancelled or partial.
                if (part.isCancelled() || part.isPartial()) {
                    // announce whether the platform has changed
                    outp += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                }
            }
        }

        if (departureTime && !isCombined) {
            // announce the departure time of the part w/o combined output
            outp += " " + res.getString(R.string.haf_descr_conn_start_time_block,
                    formatter.getAccessibilityDescription(part.getDuration(), part.getIndex())) + " ";
            // announce whether it is cancelled, unless already announced
            outp += (part.isInterchange() && !interchangeCancelAnnounced ? " " + res.getString(R.string.haf_descr_conn_connection_canceled) : "");
            // announce the platform for the part
            String parPlatform = DisplayFormatter.formatPlatformBlock(context, part, true);
            if (!TextUtils.isEmpty(parPlatform)) {
                outp += " " + parPlatform + " ";
                if (part.isCancelled() || part.isPartial()) {
                    // announce whether the platform has changed
                    outp += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                }
            }
        }

        return outp;
    }

    /**
     * Only MultiConnection sections get the prefix. Every other section's text therefore starts
     * with the bare space, followed by the spaced event description.
     */
    public static String describeSection(Context context, ConSection section) {
        Resources res = context.getResources();
        StringBuilder outp = new StringBuilder();

        boolean isConnection = section instanceof MultiConnection;

        outp.append(isConnection ? res.getString(R.string.haf_descr_section_prefix_block) : "");
        outp.append(" ");
        outp.append(splitCamelCase(DisplayFormatter.getEventDescription(context, section)));

        if (isConnection) {
            String dir = DisplayFormatter.formatDirectionWithArrow(context,(MultiConnection) section);
            String arrowRight = context.getResources().getString(R.string.haf_arrow_right);
            // The displayed arrow character in the direction text is swapped for its spoken word,
            // padded with spaces. A null or empty direction adds nothing, not even the "; "
            // separator.
            String replacement = " " + context.getResources().getString(R.string.haf_descr_arrow_right) + " ";
            if (dir != null && dir.length() > 0) {
                outp.append("; ");
                outp.append(dir.replace(arrowRight, replacement));
            }
        }
        return outp.toString();
    }

    /**
     * towardsDestination selects the right arrow and the destination; otherwise the left arrow and the origin
     * are read.
     */
    public static String describeRouteDirection(Context context, Journey attr, boolean towardsDestination) {
        StringBuilder sb = new StringBuilder();

        // The product name is the journey's first name, with runs of capitals spaced.
        String cls = splitCamelCase(getProductName(attr));
        sb.append(cls);
        sb.append(" ");
        sb.append(context.getString(towardsDestination ? R.string.haf_descr_arrow_right :
                R.string.haf_descr_arrow_left));
        sb.append(" ");
        sb.append(towardsDestination ? getDestination(attr) : getOrigin(attr));

        return sb.toString();
    }

    public static String describeRoute(Context context, Journey route) {
        String ret = context.getString(R.string.haf_descr_section_prefix_block) + " " +
                splitCamelCase(getProductName(route));

        // The right-arrow word and the destination are added only when the journey has at least
        // one section and the label is non-null.
        if (getDestination(route) != null) {
            ret += " " + context.getString(R.string.haf_descr_arrow_right) + " " + getDestination(route);
        }

        return ret;
    }

    /** The journey's product name: the first of its names. */
    private static String getProductName(Journey journey) {
        IndexedList<String> names = journey.getNames();
        // A null or empty name list gives null, which splitCamelCase passes through unchanged.
        return names != null && names.size() > 0 ? names.get(0).getValue() : null;
    }

    /** The name of the journey's first stop. */
    private static String getOrigin(Journey journey) {
        return journey.getSectionCount() > 0 ? journey.getSection(0).getOrigin().getLabel() : null;
    }

    /** The name of the journey's last stop. */
    private static String getDestination(Journey journey) {
        // Reads the origin label of the last section; a journey without sections gives null.
        return journey.getSectionCount() > 0 ? journey.getSection(journey.getSectionCount() - 1).getOrigin().getLabel() : null;
    }

    /**
     * Inserts a space between each two consecutive upper-case letters of a string, so that
     * abbreviations are read letter by letter; other strings stay unchanged.
     * 
     * @param str
     *            The string to handle.
     * @return The string with the spaces inserted, or the given string if it is null or shorter
     *            than two characters.
     */
    private static String splitCamelCase(String str) {
        // Strings of length 0 or 1 cannot hold two adjacent capitals, so they are returned as they
        // are.
        if (str == null || str.length() < 2) {
            return str;
        }
        String outp = str.substring(0, 1);
        int i = 1;
        while (i < str.length()) {
            // A space is inserted before every capital whose predecessor is also a capital.
            // Example: "ICE" gives "I C E", "RE5" gives "R E5", and "IcE" stays "IcE".
            if ( Character.isUpperCase(str.charAt(i)) &&
                Character.isUpperCase(str.charAt(i-1)))
            {
                outp += " ";
            }
            outp += str.charAt(i);
            i++;
        }
        return outp;
    }

    /**
     * Each attribute's AttributeIcon text follows the prefix, the first after a space and the rest
     * after a comma. Example: texts A and B give the prefix plus " A, B"; an empty list gives "".
     */
    public static String describeAttributes(Context context, List<ValueEntry<Describable>> attributeEntries) {
        Resources res = context.getResources();

        String outp = "";
        if (attributeEntries.size() > 0) {
            outp += res.getString(R.string.haf_descr_section_prefix_attribute);
        }
        boolean first = true;
        for (ValueEntry<Describable> entry : attributeEntries) {
            String text = new AttributeIcon(context, entry.getValue()).getText();
            outp += (first ? " " : ", ") + text;
            first = false;
        }
        return outp;
    }

    public static String describeSectionText(Context context, ConSection section) {
        // The whole text comes from DisplayFormatter.formatStopEvent with fixed flag values.
        return DisplayFormatter
                .formatStopEvent(context, section, true, true, false, false);
    }

    public static CharSequence joinProductNames(Context context, Place l,
                                                int products) {
        String joined = "";
        for (LocationInfo lin : l.getProducts()) {
            // A product matches when every bit of its category lies inside the products mask.
            // Example: category 6 with mask 7 matches, since 6 & 7 == 6, while category 8 does
            // not; a category of 0 always passes. Products with a null or empty stopFrom are
            // skipped, and matches are joined with ", ".
            if ((lin.getCategory() & products) == lin.getCategory()
                    && lin.getSignature().getStopFrom() != null
                    && lin.getSignature().getStopFrom().length() > 0) {
                if (joined.length() > 0) {
                    joined += ", ";
                }
                joined += lin.getSignature().getStopFrom();
            }

        }
        return joined;
    }

    /**
     * The direction a leg travels in, read after "towards": its summary when departing, its
     * headline when arriving (the names the status text shows next to the arrow).
     */
    public static String describeLeg(Context context, RouteLeg leg, boolean departure) {
        return departure ? leg.getSummary() : leg.getHeadline();
    }

    public static String describeProductGroup(Context context, Place l, RouteLeg rl) {
        String result = "";
        // The default product groups for the place are loaded. The result is the name of the last
        // group whose bitfield holds all bits of the leg's category, because later matches
        // overwrite earlier ones; no match, or a null or empty stopTo, leaves "".
        ProductGroups prodGroups = new ProductGroups(context, R.array.haf_prodgroups_default, l);
        for (int i = 0; i < prodGroups.count(); i++) {
            if ((rl.getCategory() & prodGroups.bitfieldAt(i)) == rl.getCategory()
                    && rl.getSignature().getStopTo() != null
                    && rl.getSignature().getStopTo().length() > 0) {
                result = prodGroups.nameAt(i);
            }
        }
        return result;
    }

    public static String describeProductGroups(Place l, ProductGroups prodGroups) {
        String result = "";
        for (int i = 0; i < prodGroups.count(); i++) {
            String groupProducts = "";
            // Each group adds its name, a space, then the display names of its products with a
            // non-empty stopFrom, and a space. Example: products X and Y build "X, Y, ", and the
            // length check drops the last two characters to give "X, Y"; a group with no such
            // products gives its name followed by two spaces.
            for (LocationInfo product : LocationUtils.filterProductsByMask(l, prodGroups.bitfieldAt(i))) {
                if (!TextUtils.isEmpty(product.getSignature().getStopFrom())) {
                    groupProducts += product.getDisplayName() + ", ";
                }
            }
            result += prodGroups.nameAt(i) + " " +
                    (groupProducts.length() > 2 ? groupProducts.substring(0, groupProducts.length()-2) : groupProducts) + " ";
        }
        return result;
    }

    public static String describePushMessage(Context context, boolean isChannel,
            int unreadNewsCount, int newsCount, String direction,
            String who, String time) {
        String newsAvailable = "";
        // Unread news takes precedence over existing news; with neither, newsAvailable stays
        // empty. The channel text leaves out the direction, while the alert text includes it.
        if (unreadNewsCount > 0) {
            newsAvailable += context.getString(R.string.haf_descr_push_new_messages_available);
        } else if (newsCount > 0) {
            newsAvailable += context.getString(R.string.haf_descr_push_messages_available);
        }
        if (!isChannel) {
            return context.getString(R.string.haf_descr_push_connection_alert, direction,
                    who, time, newsAvailable);
        } else {
            return context.getString(R.string.haf_descr_push_news_channel, who, time, newsAvailable);
        }
    }

    public static String describeReachable(Context context, String[] targets, Place start) {
        StringBuilder result = new StringBuilder();
        StringBuilder allTargets = new StringBuilder();
        // Each "-" in a target is replaced by the reachable-to word, and targets are joined with
        // ", ", with no separator after the last. The joined list and the start label then fill
        // the reachable template.
        for (int i = 0; i < targets.length; i++) {
            String destination = targets[i];
            destination = destination.replace("-", context.getString(R.string.haf_descr_reachable_to));
            allTargets.append(destination);
            // separate the targets with a comma
            if (i < targets.length - 1) {
                allTargets.append(", ");
            }
        }
        return result.append(context.getString(R.string.haf_map_reachable, start.getLabel(),
                allTargets.toString())).toString();
    }

    public static String describeDepartureArrival(Context context, MultiConnection connection,
                                                  CharSequence travelName, boolean departure) {
        StringBuilder buf = new StringBuilder();
        // A null connection gives "". Otherwise the text holds the departure or arrival label and
        // the travel name. The canceled text is added when departing from an interchange or
        // arriving at a terminal end. Last comes the long platform text from the matching end,
        // left out when that platform is null.
        if (connection != null) {
            Platform platform;
            if (departure) {
                platform = connection.getFrom().getDeparturePlatform();
            } else {
                platform = connection.getTo().getArrivalPlatform();
            }
            buf.append(context.getString(departure ? R.string.haf_departure : R.string.haf_arrival)).append(" ");
            buf.append(travelName).append(" ");
            buf.append(((!departure && connection.getTo().isTerminal()) || (departure && connection.getFrom().isInterchange()) ? context.getString(R.string.haf_descr_conn_connection_canceled) : "")).append(" ");
            buf.append(platform != null ? DisplayFormatter.formatPlatform(context, platform, R.string.haf_share_platform_long) : "");
        }
        return buf.toString();
    }

}
