/*
 * Empty package-private class with no fields or methods.
 */
package de.talnolor.ticketing.dialogitems;

class Placeholder {
}
