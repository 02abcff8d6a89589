/*
 * Header row of a station board: a stop row whose extra adapter shows message info. The adapter
 * comes from the StationBoardInfoHeader container. It is built once in the constructor and
 * refilled with the item on each getAdapter call.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ItemList;
import de.talnolor.data.Place;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.utils.LocationDrawableFactory;

public class StationBoardViewModel extends StopLocationViewModel {


    private DataAdapter<ItemList> adapter;

    public StationBoardViewModel(Context context, Place item) {
        super(context, item);
        MessageMappingLoader loader = MessageMappingLoader.getInstance(context);
        adapter = new GenericItemViewAdapter<>(context, loader.getContainer("StationBoardInfoHeader"), null);
    }

    @Override

    public Drawable getIcon() {
        // With the icon option off there is no icon. Type 1 places get the fixed stop drawable,
        // others the list icon from LocationDrawableFactory.
        if (AppConfig.getInstance().isStationTableHeaderShowLocationIcon()) {
            return item.getType() == 1
                    ? ContextCompat.getDrawable(context, R.drawable.haf_loc_halt)
                    : new LocationDrawableFactory(context, item).getListIcon();
        }
        return null;
    }

    @Override
    public CustomListAdapter getAdapter() {
        if (AppConfig.getInstance().isTagsOnMessagesUsed() && item != null && item.messageCount() > 0) {
            // Data is set again and a change notified on each call so the reused adapter reflects
            // the current item.
            adapter.setData(item);
            adapter.notifyChanged();
            return adapter;
        } else {
            return null;
        }
    }
}
