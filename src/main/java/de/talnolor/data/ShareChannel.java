package de.talnolor.data;

/**
 * Delivery channels.
 */
public enum ShareChannel {
   SMS,
   MAIL,
   CALENDAR
}
