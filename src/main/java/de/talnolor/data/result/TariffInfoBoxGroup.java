/*
 * Groups tariff info boxes under a caption, converting each HCI box into a TariffInfoBox once at
 * construction. The same list backs both getParts and getSections, and the group carries no
 * messages.
 */
package de.talnolor.data.result;

import de.talnolor.data.ItemList;
import de.talnolor.data.JourneyGroup;
import de.talnolor.data.JourneyPart;
import de.talnolor.data.Message;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCITariffInfoBox;
import de.talnolor.hci.model.HCITariffInfoBoxGroup;

import java.util.ArrayList;
import java.util.List;

public class TariffInfoBoxGroup implements JourneyGroup {
    private List<JourneyPart> boxes;
    private String caption;

    public TariffInfoBoxGroup(HCITariffInfoBoxGroup hciGroup, HCICommon commonData) {
        boxes = new ArrayList<>();
        caption = hciGroup.getCaption();

        // The box list must be non-null; boxes keep their input order, and commonData is passed on
        // for icon lookup.
        for (HCITariffInfoBox tarifBox : hciGroup.getTariffInfoBoxL()) {
            boxes.add(new TariffInfoBox(tarifBox, commonData));
        }
    }

    @Override
    public List<JourneyPart> getParts() {
        return boxes;
    }

    @Override
    public String getTitle() {
        return caption;
    }

    @Override
    public List<? extends ItemList> getSections() {
        // Type-checks because JourneyPart is an ItemList; callers of either getter see the same
        // mutable list.
        return boxes;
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
