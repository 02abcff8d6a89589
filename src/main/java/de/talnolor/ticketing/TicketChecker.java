/*
 * Declares one check of an Availability within a Context.
 */
package de.talnolor.ticketing;

import android.content.Context;

import de.talnolor.data.Availability;

public abstract class TicketChecker {

    public abstract boolean check(Context context, Availability availability);

}
