/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.ui.draganddrop.fragment;

class DragAndDropPlaceholder {
}
