/*
 * A labelled radio button that belongs to a shared list of RadioItem objects acting as one group.
 * The checked flag is kept in the item and copied into the widget when a view exists.
 * RadioClickListener and applyPreset uncheck the other members whenever one is chosen. getCaption
 * reports a caption only for the checked member, so reading the group's captions gives the
 * selected one.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import de.talnolor.android.R;

import java.util.List;

public class RadioItem extends DialogItem {

    private final Context context;
    /**
     * Shared with the other members; each constructor appends its item, and null leaves the item
     * ungrouped.
     */
    final List<RadioItem> group;
    private String label;
    private String variable;
    private String preset;
    private volatile boolean checked;
    private RadioButton radioButton;

    public RadioItem(Context ctx, List<RadioItem> group) {
        this.context = ctx;

        this.group = group;
        if (group != null) group.add(this);

        // The first member added to a group starts checked, which gives the group a default
        // choice.
        if (group != null && group.size() == 1) {
            setChecked(true);
        }
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#createView()
     */
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.haf_fasttrack_dialogscreenitem_radioitem, null, false);
        TextView tv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_label);
        if (tv != null) {
            if (!TextUtils.isEmpty(label)) {
                tv.setText(label);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        radioButton = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_radiobutton);
        if (radioButton != null) {
            radioButton.setOnClickListener(new RadioClickListener(this));
            // Copies the stored state into the new widget. Setting the checked state in code does
            // not fire the click listener attached just before.
            setChecked(checked);
        }

        return v;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getValue(de.talnolor.ticketing.dialogitems.DialogItem.Key)
     */
    @Override
    public String getValue(DialogItem.Key key) {
        if (key == DialogItem.Key.Variable) return variable;
        return null;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key, java.lang.String)
     */
    @Override
    public void setValue(Key key, String value) {
        if (key == DialogItem.Key.Label) label = value;
        else if (key == DialogItem.Key.Variable) variable = value;
        else if (key == DialogItem.Key.Preset) {
            preset = value;
            // Caption and preset may arrive in either order; both setters call applyPreset, and
            // the match succeeds once both are set.
            applyPreset();
        }
    }

    /**
     * @param checked The checked to set.
     */
    void setChecked(boolean checked) {
        this.checked = checked;
        if (radioButton != null) radioButton.setChecked(checked);
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getCaption()
     */
    @Override
    public String getCaption() {
        return checked ? super.getCaption() : null;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setCaption(java.lang.String)
     */
    @Override
    public void setCaption(String caption) {
        super.setCaption(caption);
        applyPreset();
    }

    private void applyPreset() {
        String caption = super.getCaption();
        // For example, caption "2" with preset "2" clears every group member, this one included,
        // and then checks this item.
        if (caption != null && preset != null && caption.equals(preset)) {
            if (group != null) {
                for (RadioItem item : group) {
                    item.setChecked(false);
                }
            }
            this.setChecked(true);
        }
    }
}
