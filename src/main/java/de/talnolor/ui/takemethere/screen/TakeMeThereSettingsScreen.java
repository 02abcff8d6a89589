/*
 * Lists the stored take-me-there items and lets the user add or edit them. open puts the screen in
 * place of the current one, which becomes its back target, and keeps a callback to run when the
 * screen is destroyed. Each time the screen resumes, it reloads all items from TakeMeThereStore,
 * shows or hides the empty text, list, limit notice and add button by item count, and hands the
 * list to a ListAdapter that matches rows by store id. Tapping a row reloads that item by name and
 * opens the map editor; the add button opens the editor with a new item.
 */
package de.talnolor.ui.takemethere.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.SettingsFragment;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class TakeMeThereSettingsScreen extends BaseFragment {

    private RecyclerView locationList;
    private TextView emptyText;
    private LocationListAdapter adapter;
    private FloatingActionButton addButton;
    private View maxReachedText;

    private BaseFragment parentScreen;
    private SettingsFragment.SettingItem.SettingItemCallback resultCallback;

    /**
     * Both setters run before the screen is attached, which matters because onAttach reads
     * parentScreen to set the back target.
     */
    public static void open(ScreenNavigator navigator, SettingsFragment.SettingItem.SettingItemCallback callback) {
        // The current screen becomes both the parent and the anchor passed to replaceAt.
        BaseFragment callerScreen = navigator.getCurrentScreen(true);
        navigator.replaceAt(new TakeMeThereSettingsScreen()
                .setParentPage(callerScreen)
                .setResultCallback(callback),
                callerScreen,
                7);
    }

    private TakeMeThereSettingsScreen setParentPage(BaseFragment parentScreen) {
        this.parentScreen = parentScreen;
        return this;
    }

    private TakeMeThereSettingsScreen setResultCallback(SettingsFragment.SettingItem.SettingItemCallback callback) {
        resultCallback = callback;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Title, menu and back target are set on attach, not in a constructor, because this screen
        // is created with the default constructor and receives its parent only afterwards through
        // setParentPage.
        setTitle(context.getString(de.talnolor.common.R.string.haf_takemethere_button_options_title));
        requestMenuSetup();
        setBackTarget(parentScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback runs once the fragment is destroyed, whichever way the user left. Without a
        // callback, nothing is reported.
        if (resultCallback != null) {
            resultCallback.onFinished();
        }
    }

    private void onItemClicked(TakeMeThereItem item) {
        // The item is reloaded from the store by its name, so the editor gets the stored version
        // rather than the list entry.
        TakeMeThereItem menuItem = TakeMeThereStore.getInstance().loadItem(item.getName());
        openEditor(menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter and views are created anew on every onCreateView. The list stays empty until
        // refreshList fills it on resume.
        adapter = new LocationListAdapter(requireContext(), item -> onItemClicked(item));
        ViewGroup root = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_settings, container, false);

        locationList = root.findViewById(de.talnolor.common.R.id.list_takemethere_locations);
        locationList.setAdapter(adapter);
        emptyText = root.findViewById(de.talnolor.common.R.id.text_takemethere_list_empty);
        maxReachedText = root.findViewById(de.talnolor.common.R.id.text_takemethere_max_item_count_reached);
        addButton = root.findViewById(de.talnolor.common.R.id.button_takemethere_add);
        addButton.setOnClickListener(view -> onAddClicked(view));

        return root;
    }

    private void onAddClicked(View ignored) {
        openEditor(new TakeMeThereItem());
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();

        Tracking.trackScreen(requireActivity(), "myaddresses");

        // Reloading on resume also picks up changes after returning from the editor, since the
        // editor's parent is this screen.
        refreshList();
    }

    private void refreshList() {
        TakeMeThereStore takeMeThereStore = TakeMeThereStore.getInstance();
        List<TakeMeThereItem> itemList = takeMeThereStore.getAllItems();

        // Example with a maximum of 5: with 0 items, only the empty text and the add button show.
        // With 3 items, the list and the add button show. With 5 items, the list and the limit
        // notice show and the add button is hidden.
        ViewHelper.setVisibleOrGone(emptyText, itemList.size() == 0);
        ViewHelper.setVisibleOrGone(locationList, itemList.size() > 0);
        ViewHelper.setVisibleOrGone(maxReachedText, itemList.size() == takeMeThereStore.getMaxItemCount());
        ViewHelper.setVisibleOrGone(addButton, itemList.size() < takeMeThereStore.getMaxItemCount());

        // submitList hands the new list to the adapter, which diffs it against the previous one
        // using LocationDiffCallback and updates only the changed rows.
        adapter.submitList(itemList);
    }

    /**
     * Opens the map editor; this screen is its parent, so returning refreshes the list through
     * onScreenResumed.
     */
    private void openEditor(TakeMeThereItem editItem) {
        TakeMeThereMapEditScreen startScreen = new TakeMeThereMapEditScreen(talnolorContext, this, editItem);
        getViewNavigator().replaceAt(startScreen, this, 7);
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    /**
     * ListAdapter over the displayed items. Rows report taps through LocationClickListener, and
     * their icons come from the item through TakeMeThereIcons.
     */
    private static class LocationListAdapter extends ListAdapter<TakeMeThereItem, LocationListAdapter.LocationViewHolder> {

        private final LocationClickListener clickListener;
        private final TakeMeThereIcons iconLoader;

        public LocationListAdapter(Context ctx, LocationClickListener clickListener) {
            super(new LocationDiffCallback());
            this.clickListener = clickListener;
            this.iconLoader = new TakeMeThereIcons(ctx);
        }

        @Override
        public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(de.talnolor.android.R.layout.haf_view_takemethere_settings_list_item, parent, false);
            return new LocationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LocationViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        private interface LocationClickListener {
            void onItemClicked(TakeMeThereItem item);
        }

        private static class LocationDiffCallback extends DiffUtil.ItemCallback<TakeMeThereItem> {

            @Override
            public boolean areItemsTheSame(TakeMeThereItem f, TakeMeThereItem s) {
                // Items count as the same row when their store ids match. areContentsTheSame then
                // uses equals to decide whether that row needs rebinding.
                return f.getStoreId() == s.getStoreId();
            }

            @Override
            public boolean areContentsTheSame(TakeMeThereItem f, TakeMeThereItem s) {
                return f.equals(s);
            }
        }

        private class LocationViewHolder extends RecyclerView.ViewHolder {

            private View rowView;
            private ImageView iconView;
            private TextView nameView;
            private TextView locationView;

            public LocationViewHolder(View view) {
                super(view);
                rowView = view;
                iconView = view.findViewById(de.talnolor.common.R.id.image_takemethere_icon);
                nameView = view.findViewById(de.talnolor.common.R.id.text_takemethere_name);
                locationView = view.findViewById(de.talnolor.common.R.id.text_takemethere_location);
            }

            private void onRowClicked(TakeMeThereItem item, View view) {
                clickListener.onItemClicked(item);
            }

            public void bind(TakeMeThereItem item) {
                // The listener is set again on each bind so that a recycled row reports the item
                // it now shows.
                rowView.setOnClickListener(view -> onRowClicked(item, view));

                // Each view lookup may be null if the row layout lacks that id, so each view is
                // checked before use.
                if (iconView != null) {
                    iconView.setImageDrawable(iconLoader.getTemplateDrawable(item));
                }

                if (nameView != null) {
                    nameView.setText(item.getName());
                }

                if (locationView != null) {
                    // An item without a location gets null, and setText(null) shows empty text,
                    // which also clears any label left over from a recycled row.
                    String location = null;
                    if (item.getLocation() != null) {
                        location = item.getLocation().getLabel();
                    }
                    locationView.setText(location);
                }
            }
        }
    }
}
