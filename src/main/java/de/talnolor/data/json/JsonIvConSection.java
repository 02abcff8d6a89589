/*
 * Adds the 'IVCS' kind of section to the JSON section base. The copying constructor lets
 * JsonConSection write the shared keys, then tags the object with class 'IVCS' and adds the GIS
 * type, the flag, the display name and three style values. The wrapping constructor rejects any
 * object whose class is not 'IVCS', which lets JsonConnection.getPartAt tell section kinds apart.
 * Styles are read on demand, and defaults are built when their keys are absent.
 */
package de.talnolor.data.json;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.TimedSection;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Itinerary;
import de.talnolor.data.impl.InfoRecord;
import de.talnolor.data.impl.LineSection;
import de.talnolor.gson.JsonObject;
import de.talnolor.utils.LineStyles;

import java.util.Vector;

/**
 * This class provides the functionality to read and write information about an "IVCS" connection section into / from
 * a JsonObject.
 */
public class JsonIvConSection extends JsonConSection implements IvGisStop {
  /**
   * Cache for getSignature; it is filled on the first call and never reset.
   */
  private ConnectionSignature style;

  /**
   * Creates an IvConSection from its Json representation.
   *
   * @param json the Json object, whose "class" property has to be "IVCS"
   * @throws IllegalArgumentException if the "class" property has another value
   */
  public JsonIvConSection(JsonObject json) {
    super(json);
    // Any other class value throws IllegalArgumentException, which getPartAt catches to give up on
    // this kind of section.
    if (!"IVCS".equals(json.getAsJsonPrimitive("class").getAsString())) {
      throw new IllegalArgumentException("JsonIVConSection: invalid 'class' value");
    }
  }

  protected JsonIvConSection(IvGisStop section) {
    super(section);
    // The class tag must be written for the wrapping constructor to accept this object when it is
    // read back.
    json.addProperty("class", "IVCS");
    json.add("gisType", gson.toJsonTree(section.getIvGisType(), TalnolorDataTypes.IVGisType.class));
    // The 'hidden' key carries the isPublic value, and isPublic reads it back unchanged.
    json.addProperty("hidden", section.isPublic());
    JsonUtils.putString(json, "gisContext", section.getDisplayName());

    json.add("style", gson.toJsonTree(section.getSignature(), ConnectionSignature.class));
    json.add("overviewStyle", gson.toJsonTree(section.getOverviewStyle(), ChangeSummary.class));
    json.add("detailStyle", gson.toJsonTree(section.getDetailStyle(), ChangeSummary.class));
  }

  @Override
  public TalnolorDataTypes.IVGisType getIvGisType() {
    return gson.fromJson(json.get("gisType"), TalnolorDataTypes.IVGisType.class);
  }

  @Override
  public boolean isPublic() {
    return json.getAsJsonPrimitive("hidden").getAsBoolean();
  }

  @Override
  public boolean isClosed() {
    return false;
  }

  @Override
  public Itinerary getTrafficInfo() {
    return null;
  }

  @Override
  public String getDisplayName() {
    return json.has("gisContext") ? json.get("gisContext").getAsString() : null;
  }

  @Override
  public ConnectionSignature getSignature() {
    if (style == null) {
      // If no stored style is found, an empty InfoRecord is used instead, so after the first call
      // this never returns null.
      style = JsonUtils.getStyle(json, "style");
      if (style == null) {
        style = new InfoRecord();
      }
    }
    return style;
  }

  @Override
  public ChangeSummary getOverviewStyle() {
    ChangeSummary changeSummary = JsonUtils.getChangeSummary(json, "overviewStyle");
    // When no summary is stored, a new LineSection is built on every call.
    return changeSummary == null ? createSectionStyle() : changeSummary;
  }

  @Override
  public ChangeSummary getDetailStyle() {
    ChangeSummary changeSummary = JsonUtils.getChangeSummary(json, "detailStyle");
    return changeSummary == null ? createSectionStyle() : changeSummary;
  }

  private ChangeSummary createSectionStyle() {
    // Reads the raw 'style' key instead of calling getSignature, so neither the cached value nor
    // the InfoRecord default is used here. The line style comes from LineStyles for this section.
    ConnectionSignature signature = JsonUtils.getStyle(json, "style");
    return new LineSection(signature).setLineStyle(LineStyles.getLineStyle(this));
  }

  @Override
  public Vector<TimedSection> getTimedSections() {
    // Timed sections are not kept: this returns null, and setSections ignores its argument.
    return null;
  }

  @Override
  public void setSections(Vector<TimedSection> sections) {
  }

  @Override
  public boolean hasAlerts() {
    return false;
  }

  @Override
  public boolean isAvailable() {
    return false;
  }
}
