/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package de.talnolor.ui.notification.push;

class PlaceholderHolder {
}
