/*
 * Package-private class with no fields, methods or other declared behavior.
 */
package de.talnolor.cloud.model;

class EmptyMarker {}
