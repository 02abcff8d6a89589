package de.talnolor.ui.adapter;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.ValueEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over attributes: the given selection, or every attribute of the list when there
 * is no selection. The adapter keeps its own copy, which subclasses may refill.
 */
public abstract class AttributeListAdapter extends CustomListAdapter {
    protected final List<ValueEntry<Describable>> attributes = new ArrayList<>();

    public AttributeListAdapter(IndexedList<Describable> allAttributes, List<ValueEntry<Describable>> selection) {
        // A non-null selection wins even when empty, giving no rows rather than every attribute.
        // With both null there are no rows.
        if (selection != null) {
            attributes.addAll(selection);
        } else if (allAttributes != null) {
            for (int i = 0; i < allAttributes.size(); i++) {
                attributes.add(allAttributes.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return attributes.size();
    }
}
