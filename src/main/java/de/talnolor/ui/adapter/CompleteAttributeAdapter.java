package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.ValueEntry;
import de.talnolor.utils.AttributeIcon;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class CompleteAttributeAdapter extends AttributeListAdapter
{
    protected Context context;
    private boolean hideEmptyIcons;

    public CompleteAttributeAdapter(Context context, IndexedList<Describable> groups, List<ValueEntry<Describable>> attributes)
    {
        super(groups, attributes);

        this.context = context;
    }

    /**
     * returns the text based on the value in the Attribute list.
     * Custom value for attribute details
     *
     * @param position the position from where to get the value from the attributes list
     * @return the text to display for the attribute
     */
    protected String getAttributeText(int position)
    {
        Describable value = attributes.get(position).getValue();
        return new AttributeIcon(context, value).getText();
    }

    /**
     * Sets whether icon views are hidden for attribute values without names
     *
     * @param hideEmptyIcons true if icons will be hidden. false by default.
     */
    public void setHideEmptyIcons(boolean hideEmptyIcons)
    {
        this.hideEmptyIcons = hideEmptyIcons;
    }

    @Override
    public View getView(int position, ViewGroup parent)
    {
        // A fresh view is inflated on every call, so nothing from an earlier position is reused or
        // needs resetting.
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_complete_attribute, parent, false);
        ValueEntry<Describable> attribute = attributes.get(position);
        ImageView iv = view.findViewById(de.talnolor.common.R.id.attribute_icon);
        // With hiding on, an attribute whose value has a null or empty name gets no icon and takes
        // no space in the row.
        if(this.hideEmptyIcons && TextUtils.isEmpty(attribute.getValue().getName())) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageDrawable(new AttributeIcon(context, attribute.getValue()).getIcon());
        }
        TextView tv = view.findViewById(de.talnolor.common.R.id.attribute_text);
        ViewHelper.setTextOrHide(tv, getAttributeText(position));
        return view;
    }

    @Override
    public View createView(ViewGroup parent)
    {
        // Returns null because getView() inflates its own view for each position.
        return null;
    }

}
