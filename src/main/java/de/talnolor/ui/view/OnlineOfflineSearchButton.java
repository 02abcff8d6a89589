/*
 * Compound view with an online search button and, in hybrid search mode, an offline search button
 * plus an offline switch inside its group. The compact or full layout and the online button's text
 * colour are read from XML before inflation. init then finds the children and sets their
 * visibility and listeners. Visibility of the offline parts is derived from MainConfig, the
 * GLOBAL_OFFLINE_SWITCH option and AppPreferences, and is recomputed whenever the view becomes
 * visible or offline availability changes. In the layout editor, setup stops right after
 * inflation.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.utils.ViewHelper;

public class OnlineOfflineSearchButton extends LinearLayout {


    public OnlineOfflineSearchButton(Context context) {
        super(context);
        init(null);
    }

    public OnlineOfflineSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OnlineOfflineSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Config and preferences may have changed while the view was hidden, so the child views are
     * refreshed each time it becomes VISIBLE again.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            updateViews();
        }
    }

    /**
     * Both are filled by readAttributes before inflation; compact decides which layout is
     * inflated.
     */
    boolean compact;
    int textColor;

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        setOrientation(HORIZONTAL);

        int layoutResource;
        if (compact) {
            layoutResource = R.layout.haf_view_online_offline_search_button_compact;
        } else {
            layoutResource = R.layout.haf_view_online_offline_search_button;
        }

        LayoutInflater.from(getContext()).inflate(layoutResource, this, true);
        // In the editor preview setup ends here, so none of the config-backed code below runs.
        if (isInEditMode()) {
            return;
        }

        // The switch is found by tag and the others by id; any of them may be absent from a layout
        // variant, which is why most later uses check for null.
        offlineSwitch = findViewWithTag("id_check_offline");
        offlineGroup = findViewById(de.talnolor.common.R.id.group_check_offline);
        offlineSearchButton = findViewById(de.talnolor.common.R.id.button_search_offline);
        onlineSearchButton = findViewById(de.talnolor.common.R.id.button_search_default);

        // Color.TRANSPARENT is the unset default, so a colour explicitly set to transparent in XML
        // is ignored as well.
        if (onlineSearchButton != null && textColor != Color.TRANSPARENT) {
            onlineSearchButton.setTextColor(textColor);
        }

        updateViews();
        setupListeners();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return; // ignore
        }
        Context context = getContext();
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OnlineOfflineSearchButton,
                0, 0);
        try {
            // Styleable entries are read by position: index 1 gives compact and index 0 gives the
            // text colour.
            compact = a.getBoolean(1, false);
            textColor = a.getColor(0, Color.TRANSPARENT);
        } finally {
            a.recycle();
        }
    }

    SwitchCompat offlineSwitch;
    View offlineGroup;
    Button offlineSearchButton;
    Button onlineSearchButton;

    private void setupListeners() {
        if (offlineSwitch != null) {
            offlineSwitch.setOnCheckedChangeListener(new OnlineSearchCheckListener(this));
        }

        if (offlineSearchButton != null) {
            offlineSearchButton.setOnClickListener(new SearchButtonClickListener(this));
        }

        onlineSearchButton.setOnClickListener(new SearchButtonStateClickListener(this));
    }

    private void updateViews() {
        // The offline button shows only in hybrid mode with the global switch off and offline data
        // available; for example, hybrid mode with the option off and offlineAvailable true shows
        // the button and hides the switch.
        ViewHelper.setVisibleOrGone(offlineSearchButton, isHybridModeActive() && !isOfflineSwitchOn() &&
                offlineAvailable);

        if (offlineSwitch != null) {
            // The switch and its group show only in hybrid mode with the global switch on, and the
            // switch is checked exactly when offline search is active.
            ViewHelper.setVisibleOrGone(offlineGroup, isHybridModeActive() && isOfflineSwitchOn());
            ViewHelper.setVisibleOrGone(offlineSwitch, isHybridModeActive() && isOfflineSwitchOn());
            offlineSwitch.setChecked(isOfflineSearchActive());
        }
    }

    boolean offlineAvailable;

    /**
     * Unchanged values skip the refresh; the field starts false, so the offline button stays
     * hidden until this is called with true.
     */
    public void setOfflineAvailable(boolean offlineAvailable) {
        if (this.offlineAvailable == offlineAvailable) {
            return;
        }
        this.offlineAvailable = offlineAvailable;

        updateViews();
    }

    /**
     * Hybrid mode only counts if the search method is HYBRID and the backing data exists: usable
     * offline data if offline data is used, otherwise hasQueryP2wBase.
     */
    private boolean isHybridModeActive() {
        if (isInEditMode()) {
            return true;
        }
        if (MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.HYBRID) {
            return false;
        } else if (MainConfig.getInstance().isOfflineDataUsed()) {
            return MainConfig.getInstance().isOfflineDataUsable();
        } else {
            return MainConfig.getInstance().hasQueryP2wBase();
        }
    }

    private boolean isOfflineSwitchOn() {
        if (isInEditMode()) {
            return true;
        }
        // The config option defaults to off.
        return MainConfig.getInstance().getBooleanOption("GLOBAL_OFFLINE_SWITCH", false);
    }

    /**
     * True only in hybrid mode with the global switch on and the user preference set to offline;
     * in the editor it returns false even though the other two checks return true there.
     */
    final boolean isOfflineSearchActive() {
        if (isInEditMode()) {
            return false;
        }
        return isHybridModeActive() && isOfflineSwitchOn() && AppPreferences.getInstance().isOffline();
    }

    OnSearchListener searchListener;
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        searchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void onSearchChanged(View button, boolean useOfflineSearch);

    }
}
