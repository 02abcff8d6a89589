/*
 * Lets a menu provider ask its host to show or hide the menu.
 */
package de.talnolor.app.menu;

public interface MenuActionDelegate {

    void showMenu();

    void hideMenu();

}
