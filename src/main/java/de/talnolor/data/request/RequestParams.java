/*
 * Holds the parameters shared by all request kinds: start place, request time, a depart flag, a
 * product bitstring, an optional train search, realtime mode, verbundId and a map of dynamic
 * options. serializeWithFlags turns them into version=2 properties text, with flag bits leaving
 * out groups of fields, and readParams reads that text or an older flat layout back. parse and
 * parseAs choose a concrete subclass from the properties and call its Map constructor, which is
 * expected to call readParams. equals and hashCode compare the serialized text. Every option read
 * or write is checked against the RequestOptionMap that createOptionMap builds, which supplies
 * defaults, value checks and constraints.
 */
package de.talnolor.data.request;

import android.util.Log;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionConstraint;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.k.options.ToggleState;
import de.talnolor.k.timepicker.DateTimeProxy;
import de.talnolor.utils.StringTools;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base class of all requests, used as common parameter object.
 * <p>
 * Note: people who implement an own RequestParams subclass must supply a constructor,
 * which takes a Map<String,String> as its single parameter. This is used in the
 * following way:
 * <p>
 * class MyNewRequestParams extends RequestParams {
 * <p>
 * public MyNewRequestParams(Map<String,String> params) {
 * // parse params
 * // ...
 * // execute the default parser
 * readParams(params);
 * }
 * <p>
 * }
 */
public abstract class RequestParams implements DateTimeProxy, ToggleState {

    /**
     * readParams fills the train search fields only when sTrain and one of the two departure
     * station name keys are present; serialization writes them only while trainNumber is non-null.
     */
    private String trainNumber;
    private Place trainDepStation;
    private TalnolorDateTime trainBaseTime, trainBaseTimeArrival;
    private String journeyId;

    private Place[] trainArrivalStations;

    /**
     * whether to use only online-data or allow schedule based connections
     */
    private TalnolorDataTypes.SearchMode searchMode = TalnolorDataTypes.SearchMode.ONLINE_PREFERRED;

    /**
     * used to control the usage of realtime data
     */
    private TalnolorDataTypes.RealtimeMode realtimeMode = TalnolorDataTypes.RealtimeMode.DEFAULT;

    /**
     * Time for this request.
     */
    private TalnolorDateTime requestTime = null;

    /**
     * Field representation of the selected products.
     */
    private String productsField = "";

    private Place startLocation;

    /**
     * True for a departure-based search; it doubles as the ToggleState active state and is written
     * as bdepart=1 or 0.
     */
    private boolean departFlag;

    private boolean enabled = true;

    /**
     * Stays -1 unless set; it is written unless all 0x26f flag bits are set, so it takes part in
     * equals and hashCode.
     */
    private int verbundId = -1;

    /**
     * Holds only values that differ from their option defaults, since setOption removes a value
     * equal to the default; the TreeMap keeps keys sorted, so the same options always serialize in
     * the same order and equals stays stable.
     */
    private Map<String, Object> options = new TreeMap<String, Object>();

    /**
     * A null requestTime is kept as null unless the REQUEST_NOW_SETS_NOW_MODE config option reads
     * as false, in which case a new TalnolorDateTime is created at once; setTime applies the same
     * rule. The flag b becomes departFlag.
     */
    protected RequestParams(Place startLocation, TalnolorDateTime requestTime, boolean b) {
        super();
        this.startLocation = startLocation;
        if (requestTime != null) {
            this.requestTime = new TalnolorDateTime(requestTime);
        } else if (!ConfigOptions.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
            this.requestTime = new TalnolorDateTime();
        }
        this.departFlag = b;
    }

    /**
     * Has no start place and sets departFlag, with the time left to the config rule above.
     */
    protected RequestParams() {
        this(null, null, true);
    }

