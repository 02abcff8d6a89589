/*
 * A menu row offering one choice from parallel arrays of labels and values that share indexes. The
 * selected label is shown as the sub-label, while getCaption reports the matching value. Tapping
 * the row opens a list dialog whose result ChoiceClickListener applies.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ChoiceItem extends BaseMenuItem {

    String[] labels;
    private String[] values;
    /**
     * -1 means nothing is chosen; createView falls back to index 0 when options exist.
     */
    int selectedIndex = -1;

    public ChoiceItem(Context ctx) {
        super(ctx);
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.BaseMenuItem#createView()
     */
    @Override
    public View createView() {
        View v = super.createView();
        if (selectedIndex < 0 && labels != null && labels.length > 0) selectedIndex = 0;
        if (selectedIndex >= 0) {
            setValue(DialogItem.Key.SubLabel, labels[selectedIndex]);
            updateSubLabel();
        }
        return v;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.BaseMenuItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key,
     * java.lang.String)
     */
    @Override
    public void setValue(DialogItem.Key key, String value) {
        if (key == DialogItem.Key.Preset) {
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    // There is no break, so the last matching value wins: with values
                    // {"a","b","a"} and preset "a", selectedIndex becomes 2. A preset given before
                    // setOptions is ignored because values is still null.
                    if (TextUtils.equals(values[i], value)) selectedIndex = i;
                }
            }
        } else super.setValue(key, value);
    }

    public void setOptions(String[] labels, String[] values) {
        this.labels = labels;
        this.values = values;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#performAction()
     */
    @Override
    public boolean performAction() {
        if (labels != null) {
            DialogInterface.OnClickListener listener = new ChoiceClickListener(this);

            // The row label becomes the dialog title.
            new AlertDialog.Builder(context)
                    .setItems(labels, listener)
                    .setTitle(getValue(Key.Label))
                    .show();

        }
        return true;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getCaption()
     */
    @Override
    public String getCaption() {
        return selectedIndex >= 0 ? values[selectedIndex] : null;
    }
}
