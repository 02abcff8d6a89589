/*
 * Shows a take-me-there destination as a drag-and-drop row using the shared list-item layout. bind
 * stores the destination, passes its name to ViewHelper.setTextOrHide for the title, and sets an
 * icon that TakeMeThereIcons builds for that destination.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewHelper;

public class DragAndDropTakeMeThereItemView extends DragAndDropListItemView {

    protected TakeMeThereItem destination;

    private TextView titleView;
    private ImageView iconView;

    public DragAndDropTakeMeThereItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropTakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropTakeMeThereItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);

        titleView = findViewById(de.talnolor.common.R.id.text_history_item_title);
        iconView = findViewById(de.talnolor.common.R.id.image_history_item);
    }

    /**
     * destination must be non-null, since its name is read without a check. The stored field stays
     * readable by subclasses, which can use it to tell which item the row shows.
     */
    public void bind(TakeMeThereItem destination) {
        this.destination = destination;

        ViewHelper.setTextOrHide(titleView, (CharSequence) destination.getName());

        TakeMeThereIcons tickIcons = new TakeMeThereIcons(getContext());
        iconView.setImageDrawable(tickIcons.getTemplateDrawable(destination));
    }
}
