package de.talnolor.data.json;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.Position;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

/**
 * Reads and writes the line information and messages of a connection in a JsonObject; subclasses
 * add their own keys.
 */
public abstract class JsonConnectionBase implements LocationInfo {
  /**
   * Shared with subclasses; every getter reads it anew, so later changes to it show in the
   * results.
   */
  protected final JsonObject json;

  /**
   * Used to convert the position, signature and messages to and from JSON trees.
   */
  protected final Gson gson = TalnolorGson.getGson();

  /**
   * Wraps the object as given. Getters return null, 0 or an empty count for keys it lacks.
   */
  protected JsonConnectionBase(JsonObject json) {
    this.json = json;
  }

  /**
   * Copies every field of the source under the same keys the getters read, so the copy reads back
   * as the source did.
   */
  protected JsonConnectionBase(LocationInfo source) {
    json = new JsonObject();
    JsonUtils.putString(json, "op", source.getOperator());
    JsonUtils.putString(json, "line", source.getLineName());
    JsonUtils.putString(json, "dir", source.getDirection());
    JsonUtils.putString(json, "note", source.getNote());
    JsonUtils.putString(json, "remark", source.getRemark());
    // Written as a number even when the source's category is 0; the getter also falls back to 0
    // when the key is absent.
    json.addProperty("cat", source.getCategory());
    JsonUtils.putString(json, "track", source.getTrackName());
    JsonUtils.putString(json, "platform", source.getPlatformName());
    // Position and signature are added only when present, and their getters return null when the
    // key is missing.
    if (source.getPosition() != null) {
      json.add("pos", gson.toJsonTree(source.getPosition(), Position.class));
    }
    JsonUtils.putString(json, "id", source.getId());
    if (source.getSignature() != null) {
      json.add("stop", gson.toJsonTree(source.getSignature(), ConnectionSignature.class));
    }
    JsonUtils.putString(json, "name", source.getDisplayName());
    // The message array is always written, even when empty, so getMessage finds it on copies made
    // here.
    JsonArray messages = new JsonArray();
    json.add("msg", messages);
    for (int i = 0; i < source.messageCount(); i++) {
      messages.add(gson.toJsonTree(source.getMessage(i), Message.class));
    }
  }

  public JsonElement getJson() {
    return json;
  }

  @Override
  public String getOperator() {
    return JsonUtils.getString(json, "op");
  }

  @Override
  public String getLineName() {
    return JsonUtils.getString(json, "line");
  }

  @Override
  public String getDirection() {
    return JsonUtils.getString(json, "dir");
  }

  @Override
  public String getNote() {
    return JsonUtils.getString(json, "note");
  }

  @Override
  public String getRemark() {
    return JsonUtils.getString(json, "remark");
  }

  @Override
  public int getCategory() {
    return JsonUtils.getInt(json, "cat", 0);
  }

  @Override
  public String getTrackName() {
    return JsonUtils.getString(json, "track");
  }

  @Override
  public String getPlatformName() {
    return JsonUtils.getString(json, "platform");
  }

  @Override
  public Position getPosition() {
    // Parses a new Position on every call, so changes to the returned object aren't stored.
    return json.has("pos") ? gson.fromJson(json.get("pos"), Position.class) : null;
  }

  @Override
  public String getId() {
    return JsonUtils.getString(json, "id");
  }

  @Override
  public ConnectionSignature getSignature() {
    return json.has("stop") ? gson.fromJson(json.get("stop"), ConnectionSignature.class) : null;
  }

  @Override
  public String getDisplayName() {
    return JsonUtils.getString(json, "name");
  }

  @Override
  public int messageCount() {
    // Zero when the key is absent, as in a wrapped object without messages.
    return json.has("msg") ? json.getAsJsonArray("msg").size() : 0;
  }

  @Override
  public Message getMessage(int index) {
    // Expects the "msg" array to exist and index to run from 0 to messageCount() - 1.
    return gson.fromJson(json.getAsJsonArray("msg").get(index), Message.class);
  }
}
