/*
 * Base view for one bottom-bar tab that shows a menu entry's label, icon and background and
 * toggles a selected state. The base class never assigns container, iconView or titleView, so a
 * subclass's init must set them before setEntry, select or deselect run. select and deselect set
 * the selected flag on the tab, icon and title. When animating, they also run a ValueAnimator that
 * moves the container's top padding toward paddingActive or paddingInactive.
 */
package de.talnolor.ui.bottomnavigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import de.talnolor.app.menu.entries.IconizedMenuEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.TextualMenuEntry;

public class BottomNavigationTab extends FrameLayout {

    protected CharSequence label;

    private NavigationMenuEntry entry;

    boolean selected = false;

    protected View container;

    protected ImageView iconView;
    protected TextView titleView;

    protected int paddingInactive;
    protected int paddingActive;


    public BottomNavigationTab(Context context) {
        super(context);
        init();
    }

    public BottomNavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so an override runs before the subclass's own field
     * initializers. bindTab later replaces the layout params set here.
     */
    void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setLabel(CharSequence label) {
        this.label = label;
        titleView.setText(label);
    }

    public void setBackgroundTextColor(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

    public void select(boolean animate, int duration) {
        selected = true;

        if (animate) {
            // Starts from the current top padding; without animation the padding stays as it was.
            ValueAnimator animator = ValueAnimator.ofInt(container.getPaddingTop(), paddingActive);

            animator.addUpdateListener(new ActiveTabPaddingListener(this));
            animator.setDuration(duration);
            animator.start();
        }

        // Setting the selected state on all three views lets state-list drawables and the title's
        // ColorStateList switch.
        this.setSelected(true);
        iconView.setSelected(true);
        titleView.setSelected(true);
    }

    public void deselect(boolean animate, int duration) {
        selected = false;

        if (animate) {
            ValueAnimator animator = ValueAnimator.ofInt(container.getPaddingTop(), paddingInactive);

            animator.addUpdateListener(new InactiveTabPaddingListener(this));
            animator.setDuration(duration);
            animator.start();
        }

        this.setSelected(false);
        iconView.setSelected(false);
        titleView.setSelected(false);
    }

    public NavigationMenuEntry getEntry() {
        return this.entry;
    }

    public void setEntry(NavigationMenuEntry entry) {
        Context context = getContext();
        this.entry = entry;

        // An entry may be textual, iconized, both or neither, and the background is set in every
        // case.
        if (entry instanceof TextualMenuEntry) {
            TextualMenuEntry entryWithTitle = (TextualMenuEntry) entry;

            setLabel(entryWithTitle.getTitle(context));
            setBackgroundTextColor(entryWithTitle.getTitleTextColor(context));
        }

        if (entry instanceof IconizedMenuEntry) {
            setIcon(((IconizedMenuEntry) entry).getIcon(context));
        }

        ViewCompat.setBackground(BottomNavigationTab.this, entry.getBackground(context));
    }
}
