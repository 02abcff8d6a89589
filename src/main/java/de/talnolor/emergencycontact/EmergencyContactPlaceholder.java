/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.talnolor.emergencycontact;

class EmergencyContactPlaceholder {
}
