/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.ui.adapter;

class UnusedPlaceholder {
}
