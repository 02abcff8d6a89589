/*
 * Keeps up to ten ticket favorites in a record store and ranks them by how often they have been
 * bought. addFavorite parses an XML purchase description through XmlParser, with this object as
 * the UrlHandler: handleUrl collects five strings and onRootElementEnd flags a description that
 * lacks required fields. touchFavorite then raises the favorite's count and moves it forward in
 * the list. The list is kept as one serialized record, read by loadFavorites and written back
 * whole by saveFavorites. Each TicketFavorite stores or removes its own ticket data, while this
 * class keeps only the ordering.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.android.recordstore.RecordStore;
import de.talnolor.common.R;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * dient zum persistenten Speichern von Kaufvorgängen für die
 * Favoritenfunktion
 */

public final class FavoriteStore implements UrlHandler {
    /**
     * Slots filled during parsing: 0 is the code, 1 the origin, 2 the destination, 3 the first
     * payload and 4 the second payload. The array is null outside a parse.
     */
    private String values[] = null;
    /**
     * Set by onRootElementEnd when a required slot is empty; it is reset after every addFavorite
     * call.
     */
    private boolean incomplete = false;
    private AppAccessor context = null;


    public FavoriteStore(AppAccessor context) {
        this.context = context;
    }


    /**
     * Initialisiert den Speicher
     *
     * @param context Anwendungsspezifische Informationen
     */
    public static FavoriteStore create(AppAccessor context) {
        return new FavoriteStore(context);
    }


    //////////////////////////////////////////////////////////
    // Schnittstelle gegenüber dem Dialog... /////////////////
    //////////////////////////////////////////////////////////

    public final void addFavorite(String values) {
        // Input shorter than 19 characters is ignored silently, with no parse and no error.
        if (values == null || values.length() < 19) {
            return;
        }
        try {
            // Parsing fills values[] through handleUrl and can set incomplete through onRootElementEnd.
            // Both are read only after this call returns.
            new XmlParser(this).parseString(values);
            // A missing code, origin or first payload aborts the call with a localized error,
            // before the list is touched.
            if (incomplete) {
                throw new RuntimeException(context.getContext().getResources().getString(R.string.haf_ticketlang_fav_err_incomplete));
            }
            String f_code = this.values[0];
            // Raising the count comes first, so a purchase is counted even when its ranked
            // position leaves the favorite out of the top ten.
            int fidx = touchFavorite(f_code);

            TicketFavorite fav = new TicketFavorite();
            fav.setName(f_code);
            fav.setOrigin(this.values[1]);
            fav.setDestination(this.values[2]);
            fav.setPayloadA(this.values[3]);
            fav.setPayloadB(this.values[4]);
            // The ticket details are only saved for positions 0 to 9; favorites ranked lower keep
            // only their list entry.
            if (fidx < 10) {
                // das ist ein Favorit der nicht in der Liste weit hinten versteckt ist
                //
                fav.save(context);
            }
        } finally {
            // Resetting here, even on an exception, keeps a failed parse from leaking its values
            // or its flag into the next call.
            incomplete = false;
            this.values = null;
        }
    }

    /**
     * Liefert die persistente Favoritenliste
     */
    public final Vector<TicketFavorite> getFavorites() {
        // The stored list may contain an eleventh entry for a short time during touchFavorite, so
        // it is cut to ten here.
        Vector<TicketFavorite> favs = loadFavorites();
        // nur die ersten 10 Favoriten berücksichtigen
        //
        favs.setSize(Math.min(favs.size(), 10));
        // die Ticketinformationen der Favoriten ablesen
        //
        for (int fi = favs.size() - 1; fi >= 0; fi--) {
            TicketFavorite fav = favs.elementAt(fi);
            try {
                fav.load(context, false);
            } catch (Exception ex) {
                // nicht lesbare Favoriten aus der Liste entfernen
                //
                favs.removeElementAt(fi);
            }
        }
        return favs;
    }

    public final void removeFavorite(String fcode) {
        if (fcode == null || fcode.length() == 0) {
            return;
        }
        Vector<TicketFavorite> favs = loadFavorites();
        // Only the first entry with a matching name is removed, and the list is saved only when a
        // match was found.
        for (int fi = 0; fi < favs.size(); fi++) {
            TicketFavorite fav = favs.elementAt(fi);
            if (fav.getName().equals(fcode)) {
                fav.remove(context);
                favs.removeElementAt(fi);
                saveFavorites(favs);
                break;
            }
        }
    }

