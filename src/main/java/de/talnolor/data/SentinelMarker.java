/*
 * An empty package-private class with no fields or methods.
 */
package de.talnolor.data;

class SentinelMarker
{
}
