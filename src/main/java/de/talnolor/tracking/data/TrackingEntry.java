/*
 * Builds serializable tracking entries, each a name plus an ordered list of name/value params,
 * through three static factories. The node-based factories take a name from a node's "out"
 * attribute, with "key" as the fallback. One of them walks the node and each ancestor, collecting
 * "param" children whose keys appear in an attribute map and rewriting their values through
 * "value-replacement" children.
 */
package de.talnolor.tracking.data;

import de.talnolor.app.config.tracking.TrackingNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackingEntry implements Serializable {

    private static final long  serialVersionUID = -160756001785435842L;

    private String name;

    private List<TrackingParam> params;

    private TrackingEntry(String name) {
        this.name = name;
        params = new ArrayList<TrackingParam>();
    }

    /**
     * Params are added for the node first, then for each ancestor up to the root, so a key matched
     * at several levels yields several params. An empty map skips the walk and gives an entry with
     * a name only. Example: attributes {lang=de}, a param child with key=lang and out=language,
     * and a value-replacement key=de out=german under it, add (language, german).
     */
    public static TrackingEntry createFrom(TrackingNode node, Map<String, String> attributes) {
        TrackingEntry entry = new TrackingEntry(resolveName(node));
        if (attributes.size() > 0) {
            do {
                for (TrackingNode child : node.getChildren()) {
                    if ("param".equals(child.getName())) {
                        String value = resolveValue(child, attributes);
                        if (value != null) {
                            entry.addParam(new TrackingParam(resolveName(child), value));
                        }
                    }
                }
                node = node.getParent();
            }
            while (node != null);
        }
        return entry;
    }

    private static String resolveName(TrackingNode node) {
        String out = node.getAttribute("out");
        // A missing or empty out falls back to key, which may itself be null.
        if (out == null || out.length() <= 0) {
            out = node.getAttribute("key");
        }
        return out;
    }

    private static String resolveValue(TrackingNode node, Map<String, String> attributes) {
        String value = attributes.get(node.getAttribute("key"));
        if (value != null) {
            for (TrackingNode child : node.getChildren()) {
                if ("value-replacement".equals(child.getName())) {
                    // Later replacements are compared with the value already replaced, so one
                    // whose key equals an earlier result rewrites it again.
                    if (value.equals(child.getAttribute("key"))) {
                        value = resolveName(child);
                    }
                }
            }
        }
        return value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private void addParam(TrackingParam param) {
        params.add(param);
    }

    public List<TrackingParam> getParams() {
        return params;
    }

    public static TrackingEntry createFrom(TrackingNode node, String eventName, Map<String, String> values) {
        TrackingEntry entry = new TrackingEntry(buildName(node, eventName));
        if (values.size() > 0) {
            // Map.get gives null when the map has no "value" key, and the param is still added
            // with that null value.
            entry.addParam(new TrackingParam("value", values.get("value")));
        }
        return entry;
    }

    private static String buildName(TrackingNode node, String eventName) {
        return resolveName(node) + "-" + eventName;
    }

    public static TrackingEntry createFrom(String category, Map<String, String> values) {
        TrackingEntry entry = new TrackingEntry(category);
        for (Map.Entry<String, String> value : values.entrySet()) {
            entry.addParam(new TrackingParam(value.getKey(), value.getValue()));
        }
        return entry;
    }

}
