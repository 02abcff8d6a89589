/*
 * Base type for the product line row of a navigation swipe card. It holds the five views of the
 * layout haf_navigate_swipe_card_product_line and the bindable ProductLineModel. The static
 * inflate and bind methods have the data binding library create or attach a binding for that
 * layout. The library builds the concrete subclass, which implements setModel and turns model
 * changes into view updates. Each overload without a component passes the default
 * DataBindingComponent to its deprecated counterpart that takes one.
 */
package de.talnolor.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.navigation.view.model.ProductLineModel;
import de.talnolor.ui.view.ProductSignetView;

public abstract class HafNavigateSwipeCardProductLineBinding extends ViewDataBinding {

    //------------------ bind variables
    /**
     * The product line viewmodel handling the View.
     */
    @Bindable
    protected ProductLineModel mModel;
    //---------------------
    // views
    /**
     * The ImageView which displays the product icon
     */
    @NonNull
    public final ImageView imageProductIcon;
    /**
     * The View holding the product line of the segment.
     */
    @NonNull
    public final LinearLayout navigateProductLineContainer;
    /**
     * The TextView holding the destination of the segment.
     */
    @NonNull
    public final TextView textNavigateCardProductDestination;
    /**
     * The TextView holding the product line prefix of the segment.
     */
    @NonNull
    public final TextView textNavigateProductLinePrefix;
    /**
     * The Product Signet of the segment.
     */
    @NonNull
    public final ProductSignetView textProductName;
    //---------------------

    /**
     * The product line viewmodel handling the View.
     */
    public ProductLineModel getModel() {
        // Returns null until a model has been set, and again after setModel(null).
        return mModel;
    }

    /**
     * The product line viewmodel handling the View.
     */
    public abstract void setModel(@Nullable ProductLineModel model);

    /**
     * The subclass looks up the five views in the inflated layout and passes them in.
     * _localFieldCount is the number of observable objects that the subclass tracks.
     */
    protected HafNavigateSwipeCardProductLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageProductIcon
        , LinearLayout navigateProductLineContainer
        , TextView textNavigateCardProductDestination
        , TextView textNavigateProductLinePrefix
        , ProductSignetView textProductName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProductIcon = imageProductIcon;
        this.navigateProductLineContainer = navigateProductLineContainer;
        this.textNavigateCardProductDestination = textNavigateCardProductDestination;
        this.textNavigateProductLinePrefix = textNavigateProductLinePrefix;
        this.textProductName = textProductName;
    }


    //--------------- init static methods
    @NonNull
    public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever was set through
        // DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, root, attachToRoot,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned root view itself.
        return ((HafNavigateSwipeCardProductLineBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line, root, attachToRoot, component));
    }
    @NonNull
    public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a parent and is not
        // attached anywhere.
        return ((HafNavigateSwipeCardProductLineBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line, null, false, component));
    }
    public static HafNavigateSwipeCardProductLineBinding bind(@NonNull android.view.View view) {
        // Used for a view that was already inflated from this layout without going through
        // inflate.
        return bind(view,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafNavigateSwipeCardProductLineBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view.
        return (HafNavigateSwipeCardProductLineBinding)bind(component, view, de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line);
    }

    //---------------------

}
