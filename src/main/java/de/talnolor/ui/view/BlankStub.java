/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package de.talnolor.ui.view;

class BlankStub {
}
