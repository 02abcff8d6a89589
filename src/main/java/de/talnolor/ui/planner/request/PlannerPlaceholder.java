/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.ui.planner.request;

class PlannerPlaceholder {
}
