package de.talnolor.data.push;

import de.talnolor.data.Lookup;
import de.talnolor.data.PushAbo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's line feed subscriptions as the push server lists them (linefeeds/show), keyed by the
 * line's node id: the name of a key is its subscription id, its label the schedule filter.
 */
public class PushLineFeed implements Lookup {
    private final Map<String, JSONObject> feeds = new LinkedHashMap<>();

    public PushLineFeed(JSONObject answer) {
        JSONArray list = answer.optJSONArray("subscriptions");
        // A missing subscriptions array leaves the map empty, and entries that are not objects are
        // skipped.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject feed = list.optJSONObject(i);
            if (feed != null) {
                // A later subscription with the same node id replaces the earlier one but keeps
                // the earlier one's position in the order.
                feeds.put(feed.optString("nodeId"), feed);
            }
        }
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public String getName(String key) {
        JSONObject feed = feeds.get(key);
        // Returns null for an unknown key or for a feed without an id.
        return feed == null ? null : feed.optString("id", null);
    }

    @Override
    public String getLabel(String key) {
        JSONObject feed = feeds.get(key);
        return feed == null ? null : feed.optString("filter", null);
    }

    @Override
    public List<String> getNames() {
        // Returns a copy of the node ids in insertion order.
        return new ArrayList<>(feeds.keySet());
    }

    @Override
    public String getDescription(String key) {
        return getLabel(key);
    }

    @Override
    public List<PushAbo> getItems(String key) {
        return Collections.emptyList();
    }
}
