/*
 * Renders one tile of the bar. It is inflated from a drag or plain layout and shows an item's
 * name, location label and icon, plus an accessibility description. Clicks go through the internal
 * listener to handleClick, which opens the editor for an item without a location and otherwise
 * calls the externally set click listener. Long presses always request editing. As a drag and drop
 * target, the tile toggles a custom drawable state while hovered and refuses drops on items
 * without a location.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.style.R;
import de.talnolor.ui.draganddrop.DragAndDropTarget;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewHelper;

public class TakeMeThereItemView extends LinearLayout implements DragAndDropTarget {

    public interface OnEditItemListener {
        void onItemEdit(TakeMeThereItem item);
    }

    /**
     * Extra state merged while a drag hovers, so state lists in the tile's drawables can style it.
     */
    private static final int[] dragHoveredState = new int[] { R.attr.state_drag_hovered };

    /**
     * Null until bind runs; handleClick and handleEdit return early on null.
     */
    private TakeMeThereItem item;
    private OnEditItemListener editListener;
    /**
     * Stored rather than installed on the view; see setOnClickListener below.
     */
    private OnClickListener clickListener;
    private boolean dragHovered = false;

    public TakeMeThereItemView(Context context) {
        super(context);
        init();
    }

    public TakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TakeMeThereItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with the parent but without attaching takes layout params from the parent; callers
     * add the tile themselves.
     */
    public static TakeMeThereItemView create(Context context, TakeMeThereItem item, ViewGroup parent, int textColor, boolean supportDrag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TakeMeThereItemView itemView = (TakeMeThereItemView) inflater
                .inflate(supportDrag ? de.talnolor.android.R.layout.haf_takemethere_item_draganddrop : de.talnolor.android.R.layout.haf_takemethere_item, parent, false);
        // bind must follow inflation because it looks up the inflated child views.
        itemView.bind(item, textColor);
        return itemView;
    }

    private void init() {
        setClickable(true);
        // super is used because the override below only stores listeners; without this call, no
        // click would reach handleClick.
        super.setOnClickListener(new ItemClickListener(this));
        setOnLongClickListener(new ItemLongClickListener(this));
        // The item is still null here, so the add-item description stays until bind replaces it.
        setContentDescription(buildDescription());
    }

    /**
     * Overridden so that outside listeners never replace the internal click handler; the stored
     * listener is later called from handleClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    private void bind(TakeMeThereItem item, int textColor) {
        this.item = item;

        TextView nameView = findViewById(de.talnolor.common.R.id.text_takemethere_name);
        // The name is written only when the app option is on; otherwise the name view keeps its
        // inflated state.
        if (nameView != null && AppConfig.getInstance().getBooleanOption("TAKEMETHERE_ITEM_NAME_VISIBLE", false)) {
            // show item name when visible option is set
            CharSequence text = item.getName() != null ? item.getName() : getContext().getString(de.talnolor.common.R.string.haf_takemethere_empty_text);
            ViewHelper.setTextOrHide(nameView, text);
            nameView.setTextColor(textColor);
        }

        TextView locationTextView = findViewById(de.talnolor.common.R.id.text_takemethere_location);
        final CharSequence locationText;
        // An item without a location gives setTextOrHide null text.
        if (item.getLocation() == null) {
            locationText = null;
        } else {
            locationText = item.getLocation().getLabel();
        }

        ViewHelper.setTextOrHide(locationTextView, locationText);

        ImageView icon = findViewById(de.talnolor.common.R.id.image_takemethere_icon);

        if (icon != null) {
            TakeMeThereIcons templates = new TakeMeThereIcons(getContext());
            Drawable drawable = templates.getTemplateDrawable(item);

            // Falls back to the add icon when no template drawable matches the item.
            drawable = drawable != null ? drawable : ContextCompat.getDrawable(getContext(), de.talnolor.android.R.drawable.haf_ic_takemethere_add);

            icon.setImageDrawable(drawable);
        }
        setContentDescription(buildDescription());
    }

    public TakeMeThereItem getItem() {
        return item;
    }

    final void handleClick() {
        if(item == null) return;
        // An item without a location opens the editor instead of reaching the click listener.
        if(item.hasNoLocation()) {
            handleEdit();
        } else if(clickListener != null) {
            clickListener.onClick(this);
        }
    }

    final void handleEdit() {
        if(item == null) return;
        if(editListener != null) {
            editListener.onItemEdit(item);
        }
    }

    private CharSequence buildDescription() {

        String description;
        // Example: name "Home" with a location gives "Home " followed by the location's string
        // form.
        if (item == null || item.getName() == null) {
            description = getContext().getString(de.talnolor.common.R.string.haf_descr_takemethere_add_item);
        } else {
            String itemName = item.getName();
            if (item.getLocation() != null) {
                // use name and location
                description = itemName + " " + item.getLocation();
            } else {
                // use name and empty text
                description = itemName + " " + getContext().getString(de.talnolor.common.R.string.haf_descr_takemethere_empty_text);
            }
        }
        return description;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if(dragHovered) {
            // One extra slot is reserved so the hovered state can be merged into the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, dragHoveredState);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void onDragStart() {
        setDragHovered(true);
    }

    @Override
    public void onHoverEnter() {
        setDragHovered(true);
    }

    @Override
    public void onHoverExit() {
        setDragHovered(false);
    }

    /**
     * The item is used without a null check here, so bind must have run. A drop onto an item
     * without a location opens the editor and returns false; otherwise it returns true.
     */
    @Override
    public boolean onDragDrop() {
        setDragHovered(false);
        if(item.hasNoLocation()) {
            handleEdit();
            return false;
        }
        return true;
    }

    @Override
    public void onDragCancel() {
        setDragHovered(false);
    }

    /**
     * refreshDrawableState calls onCreateDrawableState again, so the hovered look appears or
     * disappears immediately.
     */
    public void setDragHovered(boolean hovered) {
        this.dragHovered = hovered;
        refreshDrawableState();
    }

    public void setEditItemClickListener(OnEditItemListener listener) {
        this.editListener = listener;
    }
}
