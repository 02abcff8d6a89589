/*
 * Empty package-private class with no fields or methods.
 */
package de.talnolor.location.info;

class LineStatusPlaceholder {
}
