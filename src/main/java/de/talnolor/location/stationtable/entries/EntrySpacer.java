/*
 * Declares an empty package-private class with no members at all.
 */
package de.talnolor.location.stationtable.entries;

class EntrySpacer {
}
