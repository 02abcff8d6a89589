/*
 * Describes one connection as an ordered series of parts reachable by index, with its start time,
 * duration, changes, comfort, price, realtime and problem state, trip data and a checksum.
 */
package de.talnolor.data;

public interface FullConnection extends ItemList {
   String getDisplayName();

   boolean isCancelled();

   TalnolorDataTypes.ConnectionErrorType getErrorType();

   Part getFirstPart();

   void setTripData(TripData tripData);

   ConSection getPartAt(int position);

   Part getLastPart();

   /**
    * ConnectionComparator and ConnectionUtils take their day numbers from this start.
    */
   TalnolorDateTime getStart();

   int getDuration();

   int getChanges();

   int getPriceClass();

   int getComfort();

   int getPartCount();

   TimeSpan getTimeInfo();

   double getPrice();

   String getId();

   TalnolorDataTypes.ConnectionGisType getGisType();

   boolean isRealtime();

   String getSubtitle();

   int getProblemCount();

   TalnolorDataTypes.ProblemState getProblemState();

   TalnolorDataTypes.Alternatives getAlternatives();

   TalnolorDataTypes.ChangeRating getChangeRating();

   TalnolorDataTypes.SubscriptionState getSubscriptionState();

   TripData getTripData();

   int getTransferCount();

   boolean isBookable();

   boolean isPartial();

   SotSettings getSotInfo();

   TalnolorDataTypes.ReservationState getReservationState();

   /**
    * ConnectionUtils.indexOfConnection matches connections by this value.
    */
   String getChecksum();

   /**
    * The parts of a connection, as a list: size and get are getPartCount and getPartAt.
    */
   default int size() {
      return getPartCount();
   }

   default ConSection get(int index) {
      return getPartAt(index);
   }
}
