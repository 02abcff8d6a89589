/*
 * Shows one dial entry for a TakeMeThereItem as an icon with a name below it, and serves as a
 * drag-and-drop target. setItem fills the name, the icon from TakeMeThereIcons and the content
 * description; an item whose name is null is treated as an empty slot with an add icon and add
 * text. Drag events set the icon's background highlight through setHighlighting, and the edit
 * highlight is refused for an empty slot. Clicks are reported through ItemActionListener.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.planner.request.waehlscheibe.DialHighlighting;
import de.talnolor.ui.draganddrop.DragAndDropTarget;
import de.talnolor.utils.TakeMeThereIcons;

public class DialTakeMeThereItemView extends LinearLayout implements DragAndDropTarget{
    private TakeMeThereItem item;
    /**
     * Created in each constructor before init, since setItem uses it to look up icons.
     */
    private TakeMeThereIcons drawableProvider;

    private TextView nameView;
    private ImageView iconView;

    private DialHighlighting highlighting = DialHighlighting.HIGHLIGHTING_OFF;

    public interface ItemActionListener {
        void onItemClicked(TakeMeThereItem item);

        void onItemLongClicked(TakeMeThereItem item);
    }

    public DialTakeMeThereItemView(Context context) {
        super(context);
        drawableProvider = new TakeMeThereIcons(getContext());
        init();
    }

    public DialTakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawableProvider = new TakeMeThereIcons(getContext());
        init();
    }

    public DialTakeMeThereItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawableProvider = new TakeMeThereIcons(getContext());
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_takemethere_dial_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        nameView = (TextView) findViewById(de.talnolor.common.R.id.text_takemethere_name);
        iconView = (ImageView) findViewById(de.talnolor.common.R.id.dial_image_takemethere_icon);
        // Marks the icon with the drag-and-drop snap-to tag key; the tag value is an empty string.
        iconView.setTag(de.talnolor.common.R.id.tag_drag_and_drop_snap_to_view, "");
    }

    public void setItem(TakeMeThereItem item) {
        this.item = item;

        if (item != null) {

            if (nameView != null) {
                // A null name shows as empty text.
                nameView.setText(item.getName() != null ? item.getName() : "");
            }

            if (iconView != null) {
                Drawable drawable = drawableProvider.getTemplateDrawable(item);
                // When the provider has no drawable for the item, the add icon is shown instead.
                iconView.setImageDrawable(drawable != null ? drawable : ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_takemethere_add));
            }

        } else {
            if (nameView != null) {
                nameView.setText("");
            }
            if (iconView != null) {
                // A null item clears both the name and the icon.
                iconView.setImageDrawable(null);
            }
        }

        // Runs for null items too, so the description always matches the current item.
        updateContentDescription(item);
    }

    private void updateContentDescription(TakeMeThereItem item){
        String contentDescription = null;
        if(item != null){
            // An item without a name is an empty slot and is announced with the add-item text.
            if(item.getName() == null){
                contentDescription = getContext().getString(de.talnolor.common.R.string.haf_descr_takemethere_add_item);
            }
            else{
                String name = item.getName();

                if(item.getLocation() != null){
                    // The location follows the name, so "Home" with location "Main St" gives "Home
                    // Main St"; without a location, the empty-text string follows instead.
                    name += " " + item.getLocation();
                }
                else{
                    name += " " + getContext().getString(de.talnolor.common.R.string.haf_descr_takemethere_empty_text);
                }

                contentDescription = name;
            }
        }

        // A null item leaves the view with no content description.
        this.setContentDescription(contentDescription);
    }

    public TakeMeThereItem getItem() {
        return item;
    }

    @Override
    public void onDragStart() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_START);
    }

    @Override
    public void onHoverEnter() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_TARGET);
    }

    @Override
    public void onHoverExit() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_OFF);
    }

    @Override
    public boolean onDragDrop() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_OFF);
        // Every drop is accepted; the highlight is cleared first.
        return true;
    }

    @Override
    public void onDragCancel() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_OFF);
    }

    public void setHighlighting(DialHighlighting type) {
        final ImageView imageView = (ImageView) findViewById(de.talnolor.common.R.id.dial_image_takemethere_icon);
        switch (type) {
            case HIGHLIGHTING_OFF:
                // Resource id 0 removes the background, so no ring is drawn.
                imageView.setBackgroundResource(0);
                break;
            case HIGHLIGHTING_START:
                imageView.setBackgroundResource(R.drawable.haf_circle_highlight_start);
                break;
            case HIGHLIGHTING_TARGET:
                imageView.setBackgroundResource(R.drawable.haf_circle_highlight_target);
                break;
            case HIGHLIGHTING_EDIT:
                // only allow EDIT HIGHLIGHTING on non-empty template item
                if(item == null || item.getName() != null)
                    imageView.setBackgroundResource(R.drawable.haf_circle_highlight_edit);
                else
                    imageView.setBackgroundResource(0);
                break;
            default:
                //nothing to do
                break;
        }

        // The type is stored even when EDIT fell back to no background.
        highlighting = type;
    }

}
