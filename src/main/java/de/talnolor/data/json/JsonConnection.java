/*
 * Stores a whole connection as a JsonObject and reads it back through the FullConnection
 * interface. The copying constructor writes the top-level values, then converts each section with
 * toJsonSection into a 'cs' array and each message into a 'msg' array. The wrapping constructor
 * keeps a parsed object as it is. Getters read from the same keys on demand, and getPartAt
 * rebuilds each section by trying JsonJourneyConSection first and JsonIvConSection second.
 * Equality and hashing both rest on getChecksum.
 */
package de.talnolor.data.json;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Message;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.SotSettings;
import de.talnolor.data.Part;
import de.talnolor.data.ConSection;
import de.talnolor.data.TripData;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonObject;

/**
 * This class provides the functionality to read and write information about a connection into / from a JsonObject.
 */
public class JsonConnection implements FullConnection {
  /**
   * The only state of the instance; every getter reads from it, and a wrapped object is shared
   * with the caller, not copied.
   */
  private final JsonObject json;

  private final Gson gson = TalnolorGson.getGson();

  /**
   * Converts a FullConnection into a JsonObject representation
   *
   * @param connection connection
   */
  public JsonConnection(FullConnection connection) {
    json = new JsonObject();
    // Several keys hold values other than their names suggest: 'useableTime' holds the change
    // count, 'dist' the price class, 'trCnt' the comfort and 'hint' the transfer count. The
    // matching getters read the same keys, so renaming one side alone breaks the round trip.
    json.add("depSt", new JsonStop(connection.getFirstPart()).toJson());
    json.add("arrSt", new JsonStop(connection.getLastPart()).toJson());
    json.add("depDate", gson.toJsonTree(connection.getStart(), TalnolorDateTime.class));
    json.addProperty("dur", connection.getDuration());
    json.addProperty("useableTime", connection.getChanges());
    json.addProperty("dist", connection.getPriceClass());
    json.addProperty("trCnt", connection.getComfort());
    json.add("opDays", gson.toJsonTree(connection.getTimeInfo(), TimeSpan.class));
    json.addProperty("ecoValue", connection.getPrice());
    // The id is written only when present, which lets getId return null by testing has("id").
    if (connection.getId() != null) {
      json.addProperty("id", connection.getId());
    }
    json.add("gisType", gson.toJsonTree(connection.getGisType(), TalnolorDataTypes.ConnectionGisType.class));
    json.addProperty("impAttrAvail", connection.isRealtime());
    JsonUtils.putString(json, "recKey", connection.getSubtitle());
    json.addProperty("badElIdx", connection.getProblemCount());
    json.add("problemState", gson.toJsonTree(connection.getProblemState(), TalnolorDataTypes.ProblemState.class));
    json.add("altState", gson.toJsonTree(connection.getAlternatives(), TalnolorDataTypes.Alternatives.class));
    json.add("chgRating", gson.toJsonTree(connection.getChangeRating(), TalnolorDataTypes.ChangeRating.class));
    json.addProperty("hint", connection.getTransferCount());
    json.addProperty("sotAllowed", connection.isBookable());
    json.addProperty("isPrefRoute", connection.isPartial());
    JsonUtils.putString(json, "checksum", connection.getChecksum());
    // 'checksumAnyDay' receives getDisplayName, and getDisplayName reads it back, computing an
    // ANYDAY checksum when it reads as null.
    JsonUtils.putString(json, "checksumAnyDay", connection.getDisplayName());
    json.add("error", gson.toJsonTree(connection.getErrorType(), TalnolorDataTypes.ConnectionErrorType.class));
    json.add("reservationState", gson.toJsonTree(connection.getReservationState(), TalnolorDataTypes.ReservationState.class));

    // Sections are written in index order, so getPartAt(i) on the copy corresponds to getPartAt(i)
    // on the source.
    JsonArray parts = new JsonArray();
    json.add("cs", parts);
    for (int i = 0; i < connection.getPartCount(); i++) {
      JsonConSection jsonSection = toJsonSection(connection.getPartAt(i));
      parts.add(jsonSection.getJson());
    }
    JsonArray messages = new JsonArray();
    json.add("msg", messages);
    for (int i = 0; i < connection.messageCount(); i++) {
      messages.add(gson.toJsonTree(connection.getMessage(i), Message.class));
    }
  }

  /**
   * Picks the JSON form by runtime type. A section that is both a MultiConnection and an IvGisStop
   * becomes a journey section because that check comes first. Any other subtype stops the whole
   * copy with an IllegalStateException.
   */
  private JsonConSection toJsonSection(ConSection section) {
    if (section instanceof MultiConnection) {
      return new JsonJourneyConSection((MultiConnection) section);
    } else if (section instanceof IvGisStop) {
      return new JsonIvConSection((IvGisStop) section);
    } else {
      throw new IllegalStateException("Unknown ConSection subtype");
    }
  }


  /**
   * Creates a JsonConnection Object from a JsonObject
   *
   * @param connection json with connection information
   */
  public JsonConnection(JsonObject connection) {
    // Keeps the given object as it is, with no check of its keys.
    this.json = connection;
  }

  @Override
  public String toString() {
    return json.toString();
  }

  @Override
  public Part getFirstPart() {
    return new JsonStop(json.getAsJsonObject("depSt"));
  }

  @Override
  public Part getLastPart() {
    return new JsonStop(json.getAsJsonObject("arrSt"));
  }

  @Override
  public TalnolorDateTime getStart() {
    return gson.fromJson(json.get("depDate"), TalnolorDateTime.class);
  }

  @Override
  public int getDuration() {
    return json.getAsJsonPrimitive("dur").getAsInt();
  }

