/*
 * Shows a row of up to nine quick action buttons inflated from a layout. The setters attach click
 * listeners, and a QuickactionState decides which buttons are visible. updateState shows or hides
 * each button, collects the visible ones in a fixed order and lays out dividers. When more buttons
 * are visible than the styled per-line maximum allows, counts of five to eight are split into two
 * rows by forcing a wrap before one button. The whole view is hidden when no button is visible,
 * and every setter skips buttons the inflated layout does not contain.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of quick action buttons
 */
public class QuickactionView extends FlexboxLayout {

    /**
     * Flag in order to use double line buttons with icon and text
     */
    public static boolean textNextToIcon = false;

    private QuickActionButton pushButton;
    private QuickActionButton mapButton;
    private QuickActionButton navigateButton;
    private QuickActionButton exportButton;
    private QuickActionButton calendarButton;
    private QuickActionButton saveButton;
    private QuickActionButton wearButton;
    private QuickActionButton ticketButton;
    private QuickActionButton extContentTariffsButton;
    /**
     * The value is kept even when the layout has no push button, and isPushUnavailable reads it
     * back.
     */
    private boolean pushUnavailable;

    /**
     * Read from the style attribute. When more buttons than this are visible, applyDividers may
     * split them into two rows.
     */
    private int maxInlineButtons;

    public QuickactionView(Context context) {
        this(context, null);
    }