    public final void clearFavorites() {
        Vector<TicketFavorite> favs = loadFavorites();
        for (int fi = 0; fi < favs.size(); fi++) {
            TicketFavorite fav = favs.elementAt(fi);
            // Each favorite deletes its own stored ticket data before the list itself is emptied
            // and saved.
            fav.remove(context);
        }
        favs.removeAllElements();
        saveFavorites(favs);
    }


    // Favoritenkaufvorgänge registrieren /////////////////////////
    //////////////////////////////////////////////////////////

    /**
     * Initialisiert die Favoritenkaufverarbeitung
     *
     * @see de.talnolor.main.UrlHandler#dismiss()
     */
    @Override
    public void dismiss() {
        // handleUrl and onRootElementEnd index into values, so this allocation has to happen
        // before either of them runs.
        values = new String[5];
        for (int vi = 0; vi < values.length; vi++) {
            values[vi] = null;
        }
        incomplete = false;
    }

    @Override
    public boolean handleUrl(String key, Hashtable dict,
                             boolean incomplete, String value) {
        // For favdata the code comes from the element's "code" entry in dict rather than from the
        // text value.
        if ("favdata".equals(key)) {
            Object brief = dict.get("code");
            if (brief != null) {
                this.values[0] = brief.toString();
            }
        } else if ("mainline".equals(key)) {
            this.values[1] = value;
        } else if ("subline".equals(key)) {
            this.values[2] = value;
        } else if ("textview".equals(key)) {
            this.values[3] = value;
        } else if ("intdata".equals(key)) {
            // An intdata element without a value returns true and leaves slot 4 unchanged; every
            // other case returns false.
            if (value == null) {
                return true;
            }
            this.values[4] = value;
        } else if ("/intdata".equals(key)) {
            if (value != null) {
                this.values[4] = value;
            }
        }
        return false;
    }

    @Override
    public void onRootElementEnd() {
        // The destination and the second payload are optional, so slots 2 and 4 are not checked.
        if (values[0] == null || values[0].length() == 0 ||
                values[1] == null || values[1].length() == 0 ||
                values[3] == null || values[3].length() == 0) {
            incomplete = true;
        }
    }

    // Persistente Kaufvorgänge //////////////////////////////

    /**
     * Registriert einen Favoritenkauf als lokale Ticketinformation
     */
    private final int touchFavorite(String fkey) {
        // All matches share one timestamp, which decides ties between favorites with equal counts,
        // so the newer one ranks first.
        long tstamp = System.currentTimeMillis();
        Vector<TicketFavorite> favs = loadFavorites();
        int idx = -1;

        // nach dem Favoriten suchen und das Schlüsselfeld erhöhen
        //
        for (int fi = 0; fi < favs.size(); fi++) {
            TicketFavorite fav = favs.elementAt(fi);
            if (fkey != null && fav.getName().equals(fkey)) {
                fav.setIndex(fav.getIndex() + 1);
                fav.setTimestamp(tstamp);
                idx = fi;
                break;
            }
        }
        // Favorit nachtragen wenn nicht in der Liste
        //
        if (fkey != null && idx < 0) {
            TicketFavorite fav = new TicketFavorite();
            fav.setName(fkey);
            // A new favorite starts with a count of 1 at the end of the list and then moves
            // forward.
            fav.setIndex(1);
            fav.setTimestamp(tstamp);
            idx = favs.size();
            favs.addElement(fav);
        }
        // den Favoriten in der Liste nach vorne schieben bis er sich
        // an der anderen gültigen Stelle hinter einem Favoriten
        // mit größeren Schlüsselindex befindet
        //
        if (fkey != null && idx >= 0) {
            TicketFavorite lfav;
            TicketFavorite nfav;

            // This is one pass of bubble sort: the favorite swaps with its predecessor while the
            // predecessor has a lower count, or the same count and an older timestamp. For
            // example, counts [5, 3, 3] with the last one touched to 4 end as [5, 4, 3].
            for (; idx >= 1; idx--) {
                lfav = favs.elementAt(idx - 0);
                nfav = favs.elementAt(idx - 1);
                if (nfav.getIndex() < lfav.getIndex() ||
                        nfav.getIndex() == lfav.getIndex() &&
                                nfav.getTimestamp() < lfav.getTimestamp()) {
                    favs.setElementAt(nfav, idx - 0);
                    favs.setElementAt(lfav, idx - 1);
                    // A swap at position 10 pushes the predecessor onto the eleventh slot, so its
                    // stored ticket data is deleted.
                    if (idx == 10) {
                        // der Favorit verschwindet aus der Liste
                        //
                        nfav.remove(context);
                    }
                    continue;
                }
                break;
            }
            // Liste durch Löschen des letzten Favoriten kürzen
            //
            if (favs.size() > 10) {
                // If the touched favorite is still last in an eleven-entry list, the entry before
                // it is dropped instead. For example, a new favorite with count 1 behind ten
                // favorites with higher counts stays at index 10, and the entry at 9 is removed,
                // so the new favorite ends at index 9.
                if (idx == favs.size() - 1) {
                    favs.removeElementAt(favs.size() - 2);
                    idx = favs.size() - 1;
                } else {
                    favs.removeElementAt(favs.size() - 1);
                }
            }
            saveFavorites(favs);
        }
        // The result is the favorite's final position, or -1 when fkey is null.
        return idx;
    }

