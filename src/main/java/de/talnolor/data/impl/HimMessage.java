/*
 * Holds a message or alert as a LocationInfo snapshot. The constructor reads each accessor of
 * another LocationInfo into a field and, when the source is also a HimMessage, takes over its
 * message id list. equals and hashCode rest on category and id alone, and toString shows the id
 * when there is one.
 */
package de.talnolor.data.impl;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.Position;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * implements a message or alert
 *
 */
public class HimMessage implements LocationInfo, Serializable {

    private static final long serialVersionUID = 3457732098314354725L;

    /**
     * Starts as an empty list and cannot be set to null, since setMessageIds rejects null.
     */
    private List<String> messageIds = new ArrayList<>();
    private String key, title, subtitle, details, summary, typeName, category;
    private int priority;
    private ConnectionSignature timeRange;
    private String remark;
    private String footer;
    private Position validity;

    /**
     * p must not be null. Each getter below returns the value read from the same-named accessor of
     * p, so copying a copy yields the same values.
     */
    public HimMessage(LocationInfo p) {
        this.key = p.getId();
        this.title = p.getDisplayName();
        this.subtitle = p.getOperator();
        this.details = p.getLineName();
        this.summary = p.getDirection();
        this.typeName = p.getNote();
        this.category = p.getRemark();
        this.priority = p.getCategory();
        this.timeRange = p.getSignature();
        this.remark = p.getTrackName();
        this.footer = p.getPlatformName();
        this.validity = p.getPosition();

        if (p instanceof HimMessage) {
            // The list object is shared rather than copied, so id changes made through either
            // message show in both.
            this.setMessageIds(((HimMessage) p).getMessageIds());
        }
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public String getOperator() {
        return subtitle;
    }

    @Override
    public ConnectionSignature getSignature() {
        return timeRange;
    }

    @Override
    public String getLineName() {
        return details;
    }

    @Override
    public String getDirection() {
        return summary;
    }

    @Override
    public String getNote() {
        return typeName;
    }

    @Override
    public String getRemark() {
        return category;
    }

    @Override
    public int getCategory() {
        return priority;
    }

    @Override
    public String getTrackName() {
        return remark;
    }

    @Override
    public String getPlatformName() {
        return footer;
    }

    @Override
    public Position getPosition() {
        return validity;
    }

    public int messageIdCount() {
        return messageIds.size();
    }

    /**
     * Returns the list of message IDs.
     *
     * @return The list of message IDs.
     */
    public List<String> getMessageIds() {
        return messageIds;
    }

    /**
     * Sets the list of message IDs.
     *
     * @param messageIds The new list of message IDs.
     * @throws IllegalArgumentException if the list is null.
     */
    public void setMessageIds(List<String> messageIds) {
        if (messageIds != null) {
            this.messageIds = messageIds;
        } else {
            throw new IllegalArgumentException("HIM Message ID list must not be null!");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Any LocationInfo can match, not only a HimMessage, as long as category and id agree; the
        // ids are compared null-safely.
        if (!(obj instanceof LocationInfo)) {
            return false;
        }

        LocationInfo other = (LocationInfo) obj;
        if (this.getCategory() != other.getCategory()) {
            return false;
        }

        if (this.getId() == null) {
            if (other.getId() != null) {
                return false;
            }
        } else if (!this.getId().equals(other.getId())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two values that equals checks, so equal messages hash alike; for example,
        // category 2 with a null id gives 2 * 17 = 34.
        int hash = 0;
        hash += this.getCategory() * 17;
        if (this.getId() != null) {
            hash += this.getId().hashCode() * 1109;
        }
        return hash;
    }

    @Override
    public String toString() {
        if (this.getId() != null) {
            return this.getId();
        } else {
            // With no id, falls back to Object's default form, which uses the hashCode above.
            return super.toString();
        }
    }

    @Override
    public int messageCount() {
        // Carries no nested messages, so getMessage returns null for any index.
        return 0;
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }

}
