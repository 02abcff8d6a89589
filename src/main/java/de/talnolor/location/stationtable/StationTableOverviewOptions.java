package de.talnolor.location.stationtable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.IndexSelectionHost;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewHelper;

/**
 * TableLayout extension for displaying station table options.
 */
public class StationTableOverviewOptions extends TableLayout {

    /**
     * Callback for main UI components.
     */
    public interface Callback {

        /**
         * The user wants to use a countdown timer to display departure times.
         */
        void onCountdownSelected();

        /**
         * The user wants to view departure times as a static list.
         */
        void onTimesSelected();

        /**
         * The user wants to view departures grouped by line.
         */
        void onLineSelected();

        /**
         * The user wants to view departure sorted chronologically.
         */
        void onChronoSelected();
    }

    View blackBackground;
    RadioButton countdownButton;
    RadioButton timesButton;
    RadioButton lineButton;
    RadioButton chronoButton;
    ProductFilterBar productFilterBar;
    LinearLayout transportsLayout;

    boolean countdownMode;
    boolean lineMode;

    Callback callback;
    IndexSelectionHost.IndexListener selectionListener;

    /**
     * Constructor for programmatic instantiation.
     *
     * @param context The parent Context.
     */
    public StationTableOverviewOptions(Context context) {
        super(context);
        initLayout();
    }

    /**
     * Constructor for inflating from XML.
     *
     * @param context Parent Context.
     * @param attrs   XML attributes specified in XML.
     */
    public StationTableOverviewOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Inflates the layout chosen by configuration into this view, then binds views and listeners
     * and syncs the radio buttons. Binding has to come before listener setup and the button
     * update, because both use the fields it fills.
     */
    private void initLayout() {
        int resourceId = R.layout.haf_view_stationtable_overview_options;

        // The option defaults to false when unset, so the horizontal layout is used unless the
        // vertical one is turned on.
        if (AppConfig.getInstance().getBooleanOption("STATIONTABLE_FILTER_VERTICAL", false)) {
            // layout with vertical product buttons
            resourceId = R.layout.haf_view_stationtable_overview_options_prods_vertical;
        }
        // Passing true attaches the inflated children to this TableLayout, so the findViewById
        // calls that follow can find them.
        LayoutInflater.from(getContext()).inflate(resourceId, this, true);

        bindViews();
        bindListeners();
        updateButtons();
    }

    private void bindViews() {
        // The first background view is required: a layout without it fails here with a null
        // pointer. The second one is optional and is only wired if the layout has it.
        blackBackground = findViewById(de.talnolor.common.R.id.opts_blackbg);
        blackBackground.setOnTouchListener(new OverviewDismissTouchListener(this));
        // This local shadows the field, so the field keeps the first background view.
        View blackBackground = findViewById(de.talnolor.common.R.id.opts_blackbg2);
        if (blackBackground != null) {
            blackBackground.setOnTouchListener(new OverviewDismissTouchListener(this));
        }
        countdownButton = findViewById(de.talnolor.common.R.id.opts_countdown);
        timesButton = findViewById(de.talnolor.common.R.id.opts_times);
        lineButton = findViewById(de.talnolor.common.R.id.opts_line);
        chronoButton = findViewById(de.talnolor.common.R.id.opts_chrono);
        transportsLayout = findViewById(de.talnolor.common.R.id.opts_transports_layout);

        productFilterBar = findViewById(de.talnolor.common.R.id.check_products_filter);
    }

    /**
     * Every radio button and the product filter bar must be in the inflated layout, or one of
     * these calls fails with a null pointer.
     */
    private void bindListeners() {
        countdownButton.setOnCheckedChangeListener(new OverviewCheckedListener(this));
        timesButton.setOnCheckedChangeListener(new FirstOptionCheckListener(this));
        lineButton.setOnCheckedChangeListener(new SecondOptionCheckListener(this));
        chronoButton.setOnCheckedChangeListener(new ThirdOptionCheckListener(this));
        productFilterBar.setSelectionChangedListener(new ItemSelectedForwarder(this));
        productFilterBar.setOnItemClickListener(new SmartFilterClickListener(this));
    }

    /**
     * Controls the visibility of the countdown buttons.
     *
     * @param visibility {@code true} to show countdown buttons, {@code false} to hide them.
     */
    public void setCountdownVisibility(boolean visibility) {
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.opts_time_layout), visibility);
    }

    /**
     * Controls visibility of group/sort buttons.
     *
     * @param visibility {@code true} to show buttons, {@code false} to hide them.
     */
    public void setGroupVisibilty(boolean visibility) {
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.opts_grouping_layout), visibility);
    }

    /**
     * Controls visibility of product filters.
     *
     * @param visibility {@code true} to show filters, {@code false} to hide them.
     */
    public void setProductFilterVisibilty(boolean visibility) {
        // The transports layout may be absent from a layout, so hiding it is skipped in that case.
        if (transportsLayout != null) {
            ViewHelper.setVisibleOrGone(transportsLayout, visibility);
        }
    }

    /**
     * Each pair of radio buttons is driven by one flag, so exactly one button in each pair is
     * checked. Both flags start false, which checks times and chrono at first.
     */
    private void updateButtons() {
        countdownButton.setChecked(countdownMode);
        timesButton.setChecked(!countdownMode);
        lineButton.setChecked(lineMode);
        chronoButton.setChecked(!lineMode);
    }

    /**
     * Enables the countdown mode.
     */
    public void selectCountdown() {
        countdownMode = true;
        updateButtons();
    }

    /**
     * Disables the countdown mode.
     */
    public void selectTimes() {
        countdownMode = false;
        updateButtons();
    }

    /**
     * Enables grouping by line.
     */
    public void selectLine() {
        lineMode = true;
        updateButtons();
    }

    /**
     * Enables chronological order.
     */
    public void selectChrono() {
        lineMode = false;
        updateButtons();
    }

    /**
     * Sets the callback receiving user interactions with the options.
     *
     * @param callback Callback receiving user actions performed on the options.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets the listener for selected product filters.
     *
     * @param listener The listener to receive selection changes.
     */
    public void setOnSelectionChangedListener(IndexSelectionHost.IndexListener listener) {
        this.selectionListener = listener;
    }

    /**
     * @see ProductFilterBar#setAvailableProducts(int, int)
     */
    public void setAvailableProducts(int availableFlags, int selectedFlags) {
        // Does nothing when the layout has no product filter bar.
        if (productFilterBar != null) {
            productFilterBar.setAvailableProducts(availableFlags, selectedFlags);
        }
    }

    /**
     * Programmatically update the selected products.
     *
     * @param selectedFlags The products to set as the current selection.
     */
    public void setSelectedProducts(int selectedFlags) {
        // Skips the update when the selection is unchanged. Unlike setAvailableProducts, this
        // needs the filter bar to exist.
        if (selectedFlags == productFilterBar.getSelectedProducts()) {
            return;
        }
        productFilterBar.setSelectedProducts(selectedFlags);
    }

}
