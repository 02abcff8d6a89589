/*
 * Turns a ComplexButton into a single-choice picker over two parallel resource arrays, display
 * strings at itemsResId and int values at valuesResId, matched by index. A click opens a dialog
 * with the current value pre-checked; ChoiceClickListener then stores the pick through
 * setSelectedValue and refreshes the summary. Subclasses decide where the value lives.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.ui.label.DialogHelper;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

public abstract class ChoiceButtonHandler implements View.OnClickListener {
    final Context context;
    private final int itemsResId;
    final int valuesResId;
    private final int titleResId;
    private final ComplexButton button;

    public ChoiceButtonHandler(Context ctx, ComplexButton b, int itemsResId, int valuesResId, int titleResId) {
        context = ctx;
        this.itemsResId = itemsResId;
        this.valuesResId = valuesResId;
        this.titleResId = titleResId;
        button = b;
        // The handler registers itself on the button, so constructing it is enough to wire the
        // click.
        b.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int selectedValue = getSelectedValue();
        int[] values = context.getResources().getIntArray(valuesResId);
        // Stays -1 when the stored value is not in the values array, which the dialog treats as no
        // checked item; with duplicate values the first matching index wins.
        int selectedIndex = -1;

        for(int dialog = 0; dialog < values.length && selectedIndex == -1; ++dialog) {
            if (selectedValue == values[dialog]) {
                selectedIndex = dialog;
            }
        }

        builder
            .setTitle(titleResId)
            .setSingleChoiceItems(itemsResId, selectedIndex, new ChoiceClickListener(this));
        (AppUtils.sDebugMode ? DialogHelper.showWithTitle(builder, titleResId) : builder.create()).show();
    }

    public void updateSummary() {
        button.setSummaryText(DisplayFormatter.lookupTextByValue(getSelectedValue(), context.getResources().getStringArray(itemsResId), context.getResources().getIntArray(valuesResId)));
    }

    protected abstract void setSelectedValue(int value);

    protected abstract int getSelectedValue();
}
