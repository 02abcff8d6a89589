/*
 * Map hint key that also carries a Runnable, exposed through getRunnable; this class only stores
 * it.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.data.TalnolorDataTypes;

public class RunnableMapHint extends MapHintKey {

    private Runnable runnable;

    public RunnableMapHint(TalnolorDataTypes.MapHintType type, String key, Runnable runnable) {
        super(type, key);
        this.runnable = runnable;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
