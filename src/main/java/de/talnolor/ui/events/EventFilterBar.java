/*
 * Builds one filter control per event group from EventGroups and reports the categories of groups
 * that are switched off. In horizontal layout each group is a CheckBox and the filter is the union
 * of the categories of all unchecked boxes; in vertical layout the groups become radio buttons in
 * a radio group, plus an all-events button. The vertical flag is read in the constructor before
 * any child view is built, and a themed context wraps the base context. selectedCategories holds
 * the result that both notify methods rebuild and pass to the listener.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of event categories that lets the user filter events.
 * Shows check boxes, or radio buttons in the vertical layout.
 */
public class EventFilterBar extends LinearLayout {

    private EventGroups categoryData;
    private boolean verticalLayout;
    /**
     * One box per group index in horizontal layout; in vertical layout the array is sized but its
     * entries are not filled.
     */
    private CheckBox[] categoryBoxes;
    private RadioGroup radioGroup;

    private FilterChangeListener filterChangeListener;
    CategorySelectListener categorySelectListener;
    /**
     * Replaced by a new list on each notify call, so a list handed out earlier is not updated
     * afterwards.
     */
    List<String> selectedCategories = new ArrayList<>();

    public EventFilterBar(Context context) {
        this(context, null);
    }

    public EventFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventFilterBar(Context context, AttributeSet attrs, int defStyle) {
        //Wrapping the context to apply the configured theme
        super(new ThemedContext(context), attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Checks every box, then unchecks each box whose group index findGroupIndex returns for one of
     * the given categories; a negative index is skipped. The list is stored as given and the
     * listener is not notified.
     */
    public void setFilter(List<String> categories) {
        selectedCategories = categories;
        for (CheckBox categoryBox : categoryBoxes) {
            categoryBox.setChecked(true);
        }
        for (String category : categories) {
            int idx = categoryData.findGroupIndex(category);
            if (idx >= 0) {
                categoryBoxes[idx].setChecked(false);
            }
        }
    }

    public List<String> getFilter() {
        return selectedCategories;
    }

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        this.filterChangeListener = listener;
        // In horizontal layout the new listener is told the current filter at once, computed from
        // the boxes.
        if (!verticalLayout) {
            notifyFilterChanged();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Reads the vertical flag from the first eventFilterBar attribute (default false) and
        // recycles the array even if reading fails; orientation and all child views depend on it.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.eventFilterBar, 0, 0);
        try {
            verticalLayout = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }

        categoryData = new EventGroups(getContext());
        setOrientation(verticalLayout ? VERTICAL : HORIZONTAL);
        buildCategoryViews();
    }

    private void buildCategoryViews() {
        categoryBoxes = new CheckBox[categoryData.getGroupCount()];

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The vertical layout is inflated in both modes because addCategoryView adds radio buttons
        // to its radioGroup; it is attached to this bar only in vertical layout.
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.haf_button_event_category_vertical,
                this, false);
        radioGroup = rootLayout.findViewById(de.talnolor.common.R.id.radio_group_event_filter);

        for (int i = 0; i < categoryData.getGroupCount(); i++) {
            addCategoryView(categoryData, i);
        }
        if (verticalLayout) {
            RadioButton allEventsRadioBtn = rootLayout.findViewById(de.talnolor.common.R.id.radio_all_events);
            allEventsRadioBtn.setOnClickListener(new AllEventsClickListener());
            // -1 lies outside the group index range 0..count-1 used by the category buttons.
            allEventsRadioBtn.setTag(de.talnolor.common.R.id.tag_event_group_index, -1);

            radioGroup.setOnCheckedChangeListener(new RadioGroupListener(this));
            addView(rootLayout);
        }
    }

    private void addCategoryView(EventGroups categoryData, int categoryIndex) {
        if (verticalLayout) {
            // Each radio button is preceded by a divider.
            radioGroup.addView(createDivider());

            RadioButton radioBtn = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.haf_button_event_radiobutton, this, false);
            radioBtn.setText(categoryData.getGroupLabelAt(categoryIndex));
            // Puts the group icon on the left and keeps the right drawable the layout defines.
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(categoryData.getGroupIconAt(categoryIndex),
                    null, radioBtn.getCompoundDrawables()[2], null);
            radioBtn.setOnClickListener(new AllEventsClickListener());
            radioBtn.setTag(de.talnolor.common.R.id.tag_event_group_index, categoryIndex);
            radioBtn.setContentDescription(getContext().getString(de.talnolor.common.R.string.haf_descr_events_category, radioBtn.getText()));
            radioGroup.addView(radioBtn);
        } else {
            CheckBox catBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.haf_button_event_category,
                    this, false);
            catBox.setText(categoryData.getGroupLabelAt(categoryIndex));
            catBox.setBackgroundResource(categoryData.getGroupButtonIcon(categoryIndex));
            catBox.setOnCheckedChangeListener(new FilterToggleListener(this));
            // Stored at its group index so notifyFilterChanged and setFilter can address it.
            categoryBoxes[categoryIndex] = catBox;
            addView(catBox);
        }
    }

    private View createDivider() {
        return LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_indent_big, this, false);
    }

    /**
     * Example: with three groups and only box 1 unchecked, the new list holds group 1's categories
     * only.
     */
    final void notifyFilterChanged() {
        selectedCategories = new ArrayList<>();
        for (int i = 0; i < categoryData.getGroupCount(); i++) {
            if (!categoryBoxes[i].isChecked()) {
                selectedCategories.addAll(categoryData.getGroupCategories(i));
            }
        }
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(selectedCategories);
        }
    }

    /**
     * Collects every group except the chosen one; a negative index yields an empty list. Example:
     * with three groups and index 2, the categories of groups 0 and 1 are sent.
     */
    void notifyCategorySelected(int categoryIndex) {
        selectedCategories = new ArrayList<>();
        if (categoryIndex >= 0) {
            for (int i = 0; i < categoryData.getGroupCount(); i++) {
                if (i != categoryIndex) {
                    selectedCategories.addAll(categoryData.getGroupCategories(i));
                }
            }
        }
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(selectedCategories);
        }
    }

    public void setCategorySelectListener(CategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

    /**
     * Provides theming for the filter buttons inside.
     * Dark or light depending on the configuration.
     */
    @SuppressWarnings("WeakerAccess")
    private static class ThemedContext extends androidx.appcompat.view.ContextThemeWrapper {
        ThemedContext(Context baseContext) {
            // The dark theme is used unless EVENT_FILTER_BAR_DARK is set to false.
            super(baseContext, AppConfig.getInstance().getBooleanOption("EVENT_FILTER_BAR_DARK", true) ?
                    R.style.HaConTheme_DarkEventFilterBar : R.style.HaConTheme_LightEventFilterBar);
        }
    }

    public interface FilterChangeListener {
        void onFilterChanged(List<String> filters);
    }

    public interface CategorySelectListener {
        void onAllCategoriesSelected();
        void onCategorySelected(String categoryName);
    }

    private class AllEventsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // categorySelectListener must be set before the first click reaches here.
            categorySelectListener.onAllCategoriesSelected();
        }
    }
}
