/*
 * Copies one tariff info box into a JourneyPart at construction. Title, subline and description
 * become name, direction and category, the icon resource becomes the number, and the referenced
 * fare set indices become the stop indices. The icon is resolved against the common icon list, the
 * price is wrapped as TariffPrice when present, and a missing section range falls back to -1. The
 * box carries no messages.
 */
package de.talnolor.data.result;

import de.talnolor.data.InfoGroup;
import de.talnolor.data.JourneyPart;
import de.talnolor.data.Message;
import de.talnolor.data.ProductInfo;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCITariffInfoBox;

import java.util.List;

public class TariffInfoBox implements JourneyPart {
    private List<Integer> fareSetRefs;
    private String title;
    private ExternalContent externalContent;
    private String subline;
    private String description;
    private HCIIcon icon;
    private ProductInfo price;
    private Integer fromSecRefX;
    private Integer toSecRefX;

    public TariffInfoBox(HCITariffInfoBox hciTariffBox, HCICommon commonData) {
        fareSetRefs = hciTariffBox.getFareSetRefL();
        title = hciTariffBox.getTitle();
        // Always wrapped, so getExternalContent never returns null, even when the box has no
        // external content.
        externalContent = new ExternalContent(hciTariffBox.getExtCont());
        subline = hciTariffBox.getSubline();
        description = hciTariffBox.getDescription();
        Integer iconId = hciTariffBox.getIcoX();
        // An index outside the common icon list leaves the icon null; commonData must be non-null
        // whenever an index is given.
        icon = iconId != null && commonData.getIcoL().size() > iconId && iconId >= 0 ? commonData.getIcoL().get(iconId) : null;

        if (hciTariffBox.getPrice() != null) {
            price = new TariffPrice(hciTariffBox.getPrice());
        }

        fromSecRefX = hciTariffBox.getFSecRefX();
        toSecRefX = hciTariffBox.getTSecRefX();
    }

    @Override
    public InfoGroup getExternalContent() {
        return externalContent;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDirection() {
        return subline;
    }

    @Override
    public String getCategory() {
        return description;
    }

    @Override
    public String getNumber() {
        return icon != null ? icon.getRes() : null;
    }

    @Override
    public int getStart() {
        // -1 stands for "no section reference", here and in getEnd.
        return fromSecRefX != null ? fromSecRefX : -1;
    }

    @Override
    public int getEnd() {
        return toSecRefX != null ? toSecRefX : -1;
    }

    @Override
    public ProductInfo getInfo() {
        return price;
    }

    @Override
    public List<Integer> getStopIndices() {
        // The list reference obtained in the constructor, returned as is.
        return fareSetRefs;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public Message getMessage(int i) {
        return null;
    }
}
