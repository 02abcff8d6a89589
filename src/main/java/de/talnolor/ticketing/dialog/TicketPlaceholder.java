/*
 * Declares an empty package-private class with no members or behavior.
 */
package de.talnolor.ticketing.dialog;

class TicketPlaceholder { };
