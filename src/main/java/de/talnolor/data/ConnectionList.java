package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Connections held by index, along with the request that produced them and its search state.
 */
public interface ConnectionList extends ItemList {
   Connection3 getConnectionAt(int index);

   void setSortMode(TalnolorDataTypes.ConnectionSortMode mode);

   boolean updateConnection(Connection3 connection);

   boolean containsId(String id);

   int getCount();

   String getKey(Connection3 connection);

   ConnectionRequest getRequest();

   boolean isSearching();

   boolean isEmpty();

   Connection3 getFirst();

   Connection3 getLast();

   RequestError getError();

   TalnolorDateTime getCalcTime();

   boolean hasMore();

   SotSettings getSotInfo();

   default Connection3 getConnection(int index) {
      return getConnectionAt(index);
   }

   default int getConnectionCount() {
      return getCount();
   }

   /**
    * Whether earlier connections can be loaded; held as isSearching.
    */
   default boolean hasEarlier() {
      return isSearching();
   }

   /**
    * Whether later connections can be loaded; held as isEmpty.
    */
   default boolean hasLater() {
      return isEmpty();
   }
}
