/*
 * List adapter for the offline maps on the location info screen; each row shows one map's name.
 * MapListObserver replaces the list through setMaps, and MapItemClickListener resolves taps with
 * getMapAt.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.List;

public class MapListAdapter extends CustomListAdapter {
    private final Context context;
    private List<OfflineMap> maps;

    public MapListAdapter(Context context, List<OfflineMap> maps) {
        this.context = context;
        this.maps = maps;
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    /**
     * Inflates a new row on every call instead of reusing an earlier one.
     */
    @Override
    public View getView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_location_map, parent, false);

        OfflineMap map = maps.get(position);

        TextView name = view.findViewById(de.talnolor.common.R.id.text_network_title);
        name.setText(map.getName());

        return view;
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    /**
     * Returns null for any position outside 0 to size minus 1, for example -1 or size itself.
     */
    public OfflineMap getMapAt(int position) {
        return position >= 0 && position < maps.size() ? maps.get(position) : null;
    }

    /**
     * Replaces the whole list by reference and tells the list view to redraw.
     */
    public void setMaps(List<OfflineMap> maps) {
        this.maps = maps;
        notifyChanged();
    }
}
