/*
 * Package-private class with no fields or methods and no state.
 */
package de.talnolor.ui.notification.viewmodel;

class EmptyGroupHolder {
}
