/*
 * Stores a line connection as a JsonObject on top of JsonConnectionBase, which supplies the json
 * and gson fields. The copying constructor adds the line name, problem state, origin, destination,
 * styles and journey handle name, and adds the frequency group and full stop list only when
 * present. The wrapping constructor keeps a parsed object. Getters read each value on first use
 * and cache it in a field, so later calls skip parsing. A value that reads as null is looked up
 * again on every call.
 */
package de.talnolor.data.json;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Journey;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LineSection;
import de.talnolor.data.impl.LocationItem;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the functionality to read and write information about a connection into / from a JsonObject.
 */
public class JsonLineConnection extends JsonConnectionBase implements Connection {

  /**
   * Caches for the getters below; each stays null until its getter finds a non-null value.
   */
  private String lineRc;

  private TalnolorDataTypes.ProblemState problemState;

  private String origin;

  private String destination;

  private ConnectionGroup frequency;

  private NamedItem handle;

  /**
   * Boxed so that null means the key has not been checked yet, apart from the true and false
   * answers.
   */
  private Boolean hasAllStops;

  private Journey allStops;

  public JsonLineConnection(JsonObject json) {
    super(json);
  }

  public JsonLineConnection(Connection con) {
    super(con);
    // Keys differ from the getter names: 'lineRC' holds getNameText, 'org' holds getHeadline and
    // 'dest' holds getSummary.
    JsonUtils.putString(json, "lineRC", con.getNameText());
    json.add("problemState", gson.toJsonTree(con.getProblemState(), TalnolorDataTypes.ProblemState.class));
    JsonUtils.putString(json, "org", con.getHeadline());
    JsonUtils.putString(json, "dest", con.getSummary());
    json.add("overviewStyle", gson.toJsonTree(con.getOverviewStyle(), ChangeSummary.class));
    json.add("detailStyle", gson.toJsonTree(con.getDetailStyle(), ChangeSummary.class));

    // Only the name of the journey handle is kept. getJourneyHandle rebuilds it as a
    // LocationItem, so the original type is lost.
    json.addProperty("handle", con.getJourneyHandle() != null ? con.getJourneyHandle().getName() : null);

    // Optional parts are written only when non-null, so their absence is what getSectionsGroup,
    // hasDetails and getSectionList test for.
    if (con.getSectionsGroup() != null) {
      json.add("freq", gson.toJsonTree(con.getSectionsGroup(), ConnectionGroup.class));
    }

    if (con.getSectionList() != null) {
      // The stop list is stored nested as the JSON of a JsonJourney and is rebuilt as one by
      // getSectionList.
      json.add("allstops", new JsonJourney(con.getSectionList()).toJson());
    }
  }

  @Override
  public JsonElement getJson() {
    return json;
  }

  @Override
  public String getNameText() {
    if (lineRc == null) lineRc = JsonUtils.getString(json, "lineRC");
    return lineRc;
  }

  @Override
  public TalnolorDataTypes.ProblemState getProblemState() {
    if (problemState == null) {
      problemState = gson.fromJson(json.get("problemState"), TalnolorDataTypes.ProblemState.class);
    }
    return problemState;
  }

  @Override
  public String getHeadline() {
    if (origin == null) origin = JsonUtils.getString(json, "org");
    return origin;
  }

  @Override
  public String getSummary() {
    if (destination == null) destination = JsonUtils.getString(json, "dest");
    return destination;
  }

  @Override
  public ConnectionGroup getSectionsGroup() {
    // Parses only when the key exists; without it, frequency stays null and is checked again on
    // the next call.
    if (frequency == null && json.get("freq") != null) {
      frequency = gson.fromJson(json.get("freq"), ConnectionGroup.class);
    }
    return frequency;
  }

  @Override
  public NamedItem getJourneyHandle() {
    if (handle == null) {
      JsonElement element = json.get("handle");
      // A JSON null or an object under 'handle' fails the primitive check and leaves the handle
      // null.
      if (element != null && element.isJsonPrimitive()) {
        handle = new LocationItem(element.getAsString());
      }
    }
    return handle;
  }

  @Override
  public boolean hasRealtimeData() {
    return false;
  }

  @Override
  public boolean hasDetails() {
    if (hasAllStops == null) {
      // Only the presence of the key is tested; the stop list itself is parsed by getSectionList.
      hasAllStops = json.get("allstops") != null;
    }
    return hasAllStops;
  }

  @Override
  public Journey getSectionList() {
    if (allStops == null && json.get("allstops") != null) {
      allStops = new JsonJourney(json.get("allstops").getAsJsonObject());
    }
    return allStops;
  }

  @Override
  public List<String> getWarnings() {
    // A new empty list on each call; warnings are not stored.
    return new ArrayList<>();
  }

  @Override
  public String toString() {
    return json.toString();
  }

  @Override
  public ChangeSummary getOverviewStyle() {
    ChangeSummary changeSummary = JsonUtils.getChangeSummary(json, "overviewStyle");
    // When no summary is stored, a new default LineSection is built on every call.
    return changeSummary == null ? createDefaultSection() : changeSummary;
  }

  @Override
  public ChangeSummary getDetailStyle() {
    ChangeSummary changeSummary = JsonUtils.getChangeSummary(json, "detailStyle");
    return changeSummary == null ? createDefaultSection() : changeSummary;
  }

  private ChangeSummary createDefaultSection() {
    // Falls back to an empty LineSection when getSignature returns null.
    ConnectionSignature style = getSignature();
    return style != null ? new LineSection(style) : new LineSection();
  }

  @Override
  public void loadDetails(AsyncTaskFactory asyncTaskFactory, RequestListener listener) {
  }

  @Override
  public boolean isComplete() {
    // Connections held as JSON never report themselves complete.
    return false;
  }
}