  @Override
  public int getChanges() {
    // Unlike the other integer getters, this passes -1 to JsonUtils.getInt as the fallback value.
    return JsonUtils.getInt(json, "useableTime", -1);
  }

  @Override
  public int getPriceClass() {
    return json.getAsJsonPrimitive("dist").getAsInt();
  }

  @Override
  public int getComfort() {
    return json.getAsJsonPrimitive("trCnt").getAsInt();
  }

  @Override
  public int getPartCount() {
    return json.getAsJsonArray("cs").size();
  }

  @Override
  public ConSection getPartAt(int index) {
    // The section's kind is not stored at this level, so it is found by construction.
    // JsonJourneyConSection is tried first; if it rejects the object with
    // IllegalArgumentException, JsonIvConSection is tried, which accepts only class 'IVCS'. If
    // both reject the object, the part is null.
    JsonObject ob = json.getAsJsonArray("cs").get(index).getAsJsonObject();
    try {
      return new JsonJourneyConSection(ob);
    } catch (IllegalArgumentException e1) {
      try {
        return new JsonIvConSection(ob);
      } catch (IllegalArgumentException e2) {
        return null;
      }
    }
  }

  @Override
  public TalnolorDataTypes.ConnectionGisType getGisType() {
    return gson.fromJson(json.get("gisType"), TalnolorDataTypes.ConnectionGisType.class);
  }

  @Override
  public String getId() {
    // Testing has() first yields null for connections copied from a source whose id was null.
    if (json.has("id")) {
      return json.getAsJsonPrimitive("id").getAsString();
    } else {
      return null;
    }
  }

  @Override
  public boolean isRealtime() {
    return json.getAsJsonPrimitive("impAttrAvail").getAsBoolean();
  }

  @Override
  public String getSubtitle() {
    return JsonUtils.getString(json, "recKey");
  }

  @Override
  public int getProblemCount() {
    return json.getAsJsonPrimitive("badElIdx").getAsInt();
  }

  @Override
  public TalnolorDataTypes.ProblemState getProblemState() {
    return gson.fromJson(json.get("problemState"), TalnolorDataTypes.ProblemState.class);
  }

  @Override
  public TalnolorDataTypes.Alternatives getAlternatives() {
    return gson.fromJson(json.get("altState"), TalnolorDataTypes.Alternatives.class);
  }

  @Override
  public TalnolorDataTypes.ChangeRating getChangeRating() {
    return gson.fromJson(json.get("chgRating"), TalnolorDataTypes.ChangeRating.class);
  }

  @Override
  public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
    // Not stored in the JSON; every instance reports NO.
    return TalnolorDataTypes.SubscriptionState.NO;
  }

  @Override
  public int getTransferCount() {
    return json.getAsJsonPrimitive("hint").getAsInt();
  }

  @Override
  public boolean isBookable() {
    return json.getAsJsonPrimitive("sotAllowed").getAsBoolean();
  }

  @Override
  public boolean isPartial() {
    return json.getAsJsonPrimitive("isPrefRoute").getAsBoolean();
  }

  @Override
  public TalnolorDataTypes.ReservationState getReservationState() {
    return gson.fromJson(json.get("reservationState"), TalnolorDataTypes.ReservationState.class);
  }

  @Override
  public boolean isCancelled() {
    // Not stored in the JSON; every instance reports false.
    return false;
  }

  @Override
  public double getPrice() {
    return json.getAsJsonPrimitive("ecoValue").getAsDouble();
  }

  @Override
  public int messageCount() {
    return json.getAsJsonArray("msg").size();
  }

  @Override
  public Message getMessage(int index) {
    return gson.fromJson(json.getAsJsonArray("msg").get(index), Message.class);
  }

  @Override
  public TimeSpan getTimeInfo() {
    return gson.fromJson(json.get("opDays"), TimeSpan.class);
  }

  @Override
  public String getChecksum() {
    String value = JsonUtils.getString(json, "checksum");
    // A stored checksum wins. Otherwise a NORMAL checksum is computed from this connection's own
    // getters on each call, with no caching.
    return value == null ? ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.NORMAL) : value;
  }

  @Override
  public String getDisplayName() {
    String value = JsonUtils.getString(json, "checksumAnyDay");
    return value == null ? ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.ANYDAY) : value;
  }

  @Override
  public TalnolorDataTypes.ConnectionErrorType getErrorType() {
    TalnolorDataTypes.ConnectionErrorType value = gson
        .fromJson(json.get("error"), TalnolorDataTypes.ConnectionErrorType.class);
    // A missing or JSON-null 'error' entry deserializes to null and is reported as OK.
    return value == null ? TalnolorDataTypes.ConnectionErrorType.OK : value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (!(o instanceof FullConnection)) {
      return false;
    }
    // Two connections are equal when their checksums are equal, whatever their classes or other
    // fields. hashCode follows the same checksum.
    if (getChecksum() != null) {
      return getChecksum().equals(((FullConnection) o).getChecksum());
    } else {
      // The class has no declared superclass, so this is Object.equals; identity was already
      // tested above, so a different object gives false.
      return super.equals(o);
    }
  }

  @Override
  public int hashCode() {
    String checksum = getChecksum();
    // Matches equals: equal checksums give equal hashes, and without a checksum the identity hash
    // is used.
    return checksum != null ? checksum.hashCode() : super.hashCode();
  }

  @Override
  public SotSettings getSotInfo() {
    // SOT settings and trip data are not kept; setTripData discards its argument and getTripData
    // returns null.
    return null;
  }

  @Override
  public void setTripData(TripData tripData) {
  }

  @Override
  public TripData getTripData() {
    return null;
  }
}
