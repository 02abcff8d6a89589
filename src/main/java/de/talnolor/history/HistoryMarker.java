/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.history;

class HistoryMarker {

}
