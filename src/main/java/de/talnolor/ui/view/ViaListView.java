/*
 * Container that builds a numbered via input row per allowed via, each followed by a duration
 * button when the via duration option is on. Rows get ids of 65536 plus the via index and duration
 * buttons 131072 plus the index, and every per-via setter finds its view by the same offset.
 * Settings load at construction; setMaxVias rebuilds all rows, dropping listeners and texts set
 * before.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.DisplayFormatter;

public class ViaListView extends LinearLayout {

    /**
     * Starts at 1; 0 builds no rows and hides the view.
     */
    private int maxVias = 1;

    /**
     * Null falls back to each via row's own title; a new value takes effect only at the next
     * rebuild.
     */
    private CharSequence titleBase;

    /**
     * Read once from app config with false as default; it decides whether duration buttons are
     * built.
     */
    private boolean durationEnabled;

    public ViaListView(Context context) {
        super(context);

        // This first build runs before settings load; loadSettings then rebuilds with the loaded
        // title and duration option.
        rebuildVias();
        loadSettings(null);
    }

    public ViaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSettings(attrs);
    }

    public ViaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadSettings(attrs);
    }

    /**
     * Loads configuration values from the app settings and AttributeSet
     */
    private void loadSettings(AttributeSet attrs) {
        durationEnabled = AppConfig.getInstance().getBooleanOption("VIA_DURATION_ENABLED", false);
        readTitle(attrs);
        rebuildVias();
    }

    private void readTitle(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ViaListView, 0, 0);

        try {
            // Index 0 of the styleable is the title base; an absent attribute leaves it null.
            titleBase = a.getString(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Regenerates the via input views and, if enabled, their duration buttons
     */
    private void rebuildVias() {
        // Earlier rows and their listeners are discarded, so callers must set listeners and texts
        // again after a rebuild.
        removeAllViews();

        for (int viaIndex = 0; viaIndex < maxVias; viaIndex++) {
            ViaInputView viaInput = new ViaInputView(getContext());
            viaInput.setMinimumHeight(
                    getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_options_item_height));

            // Example: titleBase "Via" with maxVias 2 gives "Via 1" and "Via 2"; with maxVias 1
            // the number is left off and the title is just "Via".
            String title = (titleBase != null ? titleBase : viaInput.getText()) + (maxVias > 1 ? " " + (viaIndex + 1) : "");

            viaInput.setTitle(title);
            // Via index 2 gets id 65538, matching the lookup in the via setters.
            viaInput.setId(65536 + viaIndex);
            addView(viaInput);

            if (durationEnabled) {
                addDurationButton(viaIndex);
            }
        }

        setVisibility(maxVias > 0 ? View.VISIBLE : View.GONE);
    }

    private void addDurationButton(int viaIndex) {
        ComplexButton button = (ComplexButton) LayoutInflater.from(getContext())
                .inflate(R.layout.haf_view_via_duration, this, false);
        // Via index 2 gets id 131074, which the duration setters look up.
        button.setId(131072 + viaIndex);

        if (maxVias > 1) {
            button.setTitleText(button.getTitleText() + " " + (viaIndex + 1));
        }

        addView(button);
    }

    /**
     * Sets the click listener of a via's duration button
     *
     * @param viaIndex        index of the via
     * @param durationClicked the listener for the click
     */
    public void setDurationClickListener(int viaIndex, View.OnClickListener durationClicked) {
        // Null when duration buttons are off or the index has no row, and the call is then
        // ignored.
        View v = findViewById(viaIndex + 131072);

        if (v != null) {
            v.setOnClickListener(durationClicked);
        }
    }

    /**
     * Enables or disables a via's duration button
     *
     * @param viaIndex index of the via
     * @param enabled  whether the duration button is enabled
     */
    public void setDurationEnabled(int viaIndex, boolean enabled) {
        View v = findViewById(viaIndex + 131072);

        if (v != null) {
            v.setEnabled(enabled);
        }
    }

    public final void setMaxVias(int maxVias) {
        this.maxVias = maxVias;
        rebuildVias();
    }

    public void setTitleBase(CharSequence titleBase) {
        // No rebuild happens here; only setMaxVias applies the new title.
        this.titleBase = titleBase;
    }

    public void setViaClickListener(int viaIndex, OnClickListener listener) {
        // viaIndex must be below maxVias, since the lookup result is used with no null check.
        findViewById(viaIndex + 65536).setOnClickListener(listener);
    }

    public void setViaDeleteListener(int viaIndex, OnClickListener listener) {
        ((ViaInputView) findViewById(viaIndex + 65536)).setDeleteListener(listener);
    }

    public void setViaDeleteVisibility(int viaIndex, int visibility) {
        ((ViaInputView) findViewById(viaIndex + 65536)).setDeleteVisibility(visibility);
    }

    public void setViaInputText(int viaIndex, String text) {
        ((ViaInputView) findViewById(viaIndex + 65536)).setInputText(text);
    }

    public void setDurationValue(int viaIndex, int durationMillis) {
        ComplexButton widget = findViewById(viaIndex + 131072);

        if (widget != null) {
            // The milliseconds are formatted as a short duration for the button's summary; a
            // missing button is ignored.
            widget.setSummaryText(DisplayFormatter.formatDurationShort(getContext(), durationMillis));
        }
    }
}
