package de.talnolor.ticketing.dialog;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class to parse the server response of a getTariff request
 * Always both, the internal value-listing and the ScriptContext as
 * return values are filled
 */
public class XmlTariffResponse extends TicketResponse implements de.talnolor.main.UrlHandler {

    /**
     * Script context to be filled with return values
     */
    private ScriptContext resultWriter = null;

    /**
     * Flag whether we are currently in the tariff response part
     */
    private boolean inTariffResult = false;

    /**
     * Constructor for XmlTariffResponse
     */
    public XmlTariffResponse(ScriptContext rw) {
        resultWriter = rw;
    }

    /**
     * Receives all tag-items of a server response. By this method all needed information
     * are stored.
     *
     * @param tag        the tag name (e.g. "Err")
     * @param attributes the attributes in the tag
     * @param oneTag     flag that this tag is closed by self (e.g "&lt;br /&gt;"
     * @param text       the text between the tagname
     * @return flag whether the current processed file should be interrupted
     * (the parse process will be interrupeted without further call, here everytime false)
     */
    @Override
    public boolean handleUrl(String tag, Hashtable attributes, boolean oneTag, String text) {
        // A null text is normalised to "", so stored values are never null for a present tag.
        if (text == null) text = "";
        if (tag.equals("Err")) {
            error = true;
            // The error code is exposed to the script as RC.
            if (attributes.get("code") != null)
                resultWriter.setVariable("RC", (String) attributes.get("code"));
        }
        // Only tags between TariffRes and /TariffRes are recorded, and the marker tags themselves
        // are excluded.
        if (tag.equals("TariffRes"))
            inTariffResult = true;
        else if (tag.equals("/TariffRes"))
            inTariffResult = false;
        else if (inTariffResult) {
            addTagData(tag, attributes, oneTag, text);
        }
        return false;
    }

    /**
     * Callback that writes all read values into the ScriptContext as result values.
     */
    @Override
    public void onRootElementEnd() {
        // All collected values are copied into the script context as variables with the same keys.
        if (resultWriter != null) {
            Enumeration keys = values.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String val = (String) values.get(key);
                resultWriter.setVariable(key, val);
            }
        }
    }

    @Override
    public void dismiss() {

    }

}
