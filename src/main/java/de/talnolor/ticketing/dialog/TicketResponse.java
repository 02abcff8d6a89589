package de.talnolor.ticketing.dialog;

import de.talnolor.common.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Flattens XML tags into dotted keys, for example a.b.c, which map to the tag text; attributes are
 * stored as key.attr.
 */
public class TicketResponse {
    protected Hashtable values = null;
    protected boolean error = false;
    private Vector tagPath;

    /**
     * Constructor for TicketResponse
     */
    public TicketResponse() {
        values = new Hashtable();
        tagPath = new Vector();
        error = false;
    }

    /**
     * Constructor for TicketResponse
     */
    public TicketResponse(Hashtable val) {
        values = val;
        tagPath = new Vector();
        error = false;
    }

    /**
     * Parses the input stream from the given server response and fills the values listing.
     *
     * @param data the server respones
     */
    public void parseResponse(byte[] data) {
        de.talnolor.main.XmlParser xml = new de.talnolor.main.XmlParser((de.talnolor.main.UrlHandler) this);
        try {
            xml.parseBytes(data);
        } catch (RuntimeException rx) {
            //- an error occured
            if (rx.getMessage().equals("dlgupd")) {
                System.out.println("DO_DIALOGUPDATE");
            } else
                throw rx;
        }
    }

    /**
     * Adds a tagata entry to the listing of all listed entries
     *
     * @param tag        the tag name
     * @param attributes the tag attributes
     * @param noTxt      whether the tag is closed by itself
     * @param txt        the tag text
     */
    protected void addTagData(String tag, Hashtable attributes, boolean noTxt, String txt) {
        // A closing tag pops one path level, so opening and closing tags must be balanced.
        if (tag.charAt(0) == '/') {
            tagPath.setSize(tagPath.size() - 1);
        } else {
            int idx = tag.indexOf(':');
            // Namespace prefixes are dropped, so "ns:Item" becomes "Item".
            tag = tag.substring(idx + 1);
            tagPath.addElement(tag);
            String key = (String) tagPath.elementAt(0);
            for (int i = 1; i < tagPath.size(); i++) {
                key += "." + (String) tagPath.elementAt(i);
            }
            // if there is already an element with this key, append a counter to make it unique
            String origKey = key;
            int counter = 2;
            // Repeated keys get a suffix, for example a.b, then a.b#2, then a.b#3, and the
            // suffixed name is kept in the path so that children stay distinct.
            while (values.get(key) != null)
                key = origKey + "#" + (counter++);
            values.put(key, txt);
            tagPath.setElementAt(key.substring(key.lastIndexOf('.') + 1), tagPath.size() - 1);
            Enumeration e = attributes.keys();
            while (e.hasMoreElements()) {
                String attr = (String) e.nextElement();
                String val = (String) attributes.get(attr);
                values.put(key + "." + attr, val);
            }
            // A self-closing tag is popped at once, because no closing tag will follow it.
            if (noTxt)
                tagPath.setSize(tagPath.size() - 1);
        }
    }

    /**
     * Saves the given ticket data and, if present, the favorite data following it.
     */
    protected void saveTicket(de.talnolor.app.AppAccessor _context, String attribute, String ticketString) {
        // The 13 added here is the length of "</ticketdata>", so tdEnd points just past that tag;
        // when the tag is missing, tdEnd is 12.
        int tdEnd = ticketString.indexOf("</ticketdata>") + 13;
        // Save the ticket
        try {
            new de.talnolor.ticketing.dialog2.TicketListScreen(_context).saveTicket(attribute, ticketString.substring(0, tdEnd));
        } catch (Exception e) {
            // the record store throws RecordStoreWriteException without declaring it
            if (e instanceof de.talnolor.android.recordstore.RecordStoreWriteException)
            throw new RuntimeException(_context.getContext().getResources().getString(R.string.haf_deprecated_err_not_enough_space));
            throw new RuntimeException("Fehler beim Speichern von Ticket\n" + e.getMessage());
        }
        // Any text after the ticket data is saved as favourite info.
        if (tdEnd != ticketString.length())
            try {
                String ticketFavoriteInfo = ticketString.substring(tdEnd).trim();
                FavoriteStore.create(_context).addFavorite(ticketFavoriteInfo);
            } catch (Exception e) {
                throw new RuntimeException("Fehler beim Speichern eines Favoriten: " + e);
            }
    }

    /**
     * Returns if during the last parsing an error occurred.
     *
     * @return if an error occured
     */
    public boolean isError() {
        return error;
    }

}
