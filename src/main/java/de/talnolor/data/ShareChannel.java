package de.talnolor.data;

/**
 * The channel a share action is sent by: SMS, mail or calendar.
 */
public enum ShareChannel {
   /**
    * Any switch over this enum needs a case for each constant added here.
    */
   SMS,
   MAIL,
   CALENDAR
}
