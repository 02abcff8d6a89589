/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package de.talnolor.ui.view;

class EmptyHelperSeven {
}
