/*
 * Turns a tracking XML document into nodes looked up by element name and key attribute, for
 * screens and events. Each element reached by the outer loop is read with its whole subtree and
 * stored under name_key; after the document ends, each stored node's parent attribute is resolved
 * to another stored node of the same element name. A parse error leaves the map empty.
 */
package de.talnolor.app.config.tracking;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrackingConfig {

    private final String keySeparator = "_";
    /**
     * Keys are element name, underscore, key attribute: <screen key="home"> is stored as
     * screen_home, and a later element with the same pair replaces the earlier one.
     */
    private Map<String, TrackingNode> nodesByKey = new HashMap<>();

    public TrackingConfig(XmlPullParser parser) {
        try {
            parseDocument(parser);
        } catch (Exception e) {
            e.printStackTrace();
            nodesByKey.clear();
        }
    }

    private void parseDocument(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            // parseNode consumes the element's subtree, so nested elements never reach this loop
            // and are kept only as children, not in the map.
            if (type == XmlPullParser.START_TAG && !"tracking".equals(parser.getName())) {
                TrackingNode node = parseNode(parser);
                if (node != null) {
                    nodesByKey.put(node.getName() + keySeparator + node.getAttribute("key"), node);
                }
            }
            type = parser.next();
        }
        // Parents are resolved only once every node is stored, so a parent may appear later in the
        // file than its child.
        resolveParents();
    }

    private void resolveParents() {
        for (TrackingNode node : nodesByKey.values()) {
            String parent = node.getAttribute("parent");
            if (parent != null) {
                // An event with parent="base" gets the node stored as event_base, or null if there
                // is no such node.
                node.setParent(findNode(node.getName(), parent));
            }
        }
    }

    private TrackingNode parseNode(XmlPullParser parser) throws IOException, XmlPullParserException {
        TrackingNode node = new TrackingNode(parser.getName());
        if (!parseAttributes(parser, node)) {
            return null;
        }
        if (!parseChildren(parser, node)) {
            return null;
        }
        return node;
    }

    private boolean parseAttributes(XmlPullParser parser, TrackingNode node) {
        boolean hasKey = false;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            // A node counts as keyed only if its key attribute is non-empty; a node without one is
            // dropped.
            if ("key".equals(name) && !TextUtils.isEmpty(value)) {
                hasKey = true;
            }
            node.putAttribute(name, value);
        }
        return hasKey;
    }

    private boolean parseChildren(XmlPullParser parser, TrackingNode node) throws IOException, XmlPullParserException {
        int type = parser.next();
        // Child end tags are consumed by the recursive parseNode call, so the first END_TAG seen
        // here is this node's own; text between tags is skipped.
        while (type != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                TrackingNode child = parseNode(parser);
                if (child == null) {
                    // One unkeyed descendant rejects this node and, through the nested calls, all
                    // of its ancestors.
                    return false;
                }
                node.addChild(child);
            }
            type = parser.next();
        }
        return true;
    }

    private TrackingNode findNode(String prefix, String key) {
        return nodesByKey.get(prefix + keySeparator + key);
    }

    public TrackingNode getScreen(String id) {
        return findNode("screen", id);
    }

    public TrackingNode getEvent(String name) {
        return findNode("event", name);
    }

    public boolean isInternalMessage(String id) {
        if (id == null) {
            return false;
        }
        boolean isInternal = false;
        // Only the prefix of the id matters: "internal-warn-7" is internal when any stored event
        // key contains "internal-warn".
        if (id.startsWith("internal-info")) {
            isInternal = hasEventContaining("internal-info");
        }
        else if (id.startsWith("internal-warn")) {
            isInternal = hasEventContaining("internal-warn");
        }
        else if (id.startsWith("internal-error")) {
            isInternal = hasEventContaining("internal-error");
        }
        return isInternal;
    }

    private boolean hasEventContaining(String substring) {
        Set<String> keys = nodesByKey.keySet();
        for (String key : keys) {
            if (!key.startsWith("event")) {
                continue;
            }
            if (key.contains(substring)) {
                return true;
            }
        }
        return false;
    }

}
