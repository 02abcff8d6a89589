/*
 * Package-private class with no members and no behaviour.
 */
package de.talnolor.input;

class EmptyPlaceholder {
}
