/*
 * Marker interface that lets panels receive ViewPager page-change callbacks under their own type.
 */
package de.talnolor.ui.view;

import androidx.viewpager.widget.ViewPager;

public interface PanelPageChangeListener extends ViewPager.OnPageChangeListener {
}
