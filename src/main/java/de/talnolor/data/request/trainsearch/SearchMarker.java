/*
 * Empty package-private class with no members.
 */
package de.talnolor.data.request.trainsearch;

class SearchMarker {
}
