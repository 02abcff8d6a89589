/*
 * A horizontal row with a label and a SwitchCompat, inflated from a layout; the row itself listens
 * for the switch's changes. When disableButtonWithSwitch is set, each change enables or disables
 * the row and the label to match the checked state. Other changes are passed on to an external
 * listener, except those made by the code. ignoreCheckChange marks such a change: it is set before
 * a programmatic setChecked and cleared by the next onCheckedChanged call.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import de.talnolor.android.R;

public class SwitchButtonView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private TextView label;
    private SwitchCompat switchCompat;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private boolean disableButtonWithSwitch;
    private boolean ignoreCheckChange = false;

    public SwitchButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        setOrientation(LinearLayout.HORIZONTAL);
        setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.haf_view_switch_button, this, true);
        label = findViewById(de.talnolor.common.R.id.switchbutton_text);
        switchCompat = findViewById(de.talnolor.common.R.id.switchbutton_switch);
        // Registered before readAttributes, so applying the XML checked value already passes
        // through onCheckedChanged with forwarding suppressed.
        switchCompat.setOnCheckedChangeListener(this);
        readAttributes(attributeSet);
        ignoreCheckChange = true;
        // Forces one pass to apply the enabled state for the initial value without notifying
        // anyone. It also clears the flag when setChecked in readAttributes did not change the
        // state and so fired no callback.
        onCheckedChanged(switchCompat, switchCompat.isChecked());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchButtonView, 0, 0);
        try {
            // The styleable indices are used directly here, so they must match the attribute order
            // of SwitchButtonView.
            label.setText(a.getText(2));
            ignoreCheckChange = true;
            switchCompat.setChecked(a.getBoolean(1, false));
            // Defaults to true, so the row follows the switch unless the XML turns this off.
            disableButtonWithSwitch = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setChecked(boolean checked) {
        // Without this return the flag would stay set when the state does not change, and the next
        // user toggle would not be forwarded.
        if (checked == isChecked()) {
            return;
        }
        ignoreCheckChange = true;
        switchCompat.setChecked(checked);
    }

    public boolean isChecked() {
        return switchCompat.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (disableButtonWithSwitch) {
            // ViewGroup.setEnabled does not cascade to children, so the switch stays usable and
            // can turn the row back on.
            setEnabled(isChecked);
            label.setEnabled(isChecked());
        }
        if (!ignoreCheckChange && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        // Cleared on every callback, so one suppression covers exactly one change.
        ignoreCheckChange = false;
    }

    public void setSwitchCheckedChangedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setSwitchClickListener(View.OnClickListener clickListener) {
        if (switchCompat != null) {
            switchCompat.setOnClickListener(clickListener);
        }
    }

    /**
     * Takes effect on the next checked change; the current enabled state is not updated.
     */
    public void setDisableButtonWithSwitch(boolean disableButtonWithSwitch) {
        this.disableButtonWithSwitch = disableButtonWithSwitch;
    }

    public void setSwitchEnabled(boolean enabled) {
        switchCompat.setEnabled(enabled);
    }
}