    public QuickactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public QuickactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // The styleable is read by raw index: 0 is the per-line maximum and 1 is the two-line
        // button flag.
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.QuickActionView, 0, 0);
        boolean useTwoLineButtons;
        try {
            useTwoLineButtons = t.getBoolean(1, false);
            // The default of Integer.MAX_VALUE means that without the attribute every visible
            // count fits on one line and no break is ever forced.
            maxInlineButtons = t.getInt(0, Integer.MAX_VALUE);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            t.recycle();
        }
        // The flag is static, so each newly constructed view overwrites it for all instances. It
        // is true only when both the style attribute and the
        // DETAILS_QUICK_ACTION_TEXT_NEXT_TO_ICON option are set.
        textNextToIcon = useTwoLineButtons && AppConfig.getInstance().getBooleanOption("DETAILS_QUICK_ACTION_TEXT_NEXT_TO_ICON", false);
        findButtons();
    }

    private void findButtons() {
        // The layout is inflated into this view before the lookups. findViewById returns null for
        // any id the layout lacks, which is why every setter checks for null.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_quickaction, this, true);
        pushButton = findViewById(de.talnolor.common.R.id.button_push);
        exportButton = findViewById(de.talnolor.common.R.id.button_export);
        calendarButton = findViewById(de.talnolor.common.R.id.button_calendar);
        mapButton = findViewById(de.talnolor.common.R.id.button_map);
        navigateButton = findViewById(de.talnolor.common.R.id.button_start_navigation);
        saveButton = findViewById(de.talnolor.common.R.id.button_action_favorite);
        ticketButton = findViewById(de.talnolor.common.R.id.button_tickets);
        extContentTariffsButton = findViewById(de.talnolor.common.R.id.button_ext_content_tariffs);
        wearButton = findViewById(de.talnolor.common.R.id.button_send_to_wear);
    }

    public void setPushListener(OnClickListener biffListener) {
        if (pushButton != null) {
            pushButton.setOnClickListener(biffListener);
        }
    }

    public void setExportListener(OnClickListener exportListener) {
        if (exportButton != null) {
            exportButton.setOnClickListener(exportListener);
        }
    }

    public void setCalendarListener(OnClickListener calendarListener) {
        if (calendarButton != null) {
            calendarButton.setOnClickListener(calendarListener);
        }
    }

    public void setMapListener(OnClickListener mapListener) {
        if (mapButton != null) {
            mapButton.setOnClickListener(mapListener);
        }
    }

    public void setNavigateListener(OnClickListener navigateListener) {
        if (navigateButton != null) {
            navigateButton.setOnClickListener(navigateListener);
        }
    }

    public void setSaveListener(OnClickListener saveListener) {
        if (saveButton != null) {
            saveButton.setOnClickListener(saveListener);
        }
    }

    public void setTicketListener(OnClickListener bookTicketListener) {
        if (ticketButton != null) {
            ticketButton.setOnClickListener(bookTicketListener);
        }
    }

    public void setExtContentTariffsListener(OnClickListener listener) {
        if (extContentTariffsButton != null) {
            extContentTariffsButton.setOnClickListener(listener);
        }
    }

    public void setWearListener(OnClickListener wearListener) {
        if (wearButton != null) {
            wearButton.setOnClickListener(wearListener);
        }
    }

    /**
     * Shows the actions the given state makes visible.
     */
    public void setCallbacks(QuickactionState state) {
        // Only delegates, so both entry points apply the same visibility and divider logic.
        updateState(state);
    }

    public void updateState(QuickactionState state) {
        ViewHelper.setVisibleOrGone(navigateButton, state.isNavigateVisible());
        ViewHelper.setVisibleOrGone(mapButton, state.isMapVisible());
        ViewHelper.setVisibleOrGone(exportButton, state.isExportVisible());
        ViewHelper.setVisibleOrGone(calendarButton, state.isCalendarVisible());
        ViewHelper.setVisibleOrGone(saveButton, state.isSaveVisible());
        ViewHelper.setVisibleOrGone(pushButton, state.isPushVisible());
        ViewHelper.setVisibleOrGone(ticketButton, state.isTicketVisible());
        ViewHelper.setVisibleOrGone(wearButton, state.isWearVisible());
        ViewHelper.setVisibleOrGone(extContentTariffsButton, state.isExtContentTariffsVisible());
        // The text is applied whether or not the button is visible, but only if the button exists.
        if (extContentTariffsButton != null) {
            extContentTariffsButton.setText(state.getExtContentText());
        }

        // applyDividers calls into each collected button, so a state should report as visible only
        // the buttons the inflated layout contains.
        List<QuickActionButton> visibleButtons = collectVisibleButtons(state);
        applyDividers(visibleButtons);

        // With zero visible buttons, the whole row is removed from layout rather than left as an
        // empty strip.
        ViewHelper.setVisibleOrGone(this, visibleButtons.size() > 0);
    }

    private List<QuickActionButton> collectVisibleButtons(QuickactionState state) {
        // The order checked here decides which button is at each index. Divider removal and the
        // forced line break work on these indices.
        List<QuickActionButton> visibleButtons = new ArrayList<>();
        if (state.isPushVisible()) {
            visibleButtons.add(pushButton);
        }
        if (state.isExportVisible()) {
            visibleButtons.add(exportButton);
        }
        if (state.isCalendarVisible()) {
            visibleButtons.add(calendarButton);
        }
        if (state.isMapVisible()) {
            visibleButtons.add(mapButton);
        }
        if (state.isNavigateVisible()) {
            visibleButtons.add(navigateButton);
        }
        if (state.isWearVisible()) {
            visibleButtons.add(wearButton);
        }
        if (state.isSaveVisible()) {
            visibleButtons.add(saveButton);
        }
        if (state.isTicketVisible()) {
            visibleButtons.add(ticketButton);
        }
        if (state.isExtContentTariffsVisible()) {
            visibleButtons.add(extContentTariffsButton);
        }
        return visibleButtons;
    }

    /**
     * Apply dividers in middle of buttons only:
     * <ul>
     * <li>set vertical divider of each button</li>
     * <li>unset horizontal divider if all buttons fit into one line</li>
     * <li>split buttons into custom column number, dependent of button
     * number. Set horizontal divider in middle and vertical dividers
     * inside of the columns</li>
     * </ul>
     */
    private void applyDividers(List<QuickActionButton> lineButtons) {
        // add horizontal and vertical divider to every button
        for (QuickActionButton quickActionButton : lineButtons) {
            // Every button starts with both dividers. The steps below only remove dividers, so
            // stale settings from an earlier update are overwritten.
            quickActionButton.setHorizontalDivider(true);
            quickActionButton.setVerticalDivider(true);
        }

        // all buttons fit into one line, dont add horizontal divider
        int buttonCount = lineButtons.size();
        // For example, with maxInlineButtons of 4 and six visible buttons, the count exceeds the
        // limit and the switch below is used. With five buttons and the default maximum, every
        // horizontal divider is removed here.
        if (buttonCount <= maxInlineButtons) {
            for (QuickActionButton quickActionButton : lineButtons) {
                quickActionButton.setHorizontalDivider(false);
            }
        } else {
            // set row with specified number of buttons in first row
            switch (buttonCount) {
                // Counts of 5, 6, 7 and 8 split into rows of 2+3, 3+3, 4+3 and 4+4. Any other
                // count above the maximum gets no break and keeps its horizontal dividers.
                case 5:
                    breakLineAt(lineButtons, 2);
                    break;
                case 6:
                    breakLineAt(lineButtons, 3);
                    break;
                case 7: {
                    breakLineAt(lineButtons, 4);
                    break;
                }
                case 8: {
                    breakLineAt(lineButtons, 4);
                    break;
                }
            }
        }
        // last button doesn't need vertical divider
        if (lineButtons.size() > 0) {
            // The list is non-empty here, so buttonCount - 1 is a valid index.
            lineButtons.get(buttonCount - 1).setVerticalDivider(false);
        }
    }

    private void breakLineAt(List<QuickActionButton> lineButtons, int position) {
        // The position must be at least 1 and below the list size, because the button before it is
        // also accessed. Callers only pass 2, 3 or 4 with at least five buttons.
        QuickActionButton buttonBreak = lineButtons.get(position);
        // The cast assumes the button's layout params are FlexboxLayout.LayoutParams.
        FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams)buttonBreak.getLayoutParams();
        // Forcing a wrap before this button starts the second row. Setting the params again makes
        // the change take effect in layout.
        layoutParams.setWrapBefore(true);
        buttonBreak.setLayoutParams(layoutParams);
        // last button before line break doesn't need vertical divider
        lineButtons.get(position - 1).setVerticalDivider(false);

        // Buttons from the break onward form the second row, so only first-row buttons keep the
        // horizontal divider between the rows. For example, with six buttons and position 3,
        // indices 3 to 5 lose it.
        for (int i = position; i < lineButtons.size(); i++) {
            lineButtons.get(i).setHorizontalDivider(false);
        }
    }

    /**
     * Mark push button as active by setting its {@link View#setSelected(boolean)}
     * state.
     */
    public void setPushButtonState(boolean isActive) {
        if (pushButton != null) {
            // The push button's active look is carried by its selected state.
            pushButton.setSelected(isActive);
        }
    }

    public void setPushButtonInSections(boolean isInSections) {
        if (pushButton != null) {
            // This and setPushButtonUnavailable both replace the same image, so the later call
            // wins. Passing false restores the plain push icon.
            pushButton.setImageDrawable(isInSections ? R.drawable.haf_quickaction_section_push : R.drawable.haf_quickaction_push);
        }
    }

    public void setPushButtonUnavailable(boolean pushUnavailable) {
        this.pushUnavailable = pushUnavailable;
        if (pushButton != null) {
            // Choosing the plain icon when the button is available also replaces a section icon
            // set earlier.
            pushButton.setImageDrawable(pushUnavailable ? R.drawable.haf_quickaction_push_unavailable : R.drawable.haf_quickaction_push);
        }
    }

    public boolean isPushUnavailable() {
        return pushUnavailable;
    }

    public void setMapButtonEnabled(boolean enabled) {
        if (mapButton != null) {
            mapButton.setEnabled(enabled);
        }
    }

    public void setSaveButtonState(boolean isActive) {
        if (saveButton != null) {
            saveButton.setSelected(isActive);
        }
    }

    public void setNavigateButtonState(boolean isActive) {
        if (navigateButton != null) {
            navigateButton.setSelected(isActive);
        }
    }

    /**
     * The base state returns false for every button and null for the text. A plain instance
     * therefore hides all buttons and the whole row, and subclasses override the getters they
     * need.
     */
    public static class QuickactionState {

        public boolean isNavigateVisible() {
            return false;
        }

        public boolean isMapVisible() {
            return false;
        }

        public boolean isExportVisible() {
            return false;
        }

        public boolean isCalendarVisible() {
            return false;
        }

        public boolean isSaveVisible() {
            return false;
        }

        public boolean isPushVisible() {
            return false;
        }

        public boolean isTicketVisible() {
            return false;
        }

        /**
         * Whether the external content quick action button containing the tariffs
         * should be displayed.
         */
        public boolean isExtContentTariffsVisible() {
            return false;
        }

        /**
         * Provide the text for the external content quick action button.
         */
        public String getExtContentText() {
            return null;
        }

        public boolean isWearVisible() {
            return false;
        }
    }
}
