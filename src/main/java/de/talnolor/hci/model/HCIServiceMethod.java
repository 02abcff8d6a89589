/*
 * Defines the service method names; the meth field of HCIServiceRequestFrame holds one of these.
 * Each upper-snake-case constant is paired with the camel-case string sent in JSON. The
 * serialized-name annotation maps that string during JSON conversion and toString returns it.
 * fromValue resolves it back through a map built once at class initialization, so toString and
 * fromValue round-trip for every constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceMethod {

    /**
     * Every name here differs in form from its JSON string. BOOKING_ASSORTMENT serializes as
     * "BookingAssortment", so valueOf("BookingAssortment") throws while fromValue accepts it.
     */
    @SerializedName("BookingAssortment")
    BOOKING_ASSORTMENT("BookingAssortment"),
    @SerializedName("BookingData")
    BOOKING_DATA("BookingData"),
    @SerializedName("BookingValidation")
    BOOKING_VALIDATION("BookingValidation"),
    @SerializedName("ChatMessageSearch")
    CHAT_MESSAGE_SEARCH("ChatMessageSearch"),
    @SerializedName("ChatMessageStore")
    CHAT_MESSAGE_STORE("ChatMessageStore"),
    @SerializedName("CheckInJourneySearch")
    CHECK_IN_JOURNEY_SEARCH("CheckInJourneySearch"),
    @SerializedName("CheckInJourneyStore")
    CHECK_IN_JOURNEY_STORE("CheckInJourneyStore"),
    @SerializedName("CheckInLocationSearch")
    CHECK_IN_LOCATION_SEARCH("CheckInLocationSearch"),
    @SerializedName("CheckInLocationStore")
    CHECK_IN_LOCATION_STORE("CheckInLocationStore"),
    @SerializedName("CheckInTripSearch")
    CHECK_IN_TRIP_SEARCH("CheckInTripSearch"),
    @SerializedName("CheckInTripStore")
    CHECK_IN_TRIP_STORE("CheckInTripStore"),
    @SerializedName("FeedbackMail")
    FEEDBACK_MAIL("FeedbackMail"),
    @SerializedName("FeedbackSearch")
    FEEDBACK_SEARCH("FeedbackSearch"),
    @SerializedName("FeedbackStore")
    FEEDBACK_STORE("FeedbackStore"),
    @SerializedName("FeederBoard")
    FEEDER_BOARD("FeederBoard"),
    @SerializedName("FetcherBoard")
    FETCHER_BOARD("FetcherBoard"),
    /**
     * Prefixes such as Gis and Him carry only one capital letter in the string, e.g. GIS_ROUTE is
     * "GisRoute" and HIM_GEO_POS is "HimGeoPos". Incoming text must match that casing exactly.
     */
    @SerializedName("GisRoute")
    GIS_ROUTE("GisRoute"),
    @SerializedName("GraphGeoPos")
    GRAPH_GEO_POS("GraphGeoPos"),
    @SerializedName("HimAffect")
    HIM_AFFECT("HimAffect"),
    @SerializedName("HimDetails")
    HIM_DETAILS("HimDetails"),
    @SerializedName("HimGeoPos")
    HIM_GEO_POS("HimGeoPos"),
    @SerializedName("HimMatch")
    HIM_MATCH("HimMatch"),
    @SerializedName("HimSearch")
    HIM_SEARCH("HimSearch"),
    @SerializedName("JourneyCourse")
    JOURNEY_COURSE("JourneyCourse"),
    @SerializedName("JourneyDetails")
    JOURNEY_DETAILS("JourneyDetails"),
    @SerializedName("JourneyGeoPos")
    JOURNEY_GEO_POS("JourneyGeoPos"),
    @SerializedName("JourneyGraph")
    JOURNEY_GRAPH("JourneyGraph"),
    @SerializedName("JourneyMatch")
    JOURNEY_MATCH("JourneyMatch"),
    @SerializedName("JourneyTree")
    JOURNEY_TREE("JourneyTree"),
    @SerializedName("LineDetails")
    LINE_DETAILS("LineDetails"),
    @SerializedName("LineGeoPos")
    LINE_GEO_POS("LineGeoPos"),
    @SerializedName("LineMatch")
    LINE_MATCH("LineMatch"),
    @SerializedName("LineSearch")
    LINE_SEARCH("LineSearch"),
    @SerializedName("LocDetails")
    LOC_DETAILS("LocDetails"),
    @SerializedName("LocGeoPos")
    LOC_GEO_POS("LocGeoPos"),
    @SerializedName("LocGeoReach")
    LOC_GEO_REACH("LocGeoReach"),
    @SerializedName("LocGraph")
    LOC_GRAPH("LocGraph"),
    @SerializedName("LocMatch")
    LOC_MATCH("LocMatch"),
    @SerializedName("LocSearch")
    LOC_SEARCH("LocSearch"),
    @SerializedName("LocWalkDetails")
    LOC_WALK_DETAILS("LocWalkDetails"),
    @SerializedName("MatchMe")
    MATCH_ME("MatchMe"),
    @SerializedName("NotificationSearch")
    NOTIFICATION_SEARCH("NotificationSearch"),
    @SerializedName("NotificationStore")
    NOTIFICATION_STORE("NotificationStore"),
    @SerializedName("OneFieldSearch")
    ONE_FIELD_SEARCH("OneFieldSearch"),
    @SerializedName("PartialSearch")
    PARTIAL_SEARCH("PartialSearch"),
    @SerializedName("RatingSearch")
    RATING_SEARCH("RatingSearch"),
    @SerializedName("RatingStore")
    RATING_STORE("RatingStore"),
    @SerializedName("Reconstruction")
    RECONSTRUCTION("Reconstruction"),
    @SerializedName("SearchOnTrip")
    SEARCH_ON_TRIP("SearchOnTrip"),
    @SerializedName("ServerInfo")
    SERVER_INFO("ServerInfo"),
    @SerializedName("ShareTrip")
    SHARE_TRIP("ShareTrip"),
    @SerializedName("StationBoard")
    STATION_BOARD("StationBoard"),
    /**
     * Each underscore-separated word becomes a capitalized segment, so SUBSCR_CHANNEL_SEND_DETAILS
     * is sent as "SubscrChannelSendDetails".
     */
    @SerializedName("SubscrChannelConfirm")
    SUBSCR_CHANNEL_CONFIRM("SubscrChannelConfirm"),
    @SerializedName("SubscrChannelCreate")
    SUBSCR_CHANNEL_CREATE("SubscrChannelCreate"),
    @SerializedName("SubscrChannelDelete")
    SUBSCR_CHANNEL_DELETE("SubscrChannelDelete"),
    @SerializedName("SubscrChannelSendDetails")
    SUBSCR_CHANNEL_SEND_DETAILS("SubscrChannelSendDetails"),
    @SerializedName("SubscrChannelUpdate")
    SUBSCR_CHANNEL_UPDATE("SubscrChannelUpdate"),
    @SerializedName("SubscrCreate")
    SUBSCR_CREATE("SubscrCreate"),
    @SerializedName("SubscrDelete")
    SUBSCR_DELETE("SubscrDelete"),
    @SerializedName("SubscrDetails")
    SUBSCR_DETAILS("SubscrDetails"),
    @SerializedName("SubscrNotification")
    SUBSCR_NOTIFICATION("SubscrNotification"),
    @SerializedName("SubscrSearch")
    SUBSCR_SEARCH("SubscrSearch"),
    @SerializedName("SubscrStatus")
    SUBSCR_STATUS("SubscrStatus"),
    @SerializedName("SubscrUpdate")
    SUBSCR_UPDATE("SubscrUpdate"),
    @SerializedName("SubscrUserCreate")
    SUBSCR_USER_CREATE("SubscrUserCreate"),
    @SerializedName("SubscrUserDelete")
    SUBSCR_USER_DELETE("SubscrUserDelete"),
    @SerializedName("SubscrUserDetails")
    SUBSCR_USER_DETAILS("SubscrUserDetails"),
    @SerializedName("SubscrUserUpdate")
    SUBSCR_USER_UPDATE("SubscrUserUpdate"),
    @SerializedName("SubscrValidate")
    SUBSCR_VALIDATE("SubscrValidate"),
    @SerializedName("TariffSearch")
    TARIFF_SEARCH("TariffSearch"),
    @SerializedName("TripSearch")
    TRIP_SEARCH("TripSearch"),
    @SerializedName("UserLogin")
    USER_LOGIN("UserLogin"),
    @SerializedName("UserSearch")
    USER_SEARCH("UserSearch"),
    /**
     * The last constant ends the list with a semicolon, so a new method goes before it with a
     * comma, or the semicolon moves.
     */
    @SerializedName("UserStore")
    USER_STORE("UserStore");
    /**
     * Camel-case JSON string, returned by toString and used as the lookup key.
     */
    private final String value;
    private static Map<String, HCIServiceMethod> constants = new HashMap<String, HCIServiceMethod>();

    static {
        // Fills the map after all constants exist, because enum constructors cannot use this
        // non-constant static field. A repeated string would leave only the later constant
        // reachable by fromValue.
        for (HCIServiceMethod c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIServiceMethod(String value) {
        this.value = value;
    }

    /**
     * Returns the JSON string rather than the constant name, so string concatenation or logging
     * shows "TripSearch", not "TRIP_SEARCH".
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks up by JSON string, case-sensitively: "TripSearch" returns TRIP_SEARCH. "TRIP_SEARCH",
     * "tripsearch" and null all throw IllegalArgumentException carrying the input.
     */
    public static HCIServiceMethod fromValue(String value) {
        HCIServiceMethod constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
