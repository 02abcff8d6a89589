/*
 * Kids-app edit model that gives an item a preset icon when it has none. It chooses the first
 * preset id that no stored item already uses.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.Context;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.TakeMeThereIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KidsAppTakeMeThereItemEditModel extends TakeMeThereItemEditModel {

    public KidsAppTakeMeThereItemEditModel(Context context, TakeMeThereItem item) {
        super(item, new TakeMeThereIcons(context));

        if (iconFactory.getTemplateDrawable(item) == null) {
            // if the item has no preset icon, choose the first preset one not used by a stored item
            useFirstAvailableName();
        }
    }

    /**
     * Starts from all preset ids and removes every id found as a stored item's subtitle, which is
     * where the preset id is kept. For example, ids [a, b, c] with stored subtitles a and c leave
     * [b], so b is chosen.
     */
    private void useFirstAvailableName() {
        TakeMeThereStore store = TakeMeThereStore.getInstance();
        List<String> preDefinedNames = new ArrayList<>(Arrays.asList(iconFactory.getIconIds()));
        for (int i = 0; i < store.getItemCount(); i++) {
            TakeMeThereItem item = store.getItemAt(i);
            if (item != null && item.getSubtitle() != null) {
                preDefinedNames.remove(item.getSubtitle());
            }
        }

        // If every preset id is already in use, the item is left as it is.
        if (!preDefinedNames.isEmpty()) {
            setEmojiName(preDefinedNames.get(0));
        }
    }
}
