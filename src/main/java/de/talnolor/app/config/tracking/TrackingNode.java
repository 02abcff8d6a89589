/*
 * Holds one parsed tracking element: its name, an attribute map, child nodes in document order and
 * an optional parent node. The parent setter is protected; TrackingConfig calls it when it
 * resolves parent attributes.
 */
package de.talnolor.app.config.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingNode {

    private String name;
    private Map<String, String> attributes;

    private TrackingNode parent;
    private List<TrackingNode> children;

    public TrackingNode(String name) {
        this.name = name;
        this.attributes = new HashMap<>();
        this.children = new ArrayList<>();
    }

    public void putAttribute(String key, String value) {
        // A repeated attribute name replaces the earlier value.
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void addChild(TrackingNode child) {
        children.add(child);
    }

    public String getName() {
        return name;
    }

    public List<TrackingNode> getChildren() {
        return children;
    }

    public TrackingNode getParent() {
        return parent;
    }

    protected void setParent(TrackingNode node) {
        parent = node;
    }

}
