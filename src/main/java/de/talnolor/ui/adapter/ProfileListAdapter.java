/*
 * Backs a list of request profiles with an extra "None" row in front. setProfiles stores a sorted
 * copy and refreshes the list. getCount, getItem and getView all shift positions by one, so row 0
 * is the None entry and row n shows profile n-1. Each row gets the shared click, long-click and
 * swipe listeners and carries its profile as a view tag.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setProfiles is called.
     */
    private List<RequestProfile> profiles = Collections.emptyList();
    private Context context;
    /**
     * Label shown for profiles whose name is null or empty; read once at construction.
     */
    private String noNameLabel;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private HorizontalSwipeLayout.SwipeListener swipeListener;

    public ProfileListAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, HorizontalSwipeLayout.SwipeListener swipeListener) {
        this.context = context;
        this.noNameLabel = context.getString(R.string.haf_option_active_profile_noname);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.swipeListener = swipeListener;
    }

    public void setProfiles(List<RequestProfile> profiles) {
        // Copies before sorting, so the caller's list keeps its order; RequestProfile's natural
        // ordering decides the row order.
        this.profiles = new ArrayList<>(profiles);
        Collections.sort(this.profiles);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = profiles.size();
        // The None row exists only when there is at least one profile. For example, 3 profiles
        // give 4 rows, and 0 profiles give none.
        if (count != 0) count += 1; // Include "None" entry
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 is the None entry and has no profile; row 2, for example, maps to profiles.get(1).
        if (position == 0) return null;
        return profiles.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View rowView = LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_profile_list_item, parent, false);
        ProfileViewHolder holder = new ProfileViewHolder();
        holder.nameView = (TextView) rowView.findViewById(R.id.profile_list_item_name);
        holder.descriptionView = (TextView) rowView.findViewById(R.id.profile_list_item_description);
        holder.swipeLayout = (HorizontalSwipeLayout) rowView.findViewById(R.id.profile_list_item);
        // The holder is stored on the row under tag_view_holder.
        rowView.setTag(R.id.tag_view_holder, holder);

        RequestProfile profile = (RequestProfile) getItem(position);
        // For row 0 the profile is null, so this branch must not read it.
        if (position == 0) {
            holder.nameView.setText(R.string.haf_profiles_list_entry_none);
            holder.descriptionView.setText(null);
            holder.descriptionView.setVisibility(View.GONE);
            // The None row cannot be swiped or long-clicked, but it still receives the click
            // listener below.
            holder.swipeLayout.setSwipeEnabled(false);
            rowView.setOnLongClickListener(null);
        } else {
            holder.nameView.setText(TextUtils.isEmpty(profile.getName()) ? noNameLabel : profile.getName());
            ConnectionOptionsDescription description = new ConnectionOptionsDescription(context, profile.getRequestParams());
            description.setHasProfileSupport(true);
            description.setSuppressProfile(true);
            holder.descriptionView.setText(OptionDescriptionView.getDescriptionText(description, context.getResources()));
            // Swiping is enabled only when CONN_OPTIONS_PROFILES_SWIPE_TO_DELETE is set; it is off
            // by default.
            holder.swipeLayout.setSwipeEnabled(AppConfig.getInstance().getBooleanOption("CONN_OPTIONS_PROFILES_SWIPE_TO_DELETE", false));
            holder.swipeLayout.setOnSwipeListener(swipeListener);
            rowView.setOnLongClickListener(longClickListener);
        }

        rowView.setOnClickListener(clickListener);
        // The None row gets a null tag, which lets the shared click listener tell it apart from
        // real profiles.
        rowView.setTag(R.id.tag_profile, profile);

        return rowView;
    }

    /**
     * Holds the row's child views; a new holder is created with each row.
     */
    private static class ProfileViewHolder {
        TextView nameView;
        TextView descriptionView;
        HorizontalSwipeLayout swipeLayout;
    }
}
