/*
 * Declares an empty class with no fields or methods.
 */
package de.talnolor.ticketing.web.ui;

class TicketWebEmpty {
}
