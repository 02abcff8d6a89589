package de.talnolor.data;

/**
 * Delivery channels.
 */
public enum NotificationChannel2 {
   SMS,
   MAIL,
   CALENDAR
}
