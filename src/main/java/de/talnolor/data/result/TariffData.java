/*
 * Exposes a tariff search result through the TripData interface: fare sets act as sections, fares
 * as rows within a set, and tickets as rows within a fare. The constructor reads the tariff
 * references once and records the referenced fare set, fare and ticket indices in ticketIndex,
 * which getAttributesAt later reports as ShowInOverview. Row accessors take packed offsets and
 * decode them, then read the ticket, or the fare itself when that fare has no tickets. Booking
 * availability is delegated to BookingInfo and info box groups to TariffInfoBoxGroup.
 */
package de.talnolor.data.result;

import de.talnolor.data.InfoGroup;
import de.talnolor.data.JourneyGroup;
import de.talnolor.data.Message;
import de.talnolor.data.ProductInfo;
import de.talnolor.data.Availability;
import de.talnolor.data.TripData;
import de.talnolor.hci.model.HCIBookingResult;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIExternalContent;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCITariffFare;
import de.talnolor.hci.model.HCITariffFareSet;
import de.talnolor.hci.model.HCITariffInfoBoxGroup;
import de.talnolor.hci.model.HCITariffRef;
import de.talnolor.hci.model.HCITariffRefType;
import de.talnolor.hci.model.HCITariffResult;
import de.talnolor.hci.model.HCITariffTicket;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TariffData extends TripData {

    private HCITariffResult tariffResult;
    private HCIBookingResult bookingResult;
    private String bookingContext;
    /**
     * Maps fare set index to fare index to ticket indices, all kept in insertion order; a fare
     * without tickets is recorded as ticket 0 so it can still be marked.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, List<Integer>>> ticketIndex;
    private HCICommon commonData;

    public TariffData(
            HCITariffResult tariffResult,
            List<HCITariffRef> tariffRefL,
            String bookingContext,
            HCICommon commonData
    ) {
        super();
        this.tariffResult = tariffResult;
        // tariffResult must be non-null, since its booking data is read at once; that booking data
        // may itself be null, which getPartByName checks.
        this.bookingResult = this.tariffResult.getBkgData();
        this.bookingContext = bookingContext;
        this.ticketIndex = new LinkedHashMap<>();
        this.commonData = commonData;

        if (tariffRefL != null) {
            for (HCITariffRef ref : tariffRefL) {
                // An FS reference selects every ticket of every fare in the set, an F reference
                // every ticket of one fare, and a T reference a single ticket; other reference
                // types are ignored.
                if (ref.getType() == HCITariffRefType.FS) {
                    // Add all tickets from this fareSet
                    HCITariffFareSet returnedfareSet = this.tariffResult.getFareSetL().get(ref.getFareSetX());
                    for (int j = 0, l = returnedfareSet.getFareL().size(); j < l; j++) {
                        HCITariffFare fare = returnedfareSet.getFareL().get(j);
                        // Ticketless fares are recorded as ticket 0, matching the check
                        // getAttributesAt makes for such fares.
                        if (fare.getTicketL() != null && fare.getTicketL().size() != 0) {
                            for (int k = 0; k < fare.getTicketL().size(); k++) {
                                addTicket(ref.getFareSetX(), j, k);
                            }
                        } else {
                            addTicket(ref.getFareSetX(), j, 0);
                        }
                    }
                } else if (ref.getType() == HCITariffRefType.F) {
                    // Get the fareSet
                    HCITariffFareSet returnedfareSet = this.tariffResult.getFareSetL().get(ref.getFareSetX());

                    // Get the fare from Ref
                    HCITariffFare fare = HciUtils.getItemOrThrow(returnedfareSet.getFareL(), ref.getFareX());
                    // Same expansion as for FS references, applied only to the fare named by the
                    // reference.
                    if (fare.getTicketL() != null && fare.getTicketL().size() != 0) {
                        for (int k = 0; k < fare.getTicketL().size(); k++) {
                            addTicket(ref.getFareSetX(), ref.getFareX(), k);
                        }
                    } else {
                        addTicket(ref.getFareSetX(), ref.getFareX(), 0);
                    }
                } else if (ref.getType() == HCITariffRefType.T) {
                    // A T reference is stored as given, without checking that the ticket exists.
                    addTicket(ref.getFareSetX(), ref.getFareX(), ref.getTicketX());
                }
            }
        }
    }

    /**
     * Builds the nested maps lazily, and a ticket index already present is not added again, so
     * duplicate references leave a single entry. The local list shadows the field, hence the
     * explicit this on the last put.
     */
    private void addTicket(int fareSetX, Integer fareX, Integer ticketX) {
        LinkedHashMap<Integer, List<Integer>> fareIndex = ticketIndex.get(fareSetX);
        if (fareIndex == null) {
            fareIndex = new LinkedHashMap<>();
        }

        List<Integer> ticketIndex = fareIndex.get(fareX);
        if (ticketIndex == null) {
            ticketIndex = new LinkedList<>();
        }

        if (!ticketIndex.contains(ticketX)) {
            ticketIndex.add(ticketX);
        }

        // Re-putting is needed for maps and lists created above; for existing ones it just
        // replaces the entry with itself.
        fareIndex.put(fareX, ticketIndex);

        this.ticketIndex.put(fareSetX, fareIndex);
    }

    /**
     * False when either level is missing; contains compares boxed Integers by value.
     */
    private boolean hasTicket(int fareSetX, int fareX, int ticketX) {
        LinkedHashMap<Integer, List<Integer>> fareIndex = ticketIndex.get(fareSetX);
        if (fareIndex == null) {
            return false;
        }

        List<Integer> ticketIndex = fareIndex.get(fareX);
        return ticketIndex != null && ticketIndex.contains(ticketX);
    }

    @Override
    public int getCount() {
        // Number of fare sets, which serve as sections.
        return tariffResult.getFareSetL().size();
    }

    @Override
    public Hashtable<String, String> getAttributes(int sec) {
        Hashtable<String, String> attributes = new Hashtable<>();
        HCITariffFareSet fareSet = tariffResult.getFareSetL().get(sec);
        // Empty names and descriptions are left out rather than stored as empty strings.
        if (fareSet.getName() != null && !fareSet.getName().equals("")) {
            attributes.put("SetName", fareSet.getName());
        }
        if (fareSet.getDesc() != null && !fareSet.getDesc().equals("")) {
            attributes.put("Remark", fareSet.getDesc());
        }
        // Both section reference indices are published together; a fare set with fSecRefX but no
        // tSecRefX raises IllegalArgumentException, and the partly filled map is discarded.
        if (fareSet.getFSecRefX() != null) {
            attributes.put("fSecRefX", String.valueOf(fareSet.getFSecRefX()));
            attributes.put("tSecRefX", String.valueOf(fareSet.getTSecRefX()));
            if (fareSet.getTSecRefX() == null) {
                throw new IllegalArgumentException("Variable tSecRefX ist " + fareSet.getTSecRefX()
                        + ". Wenn fSecRefX gesetzt ist, muss auch tSecRefX gesetzt sein!");
            }
        }
        return attributes;
    }

    @Override
    public int getPartIndex(int sec, int offset) {
        // Packs section and row, e.g. section 2 and row 5 give 2005; decoding with / and % 1000
        // only works while the row stays below 1000.
        return sec * 1000 + offset;
    }

    @Override
    @Deprecated
    public Availability getPartByIndex(int index) {
        // Always null; lookups go through getPartByName.
        return null;
    }

    @Override
    public Availability getPartByName(String name) {
        // Without booking data or a name there is nothing to look up.
        if (bookingResult == null || name == null) {
            return null;
        }

        try {
            return new BookingInfo(bookingResult, name, bookingContext);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getPartCount(int index) {
        // Returns its argument unchanged.
        return index;
    }

    @Override
    public int getOffset(int sec, int program) {
        // Same packing as getPartIndex, so the result is a fare offset that getTimeAt and
        // hasNoTickets accept.
        return sec * 1000 + program;
    }

    @Override
    public int getStopIndex(int sec) {
        // Number of fares in the section, i.e. its row count.
        return tariffResult.getFareSetL().get(sec).getFareL().size();
    }

    @Override
    public String getNoteAt(int sec) {
        HCITariffFareSet tickets = tariffResult.getFareSetL().get(sec);
        Integer iconId = tickets.getIcoX();
        HCIIcon icon;
        // The icon index is used only when it lies within the common icon list, otherwise there is
        // no note; commonData must be non-null whenever the fare set has an icon index.
        if (iconId != null && commonData.getIcoL().size() > iconId && iconId >= 0) {
            icon = commonData.getIcoL().get(iconId);
        } else {
            icon = null;
        }
        return icon != null ? icon.getRes() : null;
    }

    @Override
    public List<Message> getAlternatives(int position) {
        // Tariff data has no alternatives, notices or legs; each of these calls returns a new
        // empty list.
        return new ArrayList<>();
    }

    @Override
    public List<Message> getNotices(int position) {
        return new ArrayList<>();
    }

    @Override
    public List<Message> getLegs() {
        return new ArrayList<>();
    }

    // Offsets encode the fare set index times 1000 plus the fare index; ticket offsets add another factor of 1000.
    private boolean hasNoTickets(int offset) {
        // e.g. fare offset 2005 reads fare 5 of fare set 2.
        List<HCITariffTicket> list = tariffResult.getFareSetL().get(offset / 1000).getFareL().get(offset % 1000).getTicketL();
        return list == null || list.size() == 0;
    }

    @Override
    public int getTimeAt(int offset) {
        List<HCITariffTicket> list = tariffResult.getFareSetL().get(offset / 1000).getFareL().get(offset % 1000).getTicketL();
        // A ticketless fare still counts as one row, standing in for its own ticket; the list is
        // only dereferenced when it is non-empty.
        return hasNoTickets(offset) ? 1 : list.size();
    }

    @Override
    public Hashtable<String, String> getAttributesAt(int offset) {
        // offset is a ticket offset: e.g. 2005003 gives fare offset 2005, hence fare set 2, fare 5
        // and ticket 3.
        int fareSetParam = offset / 1000;

        Hashtable<String, String> attributes = new Hashtable<>();
        List<HCITariffFareSet> fareSets = tariffResult.getFareSetL();
        List<HCITariffFare> fares = fareSets.get(fareSetParam / 1000).getFareL();
        HCITariffFare fare = fares.get(fareSetParam % 1000);
        HCITariffTicket ticket = null;

        // For a fare with tickets, the ticket part must be a valid index into its list, or
        // List.get throws.
        if (fare.getTicketL() != null && !fare.getTicketL().isEmpty()) {
            ticket = fare.getTicketL().get(offset % 1000);
        }

        // The tariff level comes from the fare description for ticketless fares and from the
        // ticket description otherwise.
        if (hasNoTickets(fareSetParam) && fare.getDesc() != null) {
            attributes.put("Tarifflevel", fare.getDesc());
        } else if (!hasNoTickets(fareSetParam) && ticket != null && ticket.getDesc() != null) {
            attributes.put("Tarifflevel", ticket.getDesc());
        }

        // Marks rows the constructor recorded from tariff references; ticketless fares were
        // recorded as ticket 0.
        if (hasNoTickets(fareSetParam) && hasTicket(fareSetParam / 1000, fareSetParam % 1000, 0)) {
            attributes.put("ShowInOverview", "true");
        } else if (!hasNoTickets(fareSetParam) && hasTicket(fareSetParam / 1000, fareSetParam % 1000, offset % 1000)) {
            attributes.put("ShowInOverview", "true");
        }

        // Ticketless fares tell the caller to treat the fare as the ticket. Otherwise the ticket's
        // fields and the fare's name are published, with the price always present as text.
        if (hasNoTickets(fareSetParam)) {
            attributes.put("useFareAsTicket", "true");
        } else if (ticket != null) {
            if (ticket.getName() != null) {
                attributes.put("name", ticket.getName());
            }

            if (ticket.getDesc() != null) {
                attributes.put("desc", ticket.getDesc());
            }

            if (ticket.getCur() != null) {
                attributes.put("cur", ticket.getCur());
            }

            attributes.put("prc", String.valueOf(ticket.getPrc()));
            if (fare.getName() != null) {
                attributes.put("fareName", fare.getName());
            }
        }

        // Fare flags and texts are published only for ticketless fares; booleans become "1" or
        // "0", and absent values are omitted.
        if (hasNoTickets(fareSetParam)) {
            if (fare.getIsFromPrice() != null) {
                attributes.put("fromPrice", fare.getIsFromPrice() ? "1" : "0");
            }
            if (fare.getIsPartPrice() != null) {
                attributes.put("partPrice", fare.getIsPartPrice() ? "1" : "0");
            }
            if (fare.getHasCity() != null) {
                attributes.put("hasCity", fare.getHasCity() ? "1" : "0");
            }
            if (fare.getIsBookable() != null) {
                attributes.put("bookable", fare.getIsBookable() ? "1" : "0");
            }
            if (fare.getIsUpsell() != null) {
                attributes.put("upsell", fare.getIsUpsell() ? "1" : "0");
            }
            if (fare.getBookStatus() != null) {
                attributes.put("bookstate", fare.getBookStatus());
            }
            if (fare.getVerbundName() != null) {
                attributes.put("verbund", fare.getVerbundName());
            }
            if (fare.getTargetCtx() != null) {
                attributes.put("targetCtx", fare.getTargetCtx());
            }
            if (fare.getAddHint() != null) {
                attributes.put("addHint", fare.getAddHint());
            }
            if (fare.getButtonText() != null) {
                attributes.put("buttonText", fare.getButtonText());
            }
            if (fare.getDesc() != null) {
                attributes.put("desc", fare.getDesc());
            }
            if (fare.getDescOverv() != null) {
                attributes.put("descOverv", fare.getDescOverv());
            }
            if (fare.getFilterProps() != null) {
                // Each filter list becomes a comma-separated string of enum names.
                attributes.put("filter.REDUCTION", joinEnums(fare.getFilterProps().getCardL()));
                attributes.put("filter.TRAVELLER", joinEnums(fare.getFilterProps().getTypePersL()));
                attributes.put("filter.USAGE", joinEnums(fare.getFilterProps().getUsageL()));
                attributes.put("filter.COMFORT", joinEnums(fare.getFilterProps().getClassL()));
            }
        }

        return attributes;
    }

    /**
     * e.g. values A and B give "A,B"; an empty list gives an empty string.
     */
    private static String joinEnums(List<? extends Enum> enumList) {
        StringBuilder result = new StringBuilder();
        for (Enum e : enumList) {
            if (result.length() > 0) {
                result.append(",");
            }

            result.append(e.toString());
        }

        return result.toString();
    }

    @Override
    public String getNameAt(int offset) {
        // As in getAttributesAt, offset is a ticket offset; the ticket's name is used when the
        // fare has tickets, otherwise the fare's own name.
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        if (!hasNoTickets(fareOffset)) {
            return fare.getTicketL().get(offset % 1000).getName();
        } else {
            return fare.getName();
        }
    }

    @Override
    public int getPlatformAt(int offset) {
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        if (!hasNoTickets(fareOffset)) {
            // The ticket's price, or the fare's when it has none; getTypeAt returns the matching
            // currency the same way.
            return fare.getTicketL().get(offset % 1000).getPrc();
        } else {
            return fare.getPrc();
        }
    }

    @Override
    public String getTypeAt(int offset) {
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        if (!hasNoTickets(fareOffset)) {
            return fare.getTicketL().get(offset % 1000).getCur();
        } else {
            return fare.getCur();
        }
    }

    @Override
    public ProductInfo getInfo() {
        // Null when the result carries no total price.
        return tariffResult.getTotalPrice() != null ? new TariffPrice(tariffResult.getTotalPrice()) : null;
    }

    @Override
    public InfoGroup getProviderAt(int offset) {
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        HCIExternalContent content = fare.getExtCont();

        // A fare with tickets uses the ticket's external content only, even if that is null and
        // the fare has some.
        if (!hasNoTickets(fareOffset)) {
            content = fare.getTicketL().get(offset % 1000).getExtCont();
        }

        // Content without a body is treated as absent.
        if (content != null && content.getContent() != null) {
            return new ExternalContent(content);
        }

        return null;
    }

    @Override
    public InfoGroup getExtra() {
        // Both extra getters return null unless the external content and its body are present.
        return tariffResult.getExtCont() != null && tariffResult.getExtCont().getContent() != null ?
                new ExternalContent(tariffResult.getExtCont()) : null;
    }

    @Override
    public InfoGroup getExtraSecondary() {
        return tariffResult.getExtContActionBar() != null && tariffResult.getExtContActionBar().getContent() != null ?
                new ExternalContent(tariffResult.getExtContActionBar()) : null;
    }

    @Override
    public String getLabelAt(int offset) {
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        if (!hasNoTickets(fareOffset)) {
            // The detail text follows the same ticket-or-fare rule.
            return fare.getTicketL().get(offset % 1000).getDtl();
        } else {
            return fare.getDtl();
        }
    }

    @Override
    public String getCodeAt(int offset) {
        int fareOffset = offset / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareOffset / 1000).getFareL().get(fareOffset % 1000);
        // Always the fare's button text, whatever the ticket part of the offset.
        return fare.getButtonText();
    }

    @Override
    public List<JourneyGroup> getGroups() {
        List<JourneyGroup> groups = new ArrayList<>();
        // Null groups are skipped, and a missing group list gives an empty result.
        if (tariffResult.getTariffInfoBoxGroupL() != null) {
            for (HCITariffInfoBoxGroup tarifBoxGroup : tariffResult.getTariffInfoBoxGroupL()) {
                if (tarifBoxGroup != null) {
                    groups.add(new TariffInfoBoxGroup(tarifBoxGroup, commonData));
                }
            }
        }
        return groups;
    }
}
