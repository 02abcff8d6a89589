/*
 * Holds the process-wide cloud configuration as string values keyed by ConfigKey. load first
 * clears the previous state through reset, stores the organisation name and id, then walks every
 * name of the given JSON object and files each recognised one under its key. Most names are
 * matched by the end of the dotted name, and a few top-level names by exact match. Unrecognised
 * names are dropped. The cloud id is kept apart from the keyed values and is set only through
 * setCloudId, so reset and load leave it untouched.
 */
package de.talnolor.cloud;

import de.talnolor.cloud.config.ConfigKey;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfig
{
  private static CloudConfig instance = new CloudConfig();

  /**
   * Hashtable synchronises each single call and rejects null keys and values.
   */
  private Hashtable<ConfigKey, String> values = new Hashtable<>();
  /**
   * Volatile so a value written by one thread is visible to others; reset clears token to null and
   * timestamp to -1.
   */
  private volatile String token;
  private volatile long timestamp;
  private String cloudId;

  /**
   * The one configuration of the process, filled by the cloud login.
   */
  public static CloudConfig getInstance()
  {
    return instance;
  }

  public void reset()
  {
    values.clear();
    token = null;
    timestamp = -1L;
  }

  public void load(String organisationName, String organisationId, JSONObject data) throws JSONException
  {
    // Starting from reset means a key absent from the new data does not keep its value from an
    // earlier load.
    reset();

    // Both arguments must be non-null, since Hashtable throws NullPointerException on a null
    // value.
    values.put(ConfigKey.ORGANISATION, organisationName);
    values.put(ConfigKey.ORGANISATION_ID, organisationId);

    if (data != null) {
      JSONArray names = data.names();
      // names() gives null for an object with no entries, so an empty object stores only the
      // organisation values.
      if (names != null) {
        String name;
        String value;
        for (int i = 0; i < names.length(); i++) {
          name = names.getString(i);
          // The name is known to exist, so optString yields the value's text form; non-string
          // values are stored as text, e.g. true as "true".
          value = data.optString(name);
          // The first matching branch wins, and each suffix must match from its leading dot:
          // "a.push.change_signal" does not end with ".push.signal", so it reaches the
          // change-signal branch. If two prefixes share a suffix, e.g. "a.push.allowed" and
          // "b.push.allowed", the name visited later overwrites the earlier value.
          if (name.endsWith(".features.historical_mode")) {
            values.put(ConfigKey.FEATURES_HISTORICAL_MODE, value);
          } else if (name.endsWith(".features.trainrun_overview")) {
            values.put(ConfigKey.FEATURES_TRAINRUN_OVERVIEW, value);
          } else if (name.endsWith(".features.trainrun_tracing")) {
            values.put(ConfigKey.FEATURES_TRAINRUN_TRACING, value);
          } else if (name.endsWith(".trainset_a_features.details")) {
            values.put(ConfigKey.VIEW_TRAIN_DETAILS_A, value);
          } else if (name.endsWith(".trainset_b_features.details")) {
            values.put(ConfigKey.VIEW_TRAIN_DETAILS_B, value);
          } else if (name.endsWith(".trainset_c_features.details")) {
            values.put(ConfigKey.VIEW_TRAIN_DETAILS_C, value);
          } else if (name.endsWith(".product_classes.fern")) {
            values.put(ConfigKey.PRODUCT_CLASSES_FERN, value);
          } else if (name.endsWith(".product_classes.ic_ec")) {
            values.put(ConfigKey.PRODUCT_CLASSES_IC_EC, value);
          } else if (name.endsWith(".product_classes.nah")) {
            values.put(ConfigKey.PRODUCT_CLASSES_NAH, value);
          } else if (name.endsWith(".product_classes.s_bahn")) {
            values.put(ConfigKey.PRODUCT_CLASSES_S_BAHN, value);
          } else if (name.endsWith(".product_classes.intermodal")) {
            values.put(ConfigKey.PRODUCT_CLASSES_INTERMODAL, value);
          } else if (name.endsWith(".product_classes.ganz")) {
            values.put(ConfigKey.PRODUCT_CLASSES_GANZ, value);
          } else if (name.endsWith(".product_classes.netzwerk")) {
            values.put(ConfigKey.PRODUCT_CLASSES_NETZWERK, value);
          } else if (name.endsWith(".product_classes.sonstige")) {
            values.put(ConfigKey.PRODUCT_CLASSES_SONSTIGE, value);
          } else if (name.endsWith(".push.allowed")) {
            values.put(ConfigKey.PUSH_ALLOWED, value);
          } else if (name.endsWith(".push.signal")) {
            values.put(ConfigKey.PUSH_SIGNAL, value);
          } else if (name.endsWith(".push.change_signal")) {
            values.put(ConfigKey.PUSH_CHANGE_SIGNAL, value);
          } else if (name.endsWith(".view.info")) {
            values.put(ConfigKey.VIEW_INFO, value);
          } else if (name.endsWith(".push_delayed_dep.delay_departure")) {
            values.put(ConfigKey.PUSH_DELAYED_DEPARTURE, value);
          } else if (name.endsWith(".display.livemap")) {
            values.put(ConfigKey.DISPLAY_LIVEMAP, value);
          } else if (name.endsWith(".display.construction_sites")) {
            values.put(ConfigKey.DISPLAY_CONSTRUCTION_SITES, value);
          } else if (name.endsWith(".display.disruptions")) {
            values.put(ConfigKey.DISPLAY_DISRUPTIONS, value);
          } else if (name.endsWith(".display.boundingbox")) {
            values.put(ConfigKey.DISPLAY_BOUNDINGBOX, value);
          } else if (name.equals("cfgGrpL")) {
            values.put(ConfigKey.CONFIG_JSON_CFG_GRPL, value);
          } else if (name.equals("validDate")) {
            values.put(ConfigKey.CONFIG_JSON_VALID_DATE, value);
          } else if (name.equals("cfgHash")) {
            values.put(ConfigKey.CONFIG_JSON_CFG_HASH, value);
          } else if (name.equals("cfgString")) {
            values.put(ConfigKey.CONFIG_JSON_CFG_STRING, value);
          } else if (name.endsWith(".product_classes.icons")) {
            values.put(ConfigKey.PRODUCT_CLASSES_ICONS_URL, value);
          } else if (name.endsWith(".features.timeout")) {
            values.put(ConfigKey.FEATURES_TIMEOUT, value);
          }

        }
      }
    }
  }

  public String getCloudId() {
    return cloudId;
  }

 public void setCloudId(JSONObject jsonObject) {
    // Cleared to the empty string first, so a null object or an "id" that getString rejects leaves
    // "" rather than the previous id; before any call getCloudId returns null.
    cloudId ="";
   if (jsonObject != null) {
     try {
       cloudId = jsonObject.getString("id");
     } catch (JSONException exception) {
     }
   }
 }

}
