/*
 * A labelled checkbox row whose checked state lives in the item rather than in the widget.
 * createView copies the stored state into a fresh checkbox and attaches a CheckItemListener that
 * writes every toggle back. The state therefore survives the view being recreated and can be read
 * with isChecked.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.talnolor.android.R;

public class CheckItem extends DialogItem {

    private final Context context;
    private String label;
    private String variable;
    /**
     * Gives the initial state for the next createView, and the current state once a view is
     * attached.
     */
    private boolean checked;

    public CheckItem(Context ctx) {
        this.context = ctx;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#createView()
     */
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; an empty label hides the label widget.
        View v = inflater.inflate(R.layout.haf_fasttrack_dialogscreenitem_checkitem, null, false);
        TextView tv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_label);
        if (tv != null) {
            if (!TextUtils.isEmpty(label)) {
                tv.setText(label);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        CheckBox cb = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_checkbox);
        if (cb != null) {
            // The state is applied before the listener is attached, so restoring it does not
            // trigger a write-back through setChecked.
            cb.setChecked(checked);
            cb.setOnCheckedChangeListener(new CheckItemListener(this));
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
    public void setValue(DialogItem.Key key, String value) {
        if (key == DialogItem.Key.Label) label = value;
        else if (key == DialogItem.Key.Variable) variable = value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

}
