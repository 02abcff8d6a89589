/*
 * Contract for a parcelable navigation menu: it builds the menu view that NavigationDrawerManager
 * adds to the drawer at the reported width, is told each selected item name, and takes entry
 * additions and removals.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

public interface NavigationMenuProvider extends Parcelable {

    String INTENT_EXTRA_DRAWER = "de.talnolor.app.menu.drawer";

    View getNavigationMenu(Activity activity, MenuActionDelegate delegate);

    int getDrawerWidth(Context context);

    void onItemSelected(Context context, String itemName);

    void addEntry(NavigationMenuEntry entry);

    void removeEntry(NavigationMenuEntry entry);

    void applyPendingChanges();

}
