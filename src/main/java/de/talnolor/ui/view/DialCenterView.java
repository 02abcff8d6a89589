/*
 * Shows the icon and title at the centre of a dial and acts as a drag-and-drop target. Drag events
 * from the DragAndDropTarget interface change the icon's background through setHighlighting: start
 * and hover set a highlight ring, while exit, drop and cancel clear it. The icon is tagged as the
 * snap-to view during inflation.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.planner.request.waehlscheibe.DialHighlighting;
import de.talnolor.ui.draganddrop.DragAndDropTarget;

public class DialCenterView extends LinearLayout implements DragAndDropTarget {

    private DialHighlighting highlighting = DialHighlighting.HIGHLIGHTING_OFF;

    public DialCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialCenterView(Context context) {
        super(context);
        initView();
    }

    public DialCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_dial_center_view, this, true);
        View view = findViewById(de.talnolor.common.R.id.dial_image_center_view_icon);
        // Marks the icon with the drag-and-drop snap-to tag key; the tag value is an empty string.
        view.setTag(de.talnolor.common.R.id.tag_drag_and_drop_snap_to_view, "");
        // Orientation and gravity are set after inflation, so the inflated children are stacked
        // and centred in both directions.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public void setTitle(String title){
        TextView titleView = (TextView)findViewById(de.talnolor.common.R.id.dial_text_center_view_name);
        if(titleView != null){
            // A null title is replaced by the empty-text string resource instead of leaving the
            // field blank.
            titleView.setText((title == null) ? getContext().getString(de.talnolor.common.R.string.haf_takemethere_empty_text) : title);
        }
    }

    public void setImage(int drawableRes){
        ImageView imageView = (ImageView)findViewById(de.talnolor.common.R.id.dial_image_center_view_icon);
        if(imageView != null){
            imageView.setImageResource(drawableRes);
        }
    }

    public void setImage(Drawable drawable){
        ImageView imageView = (ImageView)findViewById(de.talnolor.common.R.id.dial_image_center_view_icon);
        if(imageView != null){
            imageView.setImageDrawable(drawable);
        }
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
        // Every drop is accepted; the highlight is cleared first.
        setHighlighting(DialHighlighting.HIGHLIGHTING_OFF);
        return true;
    }

    @Override
    public void onDragCancel() {
        setHighlighting(DialHighlighting.HIGHLIGHTING_OFF);
    }

    public void setHighlighting(DialHighlighting type) {
        final ImageView imageView = (ImageView) findViewById(de.talnolor.common.R.id.dial_image_center_view_icon);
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
                imageView.setBackgroundResource(R.drawable.haf_circle_highlight_edit);
                break;
            default:
            	break;
        }

        // The type is stored even for values that fall through to default, which leave the
        // background unchanged.
        highlighting = type;
    }
}
