/*
 * Wraps a stored entry as a history key, deriving the type code from the entry's class and value,
 * and the hash from the entry's key.
 */
package de.talnolor.data.history.key;

import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;

public class ViewModelKey<T> extends HistoryKey {
    protected final StoredEntry<T> model;

    public ViewModelKey(StoredEntry<T> model) {
        super(typeCodeOf(model));
        this.model = model;
    }

    /**
     * Request history entries get 3 for a ConnectionRequest value and 5 for anything else; other
     * entries get 0 for Place, 1 for FullConnection, 2 for ConnectionRequest or 4 for
     * StationBoardRequest. Any other value throws IllegalArgumentException, so the constructor
     * rejects it.
     */
    private static int typeCodeOf(StoredEntry model) {
        if (model instanceof RequestHistoryEntry) {
            return model.getValue() instanceof ConnectionRequest ? 3 : 5;
        } else {
            if (model.getValue() instanceof Place) {
                return 0;
            }
            if (model.getValue() instanceof FullConnection) {
                return 1;
            }
            if (model.getValue() instanceof ConnectionRequest) {
                return 2;
            }
            if (model.getValue() instanceof StationBoardRequest) {
                return 4;
            }
        }
        throw new IllegalArgumentException("No HistoryViewModel found for the given type: " + model.getClass().getName());
    }

    public StoredEntry<T> getModel() {
        return model;
    }

    @Override
    public long hashKey() {
        return model.getKey().hashCode();
    }

    /**
     * Beyond equal type and hash, both entries must share the favourite flag, and a request
     * history entry never matches, not even itself. The cast expects key to be a ViewModelKey.
     */
    @Override
    public boolean isSameKey(HistoryKey key) {
        return super.isSameKey(key)
                && ((ViewModelKey) key).model.isFavorite() == model.isFavorite()
                && !(model instanceof RequestHistoryEntry);
    }
}
