/*
 * A ViewPager whose swiping and page changes can be switched off. While paging is disabled, touch
 * events are consumed without moving pages, touches are not intercepted from children, and
 * setCurrentItem is ignored. The IgnoreDisabled methods still change pages in code.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DisableableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public DisableableViewPager(Context context) {
        super(context);
    }

    public DisableableViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(this.pagingEnabled){
            return super.onTouchEvent(event);
        }

        // Returns true while disabled so the gesture is consumed without scrolling.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns false while disabled, so child views still receive touches.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Ignored while disabled; the IgnoreDisabled variants bypass this check.
        if(this.pagingEnabled){
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if(this.pagingEnabled){
            super.setCurrentItem(item,smoothScroll);
        }
    }

    public void setCurrentItemIgnoreDisabled(int item){
        super.setCurrentItem(item);
    }

    public void setCurrentItemIgnoreDisabled(int item, boolean smoothScroll){
        super.setCurrentItem(item, smoothScroll);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    public boolean isPagingEnabled(){
        return pagingEnabled;
    }
}
