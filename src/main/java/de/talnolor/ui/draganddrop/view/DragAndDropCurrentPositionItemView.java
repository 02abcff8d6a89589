/*
 * Shows one drag-and-drop list row for the current position. Every constructor inflates the shared
 * list-item layout, and callers then set the current-position icon and the place label separately;
 * the parent class supplies the drag highlighting.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Place;

public class DragAndDropCurrentPositionItemView extends DragAndDropListItemView {
    private ImageView icon;
    private TextView title;

    public DragAndDropCurrentPositionItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * This runs after the super constructor, so the inflated child views exist before either
     * setter is called. Both lookups use the ids of the shared row layout.
     */
    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);
        icon = findViewById(de.talnolor.common.R.id.image_history_item);
        title = findViewById(de.talnolor.common.R.id.text_history_item_title);
    }

    public void setCurrentPositionIcon() {
        if (icon != null) {
            icon.setImageResource(R.drawable.haf_request_currpos);
        }
    }

    public void setLocation(Place location) {
        if (location != null) {
            title.setText(location.getLabel());
        }
    }
}
