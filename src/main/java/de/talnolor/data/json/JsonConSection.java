/*
 * Holds the data shared by JSON connection sections in one JsonObject and is the base of
 * JsonIvConSection and JsonJourneyConSection, which add their own keys on top. One constructor
 * copies a ConSection into fresh keys, and the other keeps an already parsed object. Every getter
 * then reads back from that single object, so the written and read key names must stay paired.
 * Change rating, attributes and messages go through Gson. Distance, walk time, bike count and
 * routes are not stored and report -1.
 */
package de.talnolor.data.json;

import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.ConSection;
import de.talnolor.data.Trip;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.request.AsyncTaskFactory;

public abstract class JsonConSection implements ConSection {
  protected final JsonObject json;

  /**
   * Instance initializers run before the constructor body, so this is already set when the copying
   * constructor serializes the change rating and attributes.
   */
  protected final Gson gson = TalnolorGson.getGson();

  protected JsonConSection(ConSection conSection) {
    json = new JsonObject();
    // A null id leaves no 'name' key at all, rather than writing an empty value.
    if (conSection.getId() != null) {
      json.addProperty("name", conSection.getId());
    }
    json.add("depSt", new JsonStop(conSection.getFrom()).toJson());
    json.add("arrSt", new JsonStop(conSection.getTo()).toJson());
    // Key names do not match the values they carry: 'dist' holds the delay, 'prefRote' the
    // cancelled flag and 'chgDur' the passenger count. getDelay, isCancelled and getPassengers
    // read those same keys, so renaming one side alone breaks the round trip.
    json.addProperty("dist", conSection.getDelay());
    json.addProperty("dur", conSection.getPlannedDuration());
    json.add("chgRating", gson.toJsonTree(conSection.getChangeRating(), TalnolorDataTypes.ChangeRating.class));
    json.addProperty("prefRote", conSection.isCancelled());
    json.addProperty("chgDur", conSection.getPassengers());
    // The token carries the generic IndexedList<Describable> type that Gson needs for the list's
    // element type; getAttributes reads the list back with AttributeListReadToken.
    TypeToken<IndexedList<Describable>> attributeToken = new AttributeListToken(this);
    json.add("attr", gson.toJsonTree(conSection.getAttributes(), attributeToken.getType()));

    // The array is attached first and filled afterwards. An empty message list is still written as
    // "msg": [], so messageCount never sees a missing key.
    JsonArray messages = new JsonArray();
    json.add("msg", messages);
    for (int i = 0; i < conSection.messageCount(); i++) {
      messages.add(gson.toJsonTree(conSection.getMessage(i), Message.class));
    }
  }

  /**
   * Creates a ConSection from its Json representation.
   *
   * @param json the Json object.
   */
  protected JsonConSection(JsonObject json) {
    // Keeps a reference to the given object rather than a copy, and checks nothing; subclass
    // constructors do any checks on its content.
    this.json = json;
  }

  /**
   * @return the json representation.
   */
  public JsonElement getJson() {
    return json;
  }

  @Override
  public String toString() {
    return json.toString();
  }

  @Override
  public boolean isComplete() {
    // Sections held as JSON never report themselves complete, and hasResult and getTrip likewise
    // report no result and no trip.
    return false;
  }

  @Override
  public String getId() {
    return JsonUtils.getString(json, "name");
  }

  @Override
  public Part getFrom() {
    return new JsonStop(json.getAsJsonObject("depSt"));
  }

  @Override
  public Part getTo() {
    return new JsonStop(json.getAsJsonObject("arrSt"));
  }

  @Override
  public int getDelay() {
    return json.getAsJsonPrimitive("dist").getAsInt();
  }

  @Override
  public int getPlannedDuration() {
    return json.getAsJsonPrimitive("dur").getAsInt();
  }

  @Override
  public TalnolorDataTypes.ChangeRating getChangeRating() {
    return gson.fromJson(json.get("chgRating"), TalnolorDataTypes.ChangeRating.class);
  }

  @Override
  public IndexedList<Describable> getAttributes() {
    TypeToken<IndexedList<Describable>> attributeReadToken = new AttributeListReadToken(this);
    // A new list is deserialized from the stored element on each call, so repeated calls return
    // separate instances.
    return gson.fromJson(json.get("attr"), attributeReadToken.getType());
  }

  @Override
  public int getDistance() {
    return -1;
  }

  @Override
  public int getWalkTime() {
    return -1;
  }

  @Override
  public boolean isCancelled() {
    return json.getAsJsonPrimitive("prefRote").getAsBoolean();
  }

  @Override
  public int getPassengers() {
    return json.getAsJsonPrimitive("chgDur").getAsInt();
  }

  @Override
  public int getBikeCount() {
    return -1;
  }

  @Override
  public int getRoutes() {
    return -1;
  }

  @Override
  public boolean hasResult() {
    return false;
  }

  @Override
  public Trip getTrip() {
    return null;
  }

  @Override
  public void handleResponse(AsyncTaskFactory asyncTaskFactory, RequestListener listener) {
    // Nothing is requested here: a non-null listener is told at once that the work has finished.
    if (listener != null) listener.onFinished();
  }

  @Override
  public void onTripLoaded(Trip trip) {

  }

  @Override
  public int messageCount() {
    return json.getAsJsonArray("msg").size();
  }

  @Override
  public Message getMessage(int index) {
    // Deserializes the message again on every call; index must lie between 0 and messageCount() -
    // 1.
    return gson.fromJson(json.getAsJsonArray("msg").get(index), Message.class);
  }
}
