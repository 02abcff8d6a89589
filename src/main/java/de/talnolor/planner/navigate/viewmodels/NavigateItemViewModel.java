/*
 * Observable base state for one step of the navigation list, exposing texts, an icon and a product
 * signet for data binding. Subclasses fill the protected fields in their constructors, and each
 * visibility getter depends only on whether its field is set. Click handlers forward to a single
 * ItemActionListener and do nothing when none is set. The paging and done flags are plain values
 * the owner sets without change notification.
 */
package de.talnolor.planner.navigate.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.data.Connection;
import de.talnolor.data.LocationInfo;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;

import java.util.List;

public abstract class NavigateItemViewModel extends BaseObservable {
    /**
     * Every content field starts as null, which hides the matching view until a subclass assigns
     * it.
     */
    protected Drawable mainImage = null;
    protected CharSequence stationName = null;

    protected CharSequence instructionText = null;
    protected CharSequence afterStationText = null;
    protected CharSequence alternativeButtonSignets = null;

    protected CharSequence additionalText = null;

    protected CharSequence durationText = null;
    protected CharSequence stationButtonText = null;

    protected LocationInfo signetProduct = null;

    /**
     * setExpanded refreshes every binding after changing this value.
     */
    protected boolean expanded = false;

    /**
     * Null in the base class. JourneyConSectionItemViewModel creates its adapter the first time
     * getDetailsAdapter is called.
     */
    protected BaseDataBindingAdapter detailsAdapter = null;

    private boolean previousPageAvailable = false;
    private boolean nextPageAvailable = false;
    private boolean doneButtonVisible = false;

    private ItemActionListener onClickListener = null;

    /**
     * Callbacks the owner supplies to react to this item's buttons. onExpandChanged receives the
     * current expanded value, not a toggled one.
     */
    public interface ItemActionListener {
        void onExpandChanged(boolean expanded);

        void onAlternativesRequested(List<Connection> alternatives);

        void onPreviousPage();

        void onNextPage();

        void onDone();

    }

    public void setOnClickListener(ItemActionListener listener) {
        onClickListener = listener;
    }

    @Bindable
    public Drawable getMainImage() {
        return mainImage;
    }

    @Bindable
    public CharSequence getStationName() {
        return stationName;
    }

    @Bindable
    public CharSequence getInstructionText() {
        return instructionText;
    }

    @Bindable
    public CharSequence getAfterStationText() {
        return afterStationText;
    }

    @Bindable
    public CharSequence getAlternativeButtonSignets() {
        return alternativeButtonSignets;
    }

    @Bindable
    public CharSequence getAdditionalText() {
        return additionalText;
    }

    @Bindable
    public CharSequence getDurationText() {
        return durationText;
    }

    @Bindable
    public LocationInfo getSignetProduct() {
        return signetProduct;
    }

    @Bindable
    public CharSequence getStationButtonText() {
        return stationButtonText;
    }

    @Bindable
    public boolean isMainImageVisible() {
        return mainImage != null;
    }

    @Bindable
    public boolean isStationNameVisible() {
        return stationName != null;
    }

    @Bindable
    public boolean isInstructionTextVisible() {
        return instructionText != null;
    }

    @Bindable
    public boolean isAfterStationTextVisible() {
        return afterStationText != null;
    }

    @Bindable
    public boolean isAlternativeButtonVisible() {
        // Needs non-empty text, so an empty signet string hides the alternatives button. Most
        // other visibility checks only test for null.
        return alternativeButtonSignets != null && alternativeButtonSignets.length() > 0;
    }

    @Bindable
    public boolean isAdditionalTextVisible() {
        return additionalText != null;
    }

    @Bindable
    public boolean isDurationTextVisible() {
        return durationText != null;
    }

    @Bindable
    public boolean isProductSignetVisible() {
        return signetProduct != null;
    }

    @Bindable
    public boolean isStationButtonVisible() {
        return stationButtonText != null;
    }

    @Bindable
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // notifyChange re-reads every @Bindable getter at once, not a single property.
        this.notifyChange();
    }

    public BaseDataBindingAdapter getDetailsAdapter() {
        return detailsAdapter;
    }

    public boolean isPreviousPageAvailable() {
        return previousPageAvailable;
    }

    public void setPreviousPageAvailable(boolean previousPageAvailable) {
        this.previousPageAvailable = previousPageAvailable;
    }

    public boolean isNextPageAvailable() {
        return nextPageAvailable;
    }

    public void setNextPageAvailable(boolean nextPageAvailable) {
        this.nextPageAvailable = nextPageAvailable;
    }

    public boolean isDoneButtonVisible() {
        return doneButtonVisible;
    }

    public void setDoneButtonVisible(boolean doneButtonVisible) {
        this.doneButtonVisible = doneButtonVisible;
    }

    /**
     * The default is no alternatives. onShowAlternativesClicked passes whatever this returns, null
     * included, to the listener.
     */
    protected List<Connection> getAlternatives() {
        return null;
    }

    public void onExpandClicked() {
        if (onClickListener != null) {
            // Reports the current state without changing it. Any toggle happens only if the
            // listener calls setExpanded.
            onClickListener.onExpandChanged(this.expanded);
        }
    }

    public void onShowAlternativesClicked() {
        if (onClickListener != null) {
            onClickListener.onAlternativesRequested(getAlternatives());
        }
    }

    public void onPreviousPageClicked() {
        if (onClickListener != null) {
            onClickListener.onPreviousPage();
        }
    }

    public void onNextPageClicked() {
        if (onClickListener != null) {
            onClickListener.onNextPage();
        }
    }

    public void onDoneClicked() {
        if (onClickListener != null) {
            onClickListener.onDone();
        }
    }

    /**
     * Hook for fresh navigation data, empty in the base class. EnterProductItemViewModel overrides
     * it to rebuild its additional text.
     */
    public void onUpdateNavigateData() {
    }
}
