/*
 * Holds the two message adapters for a location's lines screen: the secondary adapter serves as
 * header adapter and the primary as main adapter. updateAdapters rebuilds them from an ItemList,
 * using container-based GenericItemViewAdapters when message tags are enabled and a
 * RealtimeTextMessageAdapter otherwise.
 */
package de.talnolor.location.info;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ItemList;
import de.talnolor.data.Place;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;
import de.talnolor.ui.viewmodel.StationBoardViewModel;

public class LocationLinesViewModel extends StationBoardViewModel {

    private DataAdapter<ItemList> secondaryAdapter;
    private DataAdapter<ItemList> primaryAdapter;
    private boolean showAll;

    public LocationLinesViewModel(Context context, Place lines) {
        super(context, lines);
    }

    @Override
    public CustomListAdapter getHeaderAdapter() {
        return secondaryAdapter;
    }

    @Override
    public CustomListAdapter getAdapter() {
        return primaryAdapter;
    }

    public void updateAdapters(ItemList adaptable, String primaryContainerName, String secondaryContainerName) {
        if (adaptable != null) {
            if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                MessageMappingLoader mapper = MessageMappingLoader.getInstance(context);
                // A null secondary name clears the header adapter, but a null primary name leaves
                // the previous primary adapter in place.
                if (secondaryContainerName != null) {
                    secondaryAdapter = new GenericItemViewAdapter<>(context, mapper.getContainer(secondaryContainerName), adaptable);
                } else {
                    secondaryAdapter = null;
                }
                if (primaryContainerName != null) {
                    primaryAdapter = new GenericItemViewAdapter<>(context, mapper.getContainer(primaryContainerName), adaptable);
                }
            } else {
                // Without tags only the primary adapter is replaced; any earlier secondary adapter
                // is kept.
                primaryAdapter = new RealtimeTextMessageAdapter<>(context, adaptable);
            }
        } else {
            primaryAdapter = null;
            secondaryAdapter = null;
        }
    }

    @Override
    public boolean isCompact() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Replaces the inherited item without rebuilding any adapter.
     */
    public void setDataSource(Place dataSource) {
        item = dataSource;
    }
}