    /**
     * Read request params (used by subclasses)
     * This method should be overriden and super() should be called.
     * Don't forget to add new params to {@link #serialize()} as well.
     */
    protected void readParams(Map<String, String> params) {
        // -- Start Location
        if (params.get("startLocationName") != null && !"".equals(params.get("startLocationName"))) {
            // The place is only replaced when a non-empty startLocationName is present; the label
            // and the serialized place are handed to Place.parse together.
            startLocation = Place.parse(params.get("startLocationName"), params.get("startLocation"));
        }
        // --- From from-to or depart-arrival
        if (params.get("bdepart") != null) {
            // Only 1 sets the flag; 0 or any other integer clears it. A non-numeric value throws
            // NumberFormatException out of readParams, and parseAs then logs it and returns null.
            departFlag = Integer.parseInt(params.get("bdepart")) == 1;
        }
        // --- Request time (depart)
        if (params.get("requestTime") != null) {
            // The number is read back as the milliseconds written by getMillis in
            // serializeWithFlags; with flag bit 1 it holds only the time of day.
            requestTime = new TalnolorDateTime().setMillis(Long.parseLong(params.get("requestTime")));
        }
        // --- products
        if (params.get("productsField") != null) {
            // The value is kept only if it parses as a base-2 int: "1011" is accepted, "12" is
            // rejected and the old value stays. An empty string fails the parse, so productsField
            // stays empty and getProductsField falls back to the default; a string with 32 or more
            // significant digits overflows int and is rejected too.
            try {
                //test binary string
                Integer.parseInt(params.get("productsField"), 2);
                productsField = params.get("productsField");
            } catch (Throwable t) {
            }
        }
        // --- train
        if (params.get("sTrain") != null && (params.get("trainDepartureStationName") != null || params.get("trainDepLocationName") != null)) {
            // The trainDepartureStation keys win when both naming variants exist;
            // serializeWithFlags writes the trainDepLocation variant.
            if (params.get("trainDepartureStationName") != null) {
                trainDepStation = Place.parse(
                        params.get("trainDepartureStationName"),
                        params.get("trainDepartureStation"));
            } else {
                trainDepStation = Place.parse(
                        params.get("trainDepLocationName"),
                        params.get("trainDepLocation"));
            }
            // journeyId and the two base times are optional and keep their previous values when
            // their keys are missing.
            trainNumber = params.get("sTrain");
            if (params.get("sJID") != null) {
                journeyId = params.get("sJID");
            }
            if (params.get("baseTimeTrainSearch") != null) {
                trainBaseTime = new TalnolorDateTime().setMillis(Long
                        .parseLong(params.get("baseTimeTrainSearch")));
            }
            if (params.get("baseTimeTrainSearchArrival") != null) {
                trainBaseTimeArrival = new TalnolorDateTime().setMillis(Long
                        .parseLong(params.get("baseTimeTrainSearchArrival")));
            }
        }
        // --- verbund
        if (params.get("verbundId") != null) {
            // verbundId keeps its previous value, -1 for a new object, when the key is missing; a
            // non-numeric value throws.
            verbundId = Integer.parseInt(params.get("verbundId"));
        }
        // --- realtimeMode
        if (params.get("realtimeMode") != null) {
            // valueOf needs the exact enum constant name, as written by serializeWithFlags; an
            // unknown name throws IllegalArgumentException.
            realtimeMode = TalnolorDataTypes.RealtimeMode.valueOf(params.get("realtimeMode"));
        }

        // Text without a version key counts as version 0 and goes through the legacy flat keys;
        // serializeWithFlags always writes version=2, so its own output is read through the typed
        // prefixes.
        if (getVersion(params) <= 1) {
            readLegacyOptions(params);
        } else {
            readTypedOptions(params);
        }
    }

