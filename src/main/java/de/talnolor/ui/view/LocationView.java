/*
 * Fills an inflated location cell from a ListItemViewModel: icon, name and subtitle, a products
 * row, scrollable product lines, header message and icon lists, a combined favorite, distance and
 * direction view, a next arrow, an expand indicator and dividers. setViewModel stores the model
 * and hands bindViewModel to AppUtils.runOnUiThread; bindViewModel runs each private setter and
 * ends by rebuilding the accessibility texts. productsVisible, arrowVisible and messageAdapter are
 * written while binding and read later by buildContentDescription. updateState dereferences the
 * stored model, so it needs a prior setViewModel call.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.viewmodel.ListItemViewModel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

public class LocationView extends ConstraintLayout {

    private ListItemViewModel viewModel;

    private TextView nameView;
    private TextView subtitleView;

    private HorizontalScrollView productsScroll;
    private LinearLayout productsLinesContainer;
    private LocationProductsView productsView;

    private CustomListView headerMessageList;
    private CustomListView headerIconList;

    private ImageView iconView;
    private ImageView arrowView;
    private ImageView expandIndicator;
    private FavoriteAndDistanceView favoriteView;

    private View topDivider;
    private View bottomDivider;

    private CustomListAdapter messageAdapter;

    /**
     * Becomes true the first time product lines are populated and is not reset anywhere in this
     * class; while true, later binds skip setProductsLines and leave the lines as they are.
     */
    private boolean productsVisible;
    /**
     * Mirrors the arrow visibility so buildContentDescription can cut the description down to the
     * name while the arrow shows.
     */
    private boolean arrowVisible;

    public LocationView(Context context) {
        super(context);
        init(null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    /**
     * Child lookups come first because the favorite listener, the touch-area extension and the
     * attribute setters all use the views found here.
     */
    private void init(AttributeSet attrs) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.haf_location_cell, this, true);
        //this item is selectable
        setBackground(getResources().getDrawable(de.talnolor.style.R.drawable.haf_selectable_item_background));

        // Children cannot take focus, so focus lands on the whole cell, which carries the combined
        // content description.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        iconView = root.findViewById(de.talnolor.common.R.id.image_location_icon);
        nameView = root.findViewById(de.talnolor.common.R.id.text_location_name);
        subtitleView = root.findViewById(de.talnolor.common.R.id.text_location_subtitle);
        productsView = root.findViewById(de.talnolor.common.R.id.text_location_products);
        headerIconList = root.findViewById(de.talnolor.common.R.id.rt_location_header_message_icon_list);

        arrowView = root.findViewById(de.talnolor.common.R.id.image_next_icon);
        expandIndicator = root.findViewById(de.talnolor.common.R.id.image_map_flyout_mobilitymap_expand_indicator);

        favoriteView = root.findViewById(de.talnolor.common.R.id.location_compass_favorite);

        headerMessageList = root.findViewById(de.talnolor.common.R.id.rt_location_header_message_list);
        topDivider = root.findViewById(de.talnolor.common.R.id.divider_top);
        productsScroll = root.findViewById(de.talnolor.common.R.id.flyout_products_container);

        productsLinesContainer = root.findViewById(de.talnolor.common.R.id.scroll_map_flyout_mobilitymap_loc_prod_lines);
        bottomDivider = root.findViewById(de.talnolor.common.R.id.divider_bottom);

        // A favorite change alters the spoken add/remove text and the yes/no part of the
        // description, so both are rebuilt on each status change.
        favoriteView.setFavoriteStatusChangedListener(this::updateContentDescriptions);
        int touchAreaTouchAreaExtension = getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_favorite_button_click_radius_extension);
        ViewHelper.expandTouchArea(favoriteView.getFavoriteButton(), favoriteView, touchAreaTouchAreaExtension);

        if (attrs != null) {
            applyAttributes(attrs);
        }

        // Runs before any model is set; the expand indicator text is skipped then because
        // viewModel is still null.
        updateContentDescriptions();
    }

    /**
     * Reads the styleable by index: 3 makes the name bold (default false), 2 gives the name's
     * maximum lines (default 2), 0 shows the favorite control (default true) and 1 shows the icon
     * (default true). The TypedArray is recycled in finally so it is released even if a setter
     * throws.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LocationView, 0, 0);
        try {
            boolean myLocationBold = a.getBoolean(3, false);
            nameView.setTypeface(myLocationBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            int maxLines = a.getInt(2, 2);
            nameView.setMaxLines(maxLines);

            boolean favorizable = a.getBoolean(0, true);
            setFavoriteVisible(favorizable);

            boolean renderIcon = a.getBoolean(1, true);
            setIconVisible(renderIcon);
        } finally {
            a.recycle();
        }
    }

    /**
     * The field is assigned at once, while the view updates are handed to AppUtils.runOnUiThread.
     */
    public void setViewModel(ListItemViewModel viewModel) {
        this.viewModel = viewModel;
        AppUtils.runOnUiThread(() -> bindViewModel(viewModel));
    }

    /**
     * Several model getters feed view properties directly: the view type is the name's line limit,
     * the priority the subtitle's, isTitleHidden drives the arrow, isSelected the expand
     * indicator's visibility and isLoading its icon, isPinned the bottom divider, isExpandable
     * focusability and isCompact clickability.
     */
    private void bindViewModel(ListItemViewModel viewModel) {
        // set icon
        setIcon(viewModel.getIcon());

        // set name
        setNameText(viewModel.getTitle());
        // set title max lines
        setNameMaxLines(viewModel.getViewType());
        // set title typeface
        setNameTypeface(viewModel.getTypeface());

        // set text
        setSubtitleText(viewModel.getSubtitle());
        // set text max lines
        setSubtitleMaxLines(viewModel.getPriority());

        // set products lines
        if (!productsVisible) {
            // Product lines are filled only while none have been shown yet and only when
            // isTextShadowed is true; otherwise null hides the scroll row and top divider.
            setProductsLines(viewModel.isTextShadowed() ? viewModel.getItem() : null);
        }

        // set products
        setProducts(viewModel.hasProducts() ? viewModel.getItem() : null);

        // update compass state
        updateState();

        // set compass
        if (viewModel.isSelectable()) {
            // set favorite visibility
            setFavoriteVisible(true);

            // set favorite
            setFavorite(viewModel.isFavorite());
        } else {
            // This step runs after updateState, so it decides the final visibility of
            // favoriteView: it is shown for selectable items, and otherwise hidden unless its
            // arrow or distance part is visible.
            setFavoriteVisible(false);
        }

        // set arrow
        setArrowVisible(viewModel.isTitleHidden());

        // set expand indicator
        setExpandIndicatorVisible(viewModel.isSelected());

        // set expanded
        updateExpandIndicator(viewModel.isLoading());

        // set dividers
        setBottomDividerVisible(viewModel.isPinned());

        // set divider background
        setDividerBackground(viewModel.getDividerColor());

        // set compass listener
        setCompassClickListener(viewModel.createClickListener(favoriteView));

        // make cell focusable
        setFocusable(viewModel.isExpandable());
        // make cell clickable
        setClickable(viewModel.isCompact());

        // buildContentDescription reads the stored message adapter, so it is set before the
        // descriptions are rebuilt below.
        setMessageAdapter(viewModel.getAdapter());
        setIconListAdapter(viewModel.getHeaderAdapter());

        //make favorite button focusable
        favoriteView.setFocusable(viewModel.isFavoriteFocusable());

        requestLayout();
        // Rebuilt last because it reads the final name text, arrow state, favorite state, product
        // description and message adapter set above.
        updateContentDescriptions();
    }

    public ListItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * With direction hidden, the favorite button's visibility decides: a gone button hides the
     * whole favorite view, otherwise only the direction is switched off. With direction shown, the
     * model's current and station locations feed the compass.
     */
    public void updateState() {
        if (viewModel.isDirectionHidden()) {
            updateCompass();
        } else {
            setCompassLocations(viewModel.getLocation(), viewModel.getStationLocation());
        }
        updateContentDescriptions();
    }

    private void setNameText(CharSequence txt) {
        ViewHelper.setTextOrHide(nameView, txt);
    }

    private void setNameTypeface(Typeface tf) {
        nameView.setTypeface(tf);
    }

    private void setNameMaxLines(int lines) {
        nameView.setMaxLines(lines);
    }

    private void setSubtitleText(CharSequence txt) {
        ViewHelper.setTextOrHide(subtitleView, txt);
    }

    private void setSubtitleMaxLines(int lines) {
        subtitleView.setMaxLines(lines);
    }

    private void setProducts(Place loc) {
        productsView.setLocation(loc);
        ViewHelper.setVisibleOrGone(productsView, productsView != null && loc != null);
    }

    /**
     * A null icon hides the image but leaves its previous drawable in place.
     */
    private void setIcon(Drawable icon) {
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
        ViewHelper.setVisibleOrGone(iconView, icon != null);
    }

    private void updateCompass() {
        if (favoriteView.getFavoriteButton().getVisibility() == GONE) {
            ViewHelper.setVisibleOrGone(favoriteView, false);
        } else {
            favoriteView.setShowDirection(false);
        }
    }

    /**
     * Keeps favoriteView shown when the favorite is wanted or when its arrow or distance part is
     * still visible; then only the favorite button follows the flag. Example: visible false with
     * distance shown leaves the view visible with setShowFavorite(false).
     */
    private void setFavoriteVisible(boolean visible) {
        if (visible || (favoriteView.getArrowVisibility() != GONE || favoriteView.getDistanceVisibility() != GONE)) {
            ViewHelper.setVisibleOrGone(favoriteView, true);
            favoriteView.setShowFavorite(visible);
        } else {
            ViewHelper.setVisibleOrGone(favoriteView, false);
        }
    }

    private void setIconVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(iconView, visible);
    }

    private void setCompassLocations(GeoPoint currentLoc, GeoPoint loc) {
        ViewHelper.setVisibleOrGone(favoriteView, true);
        favoriteView.setCurrentLocation(currentLoc);
        favoriteView.setLocation(loc);
        favoriteView.setShowDirection(true);
        favoriteView.requestLayout();
    }

    private void setArrowVisible(boolean b) {
        this.arrowVisible = b;
        ViewHelper.setVisibleOrGone(arrowView, b);
    }

    private void setExpandIndicatorVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(expandIndicator, visible);
    }

    /**
     * true shows the expand drawable, false the collapse drawable; the matching spoken text is set
     * in updateContentDescriptions.
     */
    private void updateExpandIndicator(boolean expanded) {
        expandIndicator.setImageDrawable(expanded ? ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_expand)
                : ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_collapse));
    }


    /**
     * Needs a place with at least one product; then the lines are built into the container and the
     * row and top divider shown. A null or product-less place hides both but leaves
     * productsVisible as it was.
     */
    private void setProductsLines(Place loc) {
        if (loc != null && loc.getProducts().size() != 0) {
            LocationProductsView.populateLayout(getContext(), productsLinesContainer, loc);
            ViewHelper.setVisibleOrGone(topDivider, true);
            ViewHelper.setVisibleOrGone(productsScroll, true);
            productsVisible = true;
        } else {
            ViewHelper.setVisibleOrGone(productsScroll, false);
            ViewHelper.setVisibleOrGone(topDivider, false);
        }
    }


    /**
     * The adapter is stored even when null or empty, because buildContentDescription appends its
     * title whenever it is non-null and casts it to DataAdapter for that. The list itself is shown
     * only with at least one item.
     */
    private void setMessageAdapter(CustomListAdapter adapter) {
        this.messageAdapter = adapter;

        if (adapter != null && adapter.getCount() != 0) {
            headerMessageList.setAdapter(adapter);
            headerMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
            ViewHelper.setVisibleOrGone(headerMessageList, true);
        } else {
            ViewHelper.setVisibleOrGone(headerMessageList, false);
        }
    }

    /**
     * Same rule as the message list, without storing the adapter; each non-empty set attaches a
     * new ItemClickHandler.
     */
    private void setIconListAdapter(CustomListAdapter adapter) {
        if (adapter != null && adapter.getCount() != 0) {
            headerIconList.setAdapter(adapter);
            headerIconList.setOnItemClickListener(new ItemClickHandler(getContext()));
            ViewHelper.setVisibleOrGone(headerIconList, true);
        } else {
            ViewHelper.setVisibleOrGone(headerIconList, false);
        }
    }

    private void setBottomDividerVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(bottomDivider, visible);
    }

    /**
     * The value is passed on as a resource id, not as a color value.
     */
    private void setDividerBackground(int bgColor) {
        if (bottomDivider != null) {
            bottomDivider.setBackgroundResource(bgColor);
        }
    }

    private void setFavorite(boolean favorite) {
        favoriteView.setFavorite(favorite);
    }

    private void setCompassClickListener(OnClickListener listener) {
        favoriteView.getFavoriteButton().setOnClickListener(listener);
    }

    /**
     * The expand indicator reads as hide details while the model reports loading and show details
     * otherwise, matching the icons chosen in updateExpandIndicator.
     */
    private void updateContentDescriptions() {
        setContentDescription(buildContentDescription());

        if (expandIndicator != null && viewModel != null) {
            expandIndicator.setContentDescription(viewModel.isLoading() ? getContext().getString(de.talnolor.common.R.string.haf_descr_details_hide) : getContext().getString(de.talnolor.common.R.string.haf_descr_details_show));
        }
    }

    /**
     * Returns just the name when the arrow is visible or the name equals the current-position
     * string. Otherwise it first refreshes the favorite button's add/remove description, then
     * joins name, distance part, product description and message title with ", ". The yes/no
     * favorite flag enters the distance part only while the favorite is shown. Without a message
     * adapter the last part is empty, so the text ends in ", ".
     */
    private CharSequence buildContentDescription() {
        String iname = nameView.getText().toString();
        if (arrowVisible) {
            return iname;
        }
        if (iname.equals(getContext().getString(R.string.haf_current_position))) {
            return iname;
        }

        favoriteView.getFavoriteButton().setContentDescription(favoriteView.isFavorite() ? getContext().getString(de.talnolor.common.R.string.haf_descr_conn_remove_favorite) : getContext().getString(de.talnolor.common.R.string.haf_descr_conn_add_favorite));

        String idist;
        if (favoriteView.isShowFavorite()) {
            idist = getContext().getString(de.talnolor.common.R.string.haf_descr_distance_favorite, favoriteView.getDistanceText(), favoriteView.isFavorite() ? getContext().getString(R.string.haf_yes) : getContext().getString(R.string.haf_no));
        } else {
            idist = favoriteView.getDistanceText();
        }

        CharSequence iextras = "";
        SpannableStringBuilder realtimeBuilder = new SpannableStringBuilder();
        if (messageAdapter != null) {
            realtimeBuilder.append(((DataAdapter) messageAdapter).getTitle());
            iextras = realtimeBuilder;
        }

        return new SpannableStringBuilder(iname).append(", ").append(idist).append(", ").append(productsView.getDescription()).append(", ").append(iextras);
    }
}
