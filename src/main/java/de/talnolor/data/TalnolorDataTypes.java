package de.talnolor.data;

/**
 * Shared enums and constants. For enums without explicit values, code that relies on ordinal() or
 * declaration order changes meaning if the constants are reordered.
 */
public interface TalnolorDataTypes {
    /**
     * Each type stores a fixed int from 0 to 10. getVal returns the stored value, so reordering
     * the constants does not change it.
     */
    enum PlatformType {
        UNKNOWN(0),
        PLATFORM(1),
        STOP_PLATFORM(2),
        GATE(3),
        PIER(4),
        PARKING_LOT(5),
        FLOOR(6),
        CHECK_IN(7),
        CHECK_OUT(8),
        IGNORE(9),
        INFO(10);

        private final int value;

        PlatformType(int value) {
            this.value = value;
        }

        /**
         * A simple getter method which returns the int value of the platform type
         *
         * @return the plattformtype in intformat
         */
        public int getVal() {
            return value;
        }
    }

    /**
     * UNKNOWN is last here, at ordinal 3, unlike PlatformType where UNKNOWN comes first.
     */
    enum MessageStyleType {
        CRITICAL,
        INFO,
        ANNOUNCEMENT,
        UNKNOWN
    }

    enum RevitalisationState {
        VALID,
        UPDATE,
        BROKEN;
    }

    enum FlyoutType {
        NONE,
        LOCATION,
        JOURNEY,
        LIST
    }

    enum ConnectionErrorType {
        OK,
        WARN,
        EXPIRED
    }

    /**
     * The codes are not contiguous: 12 and 14 have no constant. From ERROR_STREAM_WRITE on
     * (ordinal 12, value 13), value() differs from ordinal().
     */
    enum NetworkStatuscodes {
        ERROR_OK(0),
        ERROR_CONN_OPEN(1),
        ERROR_POSTING_DATA(2),
        ERROR_STREAM_OPEN(3),
        ERROR_STREAM_LENGTH(4),
        ERROR_STREAM_LENGTH_READ(5),
        ERROR_STREAM_LENGTH_WRONG(6),
        ERROR_STREAM_READ(7),
        ERROR_KILLME(8),
        ERROR_FOLLOW_REDIRECT(9),
        ERROR_RESPONSE(10),
        ERROR_PROPERTIES(11),
        ERROR_STREAM_WRITE(13),
        ERROR_UNKNOWN(15),
        ERROR_OUT_OF_MEMORY(16),
        ERROR_CERTIFICATE(17),
        ERROR_DEVICE_OFFLINE(18);

        private final int value;

