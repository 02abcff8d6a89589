/*
 * Holds the parameters of a connection search: the target, a fixed number of via and anti-via
 * slots, line filters, paging values and search-on-trip context, on top of the start, time and
 * options kept by RequestParams. A request is built either directly from places and a time, or
 * from a string map through readParams and readLegacyOptions. serializeWithFlags writes it back as
 * newline-separated key=value lines, and its flag bits leave out groups of keys. The copy
 * constructors parse that serialized form back into a new request, and isUsableFor compares two
 * serialized forms. Slot counts come from ConfigOptions at construction, and compactVias and
 * reverse move each via's duration together with its via.
 */
package de.talnolor.data.request.connection;

import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.CompositeId;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ConnectionRequest extends RequestParams {

    /**
     * Kept only in anchor through getAnchor and setAnchor; serializeWithFlags does not write it.
     */
    public enum Boundary {
        FIRST,
        LAST
    }

    /**
     * Kept in mode, which serializeWithFlags does not write either, so a copy made from the
     * serialized form starts again at NORMAL.
     */
    public enum RequestMode {
        NORMAL,
        INTERVAL_PUSH
    }

    /**
     * Stays null for a map-built request whose targetLocationName is missing or empty.
     */
    private Place target;
    /**
     * Via and anti-via arrays have fixed lengths set at construction, and empty slots hold null;
     * viaDurations runs parallel to vias by index.
     */
    private Place[] vias;
    private int[] viaDurations;
    private Place[] antiVias;
    /**
     * Starts as true for requests built directly, but readParams sets it to false unless the map
     * holds a nonzero bvnnachfahrplan.
     */
    private boolean bvnNachfahrplan = true;
    private String vnParameter;
    /**
     * Kept when the map has no requestVariant. An empty variant is not serialized, so it reads
     * back as this default.
     */
    private String requestVariant = "DEFAULT";
    private String[] journeyFilterLines;
    /**
     * Filled from definedFilter.0, definedFilter.1 and so on, and written back under the same
     * indexes.
     */
    private List<String> definedFilters = new ArrayList<>();
    private boolean sotRequest;
    private boolean journeyFilterLinesInclude = true;
    private String checksum;
    /**
     * anchor, index, limit, forward, backward, mode, startText and viaText are neither written by
     * serializeWithFlags nor read by readParams, so the copy constructors do not carry them over.
     */
    private Boundary anchor;
    /**
     * Only a non-negative period is taken from a map; a negative value leaves this at 0.
     */
    private int period = 0;
    private int index = -1;
    private int limit = -1;
    private Boolean forward = null;
    private Boolean backward = null;

    private boolean allowPartialRefresh = false;
    private RequestMode mode = RequestMode.NORMAL;

    /**
     * Stays null unless it is set or read from pushJourneyFilters; an empty list is not serialized
     * and so reads back as null.
     */
    private List<CompositeId> pushJourneyFilters = null;

    /**
     * Start and via as typed, while not yet resolved to a location; null once resolved.
     */
    private String startText;
    private String viaText;

    /**
     * Everything, including the slot sizes, comes from the map through readParams.
     */
    public ConnectionRequest(Map<String, String> params) {
        readParams(params);
    }

    public ConnectionRequest(Place start, Place target, TalnolorDateTime time) {
        this(start, target, time, true);
    }

    public ConnectionRequest(Place start, Place target, Place[] vias, TalnolorDateTime time) {
        this(start, target, time, true);
        // The passed array replaces the configured-size via array, while viaDurations keeps the
        // size taken from ConfigOptions.
        this.vias = vias;
    }

    public ConnectionRequest(Place start, Place target, TalnolorDateTime time, boolean isStarttime) {
        this(start, target, time, isStarttime, ConfigOptions.getInstance().getMaxVias(), ConfigOptions.getInstance().getMaxAntiVias());
    }

    /**
     * Each slot starts null and each duration starts at 0; numVias and numAntiVias fix the array
     * lengths for the life of the request unless setVias replaces the via array.
     */
    public ConnectionRequest(Place start, Place target, TalnolorDateTime time, boolean isStarttime, int numVias, int numAntiVias) {
        super(start, time, isStarttime);
        this.target = target;
        vias = new Place[numVias];
        viaDurations = new int[numVias];
        antiVias = new Place[numAntiVias];
    }

    @Override
    protected void readParams(Map<String, String> m) {
        // The base fields are read first; the slot arrays below are then created fresh, so slots
        // set before this call are discarded.
        super.readParams(m);
        vias = new Place[ConfigOptions.getInstance().getMaxVias()];
        viaDurations = new int[ConfigOptions.getInstance().getMaxVias()];
        antiVias = new Place[ConfigOptions.getInstance().getMaxAntiVias()];
        // Place.parse takes the display label and the serialized location as a pair, the same pair
        // that serializeWithFlags writes.
        if (m.get("targetLocationName") != null && !"".equals(m.get("targetLocationName"))) {
            target = Place.parse(m.get("targetLocationName"), m.get("targetLocation"));
        }
        // The unindexed viaLocation key takes precedence. When it is present only vias[0] is
        // filled, and every indexed via and viaDuration key is ignored.
        if (m.get("viaLocation") != null) {
            vias[0] = Place.parse(m.get("viaLocationName"), m.get("viaLocation"));
        } else {
            for (int i = 0; i < vias.length; i++) {
                // The key test is on viaLocation.i but the emptiness test is on viaLocationName.i.
                // A missing name gives null, which is not "", so parse is still called.
                if ((m.containsKey("viaLocation." + i)) && (!"".equals(m.get("viaLocationName." + i)))) {
                    vias[i] = Place.parse(m.get("viaLocationName." + i), m.get("viaLocation." + i));
                }
                // This check does not depend on the via test above, so a duration is read even for
                // a slot with no location; Integer.valueOf throws NumberFormatException on
                // non-numeric text.
                if (m.containsKey("viaDuration." + i))
                    viaDurations[i] = Integer.valueOf(m.get("viaDuration." + i));
            }
        }
        for (int i = 0; i < antiVias.length; i++) {
            if ((m.containsKey("antiViaLocation." + i)) && (!"".equals(m.get("antiViaLocationName." + i)))) {
                antiVias[i] = Place.parse(m.get("antiViaLocationName." + i), m.get("antiViaLocation." + i));
            }
        }

        // Reading stops at the first missing index, so definedFilter.0 and definedFilter.2 without
        // definedFilter.1 yield just one filter.
        for (int i = 0; m.containsKey("definedFilter." + i); i++) {
            definedFilters.add(m.get("definedFilter." + i));
        }
        if (m.get("requestVariant") != null)
            requestVariant = m.get("requestVariant");
        // Only the value 1 sets the flag, and other numbers leave it false; this and the other
        // parseInt calls below throw on non-numeric text.
        if ((m.get("sotrequest") != null) && (Integer.parseInt(m.get("sotrequest")) == 1)) {
            sotRequest = true;
        }
        if (m.get("checksum") != null)
            checksum = m.get("checksum");

        if ((m.get("period") != null) && (Integer.parseInt(m.get("period")) >= 0))
            period = Integer.parseInt(m.get("period"));
        vnParameter = m.get("vnparameter");
        // An absent key or 0 clears the flag, and any other number keeps it true.
        if ((m.get("bvnnachfahrplan") == null)
                || (Integer.parseInt(m.get("bvnnachfahrplan")) == 0)) {
            bvnNachfahrplan = false;
        }
        if (m.get("allowPartialRefresh") != null) {
            // Only the exact text "1" counts as true; any other present value gives false, and an
            // absent key keeps the field default.
            allowPartialRefresh = "1".equals(m.get("allowPartialRefresh"));
        }

        if (m.get("journeyFilterLinesInclude") != null) {
            journeyFilterLinesInclude = "1".equals(m.get("journeyFilterLinesInclude"));
        }

        if (m.get("journeyFilterLines") != null) {
            journeyFilterLines = StringTools.split(m.get("journeyFilterLines"), ",");
        }
        // Each comma-separated entry is parsed by CompositeId.parse, which is the reverse of the
        // toString join in serializeWithFlags.
        if (m.get("pushJourneyFilters") != null) {
            pushJourneyFilters = new ArrayList<>();
            String[] journeyFilterLinesStringList = StringTools.split(m.get("pushJourneyFilters"), ",");
            for (String filter : journeyFilterLinesStringList) {
                pushJourneyFilters.add(CompositeId.parse(filter));
            }
        }
    }

    @Override
    protected void readLegacyOptions(Map<String, String> m) {
        // Maps old flat keys onto named options. Numeric keys with a positive or non-negative
        // guard are skipped when out of range, and the remaining ones go through setOptionValue or
        // setOption as they are.
        super.readLegacyOptions(m);

        // Only positive values are applied, so minchangetime=0 leaves any existing minChangeTime
        // option untouched.
        if ((m.get("minchangetime") != null) &&
                (Integer.parseInt(m.get("minchangetime")) > 0)) {
            setOption("minChangeTime", Integer.valueOf(Integer.parseInt(m.get("minchangetime"))));
        }

        if ((m.get("supplchangetime") != null) &&
                (Integer.parseInt(m.get("supplchangetime")) > 0)) {
            setOption("additionalChangeTime", Integer.valueOf(Integer.parseInt(m.get("supplchangetime"))));
        }

        if ((m.get("changespeed") != null) &&
                (Integer.parseInt(m.get("changespeed")) > 0)) {
            setOption("changeSpeed", Integer.valueOf(Integer.parseInt(m.get("changespeed"))));
        }

        if ((m.get("directconnection") != null)
                && (Integer.parseInt(m.get("directconnection")) == 1)) {
            setOption("directConnection", Boolean.valueOf(true));
        }

        // Unlike the change-time keys above, 0 is accepted here, so maxchangecount=0 is stored.
        if ((m.get("maxchangecount") != null)
                && (Integer.parseInt(m.get("maxchangecount")) >= 0)) {
            setOption("maxChangeCount", Integer.valueOf(Integer.parseInt(m.get("maxchangecount"))));
        }

        if ((m.get("cheapconnection") != null)
                && (Integer.parseInt(m.get("cheapconnection")) == 1)) {
            setOption("lowCost", Boolean.valueOf(true));
        }

        if ((m.get("unsharpsearch") != null)
                && (Integer.parseInt(m.get("unsharpsearch")) == 1)) {
            setOption("unsharpSearch", Boolean.valueOf(true));
        }

        // carMode, carSpeed, speed and bikeSpeed carry an index into the option's enumerable value
        // list, not the value itself.
        if (m.get("carMode") != null) {
            setOptionValue("carMode", Integer.parseInt(m.get("carMode")));
        }

        if (m.get("carMaxCarPath") != null) {
            setOption("carMaxPath", Integer.valueOf(Integer.parseInt(m.get("carMaxCarPath"))));
        }

        if (m.get("carSpeed") != null) {
            setOptionValue("carSpeed", Integer.parseInt(m.get("carSpeed")));
        }

        // The legacy key is inverted: carUseMotorway=1 stores carAvoidMotorways=false, and any
        // other value stores true.
        if (m.get("carUseMotorway") != null) {
            setOption("carAvoidMotorways", Boolean.valueOf(!"1".equals(m.get("carUseMotorway"))));
        }

        if (m.get("disableElevator") != null) {
            setOption("disableElevator", Boolean.valueOf("1".equals(m.get("disableElevator"))));
        }

        if (m.get("disableEscalator") != null) {
            setOption("disableEscalator", Boolean.valueOf("1".equals(m.get("disableEscalator"))));
        }

        if (m.get("disableStairs") != null) {
            setOption("disableStairs", Boolean.valueOf("1".equals(m.get("disableStairs"))));
        }

        // One legacy limit fills both walkMaxPath and walkMaxPathContinuous with the same number.
        if ((m.get("maxfootpath") != null)
                && (Integer.parseInt(m.get("maxfootpath")) >= 0)) {
            setOption("walkMaxPath", Integer.valueOf(Integer.parseInt(m.get("maxfootpath"))));
            setOption("walkMaxPathContinuous", Integer.valueOf(Integer.parseInt(m.get("maxfootpath"))));
        }

        if ((m.get("speed") != null)
                && (Integer.parseInt(m.get("speed")) >= 0)) {
            setOptionValue("walkSpeed", Integer.parseInt(m.get("speed")));
        }

        if (m.get("bikeSpeed") != null) {
            setOptionValue("bicycleSpeed", Integer.parseInt(m.get("bikeSpeed")));
        }

        if ((m.get("maxbicyclepath") != null)
                && (Integer.parseInt(m.get("maxbicyclepath")) >= 0)) {
            setOption("bicycleMaxPath", Integer.valueOf(Integer.parseInt(m.get("maxbicyclepath"))));
            setOption("bicycleMaxPathContinuous", Integer.valueOf(Integer.parseInt(m.get("maxbicyclepath"))));
        }

        if (m.get("bikeUseInfrastructure") != null) {
            setOption("bicycleUseInfrastructure", Boolean.valueOf("1".equals(m.get("bikeUseInfrastructure"))));
        }

        if (m.get("bikeDisableInclines") != null) {
            setOption("bicycleDisableInclines", Boolean.valueOf("1".equals(m.get("bikeDisableInclines"))));
        }

        if (m.get("preferKnownRoutes") != null) {
            setOption("preferKnownRoutes", Boolean.valueOf("1".equals(m.get("preferKnownRoutes"))));
        }

        if (m.get("indoor") != null) {
            setOption("indoor", Boolean.valueOf("1".equals(m.get("indoor"))));
        }
        // The value is a list of key:value pairs split on "$$". For example, "a:true$$b:false"
        // sets option a to true and b to false, since Boolean.valueOf gives true only for "true"
        // in any letter case.
        if ((m.get("ivConnectionOptions") != null)) {
            String[] arrayOfString = m.get("ivConnectionOptions").split("\\$\\$");
            for (String option : arrayOfString) {
                String[] newOption = option.split(":");
                // An entry without a colon is skipped, and any part after a second colon is
                // ignored.
                if (newOption.length > 1)
                    setOption(newOption[0], Boolean.valueOf(newOption[1]));

            }

        }
    }

    /**
     * Setzt die Option auf den Wert mit dem angegebenen Index ihrer Werteliste,
     * oder entfernt sie, wenn der Index außerhalb der Liste liegt.
     */
    private void setOptionValue(String key, int value) {
        // Keys that are missing from the option map are ignored without any change to the request.
        if (createOptionMap().get(key) == null) {
            return;
        }
        Object[] valueList = ((EnumerableRequestOption) createOptionMap().get(key)).getValues();

        // With a value list of three entries, index 2 stores the third value, while -1 or 3
        // removes the option entirely.
        if ((value >= 0) && (value < valueList.length))
            setOption(key, valueList[value]);
        else
            removeOption(key);
    }

    @Override
    public String serializeWithFlags(int flags) {
        StringBuilder value = new StringBuilder(2048);

        // The type line always comes first, ahead of the base class keys.
        value.append("type=").append(0).append("\n");

        value.append(super.serializeWithFlags(flags));

        // Bit 0x100 leaves out the target; bit 0x80 switches every location below from
        // toSerializedString to serialize(true).
        if ((flags & 0x100) == 0) {
            if (target != null) {
                value.append("targetLocationName=").append(target.getLabel()).append("\n");

                if ((flags & 0x80) == 0) {
                    value.append("targetLocation=").append(target.toSerializedString()).append("\n");
                } else {
                    value.append("targetLocation=").append(target.serialize(true)).append("\n");
                }
            }
        }
        // Bit 0x10 leaves out all via and anti-via keys, including the durations.
        if ((flags & 0x10) == 0) {
            for (int i = 0; i < vias.length; i++) {
                if ((vias != null) && (vias[i] != null)) {
                    value.append("viaLocationName.").append(i).append("=").append(vias[i].getLabel()).append("\n");

                    if ((flags & 0x80) == 0) {
                        value.append("viaLocation.").append(i).append("=").append(vias[i].toSerializedString()).append("\n");
                    } else {
                        value.append("viaLocation.").append(i).append("=").append(vias[i].serialize(true)).append("\n");
                    }
                    // A duration is written only for a filled via slot, so durations on empty
                    // slots are lost in a copy.
                    value.append("viaDuration.").append(i).append("=").append(viaDurations[i]).append("\n");
                }
            }

            for (int i = 0; i < antiVias.length; i++) {
                if ((antiVias != null) && (antiVias[i] != null)) {
                    value.append("antiViaLocationName.").append(i).append("=").append(antiVias[i].getLabel()).append("\n");
                    if ((flags & 0x80) == 0) {
                        value.append("antiViaLocation.").append(i).append("=").append(antiVias[i].toSerializedString()).append("\n");
                    } else {
                        value.append("antiViaLocation.").append(i).append("=").append(antiVias[i].serialize(true)).append("\n");
                    }
                }
            }
        }

        // The whole block is skipped only when every bit of 0x26f is set. For example, flags 0x26f
        // or 0x2ff skip it, but 0x06f still writes it.
        if ((flags & 0x26f) != 0x26f) {
            // Each filter keeps its list index as its key, and null entries are skipped, which
            // leaves gaps in the numbering.
            for (int i = 0; i < definedFilters.size(); i++) {
                if (definedFilters.get(i) == null)
                    continue;
                value.append("definedFilter.").append(i).append("=").append(definedFilters.get(i)).append("\n");
            }
            // Bit 0x40 leaves out requestVariant, and bit 0x8 below leaves out vnparameter and
            // bvnnachfahrplan.
            if ((flags & 0x40) == 0) {
                if (!(requestVariant == null || requestVariant.equals(""))) {
                    value.append("requestVariant=").append(requestVariant).append("\n");
                }
            }
            // sotrequest, period, allowPartialRefresh and journeyFilterLinesInclude are always
            // written as 1 or 0 when this block runs, so readParams sees their exact state.
            value.append("sotrequest=").append((sotRequest) ? "1" : "0").append("\n");

            if (checksum != null) {
                value.append("checksum=").append(checksum).append("\n");
            }
            value.append("period=").append(period).append("\n");

            if ((flags & 0x8) == 0) {
                if (vnParameter != null) {
                    value.append("vnparameter=").append(getVnParameter()).append("\n");
                }
                value.append("bvnnachfahrplan=").append((bvnNachfahrplan) ? "1" : "0").append("\n");
            }
            value.append("allowPartialRefresh=").append((allowPartialRefresh) ? "1" : "0").append("\n");

            value.append("journeyFilterLinesInclude=").append((journeyFilterLinesInclude) ? "1" : "0").append("\n");

            if (journeyFilterLines != null) {
                value.append("journeyFilterLines=").append(StringTools.join(journeyFilterLines, ",")).append("\n");
            }
            if ((pushJourneyFilters != null) && (pushJourneyFilters.size() > 0)) {
                String[] journeyFilterLinesStringList = new String[pushJourneyFilters.size()];
                for (int i = 0; i < pushJourneyFilters.size(); ++i) {
                    journeyFilterLinesStringList[i] = pushJourneyFilters.get(i).toString();
                }
                value.append("pushJourneyFilters=").append(StringTools.join(journeyFilterLinesStringList, ",")).append("\n");
            }
        }

        return value.toString();
    }

    @Override
    public int getDefaultProducts() {
        // Returns the configured connection product bits, whereas
        // serializeWithFlags writes the literal type 0.
        return ConfigOptions.getInstance().getConnectionProductBits();
    }

    /**
     * The index must lie in 0 to getViaCount()-1, or the array access throws
     * ArrayIndexOutOfBoundsException; the same applies to the other indexed accessors.
     */
    public Place getViaLocation(int i) {
        return vias[i];
    }

    public void setViaLocation(int i, Place p) {
        vias[i] = p;
    }

    public void clearVias() {
        // Clears every slot, not just filled ones, and resets each duration to 0 as well.
        for (int i = 0; i < getViaCount(); i++) {
            vias[i] = null;
            viaDurations[i] = 0;
        }
    }

    public int getViaDuration(int i) {
        return viaDurations[i];
    }

    public void setViaDuration(int i, int minutes) {
        viaDurations[i] = minutes;
    }


    public int getViaCount() {
        return vias.length;
    }

    public Place getAntiViaLocation(int i) {
        return antiVias[i];
    }

    public void setAntiViaLocation(int i, Place p) {
        antiVias[i] = p;
    }

    public void clearAntiVias() {
        for (int i = 0; i < getAntiViaCount(); i++) {
            antiVias[i] = null;
        }
    }

    public int getAntiViaCount() {
        return antiVias.length;
    }

    public Boundary getAnchor() {
        return anchor;
    }

    public void setAnchor(Boundary value) {
        anchor = value;
    }

    public String getRequestVariant() {
        return requestVariant;
    }

    public void setRequestVariant(String value) {
        // An empty string is accepted here but is not serialized, so it reads back as "DEFAULT".
        if (value == null)
            throw new IllegalArgumentException("request must not be null. Try DEFAULT_REQUEST");
        requestVariant = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int value) {
        limit = value;
    }

    public boolean isSotRequest() {
        return sotRequest;
    }

    public void setSotRequest(boolean value) {
        sotRequest = value;
    }

    /**
     * Leitet aus einem {@link ConnectionRequest} einen ab, der sotRequest gesetzt hat,
     * und bei dem das Feld vnparameter aus dem übergebenen {@link FullConnection}
     * gewonnen wird. Das {@link ConnectionRequest} wird als Template für die
     * übrigen Parameter verwendet.
     */
    public static ConnectionRequest fromConnectionSegment(ConnectionRequest r, FullConnection connection) {
        // The copy is made through the serialized form, so the template r is not modified.
        ConnectionRequest sotRequest = parseAs(ConnectionRequest.class, r.serialize());
        sotRequest.setSotRequest(true);
        // sotRequest has just been set, so this always comes down to whether the connection id
        // equals "MASTERCON-0".
        boolean bvnNachfahrplan = sotRequest.isSotRequest() ? ("MASTERCON-0".equals(connection.getId())) : true;
        // The connection subtitle becomes the vnParameter of the new request.
        sotRequest.readOption(connection.getSubtitle(), bvnNachfahrplan);
        return sotRequest;
    }

    /**
     * Erzeugt einen {@link ConnectionRequest} aus einem durch '§' getrennten String.
     * Die Startzeit wird, falls vorhanden, aus dem vierten '$'-Feld des ersten
     * Abschnitts (yyyyMMddHHmm) gelesen.
     *
     * @param compactString ein String
     * @return ein {@link ConnectionRequest}
     */
    public static ConnectionRequest fromCompactString(String compactString) {
        // Splits on character 167, the '§' separator named in the doc comment.
        String[] fields = StringTools.split(compactString, Character.toString((char) 167));
        StringBuilder copy = new StringBuilder(compactString.length() * 2);
        TalnolorDateTime date = null;
        for (String i : fields) {
            // date is null only on the first pass, so only the first section is searched for a
            // timestamp.
            if (date == null) {
                date = new TalnolorDateTime();
                String[] rfields = StringTools.split(i, "$");
                // The fourth '$' field must hold at least 12 characters as yyyyMMddHHmm; anything
                // shorter leaves date at the default TalnolorDateTime. Example: "202401311745" gives
                // year 2024, month 1, day 31, 17:45.
                if (rfields.length >= 4
                        && !TextUtils.isEmpty(rfields[3])
                        && rfields[3].length() >= 12) {
                    final String datestring = rfields[3];
                    try {
                        // All five fields are parsed before any setField call, so a malformed
                        // timestamp leaves date at its default with no field changed.
                        int year = Integer.parseInt(datestring.substring(0, 4));
                        int month = Integer.parseInt(datestring.substring(4, 6));
                        int day = Integer.parseInt(datestring.substring(6, 8));
                        int hour = Integer.parseInt(datestring.substring(8, 10));
                        int minute = Integer.parseInt(datestring.substring(10, 12));

                        date.setField(Calendar.YEAR, year);
                        // Calendar months start at zero, so "01" becomes 0 for January.
                        date.setField(Calendar.MONTH, month - 1);
                        date.setField(Calendar.DAY_OF_MONTH, day);
                        date.setField(Calendar.HOUR_OF_DAY, hour);
                        date.setField(Calendar.MINUTE, minute);
                    } catch (NumberFormatException e) {
                        Log.e("Recon", "Unable to reconstruct starttime. Invalid timestamp: " + datestring, e);
                    }
                }
            }
            // The sections are appended back with the separator after each one, and the check
            // below trims the final separator.
            copy.append(i);
            copy.append(Character.toString((char) 167));
        }
        if (copy.length() > 0) {
            copy.setLength(copy.length() - 1);
        }

        // Start and target stay null; if the split yields no sections, date is also null and the
        // request has no time.
        ConnectionRequest back = new ConnectionRequest(null, null, date);
        // The whole rebuilt compact string becomes vnParameter, with bvnNachfahrplan set to true.
        back.readOption(copy.toString(), true);
        return back;
    }

    /**
     * Sets both search-on-trip fields at once; a null vnparameter leaves isSearchOnTrip depending
     * on the sot flag alone.
     */
    public void readOption(String vnparameter, boolean bvn) {
        bvnNachfahrplan = bvn;
        vnParameter = vnparameter;
    }

    public String getVnParameter() {
        return vnParameter;
    }

    public Place getTarget() {
        return target;
    }

    public void setTarget(Place value) {
        target = value;
    }

    /**
     * Returns the internal array itself, so writes through it change this request.
     */
    public Place[] getVias() {
        return vias;
    }

    public void setVias(Place[] value) {
        vias = value;
    }

    public boolean getJourneyFilterLinesInclude() {
        return journeyFilterLinesInclude;
    }

    public void setJourneyFilterLinesInclude(boolean value) {
        journeyFilterLinesInclude = value;
    }

    public String[] getJourneyFilterLines() {
        return journeyFilterLines;
    }

    public void setJourneyFilterLines(String[] value) {
        journeyFilterLines = value;
    }

    /**
     * Restores the state of a request read from a map without filter keys: no lines and include
     * mode.
     */
    public void resetJourneyFilters() {
        journeyFilterLines = null;
        journeyFilterLinesInclude = true;
    }

    @Override
    public RequestOptionMap createOptionMap() {
        // Asks ConfigOptions on each call rather than caching the map; setOptionValue calls this
        // twice.
        return ConfigOptions.getInstance().getRequestOptions();
    }

    @Override
    public boolean isPlainRequest() {
        // The first test that matches returns false, and only a request passing every test falls
        // through to the base class check.
        if (findOption("minChangeTime") != null) {
            return false;
        }
        if (getBooleanOption("directConnection")) {
            return false;
        }
        if (getBooleanOption("lowCost")) {
            return false;
        }
        // Only slot 1 is checked, so a single via in slot 0 keeps the request plain.
        if (vias.length > 1 && getViaLocation(1) != null) {
            return false;
        }
        if (antiVias.length > 0 && getAntiViaLocation(0) != null) {
            return false;
        }
        if (isSotRequest()) {
            return false;
        }
        return super.isPlainRequest();
    }

    @Override
    public Map<String, Place> getStationMap() {
        // Uses the keys "target", "via.i" and "antiVia.i", and empty slots are left out.
        Map<String, Place> stations = super.getStationMap();

        if (getTarget() != null) stations.put("target", getTarget());

        for (int i = 0; i < vias.length; i++) {
            if (vias[i] != null) stations.put("via." + i, vias[i]);
        }

        for (int i = 0; i < antiVias.length; i++) {
            if (antiVias[i] != null) stations.put("antiVia." + i, antiVias[i]);
        }
        return stations;
    }

    @Override
    public void setStationMap(Map<String, Place> stations) {
        super.setStationMap(stations);

        // Only keys present in the map are applied, so slots without a key keep their values;
        // indexes beyond the array lengths are ignored.
        if (stations.containsKey("target")) setTarget(stations.get("target"));

        for (int i = 0; i < vias.length; i++) {
            if (stations.containsKey("via." + i)) setViaLocation(i, stations.get("via." + i));
        }

        for (int i = 0; i < antiVias.length; i++) {
            if (stations.containsKey("antiVia." + i)) setAntiViaLocation(i, stations.get("antiVia." + i));
        }
    }

    /**
     * Kopiekonstruktor. Erzeugt eine Kopie des übergebenen Objekts {@code toBeCopied}
     * über dessen mit {@code flags} serialisierte Form.
     *
     * @param toBeCopied {@code Object} das kopiert werden soll.
     */
    public ConnectionRequest(ConnectionRequest toBeCopied, int flags) {
        // The flags leave out the same key groups as in serializeWithFlags, so the copy lacks
        // them. Fields that are never serialized, such as anchor, limit and mode, also start at
        // their defaults.
        this(StringTools.parseProperties(toBeCopied.serializeWithFlags(flags)));
    }

    /**
     * Kopiekonstruktor. Erzeugt eine Kopie des übergebenen Objekts {@code toBeCopied}.
     *
     * @param toBeCopied {@code Object} das kopiert werden soll.
     */
    public ConnectionRequest(ConnectionRequest toBeCopied) {
        this(toBeCopied, 0);
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int value) {
        period = value;
    }

    public Boolean getForward() {
        return forward;
    }

    public void setForward(Boolean value) {
        forward = value;
    }

    public Boolean getBackward() {
        return backward;
    }

    public void setBackward(Boolean value) {
        backward = value;
    }

    public boolean getAllowPartialRefresh() {
        return allowPartialRefresh;
    }

    public void setAllowPartialRefresh(boolean allowPartialRefresh) {
        this.allowPartialRefresh = allowPartialRefresh;
    }

    /**
     * The departure of a connection request is its start location.
     */
    public Place getDeparture() {
        return getStartLocation();
    }

    public void setStartTime(TalnolorDateTime time) {
        setTime(time);
    }

    /**
     * The reference train of a search on a trip: its train number, null when no train is set.
     */
    public String getReferenceTrain() {
        return getTrainNumber();
    }

    /**
     * A search on a trip is a sot request or one that carries a reconstruction context (the
     * same test the trip request handler makes).
     */
    public boolean isSearchOnTrip() {
        return isSotRequest() || !TextUtils.isEmpty(getVnParameter());
    }

    public String getSearchOnTripContext() {
        return getVnParameter();
    }

    public String getSotContext() {
        return getVnParameter();
    }

    public boolean hasOption(String key) {
        return isOptionEnabled(key);
    }

    /**
     * Resets what a picked connection fills in (ConnectionRequestManager.fillConnection): its
     * reference train. Start, target and vias stay, so a location just picked is kept.
     */
    public void resetLocations() {
        clearTrainSearch();
        // viaText is not cleared here.
        startText = null;
    }

    /**
     * A fixed date keeps the request time; without one the request searches from now on.
     */
    public void setDateFixed(boolean fixed) {
        if (!fixed) {
            setTime(null);
        } else if (getTime() == null) {
            setTime(new TalnolorDateTime());
        }
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public String getViaText() {
        return viaText;
    }

    public void setViaText(String viaText) {
        this.viaText = viaText;
    }

    public void compactVias() {
        // Makes one pass from the end, moving each filled slot down by one when the slot before it
        // is empty. For example, [null, null, A] becomes [null, A, null] at i=2 and then [A, null,
        // null] at i=1.
        for (int i = getViaCount() - 1; i > 0; i--) {
            if ((vias[i] != null) && (vias[(i - 1)] == null)) {
                vias[(i - 1)] = vias[i];
                vias[i] = null;

                viaDurations[(i - 1)] = viaDurations[i];
                viaDurations[i] = 0;
            }
        }
        for (int i = getAntiViaCount() - 1; i > 0; i--) {
            if ((antiVias[i] != null) && (antiVias[(i - 1)] == null)) {
                antiVias[(i - 1)] = antiVias[i];
                antiVias[i] = null;
            }
        }
    }

    public void reverse() {
        Place tmpLoc = getStartLocation();
        setStartLocation(getTarget());
        setTarget(tmpLoc);
        // The condition i < n-1-i stops at the middle, so for n=3 only slots 0 and 2 swap and slot
        // 1 stays; durations swap with their vias.
        for (int i = 0; i < getViaCount() - 1 - i; i++) {
            tmpLoc = vias[i];
            vias[i] = vias[(getViaCount() - 1 - i)];
            vias[(getViaCount() - 1 - i)] = tmpLoc;

            int tmpDuration = viaDurations[i];
            viaDurations[i] = viaDurations[(getViaCount() - 1 - i)];
            viaDurations[(getViaCount() - 1 - i)] = tmpDuration;
        }
        for (int i = 0; i < getAntiViaCount() - 1 - i; i++) {
            tmpLoc = antiVias[i];
            antiVias[i] = antiVias[(getAntiViaCount() - 1 - i)];
            antiVias[(getAntiViaCount() - 1 - i)] = tmpLoc;
        }
        // Reversing moves empty trailing slots to the front, and compacting shifts the filled ones
        // back toward index 0.
        compactVias();
    }

    public RequestMode getMode() {
        return mode;
    }

    public void setMode(RequestMode mode) {
        this.mode = mode;
    }

    public List<CompositeId> getPushJourneyFilters() {
        return pushJourneyFilters;
    }

    public void setPushJourneyFilters(List<CompositeId> pushJourneyFilters) {
        this.pushJourneyFilters = pushJourneyFilters;
    }

    public boolean isUsableFor(ConnectionRequest request, int flags) {
        // Two requests match when their serialized forms with the same flags are equal, so any
        // part the flags leave out is not compared; a null request never matches.
        return request != null && serializeWithFlags(flags).equals(request.serializeWithFlags(flags));
    }
}
