/*
 * Builds Android views for a tree of option definitions and keeps them in step with one
 * MutableLiveData of request parameters. inflateOptions walks the root group recursively,
 * dispatching on definition type to add checkboxes, sliders, menus, info bars, sub-screen buttons
 * and a product selector, and each of these registers an observer on the LiveData that updates its
 * state and visibility. User input mutates the current params object in place and sets it again on
 * the LiveData, which re-runs the observers. Params should be set before inflating, because the
 * checkbox and slider builders read them and add nothing when none are present.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.DetailedSeekBar;
import de.talnolor.ui.view.IndexSelectionHost;
import de.talnolor.ui.view.ProductSelectionView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.StringTools;
import de.talnolor.utils.ViewHelper;
import de.talnolor.utils.options.OptionDescriptions;
import de.talnolor.utils.options.OptionUiDefinitions;

import java.util.List;

public abstract class OptionUiAdapter<RP extends RequestParams> implements RequestParamsHolder<RP> {

    /**
     * Shared by every generated view and by OptionSeekBarListener; changes mutate the held object
     * and call setValue again, so all observers re-run, including the one belonging to the view
     * that made the change.
     */
    protected final MutableLiveData<RP> requestData = new MutableLiveData<>();

    protected final Context context;
    protected final LifecycleOwner lifecycleOwner;
    /**
     * Definition tree that inflateOptions renders and applyOptions clears.
     */
    private final OptionUiGroup rootGroup;

    /**
     * Both listeners are read while views are built, so they must be set before inflateOptions;
     * setting one afterwards attaches no click handlers to views already added.
     */
    private SubScreenListener subScreenListener;
    private OptionInfoListener optionInfoListener;

    public OptionUiAdapter(Context context, LifecycleOwner lifecycleOwner, OptionUiGroup rootGroup) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.rootGroup = rootGroup;
    }

    public LiveData<RP> getRequestLiveData() {
        return requestData;
    }

    @Override
    @Nullable
    public RP getParams() {
        return requestData.getValue();
    }

    @Override
    public void setParams(@Nullable RP params) {
        requestData.setValue(params);
    }

    public void setSubScreenListener(SubScreenListener listener) {
        subScreenListener = listener;
    }

    public void setOptionInfoListener(OptionInfoListener listener) {
        optionInfoListener = listener;
    }

    /**
     * Adds the root group's children straight into parent, with dividers if the root asks for
     * them; the root itself gets no header bar or button. Each call adds another full set of views
     * and observers.
     */
    public void inflateOptions(ViewGroup parent) {
        addGroupChildren(parent, rootGroup);
    }

    /**
     * Dispatches on the type tag and casts to the matching class; a type not listed adds nothing.
     * Subclasses can override it to handle definitions differently.
     */
    protected void addDefinition(ViewGroup parent, OptionUiDefinition definition) {
        switch (definition.getType()) {
            case OPTION:
                addElement(parent, (OptionUiElement) definition);
                break;
            case GROUP:
                addGroup(parent, (OptionUiGroup) definition);
                break;
            case PRODUCTS:
                addProducts(parent);
                break;
        }
    }

    private void addElement(ViewGroup parent, OptionUiElement definition) {
        // An element without a UI element type produces no view.
        if (definition.getUiElement() == null) return;
        switch (definition.getUiElement()) {
            case CHECKBOX:
                addCheckBox(parent, definition);
                break;

            case SLIDER:
                addSlider(parent, definition);
                break;

            case MENU:
                addMenu(parent, definition);
                break;
        }
    }

    private void addGroup(ViewGroup parent, OptionUiGroup group) {
        // Groups with no type or no children add nothing, so no header bar or button appears for
        // an empty group.
        if (group.getGroupType() == null || group.getChildren().isEmpty()) return;
        switch (group.getGroupType()) {
            // A FRAME group is rendered as its header bar followed by its children inline, exactly
            // like an INLINE group after that.
            case FRAME:
                addInfoBar(parent, group);
                // fall through

            case INLINE:
                addGroupChildren(parent, group);
                break;

            // A SUBSCREEN group's children are not inflated here; only a button is added, and the
            // listener decides how to show the group.
            case SUBSCREEN:
                addSubScreenButton(parent, group);
                break;

        }
    }

    /**
     * Dividers go only between children, so n children get n-1 dividers: three children yield
     * child, divider, child, divider, child.
     */
    private void addGroupChildren(ViewGroup parent, OptionUiGroup group) {
        List<OptionUiDefinition> children = group.getChildren();
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            if (group.isAddDividers() && i > 0) {
                addDivider(parent);
            }
            addDefinition(parent, children.get(i));
        }
    }

    private void addDivider(ViewGroup parent) {
        View divider = LayoutInflater.from(context).inflate(R.layout.haf_divider_horiz, parent, false);
        // The inflated divider's background is replaced with the indented variant.
        divider.setBackground(ContextCompat.getDrawable(context, de.talnolor.style.R.drawable.haf_divider_indent_big));
        parent.addView(divider);
    }

    /**
     * Removes every option key found anywhere in the root tree from the current params and resets
     * the products field, then sets the same object again so all views refresh. Params must be
     * non-null, since applyDefinition calls methods on them.
     */
    public void applyOptions() {
        RP params = getParams();
        applyGroup(rootGroup, params);
        setParams(params);
    }

    private void applyGroup(OptionUiGroup group, RP params) {
        for (OptionUiDefinition child : group.getChildren()) {
            applyDefinition(child, params);
        }
    }

    /**
     * Recurses into every group whatever its group type, so options that live in sub-screens are
     * removed as well.
     */
    protected void applyDefinition(OptionUiDefinition definition, RP params) {
        switch (definition.getType()) {
            case OPTION:
                params.removeOption(((OptionUiElement) definition).getOptionKey());
                break;
            case GROUP:
                applyGroup((OptionUiGroup) definition, params);
                break;
            case PRODUCTS:
                params.resetProductsField();
                break;
        }
    }

    /**
     * The header text is hidden when the name is empty. The info icon and click handler are only
     * added when the group has a URL and an info listener is already set.
     */
    private void addInfoBar(ViewGroup parent, OptionUiGroup group) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_option_info_bar, parent, false);

        String name = OptionUiDefinitions.getDefinitionName(context, group);
        ViewHelper.setTextOrHide(layout.findViewById(de.talnolor.common.R.id.text_option_header), name);

        if (!TextUtils.isEmpty(group.getUrl()) && optionInfoListener != null) {
            ImageView infoIcon = layout.findViewById(de.talnolor.common.R.id.image_option_header_info);
            infoIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.haf_ic_options_info));
            layout.setOnClickListener(v -> onInfoClicked(group, name, v));
        }

        // The observer toggles only the bar; the group's children are added to parent separately
        // and follow their own visibility rules.
        requestData.observe(lifecycleOwner, updatedParams -> updateGroupVisibility(layout, group, updatedParams));

        parent.addView(layout);
    }

    private void onInfoClicked(OptionUiGroup group, String title, View v) {
        if (optionInfoListener != null) {
            optionInfoListener.onInfoRequested(group.getUrl(), title);
        }
    }

    /**
     * Null params leave the bar's current visibility unchanged.
     */
    private static void updateGroupVisibility(ViewGroup layout, OptionUiGroup group, RequestParams updatedParams) {
        if (updatedParams != null) {
            ViewHelper.setVisibleOrGone(layout, group.isVisible(updatedParams));
        }
    }

    /**
     * The click handler is only attached when a sub-screen listener exists at build time, which is
     * why onSubScreenClicked calls it without a null check.
     */
    private void addSubScreenButton(ViewGroup parent, OptionUiGroup group) {
        ComplexButton optionsButton = (ComplexButton) LayoutInflater.from(context).inflate(R.layout.haf_option_complex_button, parent, false);
        String definitionName = OptionUiDefinitions.getDefinitionName(context, group);
        optionsButton.setTitleText(definitionName);

        if (subScreenListener != null) {
            optionsButton.setOnClickListener(v -> onSubScreenClicked(group, v));
        }

        requestData.observe(lifecycleOwner, updatedParams -> updateSubScreenButton(group, optionsButton, updatedParams));

        parent.addView(optionsButton);
    }

    private void onSubScreenClicked(OptionUiGroup group, View v) {
        subScreenListener.onSubScreenRequested(group);
    }

    private void updateSubScreenButton(OptionUiGroup group, ComplexButton optionsButton, RequestParams updatedParams) {
        // With the description hidden, only the button's visibility is updated.
        if (updatedParams != null) {
            ViewHelper.setVisibleOrGone(optionsButton, group.isVisible(updatedParams));
        }
        if (updatedParams != null && !group.isHideOptionDescription()) {
            // The summary describes the group's current option values, with the app config
            // deciding whether the products description is always included.
            optionsButton.setSummaryText(OptionDescriptions.forDefinition(context, group, updatedParams,
                    AppConfig.getInstance().isAlwaysShowProductsDescription(updatedParams)).getOptionsDescription());
        }
    }


    /**
     * Only adds a view when the current params hold this key as a BoolRequestOption; with no
     * params or a key of another type nothing is added and no observer is registered.
     */
    private void addCheckBox(ViewGroup parent, OptionUiElement definition) {
        RequestParams params = requestData.getValue();
        if (params == null) return;
        if (!(params.createOptionMap().get(definition.getOptionKey()) instanceof BoolRequestOption)) return;

        CheckBox checkBox;
        View parentLayout;
        // With an icon the whole icon layout is added to parent, while the checkbox inside it is
        // what gets wired up.
        if (definition.getIconId() == null) {
            checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.haf_option_checkbox, parent, false);
            parentLayout = checkBox;
        } else {
            parentLayout = LayoutInflater.from(context).inflate(R.layout.haf_option_icon_checkbox, parent, false);
            checkBox = parentLayout.findViewById(de.talnolor.common.R.id.check_my_checkbox);
            ImageView productIcon = parentLayout.findViewById(de.talnolor.common.R.id.image_product_icon);
            Drawable drawable = DrawableUtils.getDrawableByName(context, definition.getIconId());
            productIcon.setImageDrawable(drawable);
        }

        setupCheckBox(definition, checkBox);
        parent.addView(parentLayout);
    }

    /**
     * The observer registered here sets the checkbox's checked state and visibility from params,
     * including the first value LiveData delivers once the owner is active.
     */
    private void setupCheckBox(OptionUiElement definition, CheckBox checkBox) {
        checkBox.setText(OptionUiDefinitions.getDefinitionName(context, definition));
        checkBox.setOnClickListener(v -> onCheckBoxClicked(definition, checkBox, v));
        requestData.observe(lifecycleOwner, updatedParams -> updateCheckBox(checkBox, definition, updatedParams));
        checkBox.setId(ViewHelper.nextId());
    }

    /**
     * Reads isChecked after the click has already toggled the box, so the stored option matches
     * what the user now sees.
     */
    private void onCheckBoxClicked(OptionUiElement definition, CheckBox checkBox, View v) {
        RP params = requestData.getValue();
        if (params != null) {
            params.setOption(definition.getOptionKey(), checkBox.isChecked());
            requestData.setValue(params);
        }
    }

    /**
     * A missing option value shows as unchecked.
     */
    private static void updateCheckBox(CheckBox checkBox, OptionUiElement definition, RequestParams updatedParams) {
        if (updatedParams == null) return;
        ViewHelper.setVisibleOrGone(checkBox, definition.isVisible(updatedParams));
        Object value = updatedParams.getOption(definition.getOptionKey());
        checkBox.setChecked(value != null && ((Boolean) value));
    }

    /**
     * Adds a menu button whose summary shows the label of the currently selected value and whose
     * click opens a single-choice dialog over the value labels.
     */
    private void addMenu(ViewGroup parent, OptionUiElement definition) {
        EnumerableRequestOption option = OptionUiDefinitions.getEnumOption(requestData.getValue(), definition.getOptionKey());
        if (option == null) return;

        // valueTexts is sized by the description count and also reads values[i], so descriptions
        // may not outnumber values: 3 values with 2 descriptions passes, leaving the third value
        // without a label, while 2 values with 3 descriptions adds no view.
        if (definition.getValueDescriptions() == null || option.getValues().length < definition.getValueDescriptions().length) {
            String message = "Could not create view for option " + definition.getOptionKey()
                    + ": missing description for some values.";
            return;
        }

        ComplexButton optionsButton = (ComplexButton) LayoutInflater.from(context).inflate(R.layout.haf_option_complex_button, parent, false);
        String definitionName = OptionUiDefinitions.getDefinitionName(context, definition);
        // Each label comes from the description resource, with the value's string form passed as
        // the default.
        String[] valueTexts = new String[definition.getValueDescriptions().length];
        for (int i = 0; i < valueTexts.length; i++) {
            valueTexts[i] = DisplayFormatter.getStringResourceOrDefault(context, definition.getValueDescriptions()[i], option.getValues()[i].toString());
        }
        optionsButton.setTitleText(definitionName);
        optionsButton.setOnClickListener(v -> showMenuDialog(option, definitionName, valueTexts, v));

        requestData.observe(lifecycleOwner, updatedParams -> updateMenuButton(optionsButton, definition, option, valueTexts, updatedParams));

        parent.addView(optionsButton);
    }

    /**
     * checkedIndex is -1 when no params are set, which opens the dialog with no item pre-selected.
     * In debug mode the dialog is built through DialogHelper instead of the builder directly.
     */
    private void showMenuDialog(EnumerableRequestOption option, String definitionName, String[] valueTexts, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        RP params = requestData.getValue();
        int checkedIndex = params != null ? option.getValueOrdinal(params.getOption(option.getKey())) : -1;
        builder.setTitle(definitionName).setSingleChoiceItems(valueTexts, checkedIndex, (dialog, which) -> onMenuItemSelected(option, dialog, which));
        (AppUtils.sDebugMode ? DialogHelper.show(builder, definitionName) : builder.create()).show();
    }

    /**
     * which indexes valueTexts, whose positions line up with values, so values[which] is the value
     * the user picked; the dialog is dismissed even when no params are present.
     */
    private void onMenuItemSelected(EnumerableRequestOption option, DialogInterface dialog, int which) {
        RP params = requestData.getValue();
        if (params != null) {
            params.setOption(option.getKey(), option.getValues()[which]);
            requestData.setValue(params);
        }
        dialog.dismiss();
    }

    /**
     * A negative ordinal, meaning the stored value is not among the option's values, leaves the
     * previous summary text in place.
     */
    private static void updateMenuButton(ComplexButton optionsButton, OptionUiElement definition, EnumerableRequestOption option,
                                         String[] valueTexts, RequestParams updatedParams) {
        if (updatedParams == null) return;
        ViewHelper.setVisibleOrGone(optionsButton, definition.isVisible(updatedParams));
        int value = option.getValueOrdinal(updatedParams.getOption(option.getKey()));
        if (value >= 0) {
            optionsButton.setSummaryText(valueTexts[value]);
        }
    }

    /**
     * Only built for an integer option with both bounds. The seek bar runs from 0 to max minus
     * min: with min 2 and max 10 it gets max 8, and the listener adds 2 back when writing. A
     * missing step defaults to 1.
     */
    private void addSlider(ViewGroup parent, OptionUiElement definition) {
        IntRequestOption option = findIntOption(requestData.getValue(), definition.getOptionKey());
        if (option == null) return;

        DetailedSeekBar seekBar = (DetailedSeekBar) LayoutInflater.from(context).inflate(R.layout.haf_option_seekbar, parent, false);
        seekBar.setTitle(OptionUiDefinitions.getDefinitionName(context, definition));

        int maxOffset = option.getMaxValue() - option.getMinValue();
        seekBar.getSeekBar().setMax(maxOffset);
        int step = option.getStep() != null ? option.getStep() : 1;
        seekBar.getSeekBar().setOnSeekBarChangeListener(new OptionSeekBarListener(this, step, 0, option));

        requestData.observe(lifecycleOwner, updatedParams -> updateSlider(seekBar, definition, option, updatedParams));

        parent.addView(seekBar);
    }

    /**
     * Progress is only set when it differs from the stored value minus the minimum, so an update
     * that came from the slider itself does not set it again. The value text is formatted as a
     * distance.
     */
    private void updateSlider(DetailedSeekBar seekBar, OptionUiElement definition, IntRequestOption option, RequestParams updatedParams) {
        if (updatedParams == null) return;
        ViewHelper.setVisibleOrGone(seekBar, definition.isVisible(updatedParams));
        Integer value = (Integer) updatedParams.getOption(option.getKey());
        if (value != null) {
            if (seekBar.getProgress() != (value - option.getMinValue())) {
                seekBar.setProgress(value - option.getMinValue());
            }
            seekBar.setValueText(DisplayFormatter.formatDistance(context, value));
        }
    }

    /**
     * Returns null when params are missing, the key is not an integer option or either bound is
     * absent, and addSlider then adds nothing.
     */
    @Nullable
    private IntRequestOption findIntOption(@Nullable RP params, String key) {
        if (params != null) {
            RequestOption requestOption = params.createOptionMap().get(key);
            if (!(requestOption instanceof IntRequestOption)) return null;
            IntRequestOption intOption = (IntRequestOption) requestOption;
            if (intOption.getMinValue() == null || intOption.getMaxValue() == null) return null;
            return intOption;
        }
        return null;
    }


    /**
     * The product selector is added whatever the params hold; its observer fills in the selection
     * once params are present.
     */
    private void addProducts(ViewGroup parent) {
        ProductSelectionView productSelectionView = (ProductSelectionView) LayoutInflater.from(context).inflate(R.layout.haf_option_products, parent, false);
        productSelectionView.setSelectionChangedListener(new ProductSelectionListener());
        requestData.observe(lifecycleOwner, updatedParams -> updateProducts(productSelectionView, updatedParams));
        parent.addView(productSelectionView);
    }

    private void updateProducts(ProductSelectionView productSelectionView, RequestParams updatedParams) {
        if (updatedParams != null) {
            productSelectionView.setSelectedProducts(getProductMask((RP) updatedParams));
        }
    }

    /**
     * The products field is stored as a reversed binary string; when it parses to 0 the params'
     * default products are shown instead. Subclasses can override how the mask is derived.
     */
    protected int getProductMask(RP params) {
        String selectedProductMask = params.getProductsField();
        int selectedProducts = StringTools.parseReversedBinary(selectedProductMask);
        if (selectedProducts == 0) {
            // no selection stored, use the configured default products
            selectedProducts = params.getDefaultProducts();
        }
        return selectedProducts;
    }


    /**
     * Treats the index reported by the selection view as a product mask and stores it back as a
     * reversed binary string. Params must be set, since they are used without a null check.
     */
    private class ProductSelectionListener implements IndexSelectionHost.IndexListener {

        @Override
        public void selectIndex(int index) {
            RP params = getParams();
            params.setProductsField(StringTools.toReversedBinaryString(index));
            setParams(params);
        }
    }

    /**
     * Receives a SUBSCREEN group when its button is clicked.
     */
    public interface SubScreenListener {

        void onSubScreenRequested(OptionUiGroup group);
    }

    /**
     * Receives the group's URL and its display name when a header bar's info is clicked.
     */
    public interface OptionInfoListener {

        void onInfoRequested(String url, String title);
    }
}
