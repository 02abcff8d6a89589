/*
 * Routes clicks on a dialog toolbar's menu to BaseFragment.onOptionsItemSelected, so child
 * fragments get the event first, then this fragment's actions matched by hash code.
 */
package de.talnolor.base;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final BaseFragment menuOwner;

    ToolbarMenuListener(BaseFragment menuOwner) {
        this.menuOwner = menuOwner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return menuOwner.onOptionsItemSelected(item);
    }
}
