package de.talnolor.data.request.options.ui;

import de.talnolor.data.request.RequestParams;
import de.talnolor.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionUiGroup extends OptionUiDefinition {

    @SerializedName("gui")
    private GroupType groupType = GroupType.INLINE;
    /**
     * Starts as an empty list, so a new group has no children and is hidden.
     */
    private List<OptionUiDefinition> children = new ArrayList<>();
    private boolean addDividers;
    private String trackingKey;
    private boolean hideOptionDescription;
    /**
     * Address of the page with more information on this group; null when there is none.
     */
    private String url;

    public enum GroupType {
        INLINE,
        FRAME,
        SUBSCREEN
    }

    @Override
    public Type getType() {
        return Type.GROUP;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public boolean isAddDividers() {
        return addDividers;
    }

    public void setAddDividers(boolean addDividers) {
        this.addDividers = addDividers;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

    public List<OptionUiDefinition> getChildren() {
        return children;
    }

    public void setChildren(List<OptionUiDefinition> children) {
        this.children = children;
    }

    @Override
    public boolean isVisible(RequestParams params) {
        // Stops at the first visible child, so one enabled option anywhere below makes the whole
        // group visible.
        for (OptionUiDefinition d : children) {
            if (d.isVisible(params)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHideOptionDescription() {
        return hideOptionDescription;
    }

    public String getUrl() {
        return url;
    }
}
