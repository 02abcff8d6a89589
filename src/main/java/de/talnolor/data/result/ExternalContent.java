/*
 * Turns a server external-content record into an InfoGroup: its text becomes the title, its main
 * content the single info, and each alternative content a ContentItem in the info list.
 */
package de.talnolor.data.result;

import de.talnolor.data.InfoGroup;
import de.talnolor.data.InfoText;
import de.talnolor.hci.model.HCIContent;
import de.talnolor.hci.model.HCIExternalContent;

import java.util.ArrayList;
import java.util.List;

public class ExternalContent implements InfoGroup {
    private String text;
    private String textShort;
    private int iconIndex;
    private InfoText content;
    private List<InfoText> alternatives;
    private String provider;
    private String providerName;

    /**
     * A null record leaves every field unset, so all getters return null. A missing icon index
     * leaves iconIndex at 0. When the record is present, its list of alternatives must not be
     * null, because the loop iterates it directly.
     */
    public ExternalContent(HCIExternalContent extCont) {
        if (extCont != null) {
            if (extCont.getContent() != null) {
                content = new ContentItem(extCont.getContent().getType(), extCont.getContent().getContent());
            }
            text = extCont.getText();
            textShort = extCont.getTextS();
            if (extCont.getIconX() != null) {
                iconIndex = extCont.getIconX().intValue();
            }
            List<InfoText> alt = new ArrayList<InfoText>();
            for (HCIContent c : extCont.getContentAlt()) {
                alt.add(new ContentItem(c.getType(), c.getContent()));
            }
            alternatives = alt;

            provider = extCont.getProvider();
            providerName = extCont.getProviderName();

        }
    }

    @Override
    public String getTitle() {
        return text;
    }

    @Override
    public List<InfoText> getInfos() {
        return alternatives;
    }

    @Override
    public InfoText getInfo() {
        return content;
    }

}
