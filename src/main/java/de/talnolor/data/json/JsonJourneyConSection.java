/*
 * Stores a multi-part connection section as JSON and rebuilds it from that JSON. The JsonObject
 * constructor accepts only data whose "class" is "JourneyCS" and wraps its "journey" member in a
 * JsonLineConnection; the MultiConnection constructor writes that marker and the journey, then
 * stops, partial trips, start date, list values, reservation key, change count and priority. Line
 * details such as operator, direction, signature and position are delegated to the wrapped
 * journey, while stops, parts, dates and lists are read from this section's own JSON on each call.
 * The json and gson fields come from JsonConSection, whose constructor runs first.
 */
package de.talnolor.data.json;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Connection;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.NamedItem;
import de.talnolor.data.IndexedList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Position;
import de.talnolor.data.Named;
import de.talnolor.data.Part;
import de.talnolor.data.Journey;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonNull;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonJourneyConSection extends JsonConSection implements MultiConnection {

    /**
     * Holds the line-level data, built either from the "journey" member or from the source, and is
     * the target of most delegating getters.
     */
    private final JsonLineConnection journey;

    private static final Type stringListType = new StringListTypeToken().getType();
    private static final Type opDaysType = new OpDaysTypeToken().getType();

    public JsonJourneyConSection(JsonObject data) {
        super(data);
        // Only the exact string "JourneyCS" is accepted; any other value throws
        // IllegalArgumentException.
        JsonPrimitive primitive = data.getAsJsonPrimitive("class");
        if ("JourneyCS".equals(primitive.getAsString())) {
            JsonObject journey = data.getAsJsonObject("journey");
            this.journey = new JsonLineConnection(journey);
        } else {
            throw new IllegalArgumentException("JsonJourneyConSection: invalid 'class' value");
        }
    }

    public JsonJourneyConSection(MultiConnection source) {
        super(source);
        // Written so that the JsonObject constructor will accept this JSON when it is read back.
        json.addProperty("class", "JourneyCS");
        this.journey = new JsonLineConnection(source);
        // Added only after the field is set, because the stored JSON comes from the new
        // JsonLineConnection.
        json.add("journey", journey.getJson());
        JsonArray stops = new JsonArray();
        for (int i = 0; i < source.getSectionCount(); i++) {
            JsonStop jstop = new JsonStop(source.getSection(i));
            stops.add(jstop.toJson());
        }
        json.add("stops", stops);
        JsonArray parTr = new JsonArray();
        // Copies parts 0 to getIndex()-1, and getIndex() on the result returns the array size, so
        // the count round-trips; for example, a source with getIndex() of 2 yields a two-element
        // "parTr".
        for (int i = 0; i < source.getIndex(); i++) {
            JsonLineConnection journeyPart = new JsonLineConnection(source.getPart(i));
            parTr.add(journeyPart.getJson());
        }
        json.add("parTr", parTr);
        json.add("depDate", gson.toJsonTree(source.getStartTime(), TalnolorDateTime.class));
        json.add("opDays", gson.toJsonTree(source.getTimes(), opDaysType));
        json.add("names", gson.toJsonTree(source.getNames(), stringListType));
        json.add("numbers", gson.toJsonTree(source.getLabels(), stringListType));
        json.add("dirs", gson.toJsonTree(source.getNotes(), stringListType));
        // Only the key of the reservation is stored; getReservation() rebuilds an object from
        // that key alone.
        json.addProperty("reservation", (source.getReservation() != null) ? source.getReservation().getKey() : null);
        // Stored as plain numbers; the getters fall back to -1 only when these members are
        // missing.
        json.addProperty("prevStop", source.getChangeCount());
        json.addProperty("prog", source.getPriority());
        String x = getPlatformName();
        if (("NahreisezugASDF").equals(x)) {
            System.out.println();
        }
    }
    @Override
    public int getIndex() {
        // Counts parts from this section's stored array, not from the wrapped journey.
        return json.getAsJsonArray("parTr").size();
    }

    @Override
    public Connection getPart(int index) {
        // Each call wraps the stored element anew; index must be below getIndex().
        return new JsonLineConnection(json.getAsJsonArray("parTr").get(index).getAsJsonObject());
    }

    @Override
    public void setReservation(Named reservation) {
        // Throws if reservation is null; to clear the value, the "reservation" member would have
        // to be removed instead.
        json.addProperty("reservation", reservation.getKey());
    }

    @Override
    public Named getReservation() {
        // Both a missing key and an explicit JSON null mean there is no reservation.
        if (!json.has("reservation") || json.get("reservation") instanceof JsonNull) {
            return null;
        }
        // The reservation class is loaded by name at runtime and given the stored key through its
        // single-String constructor; any exception along the way, such as the class or constructor
        // not being found, ends in the null below.
        try {
            Constructor c = Class.forName("de.talnolor.data.db.DbReservation").getConstructor(new Class[] {String.class});
            return (Named) c.newInstance(json.get("reservation").getAsString());
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getRemark() {
        // The line-level getters from here down delegate to the wrapped journey and read nothing
        // from this section's own members.
        return journey.getRemark();
    }

    @Override
    public String getNote() {
        return journey.getNote();
    }

    @Override
    public String getOperator() {
        return journey.getOperator();
    }

    @Override
    public ConnectionSignature getSignature() {
        return journey.getSignature();
    }

    @Override
    public String getDirection() {
        return journey.getDirection();
    }

    @Override
    public String getNameText() {
        return journey.getNameText();
    }

    @Override
    public String getTrackName() {
        return journey.getTrackName();
    }

    @Override
    public String getPlatformName() {
        return journey.getPlatformName();
    }

    @Override
    public int getCategory() {
        return journey.getCategory();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return journey.getProblemState();
    }

    @Override
    public String getHeadline() {
        return journey.getHeadline();
    }

    @Override
    public String getSummary() {
        return journey.getSummary();
    }

    @Override
    public ConnectionGroup getSectionsGroup() {
        return journey.getSectionsGroup();
    }

    @Override
    public NamedItem getJourneyHandle() {
        return journey.getJourneyHandle();
    }

    @Override
    public boolean hasRealtimeData() {
        return journey.hasRealtimeData();
    }

    @Override
    public boolean hasDetails() {
        return journey.hasDetails();
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener listener) {
        journey.loadDetails(factory, listener);
    }

    @Override
    public Journey getSectionList() {
        return journey.getSectionList();
    }

    @Override
    public List<String> getWarnings() {
        // A fresh empty list on each call; nothing is read from the JSON or the journey.
        return new ArrayList<>();
    }

    @Override
    public TalnolorDateTime getStartTime() {
        // The values from here to getPriority come from this section's own members written by the
        // MultiConnection constructor, and each call deserializes them again.
        return gson.fromJson(json.get("depDate"), TalnolorDateTime.class);
    }

    @Override
    public int getSectionCount() {
        return json.getAsJsonArray("stops").size();
    }

    @Override
    public Part getSection(int index) {
        return new JsonStop(json.getAsJsonArray("stops").get(index).getAsJsonObject());
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return gson.fromJson(json.get("opDays"), opDaysType);
    }

    @Override
    public IndexedList<String> getNames() {
        return gson.fromJson(json.get("names"), stringListType);
    }

    @Override
    public IndexedList<String> getLabels() {
        return gson.fromJson(json.get("numbers"), stringListType);
    }

    @Override
    public IndexedList<String> getNotes() {
        return gson.fromJson(json.get("dirs"), stringListType);
    }

    @Override
    public int getChangeCount() {
        return JsonUtils.getInt(json, "prevStop", -1);
    }

    @Override
    public int getPriority() {
        return JsonUtils.getInt(json, "prog", -1);
    }

    @Override
    public Position getPosition() {
        return journey.getPosition();
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        return journey.getOverviewStyle();
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return journey.getDetailStyle();
    }

    @Override
    public boolean isReady() {
        // Fixed results: always ready, no line or display name and never realtime, whatever the
        // stored data holds.
        return true;
    }

    @Override
    public String getLineName() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }
}
