/*
 * Declares an empty package-private class that has no fields and no methods.
 */
package de.talnolor.navigation.alarms;

class AlarmHelper {}
