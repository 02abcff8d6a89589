/*
 * Rebuilds the bar's tiles whenever the observed item list changes. It reads items from the store
 * singleton, not from the delivered list. An empty store shows the icon templates instead. While
 * the store is below its maximum, a blank item is appended as an add slot. Finally the bar's
 * shared location click listener is stored on every child.
 */
package de.talnolor.ui.takemethere.view;

import androidx.lifecycle.Observer;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.TakeMeThereIcons;

import java.util.List;

class ItemsObserver implements Observer<List<TakeMeThereItem>> {
    final TakeMeThereView view;

    ItemsObserver(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onChanged(List<TakeMeThereItem> items) {
        populateItems(items);
    }

    /**
     * The argument is unused; all state is pulled from the store, so calling this directly gives
     * the same result.
     */
    public void populateItems(List<TakeMeThereItem> ignore) {

        view.removeAllViews();
        TakeMeThereStore store = TakeMeThereStore.getInstance();
        TakeMeThereIcons templates = new TakeMeThereIcons(view.getContext());

        // Example: zero stored items and three templates yields three template tiles, each tagged
        // 0 for drag and drop instead of a location.
        boolean template = store.getItemCount() == 0;
        int count = template ? templates.getTemplateCount() : store.getItemCount();

        for (int i = 0; i < count; i++) {
            TakeMeThereItem item = template ? templates.getTemplate(i) : store.getItemAt(i);
            TakeMeThereItemView itemView = TakeMeThereItemView.create(view.getContext(), item, view, view.textColor, view.dragAndDrop);
            itemView.setEditItemClickListener(view.itemEditListener);
            itemView.setTag(R.id.tag_drag_and_drop, template? 0 : item.getLocation());
            view.addView(itemView);
        }

        // The add slot gets no drag tag.
        if (store.getItemCount() < store.getMaxItemCount())
        {
            TakeMeThereItem item = new TakeMeThereItem();
            TakeMeThereItemView itemView = TakeMeThereItemView.create(view.getContext(), item, view, view.textColor, view.dragAndDrop);
            itemView.setEditItemClickListener(view.itemEditListener);
            view.addView(itemView);
        }

        // This runs after all children exist. Each tile only stores the listener, so its own
        // handleClick still decides between editing and forwarding.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(view.itemClickListener);
        }

    }
}
