/*
 * Resolves a product group id into a display name, an icon and an accessibility description, all
 * once at construction; the getters only return them. Integer.MAX_VALUE marks the default group.
 * That group takes its name from a string resource and its icon from the presentation for
 * "unknown". Any other id is looked up in the station table product group array for both name and
 * icon index.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.android.R;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ProductPresentation;

/**
 * View model for a group header.
 */
public class GroupHeaderViewModel {
    private final CharSequence groupName;
    private final Drawable groupIcon;
    private final CharSequence contentDescription;
    private final int groupId;

    public GroupHeaderViewModel(Context context, int groupId) {
        this.groupId = groupId;
        ProductPresentation productPresentation;

        // In both branches, the content description wraps the group name in the header-suffix
        // format string.
        if (groupId != Integer.MAX_VALUE) {
            ProductGroups groups = new ProductGroups(context, R.array.haf_prodgroups_stationtable);
            groupName = groups.nameAt(groupId);
            contentDescription = context.getString(de.talnolor.common.R.string.haf_descr_header_suffix, groups.nameAt(groupId));
            productPresentation = new ProductPresentation(context, groups.iconIndexAt(groupId));
        } else {
            groupName = context.getText(de.talnolor.common.R.string.haf_stationtable_group_default_name);
            contentDescription = context.getString(de.talnolor.common.R.string.haf_descr_header_suffix, context.getString(de.talnolor.common.R.string.haf_stationtable_group_default_name));
            productPresentation = new ProductPresentation(context, "unknown");
        }

        groupIcon = productPresentation.icon();
    }

    public CharSequence getGroupName() {
        return groupName;
    }

    public Drawable getGroupIcon() {
        return groupIcon;
    }

    public CharSequence getContentDescription() {
        return contentDescription;
    }

    public int getGroupID() {
        return groupId;
    }

}