    /**
     * Liest die gespeicherten Favoriten
     */
    private final Vector<TicketFavorite> loadFavorites() {
        Vector<TicketFavorite> favs = new Vector<TicketFavorite>();

        RecordStore rs = null;
        DataInputStream ds = null;
        ByteArrayInputStream bs = null;
        try {
            // The whole list lives in record 1 of this store; the true argument is passed on every
            // open.
            rs = RecordStore.open(context.getContext(),
                    "TicketFavoriteList", true);
            final int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                // noch nie benutze Liste
                //
                rs.addRecord(null, 0, 0);
            }
            byte[] buf = rs.getRecord(1);
            // An empty record reads as an empty list. Otherwise it holds an int count followed by
            // that many favorites in readFrom format.
            if (buf != null && buf.length > 0) {
                bs = new ByteArrayInputStream(buf);
                ds = new DataInputStream(bs);
                int num = ds.readInt();
                for (int fi = 0; fi < num; fi++) {
                    TicketFavorite fav = new TicketFavorite();
                    fav.readFrom(ds);
                    favs.addElement(fav);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a truncated record, is turned into a RuntimeException with a
            // localized prefix.
            throw new RuntimeException(
                    context.getContext().getResources().
                            getString(R.string.haf_ticketlang_favs_err_load)
                            + ": " + ex);
        } finally {
            // Close failures are ignored, so they cannot hide the result or the exception from the
            // try block.
            if (ds != null) {
                try {
                    ds.close();
                } catch (Exception ex) {
                }
            }
            if (bs != null) {
                try {
                    bs.close();
                } catch (Exception ex) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }
        return favs;
    }

    /**
     * Speichert die Favoriten
     */
    private final void saveFavorites(Vector<TicketFavorite> favs) {
        RecordStore rs = null;
        ByteArrayOutputStream bs = null;
        DataOutputStream ds = null;
        try {
            rs = RecordStore.open(context.getContext(),
                    "TicketFavoriteList", true);
            if (rs.getNumRecords() == 0) {
                // noch nie benutze Liste
                //
                rs.addRecord(null, 0, 0);
            }
            bs = new ByteArrayOutputStream();
            ds = new DataOutputStream(bs);
            // The layout is the one loadFavorites expects: the count first, then each favorite in
            // writeTo format.
            ds.writeInt(favs.size());
            for (int fi = 0; fi < favs.size(); fi++) {
                TicketFavorite fav = favs.elementAt(fi);
                fav.writeTo(ds);
            }
            ds.flush();
            byte[] buf = bs.toByteArray();
            // The record is replaced as a whole, so the stored list always matches the vector
            // passed in.
            rs.setRecord(1, buf, 0, buf.length);
        } catch (Exception ex) {
            throw new RuntimeException(
                    context.getContext().getResources().
                            getString(R.string.haf_ticketlang_favs_err_save)
                            + ": " + ex);
        } finally {
            if (ds != null) {
                try {
                    ds.close();
                } catch (Exception ex) {
                }
            }
            if (bs != null) {
                try {
                    bs.close();
                } catch (Exception ex) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
