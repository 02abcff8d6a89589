/*
 * Shows the available take-me-there icons in a four-column grid so the user can pick one for an
 * item. The screen gets the item's current icon and its parent screen. The inner adapter loads the
 * icon ids from TakeMeThereIcons and, unless reuse is enabled in AppConfig, drops icons that other
 * stored items already use. A tap goes through IconClickListener, which returns to the parent and
 * passes the icon id to the IconSelectionListener from setListener, so that listener has to be set
 * before any tap for the choice to be reported.
 */
package de.talnolor.ui.takemethere.screen;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.TakeMeThereIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for selecting the icon of a take-me-there item.
 */
public class TakeMeThereIconPickerScreen extends BaseFragment {
    /**
     * Icon of the item being edited. It stays in the grid even when reuse is disabled, because the
     * filter skips subtitles equal to it.
     */
    private final String selectedIcon;
    private RecyclerView recyclerView;
    /**
     * Used both as the back target and as the screen to return to once an icon is tapped.
     */
    final BaseFragment parentScreen;

    /**
     * May stay null; a tap then only navigates back and reports nothing.
     */
    IconSelectionListener listener;

    public TakeMeThereIconPickerScreen(AppAccessor appAccessor, BaseFragment parentScreen, String icon) {
        super(appAccessor);

        this.parentScreen = parentScreen;
        selectedIcon = icon;

        setTitle(appAccessor.getContext().getString(de.talnolor.common.R.string.haf_takemethere_image_option_icon));
        requestMenuSetup();
        setBackTarget(parentScreen);
    }

    public void setListener(IconSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is inflated and wired only once, and later calls return the same view. The
        // adapter and its filtered list are therefore built once per screen instance.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_icon_selection, container, false);
            IconAdapter iconAdapter = new IconAdapter();
            recyclerView.setAdapter(iconAdapter);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(manager);
        }
        return recyclerView;
    }

    class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
        // Owning screen, used by the click listener
        final TakeMeThereIconPickerScreen screen = TakeMeThereIconPickerScreen.this;
        /**
         * Icon ids in display order; grid positions index into this list.
         */
        List<String> iconNames;
        private TakeMeThereIcons iconLoader;

        IconAdapter() {
            iconLoader = new TakeMeThereIcons(getContext());

            TakeMeThereStore takeMeThereStore = TakeMeThereStore.getInstance();
            // The ids are copied into an ArrayList because a list from Arrays.asList is
            // fixed-size, and the remove call below would throw UnsupportedOperationException on
            // it.
            iconNames = new ArrayList<>(Arrays.asList(iconLoader.getIconIds()));
            AppConfig appConfig = AppConfig.getInstance();

            // Unless icons may be reused, hide the icons already taken by other items
            if (!appConfig.getBooleanOption("TAKEMETHERE_ICONS_REUSE_ENABLED", false)) {
                for (int i = 0; i < takeMeThereStore.getItemCount(); i++) {
                    TakeMeThereItem item = takeMeThereStore.getItemAt(i);

                    // An item's subtitle is treated as its icon id. For example, with ids [a, b,
                    // c], another item using b and the edited item using c, the grid shows a and
                    // c. An id used by several items is removed on the first match; later remove
                    // calls find nothing.
                    if (item != null && item.getSubtitle() != null && !item.getSubtitle().equals(selectedIcon)) {
                        iconNames.remove(item.getSubtitle());
                    }
                }
            }
        }

        /**
         * Creates a new {@link IconViewHolder} instance.
         *
         * <p>Required method to extend {@link RecyclerView.Adapter}.
         */
        @Override
        public IconAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView rowTextView = (TextView) LayoutInflater.from(TakeMeThereIconPickerScreen.this.getContext())
                    .inflate(de.talnolor.android.R.layout.haf_takemethere_iconpicker_item, parent, false);
            rowTextView.setClickable(true);

            return new IconViewHolder(rowTextView);
        }

        /**
         * Updates the information for an existing {@link IconViewHolder}.
         *
         * <p>Required method to extend {@link RecyclerView.Adapter}.
         */
        @Override
        public void onBindViewHolder(IconAdapter.IconViewHolder holder, int position) {

            // Each cell shows the icon's text with its drawable above it. The drawable is scaled
            // to the icon size dimension and wrapped in a BitmapDrawable.
            holder.label.setText(iconLoader.getIconText(iconNames.get(position)));
            holder.label.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    new BitmapDrawable(getContext().getResources(),
                            DrawableUtils.scaleDrawable(
                                    TakeMeThereIconPickerScreen.this.getContext(),
                                    iconLoader.getIconDrawable(iconNames.get(position)),
                                    (int) TakeMeThereIconPickerScreen.this.getResources().getDimension(de.talnolor.common.R.dimen.haf_takemethere_icon_size))),
                    null,
                    null);
            // A fresh listener is set on every bind and replaces the one from the row's previous
            // position. It reads the holder's position only when clicked.
            holder.label.setOnClickListener(new IconClickListener(this, holder));
        }

        /**
         * Returns the number of items to display in the {@link #recyclerView}.
         *
         * <p>Required method to extend {@link RecyclerView.Adapter}.
         */
        @Override
        public int getItemCount() {
            return iconNames.size();
        }

        class IconViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            IconViewHolder(TextView v) {
                super(v);
                label = v;
            }
        }
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    public interface IconSelectionListener {
        void onIconSelected(String id);
    }
}
