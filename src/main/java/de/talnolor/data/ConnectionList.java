/*
 * Represents a list of FullConnection results together with the request that produced it, its
 * error, flags for earlier and later results, and its first and last connections. The default
 * methods simply forward to getConnectionAt and getCount under other names.
 */
package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

public interface ConnectionList extends ItemList {
   FullConnection getConnectionAt(int index);

   void setSortMode(TalnolorDataTypes.ConnectionSortMode mode);

   boolean updateConnection(FullConnection connection);

   boolean containsId(String id);

   int getCount();

   String getKey(FullConnection connection);

   ConnectionRequest getRequest();

   boolean hasEarlier();

   boolean hasLater();

   FullConnection getFirst();

   FullConnection getLast();

   RequestError getError();

   TalnolorDateTime getCalcTime();

   boolean hasMore();

   SotSettings getSotInfo();

   default FullConnection getConnection(int index) {
      return getConnectionAt(index);
   }

   default int getConnectionCount() {
      return getCount();
   }
}
