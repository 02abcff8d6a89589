/*
 * Hint consumer that shows each queued hint's key for 1.5 seconds and then hides it; the parent
 * gets a key with an empty string for the configured type.
 */
package de.talnolor.maps.overlay2;

import android.util.Log;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.view.Projection;

import java.util.concurrent.BlockingQueue;

public class SimpleMapHintConsumer extends MapHintConsumer<MapHintKey> {
    public SimpleMapHintConsumer(TalnolorDataTypes.MapHintType type, BlockingQueue<MapHintKey> queue, Projection projection) {
        super(queue, new MapHintKey(type, ""), projection);
    }

    @Override
    protected void consume(MapHintKey hintKey) {
        showHint(hintKey.getKey());

        try {
            // Blocks the consuming thread; an interrupt ends the pause early, is logged, and the
            // hint is still hidden.
            Thread.sleep(1500);
        } catch (Exception e) {
            Log.i("SimpleMapHintConsumer", e.getMessage(), e);
        }

        hideHint();
    }
}
