/*
 * Groups several Message objects under one name and presents them as a single Message. Only the
 * name, tags and priority field feed the accessors. Tags are the union of the members' tags, and
 * the other accessors return fixed values or null. Members are kept in the order they were added,
 * in a list that getMessages hands out directly.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.NamedItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CombinedMessage implements Message {

    private List<Message> messages;
    private String name;
    private int priority = 0;

    public CombinedMessage() {
        messages = new ArrayList<>();
        name = "combined";
    }

    @Override
    public String getText() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getLevel() {
        return priority;
    }

    @Override
    public TalnolorDataTypes.MessageGroup getGroup() {
        return TalnolorDataTypes.MessageGroup.DEFAULT;
    }

    @Override
    public Set<String> getTags() {
        // Built fresh on each call as the union over all members, so duplicate tags collapse and
        // an empty group gives an empty set. Adding to the returned set does not change any
        // member's tags.
        Set<String> tags = new HashSet<>();
        for (Message msg : messages) {
            for (String tag : msg.getTags()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /* list functions */
    public void addMessage(Message msg) {
        messages.add(msg);
    }

    public int messageCount() {
        return messages.size();
    }

    public Message getMessage(int index) {
        return messages.get(index);
    }

    public List<Message> getMessages() {
        // Returns the backing list itself, so callers that add or remove entries change this
        // group.
        return messages;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CombinedMessage)) {
            return false;
        }
        // The name is ignored. The lists must have the same size and each must contain every
        // member of the other, judged by the members' own equals, so order does not matter. For
        // example, [a, a, b] and [a, b, b] pass this test.
        List<Message> a = new ArrayList<>(this.getMessages());
        List<Message> b = new ArrayList<>(((CombinedMessage) obj)
                .getMessages());
        if (a.size() == b.size() && a.containsAll(b) && b.containsAll(a)) {
            return true;
        }
        return false;
    }

    @Override
    public String getTextAt(int index) {
        return null;
    }

    @Override
    public String getShortText() {
        return null;
    }

    @Override
    public String getShortTextAt(int index) {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getDestination() {
        return null;
    }

    @Override
    public String getPlatform() {
        return null;
    }

    @Override
    public String getTrack() {
        return null;
    }

    @Override
    public int getDelay() {
        return 500;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isAlert() {
        return false;
    }

    @Override
    public Place getLocation() {
        return null;
    }

    @Override
    public Place getAltLocation() {
        return null;
    }

    @Override
    public NamedItem getAttribute() {
        return null;
    }

    @Override
    public int getIndex() {
        return 30000;
    }

    @Override
    public TalnolorDataTypes.MessageStyleType getStyle() {
        return null;
    }

}
