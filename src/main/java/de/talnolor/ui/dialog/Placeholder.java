/*
 * Declares an empty package-private class that holds no state or behaviour.
 */
package de.talnolor.ui.dialog;

class Placeholder {
}
