package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Connections held by index, along with the request that produced them and its search state.
 */
public interface ConnectionList extends ItemList {
   Connection3 getConnectionAt(int index);

   void setSortMode(TalnolorDataTypes.ConnectionSortMode mode);

   boolean contains2(Connection3 connection);

   boolean containsId(String id);

   int getCount();

   String getKey(Connection3 connection);

   ConnectionRequest getRequest();

   boolean hasEarlier();

   boolean hasLater();

   Connection3 getFirst();

   Connection3 getLast();

   RequestError getSearchRequest();

   TalnolorDateTime getSearchInfo();

   boolean hasMore();

   SotSettings getAlternatives();

   default Connection3 getConnection(int index) {
      return getConnectionAt(index);
   }

   default int getConnectionCount() {
      return getCount();
   }
}