        NetworkStatuscodes(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * toString returns the stored verb, for example "POST", which is identical to name().
     */
    enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    enum MapHintType {
        BACKGROUND_TASK,
        LOADING_INDICATOR,
        NOTIFICATION
    }

    /**
     * The sort modes which can be used when showing connections.
     */
    enum ConnectionSortMode {
        /**
         * valueOf is case-sensitive and needs this exact spelling, USEABLE_TIME. Any other
         * spelling throws IllegalArgumentException.
         */
        TIME,
        DURATION,
        PRICE,
        COMFORT,
        USEABLE_TIME
    }

    /**
     * Type of the used ticketing library.
     */
    enum TicketingLibraryType {
        EOS,
        NONE
    }

    /**
     * This enum indicates the view which will be used to show stations.
     */
    enum LocationViewMode {
        /**
         * valueOf lookups must use these exact two-letter names.
         */
        TI,
        SI,
        NI,
        LI,
        PO,
        LO,
        SB
    }

    /**
     * This defines which information is included in a location tracking response.
     */
    enum ZugPosMode {
        CALC_REPORT, // Includes a simulated track as well as its reported position
        CALC_ONLY, // includes the simulated track only
        CALC,
        REPORT_ONLY, // includes the reported position only
        CALC_FOR_REPORT,
        CALC_FOR_REPORT_START,
        REPORT_ONLY_WITH_STOPS // includes both the reported position and the stops of the train's itinerary
    }

    /**
     * The specific reservation state of a seat assigned to a specific condition.
     */
    enum ReservationState {
        /**
         * Unknown state of reservation.
         */
        UNKNOWN,

        /**
         * The indicator for a class without any reservation only.
         */
        CLASS_NONE,

        /**
         * The indicator for the 1. class.
         */
        CLASS_1,

        /**
         * The indicator for the 2. class.
         */
        CLASS_2,

        /**
         * The indicator for all possible classes.
         */
        CLASS_ALL
    }

    enum SearchMode {
        ONLINE_ONLY,
        ONLINE_PREFERRED,
        OFFLINE_PREFERRED,
        OFFLINE_ONLY,
        P2W_DOWNLOAD
    }

    /**
     * The values 0, 1 and 2 equal the ordinals. getLineStyle maps them back.
     */
    enum LineStyle {
        NONE(0),
        SOLID(1),
        DOTTED(2);

        private final int value;

        LineStyle(int i) {
            value = i;
        }

        /**
         * A simple getter method which returns the int value of the line style
         *
         * @return the linestyle in intformat
         */
        public int getValue() {
            return value;
        }

        /**
         * This method returns the LineStyle to its int value.
         *
         * @param id The int value of the LineStyle
         * @return A corresponding LineStyle
         */
        public static LineStyle getLineStyle(int id) {
            // Linear scan over the three constants. An unmatched id such as 3 or -1 throws
            // IllegalArgumentException and never returns null.
            for (LineStyle ls : LineStyle.values()) {
                if (ls.getValue() == id) {
                    return ls;
                }
            }

            // No Enum is fitting to the given ID
            throw new IllegalArgumentException("Invalid LineStyle! ID was " + id);
        }
    }

    enum RealtimeMode {
        DEFAULT,
        NO_REALTIME,
        HYBRID,
    }

    /**
     * The connection checksum is used to identify an entire connection.
     */
    enum ConnectionChecksumType {
        /** Identification of a regular day */
        NORMAL,
        /** Identification of a day with no date checks */
        ANYDAY,
        /** Identification of a day without checking the train's names */
        NOTRAINNAME
    }

    /**
     * This enum defines the possible direction orientations, a connection part can have.
     *
     * The following directions can be used:
     * - U: unknown direction
     * - N/S/E/W: north/south/east-/west exclusive directions
     * - NE/SE/NW/SW: north-east/south-east/north-west/south-west connected directions
     */
    enum GisOrientation {
        /**
         * Nine constants. U is first, so ordinal 0 is the unknown direction.
         */
        U, N, S, E, W, NE, SE, NW, SW
    }

    /**
     * The possibilities guaranteed of a change are shown by this enum.
     */
    enum ChangeRating {
        /** Current state guaranteed the change happen. */
        GUARANTEED,
        /** The change is overall possible. */
        REACHABLE,
        /**
         * There is no information about the changing possibility between the two stops/stations rides
         */
        NO_INFO,
        /** The change is currently unlikely to happen */
        UNLIKELY,
        /** The change is currently impossible to happen */
        IMPOSSIBLE
    }

    /**
     * The type of a gis.
     */
    enum IVGisType {
        /**
         * An unknown or not reachable type.
         */
        UNKNOWN,
        /**
         * The type of a gis which is only able to walk, all possible/required transfers are included.
         */
        WALK,
        /**
         * The type of a gis which is able to change by transport reachable stops, all walks on this
         * ride are already included.
         */
        TRANSFER,
        /**
         * The type of a gis which is able to bike, all possible/required data will be included.
         */
        BIKE,
        /**
         * The type of a gis which is able to drive by car, all possible/required data will be
         * included.
         */
        CAR,
        /**
         * The type of a gis which is able to park and ride, all possibility of changing to a transport
         * vehicle are included.
         */
        PARKRIDE,
        KISSRIDE,
        /**
         * The type of a gis which can be used by taxi rides, all possible taxi stops are included.
         */
        TAXI,
        TETA,
        DEVIATION,
        /**
         * The type of a gis including the connection plus information to reach a check-in station
         */
        CHECKIN,
        /**
         * The type of a gis including the connection plus information to reach a check-out station
         */
        CHECKOUT
    }

    /**
     * The type of a gis.
     */
    enum ConnectionGisType {
        /**
         * PARKRIDE also exists in IVGisType, but the two enums are distinct types and their
         * constants never compare equal.
         */
        UNKNOWN,
        WALKONLY,
        BIKEONLY,
        CARONLY,
        WITHWALK,
        WITHBIKE,
        WITHCAR,
        PARKRIDE
    }

    /**
     * Defines the state, whether the departure and/or arrival times for a connection or the
     * whole connection itself
     */
    enum ProblemState {
        INTIME,
        /** It's known, that the train/connection has been cancelled */
        CANCEL,
        NOINFO,
        /** It's known, that the train/connectionis runnin with delay */
        TOOLATE,
        TOOEARLY;
    }

    /**
     * Alternatives can be notified and structured by their position within this enum.
     */
    enum Alternatives {
        /**
         * The normally type of a station - nothing to know.
         */
        NO_ALTERNATIVE,
        /**
         * The station is an alternative station.
         */
        IS_ALTERNATIVE,
        /**
         * An alternative station is available for the station.
         */
        HAS_ALTERNATIVE
    }

    /**
     * The subscripton states of a connection or a connection part.
     */
    enum SubscriptionState {
        /**
         * The connection/connection part is not subscribed.
         */
        NO,
        /** The connection is partially subscribed. */
        PARTIAL,
        /** Either the connection is completely or a connection part is subscribed .*/
        YES
    }

    /**
     * UNKNOWN is first, at ordinal 0.
     */
    enum SotMode {
        UNKNOWN,
        /**
         * User is currently traveling.
         */
        IN_TRAIN,
        /**
         * A Connection part begins at this station
         */
        AT_CHANGE_STOP,
        /**
         * The train passes this station without transfer
         */
        AT_PASSED_STOP,
        /**
         * Final destination of the connection - leave the train
         */
        AT_DESTINATION;
    }

    /**
     * The different types of message groups.
     */
    enum MessageGroup {
        /**
         * The default group - specifies messages belonging to no group at all.
         */
        DEFAULT,
        /**
         * The type of the traffic messages which are used as highest overview.
         */
        OVERVIEW,
        /**
         * The type of the traffic messages showing all messages which are less important than the
         * overview messages.
         */
        MAIN,
        /**
         * Another type of messages, showing all messages which are less important than the MAIN.
         */
        LOWER,
        /**
         * A type of messages to tag other messages.
         */
        TAGGED;
    }

    /**
     * The locating types used at locations.
     */
    interface LocatingType {
        /**
         * The type for stations.
         */
        int STATION = 2;

        /**
         * The type for a point-of-interest.
         */
        int POI = 4;
    }
}
