/*
 * Reserves space for and draws a horizontal divider between RecyclerView items. A constructor
 * picks the drawable and its height. getItemOffsets adds that height above every item except the
 * first, and onDraw paints the drawable below each laid-out child across the padded width. A null
 * drawable turns both offsets and drawing off.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.style.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {android.R.attr.listDivider};

    private int dividerHeight;
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        // The drawn divider is a light color from the style resources, while the theme's
        // listDivider only supplies the height; if the theme has none, dividerHeight stays 0 and
        // no space is reserved.
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.haf_divider_light));
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        Drawable theDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        if (theDivider != null) {
            dividerHeight = theDivider.getIntrinsicHeight();
        }
    }

    public DividerItemDecoration(Context context, int resId) {
        // If the resource yields no drawable, divider stays null and the decoration does nothing.
        divider = ContextCompat.getDrawable(context, resId);
        if (divider != null) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // getChildAdapterPosition returns -1 for views with no adapter position, so such views get
        // no offset either.
        if (divider != null && recyclerView.getChildAdapterPosition(view)>=1) { //Item >= 1 to not draw the divider before the very first item
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (divider == null) {
                return;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just under the child's bottom margin and is dividerHeight tall,
            // e.g. bottom 300 with margin 8 and height 2 paints from 308 to 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
