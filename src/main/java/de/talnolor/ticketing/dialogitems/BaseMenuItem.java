/*
 * Builds a menu row from a label, an optional sub-label, left and right icons, a background and
 * text styling, all stored beforehand through the keyed setters inherited from DialogItem.
 * createView inflates the row, fills or hides each part, and keeps the sub-label view. Subclasses
 * can then change the sub-label after the view exists and refresh it with updateSubLabel. Other
 * values set after createView are not shown until the view is created again.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;

public class BaseMenuItem extends DialogItem {

    /**
     * Context used to inflate the layout; subclasses also use it for strings, formatting and
     * dialogs.
     */
    protected final Context context;
    private String label;
    private String subLabel;
    private String variable;
    private String nextKey;
    /**
     * Holds the view found by the last createView so that updateSubLabel can change the existing
     * widget; it is null until then.
     */
    private TextView subLabelView;
    private Drawable iconLeft;
    private Drawable iconRight;
    private Drawable background;
    /**
     * Boxed so that null means no colour or gravity was set and the widget keeps its layout
     * default; a value of 0 that was set is still applied.
     */
    private Integer textColor;
    private Integer gravity;

    public BaseMenuItem(Context ctx) {
        this.context = ctx;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#createView()
     */
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the caller attaches the returned row itself.
        View v = inflater.inflate(R.layout.haf_fasttrack_dialogscreenitem_menuitem, null, false);
        TextView tv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_label);
        if (tv != null) {
            applyTextStyle(tv);
            // An empty or null label hides the label widget instead of showing blank text.
            if (!TextUtils.isEmpty(label)) {
                tv.setText(label);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        subLabelView = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_sublabel);
        updateSubLabel();

        ImageView iv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_iconleft);
        if (iv != null) {
            if (iconLeft != null) {
                iv.setImageDrawable(iconLeft);
            } else iv.setVisibility(View.GONE);
        }

        iv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_iconright);
        if (iv != null) {
            if (iconRight != null) {
                iv.setImageDrawable(iconRight);
            } else iv.setVisibility(View.GONE);
        }

        if (background != null) {
            v.setBackground(background);
        }

        return v;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getValue(de.talnolor.ticketing.dialogitems.DialogItem.Key)
     */
    @Override
    public String getValue(DialogItem.Key key) {
        // SubLabel can be set but is not readable here; any key other than these three returns
        // null.
        if (key == DialogItem.Key.Variable) return variable;
        else if (key == DialogItem.Key.NextKey) return nextKey;
        else if (key == DialogItem.Key.Label) return label;
        return null;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key, java.lang.String)
     */
    @Override
    public void setValue(DialogItem.Key key, String value) {
        if (key == DialogItem.Key.Label) label = value;
        else if (key == DialogItem.Key.SubLabel) subLabel = value;
        else if (key == DialogItem.Key.Variable) variable = value;
        else if (key == DialogItem.Key.NextKey) nextKey = value;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setDrawable(de.talnolor.ticketing.dialogitems.DialogItem.Key, android.graphics.drawable.Drawable)
     */
    @Override
    public void setDrawable(DialogItem.Key key, Drawable value) {
        // DialogItem's version does nothing; the value is then matched against the three drawable
        // keys, and any other key is ignored.
        super.setDrawable(key, value);

        if (key == DialogItem.Key.IconLeft) iconLeft = value;
        else if (key == DialogItem.Key.IconRight) iconRight = value;
        else if (key == DialogItem.Key.Background) background = value;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setIntValue(de.talnolor.ticketing.dialogitems.DialogItem.Key, int)
     */
    @Override
    public void setIntValue(DialogItem.Key key, int value) {
        // DialogItem's version does nothing; TextColor and Gravity are the only keys stored.
        super.setIntValue(key, value);

        if (key == DialogItem.Key.TextColor) textColor = value;

        if (key == DialogItem.Key.Gravity) gravity = value;
    }

    private void applyTextStyle(TextView tv) {
        if (textColor != null) {
            tv.setTextColor(textColor);
        }

        if (gravity != null) {
            tv.setGravity(gravity);
        }
    }

    /**
     * Applies the text style and shows the sub-label only when it is non-empty, hiding it
     * otherwise; before createView has found the sub-label view this does nothing.
     */
    protected void updateSubLabel() {
        if (subLabelView != null) {
            applyTextStyle(subLabelView);

            if (!TextUtils.isEmpty(subLabel)) {
                subLabelView.setText(subLabel);
                subLabelView.setVisibility(View.VISIBLE);
            }
            else subLabelView.setVisibility(View.GONE);
        }
    }

}
