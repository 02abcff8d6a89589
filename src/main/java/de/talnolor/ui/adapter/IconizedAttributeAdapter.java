/*
 * Each row is a fresh ImageView showing the icon that AttributeIcon builds from the attribute's
 * value. The icon's text becomes the content description, so screen readers speak the attribute
 * that has no visible label.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.ValueEntry;
import de.talnolor.utils.AttributeIcon;

import java.util.List;

/**
 * Shows attributes as a row of icons only, each described by the attribute's text.
 */
public class IconizedAttributeAdapter extends AttributeListAdapter {
    private final Context context;

    public IconizedAttributeAdapter(Context context, IndexedList<Describable> allAttributes, List<ValueEntry<Describable>> selection) {
        super(allAttributes, selection);
        this.context = context;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // No view is reused: every call builds a new AttributeIcon and ImageView.
        AttributeIcon icon = new AttributeIcon(context, attributes.get(position).getValue());
        ImageView view = new ImageView(context);
        view.setImageDrawable(icon.getIcon());
        view.setContentDescription(icon.getText());
        return view;
    }

    /**
     * Returns null; rows are built only in getView.
     */
    @Override
    public View createView(ViewGroup parent) {
        return null;
    }
}
