/*
 * Adapts a Journey to and from a JSON object held in one field. The Journey constructor copies a
 * source's start time, sections, attribute and string lists and messages into named members; the
 * getters read those members back on each call through the shared Gson instance, with no caching.
 * Sections become JsonStop objects in the "stops" array, messages go into "msg", and list values
 * use the type tokens kept in static fields. The JsonObject constructor wraps existing JSON as is,
 * and toJson hands back that same object, so changes to it show through the getters.
 */
package de.talnolor.data.json;

import de.talnolor.data.Trip;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Part;
import de.talnolor.data.Journey;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.lang.reflect.Type;

public class JsonJourney implements Journey {

    private final Gson gson = TalnolorGson.getGson();
    private final JsonObject json;

    /**
     * Built once per class; each token's getType yields the parameterized list type Gson needs,
     * which a plain Class can't express.
     */
    private static final Type stringListType = new StringListTypeToken().getType();
    private static final Type opDaysType = new OpDaysTypeToken().getType();

    public JsonJourney(Journey source) {
        this.json = new JsonObject();

        this.json.add("depDate", gson.toJsonTree(source.getStartTime(), TalnolorDateTime.class));

        JsonArray stops = new JsonArray();
        for (int i = 0; i < source.getSectionCount(); i++) {
            JsonStop jstop = new JsonStop(source.getSection(i));
            stops.add(jstop.toJson());
        }
        this.json.add("stops", stops);

        Type attrType = new JourneyAttrTypeToken(this).getType();
        this.json.add("attr", gson.toJsonTree(source.getAttributes(), attrType));
        this.json.add("opDays", gson.toJsonTree(source.getTimes(), opDaysType));
        this.json.add("names", gson.toJsonTree(source.getNames(), stringListType));
        this.json.add("numbers", gson.toJsonTree(source.getLabels(), stringListType));
        this.json.add("dirs", gson.toJsonTree(source.getNotes(), stringListType));

        // The array is attached before it is filled; because the same object is added, the
        // messages appended afterwards still end up under "msg", and an empty source leaves an
        // empty array.
        JsonArray messageArray = new JsonArray();
        this.json.add("msg", messageArray);
        for (int i = 0; i < source.messageCount(); i++) {
            Message message = source.getMessage(i);
            messageArray.add(gson.toJsonTree(message, Message.class));
        }
    }

    public JsonJourney(JsonObject json) {
        this.json = json;
    }

    public JsonElement toJson() {
        return this.json;
    }

    @Override
    public TalnolorDateTime getStartTime() {
        return gson.fromJson(this.json.get("depDate"), TalnolorDateTime.class);
    }

    @Override
    public int getSectionCount() {
        return this.json.getAsJsonArray("stops").size();
    }

    /**
     * Retrieves the part at the index position in this
     * {@link Journey}.
     *
     * @param index The index of the desired part.
     * @return The
     * {@link Part}
     * instance at the given index.
     */
    @Override
    public Part getSection(int index) {
        // Wraps the stored stop object as a new JsonStop on each call; index must be below
        // getSectionCount().
        return new JsonStop(this.json.getAsJsonArray("stops").get(index).getAsJsonObject());
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        Type attrType = new JourneyAttrTypeToken(this).getType();
        return gson.fromJson(this.json.get("attr"), attrType);
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return gson.fromJson(this.json.get("opDays"), opDaysType);
    }

    @Override
    public IndexedList<String> getNames() {
        return gson.fromJson(this.json.get("names"), stringListType);
    }

    @Override
    public IndexedList<String> getLabels() {
        return gson.fromJson(this.json.get("numbers"), stringListType);
    }

    @Override
    public IndexedList<String> getNotes() {
        return gson.fromJson(this.json.get("dirs"), stringListType);
    }

    @Override
    public int getChangeCount() {
        // Returns -1 when "prevStop" is missing, which holds for any instance built by the Journey
        // constructor, since it writes neither "prevStop" nor "prog".
        return JsonUtils.getInt(this.json, "prevStop", -1);
    }

    @Override
    public int getPriority() {
        return JsonUtils.getInt(this.json, "prog", -1);
    }

    @Override
    public int messageCount() {
        // Requires a "msg" array; the Journey constructor writes one even when the source has no
        // messages.
        JsonArray messageArray = this.json.getAsJsonArray("msg");
        return messageArray.size();
    }

    @Override
    public Message getMessage(int index) {
        JsonArray messageArray = this.json.getAsJsonArray("msg");
        return gson.fromJson(messageArray.get(index), Message.class);
    }

    @Override
    public boolean isRealtime() {
        // Fixed results: no realtime state or loaded trip is kept in the JSON, and onTripLoaded
        // and handleResponse do nothing.
        return false;
    }

    @Override
    public void onTripLoaded(Trip trip) {
    }

    @Override
    public void handleResponse(AsyncTaskFactory factory, RequestListener listener) {
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    @Override
    public Trip getTrip() {
        return null;
    }
}
