/*
 * Fills this LinearLayout with a data-bound permission button layout and passes it a
 * ShowPermissionButtonModel, whose values the layout's bindings then display.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.talnolor.android.databinding.HafViewShowPermissionButtonBinding;

/**
 * This View builds a permission button from the data of a
 * {@link ShowPermissionButtonModel}.
 */
public class ShowPermissionButton extends LinearLayout {

    private LayoutInflater inflater;

    public ShowPermissionButton(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public ShowPermissionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call inflates and attaches a new copy of the layout, so calling it again adds a second
     * button instead of replacing the first.
     */
    public void setModel(ShowPermissionButtonModel model) {
        HafViewShowPermissionButtonBinding hafViewShowPermissionButtonBinding = HafViewShowPermissionButtonBinding.inflate(inflater, this, true);
        hafViewShowPermissionButtonBinding.setPermissionData(model);
    }

}
