package de.talnolor.data.push;

import de.talnolor.data.Lookup;
import de.talnolor.data.PushAbo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The line feeds of a user as the legacy push backend shows them ("linefeeds/show"), keyed by the
 * node (line) id each feed watches. Each feed carries the fields that "linefeeds/save" sends:
 * subscriptionId, nodeId and an optional filter.
 */
public class PushLineFeed implements Lookup {

    private final List<JSONObject> feeds = new ArrayList<>();

    /**
     * A reply without a "lineFeeds" array holds no feeds.
     */
    public PushLineFeed(JSONObject reply) throws JSONException {
        JSONArray array = reply.optJSONArray("lineFeeds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                feeds.add(array.getJSONObject(i));
            }
        }
    }

    private JSONObject findFeed(String nodeId) {
        for (JSONObject feed : feeds) {
            if (nodeId.equals(feed.optString("nodeId", null))) {
                return feed;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    /**
     * The subscription id of the feed on this node, null when no feed watches it.
     */
    @Override
    public String getName(String key) {
        JSONObject feed = findFeed(key);
        return feed != null ? feed.optString("subscriptionId", null) : null;
    }

    /**
     * The filter of the feed on this node, null when it has none.
     */
    @Override
    public String getLabel(String key) {
        JSONObject feed = findFeed(key);
        return feed != null ? feed.optString("filter", null) : null;
    }

    /**
     * The node ids of all feeds, in the order of the reply.
     */
    @Override
    public List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (JSONObject feed : feeds) {
            String nodeId = feed.optString("nodeId", null);
            if (nodeId != null && !names.contains(nodeId)) {
                names.add(nodeId);
            }
        }
        return names;
    }

    /**
     * Line feeds carry no description.
     */
    @Override
    public String getDescription(String key) {
        return null;
    }

    /**
     * Line feeds are not made of single alerts, so no items belong to a node.
     */
    @Override
    public List<PushAbo> getItems(String key) {
        return new ArrayList<>();
    }
}
