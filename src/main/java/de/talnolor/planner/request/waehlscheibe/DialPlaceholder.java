/*
 * An empty class with no fields, methods or behaviour.
 */
package de.talnolor.planner.request.waehlscheibe;

class DialPlaceholder {
}