    /**
     * Only keys carrying an S>, I> or B> prefix are options here; the two-character prefix picks
     * the value type and is cut off. For example "I>x=3" calls setOption("x", 3), and any other
     * key is skipped.
     */
    private void readTypedOptions(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().startsWith("S>")) {
                setOption(e.getKey().substring(2), e.getValue());
            } else if (e.getKey().startsWith("I>")) {
                // A non-integer value throws NumberFormatException out of readParams.
                setOption(e.getKey().substring(2), Integer.parseInt(e.getValue()));
            } else if (e.getKey().startsWith("B>")) {
                // Boolean.parseBoolean yields true only for "true" in any letter case; every other
                // text becomes false.
                setOption(e.getKey().substring(2), Boolean.parseBoolean(e.getValue()));
            }
        }
    }

    /**
     * Maps the older flat keys onto dynamic options; each value still passes through setOption, so
     * keys the option map does not define are silently dropped.
     */
    protected void readLegacyOptions(Map<String, String> params) {
        if (params.get("bbike") != null) {
            int bikeState = Integer.parseInt(params.get("bbike"));
            if (bikeState == 1) {
                // Only state 1 switches bicycle carriage on; 0 leaves the options untouched.
                setBicycleCarriage(true);
            }
        }
        if (params.get("wheelchair") != null) {
            int wheelchairState = Integer.parseInt(params.get("wheelchair"));
            if (wheelchairState == 1) {
                setOption("wheelchair", true);
            }
        }
        if (params.get("lowFloorVehicleOnly") != null) {
            // Unlike bbike, any value other than "1" actively sets false, which setOption then
            // stores or removes depending on the default.
            setOption("lowFloorOnly", "1".equals(params.get("lowFloorVehicleOnly")));
        }
        if (params.get("baim") != null) {
            // baim holds an index into the BAIM_META_FILTERS config array, and the entry at that
            // index becomes the option value; an index outside the array, including a negative
            // one, is ignored.
            String[] config = ConfigOptions.getInstance().getStringArrayOption("BAIM_META_FILTERS", "");
            int baimState = Integer.parseInt(params.get("baim"));
            if (baimState >= 0 && baimState < config.length) {
                setOption("baim", config[baimState]);
            }
        }
    }

    private int getVersion(Map<String, String> params) {
        return params.get("version") != null ? Integer.parseInt(params.get("version")) : 0;
    }

    /**
     * Serializes all the fields of this instance into a properties-style string.
     *
     * @return the serialized String
     */
    public final String serialize() {
        // Flags 0 write every field, which is the form equals and hashCode compare.
        return serializeWithFlags(0);
    }

    /**
     * Serializes the fields of this instance according to the given serialization flags.
     */
    public String serializeWithFlags(int flags) {
        // Flag bits: 0x100 drops the start place, 0x80 writes it with serialize(true) instead of
        // toSerializedString, 4 drops bdepart, 0x20 drops productsField, bit 1 reduces the time to
        // time of day and bits 1 and 2 together drop it. Bits 8, 0x40 and 0x200 only matter as
        // part of the 0x26f test. Example: flags 0x25 writes version, start place, time of day,
        // train fields, verbundId, realtimeMode and options.
        StringBuilder sb = new StringBuilder();
        sb.append("version=").append(2).append("\n");
        if ((flags & 0x100) == 0 && startLocation != null) {
            sb.append("startLocationName=").append(startLocation.getLabel()).append("\n");
            if ((flags & 0x80) == 0) {
                sb.append("startLocation=").append(startLocation.toSerializedString()).append("\n");
            } else {
                sb.append("startLocation=").append(startLocation.serialize(true)).append("\n");
            }
        }
        // with all bits of 0x26f set only the start location is written
        if ((flags & 0x26f) != 0x26f) {
            // Bit 2 alone changes nothing; it only drops the time together with bit 1.
            if ((flags & 3) != 3 && requestTime != null) {
                long ms = requestTime.getMillis();
                // strip date
                if ((flags & 1) != 0) {
                    // Example: 90,061,000 ms gives 1501 minutes, 1501 % 1440 = 61, and 61 × 60,000
                    // = 3,660,000 ms, so seconds and milliseconds are cut as well as whole days.
                    ms /= 60000L;
                    ms %= 1440; // 1440 minutes per day
                    ms *= 60000L;
                }
                sb.append("requestTime=").append(ms).append("\n");
            }
            if ((flags & 4) == 0) {
                sb.append("bdepart=").append(departFlag ? "1" : "0").append("\n");
            }
            if ((flags & 0x20) == 0 && productsField != null) {
                // A selection equal to the default bitstring is written as an empty value, so it
                // reads back as empty and keeps following getDefaultProducts; an explicit default
                // string and an empty field therefore serialize alike and compare equal.
                sb.append("productsField=").append(productsField.equals(StringTools.toReversedBinaryString(getDefaultProducts())) ? "" : productsField).append("\n");
            }
            // trainDepStation must be non-null whenever trainNumber is set, since its label is
            // read without a check.
            if (trainNumber != null) {
                sb.append("trainDepLocationName=").append(trainDepStation.getLabel()).append("\n");
                sb.append("trainDepLocation=").append(trainDepStation.toSerializedString()).append("\n");
                sb.append("sTrain=").append(trainNumber).append("\n");
                if (journeyId != null) {
                    sb.append("sJID=").append(journeyId).append("\n");
                }
                if (trainBaseTime != null) {
                    sb.append("baseTimeTrainSearch=").append(trainBaseTime.getMillis())
                            .append("\n");
                }
                if (trainBaseTimeArrival != null) {
                    sb.append("baseTimeTrainSearchArrival=")
                            .append(trainBaseTimeArrival.getMillis()).append("\n");
                }
            }
            // Written whenever this block runs, so two objects differing only in verbundId or
            // realtimeMode are not equal under flags 0; searchMode is not written here and does
            // not affect equality.
            sb.append("verbundId=").append(verbundId).append("\n");
            sb.append("realtimeMode=").append(realtimeMode).append("\n");
            writeOptions(sb);
        }
        return sb.toString();
    }

    /**
     * Writes a sorted copy of the options: values of options whose constraint is unmet are left
     * out, options marked persist-default are added with their default when unset, and each value
     * is prefixed with its type for readTypedOptions.
     */
    private void writeOptions(StringBuilder sb) {
        Map<String, Object> filteredOptions = new TreeMap<>(options);

        // The stored value stays in options and reappears once the constraint is met again; only
        // the written copy loses it.
        for (String key : createOptionMap().getConstrainedOptions()) {
            if (!isOptionEnabled(key)) {
                filteredOptions.remove(key);
            }
        }

        // Each listed key must resolve to an option in the map, since its default is read without
        // a null check; this step is what writes such defaults at all, because setOption never
        // stores a value equal to the default.
        for (String key : createOptionMap().getPersistDefaultOptions()) {
            if (!filteredOptions.containsKey(key)) {
                filteredOptions.put(key, createOptionMap().get(key).getDefaultValue());
            }
        }

        for (Map.Entry<String, Object> e : filteredOptions.entrySet()) {
            char typePrefix =
                    (e.getValue() instanceof Integer) ? 'I' : (e.getValue() instanceof Boolean) ? 'B' : 'S';
            sb.append(typePrefix).append('>').append(e.getKey()).append("=").append(e.getValue()).append("\n");
        }
    }

    /**
     * Uses the same text as equalsFor with the same flags, so objects equal under a flag set get
     * the same hash for it.
     */
    public int hashCodeFor(int flags) {
        return serializeWithFlags(flags).hashCode();
    }

    @Override
    public int hashCode() {
        return hashCodeFor(0);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the full serialized text and ignores the runtime class, so two subclasses
        // producing identical text are equal.
        return (o instanceof RequestParams) && serialize().equals(((RequestParams) o).serialize());
    }

    public boolean equalsFor(Object o, int flags) {
        return (o instanceof RequestParams) && serializeWithFlags(flags).equals(((RequestParams) o).serializeWithFlags(flags));
    }

    @Override
    public boolean isActive() {
        // setActive writes the same field, so toggling flips the depart flag.
        return departFlag;
    }

    @Override
    public void setActive(boolean active) {
        departFlag = active;
    }

    public Place getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Place start) {
        this.startLocation = start;
    }

    /**
     * This returns the start-time of this request.
     */
    @Override
    public TalnolorDateTime getTime() {
        // May be null when no time was set and the config rule left it unset.
        return requestTime;
    }

    @Override
    public void setTime(TalnolorDateTime time) {
        // Same null rule as the constructor: null is kept while REQUEST_NOW_SETS_NOW_MODE reads as
        // true, which is the default passed to the lookup.
        if (time == null && !ConfigOptions.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
            this.requestTime = new TalnolorDateTime();
        } else {
            this.requestTime = time;
        }
    }

    public boolean isBicycleCarriage() {
        RequestOptionMap optionMap = createOptionMap();

        // The NoWalk variant is read when the option map defines it; otherwise the plain key is
        // used.
        return getBooleanOption(
                optionMap.get("bicycleCarriageNoWalk") != null
                        ? "bicycleCarriageNoWalk"
                        : "bicycleCarriage");
    }

    public void setBicycleCarriage(boolean bbike) {
        // Both keys are written because setOption silently ignores whichever one the option map
        // lacks.
        setOption("bicycleCarriage", bbike);
        setOption("bicycleCarriageNoWalk", bbike);
    }

    /**
     * The default products field is determined by the type of the request
     */
    public String getProductsField() {
        // An empty field means no explicit choice: the default product set is rendered with
        // toReversedBinaryString.
        if (productsField == null || productsField.isEmpty()) {
            return StringTools.toReversedBinaryString(getDefaultProducts());
        }

        return productsField;
    }

    public void setProductsField(String productsField) {
        // Null or empty input is ignored, so resetProductsField is the way back to the default.
        if (productsField != null && !productsField.isEmpty()) {
            this.productsField = productsField;
        }
    }

    public void resetProductsField() {
        productsField = "";
    }

    public abstract int getDefaultProducts();

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public Place getTrainDepStation() {
        return trainDepStation;
    }

    void setTrainDepStation(Place trainDepStation) {
        this.trainDepStation = trainDepStation;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public TalnolorDateTime getTrainBaseTime() {
        return trainBaseTime;
    }

    void setTrainBaseTime(TalnolorDateTime trainBaseTime) {
        this.trainBaseTime = trainBaseTime;
    }

    public TalnolorDateTime getTrainBaseTimeArrival() {
        return trainBaseTimeArrival;
    }

    void setTrainBaseTimeArrival(TalnolorDateTime trainBaseTimeArrival) {
        this.trainBaseTimeArrival = trainBaseTimeArrival;
    }

    public Place[] getTrainArrivalStations() {
        return trainArrivalStations;
    }

    /**
     * Sets all five train search fields at once; serialization writes them only when trainnum is
     * non-null, and then trainDepStation must be non-null.
     */
    public void setTrainSearch(String jid, String trainnum,
                               Place trainDepStation, TalnolorDateTime trainBaseTime, TalnolorDateTime trainBaseTimeArrival) {
        setTrainNumber(trainnum);
        setJourneyId(jid);
        setTrainDepStation(trainDepStation);
        setTrainBaseTime(trainBaseTime);
        setTrainBaseTimeArrival(trainBaseTimeArrival);
    }

    public void clearTrainSearch() {
        setTrainNumber((String) null);
        setJourneyId((String) null);
        setTrainDepStation((Place) null);
        setTrainBaseTime((TalnolorDateTime) null);
        setTrainBaseTimeArrival((TalnolorDateTime) null);
    }

    public TalnolorDataTypes.SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(TalnolorDataTypes.SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public TalnolorDataTypes.RealtimeMode getRealtimeMode() {
        return realtimeMode;
    }

    /**
     * True asks for realtime data (default mode), false for scheduled data only.
     */
    public void setRealtime(boolean realtime) {
        // false gives NO_REALTIME; other RealtimeMode values reach this field only through
        // readParams.
        realtimeMode = realtime ? TalnolorDataTypes.RealtimeMode.DEFAULT : TalnolorDataTypes.RealtimeMode.NO_REALTIME;
    }

    public boolean isPlainRequest() {
        // findOption skips defaults, so only an explicitly stored baim value with its constraint
        // met counts; bicycle carriage is read with defaults.
        if (findOption("baim") != null) {
            return false;
        }

        return !isBicycleCarriage();
    }

    public Map<String, Place> getStationMap() {
        Map<String, Place> stations = new LinkedHashMap<>();
        // The start place is left out while a train search is set; arrival station keys carry
        // their array index, and the LinkedHashMap keeps start first.
        if (getStartLocation() != null && getTrainNumber() == null) {
            stations.put("start", getStartLocation());
        }
        if (trainArrivalStations != null) {
            for (int i = 0; i < trainArrivalStations.length; i++) {
                if (trainArrivalStations[i] != null) {
                    stations.put("trainArrivalStations." + i,
                            trainArrivalStations[i]);
                }
            }
        }
        return stations;
    }

    /**
     * Entries are matched by the keys getStationMap produces; keys absent from the given map leave
     * the current values unchanged.
     */
    public void setStationMap(Map<String, Place> aStationMap) {
        if (aStationMap.containsKey("start")) {
            setStartLocation(aStationMap.get("start"));
        }
        if (trainArrivalStations != null) {
            for (int i = 0; i < trainArrivalStations.length; i++) {
                if (aStationMap.containsKey("trainArrivalStations." + i)) {
                    trainArrivalStations[i] = aStationMap.get("trainArrivalStations."
                            + i);
                }
            }
        }
    }

    /**
     * Deserializes an instance of RequestParams from a string created with
     * {@link #serialize()}.
     *
     * @param serializedParams a serialized RequestParams
     * @return a new RequestParams object
     * @see #serialize()
     */
    public static RequestParams parse(String serializedParams) {
        return parseAs(RequestParams.class, serializedParams);
    }

    /**
     * Returns null for null text, an unresolvable class, a class not assignable to
     * requestParamsClass, or any failure in the reflective constructor, which is logged. Passing
     * RequestParams.class accepts every resolved subclass.
     */
    public static <T extends RequestParams> T parseAs(Class<T> requestParamsClass, String serializedParams) {
        if (serializedParams == null) {
            return null;
        }

        T result = null;

        Map<String, String> params = StringTools.parseProperties(serializedParams);
        Class<? extends RequestParams> clazz = resolveClass(params);
        if (clazz != null && requestParamsClass.isAssignableFrom(clazz)) {
            try {
                // The resolved class must be concrete and declare a public constructor taking a
                // single Map; an exception from readParams arrives wrapped and is caught below.
                Constructor<? extends RequestParams> c = clazz.getConstructor(Map.class);
                result = (T) c.newInstance(params);
            } catch (Exception e) {
                Log.e("RequestParams", "Cannot deserialize request params", e);
            }

        }

        return result;
    }

    private static Class<? extends RequestParams> resolveClass(Map<String, String> params) {
        Class<? extends RequestParams> clazz = null;
        if (params.get("type") != null) {
            // type 0 and 1 select the two built-in request classes; any other number falls back to
            // requestParamClass, and a non-numeric type throws NumberFormatException out of
            // parseAs, since it is outside the try. This class's serialization writes neither type
            // nor requestParamClass.
            int type = Integer.parseInt(params.get("type"));
            if (type == 0) {
                clazz = ConnectionRequest.class;
            } else if (type == 1) {
                clazz = StationBoardRequest.class;
            }
        }
        if (clazz == null) {
            String className = params.get("requestParamClass");
            if (className != null) {
                try {
                    // An unknown class name leaves clazz null; a found class that is not a
                    // RequestParams subtype is rejected by the isAssignableFrom check in parseAs.
                    clazz = (Class<? extends RequestParams>) Class.forName(className);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return clazz;
    }

    public void setVerbundId(int verbund) {
        this.verbundId = verbund;
    }

    /*
     * Dynamic Options
     */

    public RequestOptionMap createOptionMap() {
        // A new map is built on every call, and every option method looks keys up in it, so an
        // override decides which options exist, their defaults and their constraints.
        return new RequestOptionMap();
    }

    public <T> void setOption(String key, T value) {
        RequestOption<T> option = (RequestOption<T>) createOptionMap().get(key);

        // Unknown keys and values rejected by checkValue are ignored without notice.
        if (option != null && option.checkValue(value)) {
            // A value equal to the default is removed instead of stored. Example: with default
            // false, setOption(k, false) removes k and setOption(k, true) stores true. Options
            // without a default always store the value.
            if (option.getDefaultValue() != null && option.getDefaultValue().equals(value)) {
                options.remove(key);
            } else {
                options.put(key, value);
            }
        }
    }

    public <T> T getOption(String key) {
        return (T) readOption(key, true);
    }

    public <T> T findOption(String key) {
        return (T) readOption(key, false);
    }

    private <T> T readOption(String key, boolean fallbackToDefault) {
        RequestOption<T> option = (RequestOption<T>) createOptionMap().get(key);

        // Returns null for unknown keys and for options whose constraint is unmet, even if a value
        // is stored.
        if (option != null && isConstraintSatisfied(option)) {
            T value = (T) options.get(key);
            if (value == null && fallbackToDefault) {
                value = option.getDefaultValue();
            }

            return value;
        }

        return null;
    }

    /**
     * Example: if option A requires B to equal true and B is unset with default false, A is
     * disabled; if B had neither a default nor a stored value, A would count as enabled.
     */
    private boolean isConstraintSatisfied(RequestOption option) {
        RequestOptionConstraint constraint = option.getConstraint();

        if (constraint == null) {
            return true;
        }

        // getOption applies defaults and the controlling option's own constraint, so constraints
        // chain.
        Object value = getOption(constraint.getOption());
        if (value == null) {
            return true;
        }

        return value.equals(constraint.getValue());
    }

    public boolean isOptionEnabled(String key) {
        RequestOption option = createOptionMap().get(key);

        return option != null && isConstraintSatisfied(option);
    }

    /**
     * The options this kind of request knows, keyed by option name.
     */
    public RequestOptionMap getRequestOptions() {
        return createOptionMap();
    }

    /**
     * The value of an option, its default when unset, null when its constraint is not met.
     */
    public Object getOptionValue(String key) {
        return getOption(key);
    }

    /**
     * A copy of the stored option values (only those that differ from their defaults).
     */
    public Map<String, Object> getOptions() {
        return new TreeMap<String, Object>(options);
    }

    /**
     * Replaces all stored option values with a copy of the given ones.
     */
    public void setOptions(Map<String, Object> options) {
        // Values are taken as given, without checkValue or removal of defaults, so defaults copied
        // in here are serialized as stored values.
        this.options = new TreeMap<String, Object>(options);
    }

    public void removeOption(String key) {
        // The option then reads as its default again.
        options.remove(key);
    }

    public boolean getBooleanOption(String key) {
        Boolean v = getOption(key);
        // Null, an unmet constraint or an unknown key yield false; a stored value that is not a
        // Boolean raises ClassCastException.
        return v != null && v;
    }

}
