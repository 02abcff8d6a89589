/*
 * Bold home screen row without icon or separator, using view type 1 instead of the base 2. Its
 * favourite button uses HomeFavoriteToggleListener. That listener reads the package-private
 * listener field to report the interaction to the home module.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.Place;
import de.talnolor.home.HomeModule;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.view.FavoriteAndDistanceView;

public class HomeLocationViewModel extends ListItemViewModel {


    /**
     * Null until setListener is called; the toggle listener checks for null before calling it.
     */
    HomeModule.ModuleListener listener;

    public HomeLocationViewModel(Context context, Place item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public View.OnClickListener createClickListener(FavoriteAndDistanceView view) {
        return new HomeFavoriteToggleListener(this, view);
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public boolean isSeparatorVisible() {
        return false;
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }


    @Override
    public CustomListAdapter getAdapter() {
        // A new adapter from the HomeNearbyDeparturesLocationInfo container is built on each call.
        // This happens only when tags on messages are used and the item has at least one message;
        // otherwise the result is null.
        if (AppConfig.getInstance().isTagsOnMessagesUsed() && item != null && item.messageCount() > 0) {
            MessageMappingLoader loader = MessageMappingLoader.getInstance(context);
            DataAdapter adapter = new GenericItemViewAdapter<>(context, loader.getContainer("HomeNearbyDeparturesLocationInfo"), null);
            adapter.setData(item);
            return adapter;
        } else {
            return null;
        }

    }

    public void setListener(HomeModule.ModuleListener listener) {
        this.listener = listener;
    }
}
