/*
 * Builds a flat list for a ListView out of NetworkMapManager's plans and group headers, and
 * renders its two row kinds. reload fills a new list and swaps it into items under a lock on
 * items, which getCount and getItem also take, so a reader sees the old or the new list in full.
 * showOnlineMap decides which plans appear, and a null group decides that headers appear. Nothing
 * here notifies the list after reload.
 */
package de.talnolor.maps.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay2.LocalizedMapInfo;
import de.talnolor.maps.overlay2.OfflineMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the network plans of NetworkMapManager: view type 0 is a plan (an OfflineMap), view type 1
 * the header of a plan group, shown only when all groups are listed.
 */
public class NetworkMapAdapter extends BaseAdapter {

    private final Context context;
    private final String group;
    private final boolean showOnlineMap;
    private final int defaultPreview;
    /**
     * Holds OfflineMap plans and LocalizedMapInfo headers in display order; the list object itself
     * is the lock for every access.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * @param group          the plan group to list, or null for all groups under their headers
     * @param showOnlineMap  also list plans without a download (opened online)
     * @param defaultPreview drawable shown for a plan without its own preview, 0 for none
     */
    public NetworkMapAdapter(Context context, String group, boolean showOnlineMap, int unused, int defaultPreview) {
        this.context = context;
        this.group = group;
        this.showOnlineMap = showOnlineMap;
        this.defaultPreview = defaultPreview;
        // Filled here already so the adapter has rows before its first use.
        reload();
    }

    /** Reads the plans of NetworkMapManager again; callers notify the list afterwards. */
    public void reload() {
        // Built apart from items and swapped in at the end, so the lock is held only for the copy.
        List<Object> fresh = new ArrayList<>();
        if (group != null) {
            addPlans(fresh, NetworkMapManager.getPlans(context, group));
        } else {
            Map<String, LocalizedMapInfo> groups = NetworkMapManager.getGroups(context);
            List<OfflineMap> ungrouped = new ArrayList<>();
            for (OfflineMap plan : NetworkMapManager.getPlans(context, null)) {
                // A plan with no group, or with a group missing from the group map, goes into the
                // headerless block that leads the list.
                if (plan.getGroup() == null || !groups.containsKey(plan.getGroup())) {
                    ungrouped.add(plan);
                }
            }
            addPlans(fresh, ungrouped);
            for (Map.Entry<String, LocalizedMapInfo> entry : groups.entrySet()) {
                List<Object> groupItems = new ArrayList<>();
                addPlans(groupItems, NetworkMapManager.getPlans(context, entry.getKey()));
                // A group whose plans are all filtered out gets no header. E.g. with showOnlineMap
                // false, p1 ungrouped and available, p2 in group A and not available, p3 in group
                // B and available, the list becomes p1, header B, p3.
                if (!groupItems.isEmpty()) {
                    fresh.add(entry.getValue());
                    fresh.addAll(groupItems);
                }
            }
        }
        synchronized (items) {
            items.clear();
            items.addAll(fresh);
        }
    }

    private void addPlans(List<Object> target, List<OfflineMap> plans) {
        for (OfflineMap plan : plans) {
            // Plans without a download are kept only when showOnlineMap is set.
            if (showOnlineMap || plan.isAvailable()) {
                target.add(plan);
            }
        }
    }

    @Override
    public int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (items) {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when reload moves rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a plan is a group header.
        return getItem(position) instanceof OfflineMap ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers can't be clicked.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (getItemViewType(position) == 1) {
            // A recycled view is reused as is, because the list hands back only views of the same
            // view type.
            View view = convertView != null ? convertView
                    : inflater.inflate(de.talnolor.android.R.layout.haf_view_networkmap_group, parent, false);
            LocalizedMapInfo info = (LocalizedMapInfo) getItem(position);
            ((TextView) view.findViewById(de.talnolor.common.R.id.text_networkmap_group)).setText(info.getName());
            return view;
        }

        View view = convertView != null ? convertView
                : inflater.inflate(de.talnolor.android.R.layout.haf_view_networkmap_item, parent, false);
        OfflineMap plan = (OfflineMap) getItem(position);
        ((TextView) view.findViewById(de.talnolor.common.R.id.text_networkmap_name)).setText(plan.getName());

        Drawable preview = plan.getPreviewDrawable();
        ImageView image = view.findViewById(de.talnolor.common.R.id.image_networkmap_preview);
        if (preview != null) {
            image.setImageDrawable(preview);
        } else if (defaultPreview != 0) {
            image.setImageResource(defaultPreview);
        } else {
            // Clearing matters on a recycled row, which would otherwise keep the previous plan's
            // image.
            image.setImageDrawable(null);
        }

        TextView state = view.findViewById(de.talnolor.common.R.id.text_networkmap_state);
        // A running download wins over every other state.
        if (plan.isDownloading()) {
            state.setText(de.talnolor.android.R.string.haf_networkmap_downloading);
        } else if (plan.isAvailable() && !plan.isZipComplete()) {
            // Shown in whole megabytes, at least 1: 300,000 bytes give 0.29, rounded to 0 and
            // raised to 1; 5,767,168 bytes give 5.5, rounded to 6.
            state.setText(context.getString(de.talnolor.android.R.string.haf_networkmap_download,
                    Math.max(1, Math.round(plan.getZipSize() / (1024f * 1024f)))));
        } else {
            state.setText(plan.isAvailable() ? de.talnolor.android.R.string.haf_networkmap_offline
                    : de.talnolor.android.R.string.haf_networkmap_online);
        }
        return view;
    }
}
