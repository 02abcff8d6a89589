package de.talnolor.ticketing;

import android.app.Activity;

/**
 * Basisklasse zur Anbindung eines Fahrkartenanbieters.
 */
public abstract class TicketSystem {

    /**
     * der Typ des Systems
     */
    public enum SystemType {
        HANSECOM_HANDY_TICKET,
        WEB,
        BYTEMARK
    }

    /**
     * zugehoerige Activity
     */
    protected Activity activity;

    /**
     * The activity may be null, as the no-argument subclass passes null here.
     */
    public TicketSystem(Activity activity) {
        this.activity = activity;
    }

    /**
     * muss den Typ des implementierten Systems liefern
     */
    public abstract SystemType getType();

    /**
     * @param resultCode der Ergebniscode
     */
    public abstract void onResult(int resultCode);

    /**
     * @param arg beliebige Argumente
     */
    public abstract void finish(Object... arg);

    /**
     * Kaufvorgang
     */
    public abstract boolean buy(String identifier, String productXML);

    /**
     * Liefert, ob das Ticketsystem verfuegbar ist; standardmaessig false.
     */
    public boolean isEnabled() {
        return false;
    }

    public void reset() {
        // nop
    }

    /**
     * Opens the ticket system at the given page (0 is its start page); a system with screens of
     * its own overrides this, by default nothing happens.
     */
    public void open(int page) {
        // nop
    }
}
