package de.talnolor.hci.convert;

import android.text.TextUtils;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.CellGrid;
import de.talnolor.data.DataMarker;
import de.talnolor.data.GridCell;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.StringPair;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.data.result.ExternalContent;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.LocationGeoPosResult;
import de.talnolor.data.result.Product;
import de.talnolor.data.result.ServiceGraph;
import de.talnolor.data.result.TariffData;
import de.talnolor.gson.Gson;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGrid;
import de.talnolor.hci.model.HCIGridItem;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationState;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIRevitalizedLocation;
import de.talnolor.hci.model.HCIRevitalizedLocationState;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_LocDetails;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;
import de.talnolor.hci.model.HCIServiceResult_LocGraph;
import de.talnolor.hci.model.HCIServiceResult_LocMatch;
import de.talnolor.hci.model.HCIServiceResult_LocSearch;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class HciResultConverter
{
    /**
     * Sorting with this comparator orders locations by ascending source id; it is used only when a
     * geo-position result was seen.
     */
    private Comparator<Place> indexComparator = new LocationComparator(this);

    /**
     * Converts a HCI Model LocationViewMode to the common TalnolorDataTypes LocationViewMode.
     *
     * @param location the HCILocation to be converted.
     * @return the matching LocationViewMode, NI if there is none.
     */
    private TalnolorDataTypes.LocationViewMode toViewMode(HCILocation location) {
        TalnolorDataTypes.LocationViewMode viewMode = TalnolorDataTypes.LocationViewMode.NI;

        if (location != null && location.getVm() != null) {
            switch (location.getVm()) {
                case TI:
                    viewMode = TalnolorDataTypes.LocationViewMode.TI;
                    break;
                case SI:
                    viewMode = TalnolorDataTypes.LocationViewMode.SI;
                    break;
                case LI:
                    viewMode = TalnolorDataTypes.LocationViewMode.LI;
                    break;
                case PO:
                    viewMode = TalnolorDataTypes.LocationViewMode.PO;
                    break;
                case LO:
                    viewMode = TalnolorDataTypes.LocationViewMode.LO;
                    break;
                case SB:
                    viewMode = TalnolorDataTypes.LocationViewMode.SB;
                    break;
            }
        }

        return viewMode;
    }

    /**
     * Converts a HCI Model RevitalizedLocationState to the common TalnolorDataTypes RevitalisationState.
     * @param revitalizedLocationState the HCIRevitalizedLocationState to be converted.
     * @return the matching RevitalisationState, VALID by default.
     */
    private TalnolorDataTypes.RevitalisationState toRevitalisationState(HCIRevitalizedLocationState revitalizedLocationState) {
        // A null state is treated as VALID, because a switch on a null enum would raise
        // NullPointerException before the default branch can run.
        if (revitalizedLocationState == null) {
            return TalnolorDataTypes.RevitalisationState.VALID;
        }
        switch (revitalizedLocationState) {
            default:
            case VA:
                return TalnolorDataTypes.RevitalisationState.VALID;
            case UP:
                return TalnolorDataTypes.RevitalisationState.UPDATE;
            case BR:
                return TalnolorDataTypes.RevitalisationState.BROKEN;
        }
    }

    /**
     * Converts a HCI Model LocationType to the flag-based location type.
     *
     * @param location the HCILocation to be converted.
     * @return an integer type flag, 0 if the type is unknown.
     */
    private int toTypeFlag(HCILocation location) {
        // The flag values are 1 for S, 2 for A, 3 for P, 4 for C and 8 for HL. Other code compares
        // against these numbers, so 3 must stay P, as the subtitle check below shows.
        int type = 0;

        if (location != null && location.getType() != null) {
            switch (location.getType()) {
                case A:
                    type = 2;
                    break;
                case P:
                    type = 3;
                    break;
                case C:
                    type = 4;
                    break;
                case S:
                    type = 1;
                    break;
                case HL:
                    type = 8;
                    break;
            }
        }

        return type;
    }

    /**
     * parses a simple location
     * @param hcilocation the HCILocation object that should be converted
     * @param hcicommon the common section, may be null
     * @return the converted location
     */
    public Place parseLocation(HCILocation hcilocation, HCICommon hcicommon) {
        Place ll = new Place();
        fillLocation(hcilocation, hcicommon, ll);
        return ll;
    }

    /**
     * parses a simple location and fills ll
     * @param hcilocation the HCILocation object that should be converted
     * @param hcicommon the common section, may be null
     * @param ll the Place object that should be filled with information
     */

    private void fillLocation(HCILocation hcilocation, HCICommon hcicommon, Place ll) {

        String title = hcilocation.getName();
        if (title == null) {
            title = "";
        }
        ll.setLabel(title);
        // The lid becomes the primary name and the extId the sub index. The extId is also
        // overwritten further down when the PN and PU extras match.
        ll.setPrimaryName(hcilocation.getLid());

        if (hcilocation.getDist() != null)
        {
            ll.setSourceId(hcilocation.getDist());
        }

        ll.setType(toTypeFlag(hcilocation));

        ll.setSubIndexText(hcilocation.getExtId());

        HCICoord hcicoord = hcilocation.getCrd();

        if (hcicoord != null) {
            ll.setCoordX(hcicoord.getX());
            ll.setCoordY(hcicoord.getY());
            // The z coordinate is stored as the priority, not as a height.
            ll.setPriority(hcicoord.getZ());
            ll.setTickets(GraphConverter.convertGraphs(hcicoord.getViewAlternatives(), hcicommon));
        }

        // A location with no state is hidden, just like one with state M.
        ll.setHidden(hcilocation.getState() == null || hcilocation.getState() == HCILocationState.M);

        // only set score if it is not 0
        if ((hcilocation.getPCls() != null) && (hcilocation.getPCls() != 0)) {
            ll.setMatchScore(hcilocation.getPCls());
        }

        // This unboxes getIsRoutable, so a null value would throw here.
        ll.setEnabled(hcilocation.getIsRoutable());

        // Remark references index straight into the common remark list. An out-of-range index
        // throws, and if several W remarks carry URLs, the last one wins.
        if (hcilocation.getRRefL().size() != 0 && hcicommon != null) {
            for (int i = 0; i < hcilocation.getRRefL().size(); i++) {

                HCIRemark remark = hcicommon.getRemL().get(hcilocation.getRRefL().get(i));
                if (remark.getType() == HCIRemarkType.I) {
                    ll.addExtra(new StringPair(remark.getCode(), remark.getTxtN()));
                }

                if (remark.getType() == HCIRemarkType.W) {
                    if(!TextUtils.isEmpty(remark.getUrl())) {
                        ll.setMainName(remark.getUrl());
                    }
                }
                if (remark.getType() == HCIRemarkType.A) {
                    ll.addListener(new Descriptor(remark.getCode(), remark.getTxtN(), remark.getPrio() == null ? -1 : remark.getPrio()));
                }
            }
        }

        List<HCIMessage> hcimessages = hcilocation.getMsgL();

        if (hcimessages != null && hcicommon != null) {
            List<Message> msg = new ArrayList<>(hcimessages.size());
            // add messages to List
            HciUtils.addMessages(msg, hcimessages, hcicommon, false, ll.getLabel());
            ll.setItems(msg);

            // infer mainName from messages
            for (HCIMessage hcimessage : hcimessages) {
                // Messages are looked up with getItemOrNull, so a bad index is skipped here,
                // unlike the direct lookups above. A W remark found here overrides any main name
                // set from the rRefL remarks.
                HCIRemark item = HciUtils.getItemOrNull(hcicommon.getRemL(), hcimessage.getRemX());
                if (item != null && item.getType() == HCIRemarkType.W && !TextUtils.isEmpty(item.getUrl())) {
                    ll.setMainName(item.getUrl());
                }
            }
        }

        if (hcilocation.getPRefL().size() != 0 && hcicommon != null) {
            // Products are cleared only when references exist, so a location being refilled keeps
            // its old products when the new data has none.
            ll.clearProducts();
            for (int i = 0; i < hcilocation.getPRefL().size(); i++) {
                ll.addProduct(parseProduct(hcicommon.getProdL().get(hcilocation.getPRefL().get(i)), hcicommon));
            }
        }

        if (hcilocation.getPSERefL().size() != 0 && hcicommon != null) {
            ll.getAlternativeProducts().clear();
            for (int i = 0; i < hcilocation.getPSERefL().size(); i++) {
                ll.addAlternativeProduct(parseProduct(hcicommon.getProdL().get(hcilocation.getPSERefL().get(i)), hcicommon));
            }
        }

        if (hcilocation.getEntryLocL().size() != 0 && hcicommon != null) {
            ll.getRelatedLocations().clear();
            HciResultConverter converter = new HciResultConverter();
            for (int i = 0; i < hcilocation.getEntryLocL().size(); i++) {
                // The index i counts through entryLocL, and the stored reference value selects
                // the location from the common locL.
                HCILocation subLocation = hcicommon.getLocL().get(hcilocation.getEntryLocL().get(i));
                ll.addRelatedLocation(converter.parseLocation(subLocation, hcicommon));
            }
        }

        // This applies only when exactly two extras exist in the order PN then PU. For example,
        // PN=a and PU=b give "b/a.html".
        if (ll.getExtras().size() == 2 && ll.getExtras().get(0).key.equals("PN") && ll.getExtras().get(1).key.equals("PU")) {
            ll.setExtId(ll.getExtras().get(1).value + "/" + ll.getExtras().get(0).value + ".html");
        }

        if (hcilocation.getMcpData() != null && hcilocation.getMcpData().getClickout() != null) {
            ll.setDistrict(hcilocation.getMcpData().getClickout());
        }

        if (hcilocation.getMcpData() != null && hcilocation.getMcpData().getDetails() != null) {
            ll.setRawName(hcilocation.getMcpData().getDetails());
        }

        HCIIcon hciicon = null;
        if (hcicommon != null) {
            hciicon = HciUtils.getItemOrNull(hcicommon.getIcoL(), hcilocation.getIcoX());
        }
        // getType is dereferenced only when the config flag is on, and it throws if the type is
        // null in that case.
        if (hciicon != null && hciicon.getRes() != null && 
                // a config flag can suppress the icon name for stations
                (!ConfigOptions.getInstance().getBooleanOption("IGNORE_HCI_LOCATION_ICON_NAME", false) || !hcilocation.getType().equals(HCILocationType.S))) {
            ll.setComment(hciicon.getRes().toLowerCase(Locale.ROOT));
            // Type 3 is the P flag from toTypeFlag, so only those locations also get the icon
            // resource in its original case as subtitle.
            if (ll.getType() == 3) {
                ll.setSubtitle(hciicon.getRes());
            }
        }

        if (hcilocation.getGridL().size() != 0) {
            // respectively openinghours / service hours
            if (!ll.hasOpeningHours() && !ll.hasServiceNotes()) {
                for (int i = 0; i < hcilocation.getGridL().size(); i++) {
                    // If hcicommon is null, parseGrid throws for any item that has a remark index
                    // other than -1.
                    ll.addMessage(parseGrid(hcilocation.getGridL().get(i), hcicommon));
                }
            }
        }

        // Product-name provider-appendix.
        // If the provider-field is set in the mcpData, it is appended to the rendered location name.
        if (ConfigOptions.getInstance().getBooleanOption("NAME_PROVIDER", false)) {
            if (hcilocation.getMcpData() != null && hcilocation.getMcpData().getProvider() != null) {
                // This uses the raw name, so a null name shows as "null" here, unlike the empty
                // label set above. It also replaces any label set earlier.
                ll.setLabel(hcilocation.getMcpData().getProvider() + " (" + hcilocation.getName() + ")");
            }
        }

        if (hcilocation.getMcpData() != null && hcilocation.getMcpData().getClickout() != null) {
            ll.setDistrict(hcilocation.getMcpData().getClickout());
        }

        if (hcilocation.getChildLocL() != null && !hcilocation.getChildLocL().isEmpty()) {
            List<Place> nearbyLocations = new ArrayList<>(hcilocation.getChildLocL().size());
            for (HCILocation childLoc : hcilocation.getChildLocL()) {
                nearbyLocations.add(parseLocation(childLoc, hcicommon));
            }
            ll.setNearbyLocations(nearbyLocations);
        }

        if (hcilocation.getVm() != null) {
            ll.setViewMode(toViewMode(hcilocation));
        }

        // The parent is set only for a non-main mast whose mMastLocX is a valid index into the
        // common locL. The parent is parsed again in full, including its own parent chain.
        if (hcilocation.getIsMainMast() != null && !hcilocation.getIsMainMast() && hcilocation.getMMastLocX() != null
                && hcilocation.getMMastLocX() >= 0 && hcicommon != null && hcicommon.getLocL() != null && hcilocation.getMMastLocX() < hcicommon.getLocL().size()) {
            ll.setParent(parseLocation(hcicommon.getLocL().get(hcilocation.getMMastLocX()), hcicommon));
        }

        if (hcilocation.getTrfRes() != null) {
            ll.setFilter(new TariffData(hcilocation.getTrfRes(), hcilocation.getOvwTrfRefL(), null, hcicommon));

        }

        if (hcilocation.getMcpData() != null && hcilocation.getMcpData().getExtCont() != null) {
            ll.setStopInfo(new ExternalContent(hcilocation.getMcpData().getExtCont()));
        }

        ll.setUrl(hcilocation.getDescr());
    }

    public LocationInfo parseProduct(HCIProduct hciproduct, HCICommon hcicommon) {
        if (hciproduct == null) {
            return null;
        }

        HimMessage info = new HimMessage(new Product(hciproduct, hcicommon));
        if (hciproduct.getHimIdL() != null) {
            info.setMessageIds(hciproduct.getHimIdL());
        }

        return info;
    }

    /**
     * fills an existing location ll with all the information in HCIResult result
     * @param result the location details result
     * @param ll must a non-null location with more or less valid data
     */
    public void fillDetails(HCIResult result, Place ll) {
        // Only the first service result frame is used; any later frames are ignored.
        if (result == null || result.getSvcResL().size() == 0) {
            return;
        }

        HCIServiceResultFrame serviceresult = result.getSvcResL().get(0);

        if (serviceresult.getRes() == null) {
            return;
        }

        // The cast assumes a LocDetails result and throws ClassCastException for any other result
        // type.
        List<HCILocation> hcilocations = ((HCIServiceResult_LocDetails) serviceresult.getRes()).getLocL();
        HCICommon hcicommon = ((HCIServiceResult_LocDetails) serviceresult.getRes()).getCommon();

        // Nothing is filled unless exactly one location came back.
        if (hcilocations == null || hcilocations.size() != 1) {
            return;
        }

        // finish if the service reports an error; a missing error counts as OK
        if (serviceresult.getErr() != HCIServiceError.OK && serviceresult.getErr() != null) {
            return;
        }

        HCILocation hcilocation = hcilocations.get(0);

        // This writes into the caller's object, so fields that the result does not set keep their
        // previous values.
        fillLocation(hcilocation, hcicommon, ll);
    }

    /**
     * parses a LocGraph of a LID
     * @param result the returned result
     * @return a service graph only if the query returned a graph, otherwise null
     */
    public DataMarker parse(HCIResult result) {
        if (result == null || result.getSvcResL().size() == 0) {
            return null;
        }

        HCIServiceResultFrame serviceresult = result.getSvcResL().get(0);

        if (!(serviceresult.getRes() instanceof HCIServiceResult_LocGraph)) {
            return null;
        }

        // This only checks the result type; the error field of the frame is not consulted.
        return new ServiceGraph((HCIServiceResult_LocGraph) serviceresult.getRes());
    }

    /**
     * converts a grid and fills its cells with the referenced remark texts
     */
    private CellGrid parseGrid(HCIGrid hcigrid, HCICommon hcicommon) {
        if (hcigrid == null) {
            return null;
        }

        // A null grid type throws here.
        CellGrid grid = new CellGrid(hcigrid.getType().toString(), hcigrid.getTitle(), hcigrid.getNCols(), hcigrid.getNRows());

        for (int i = 0; i < hcigrid.getItemL().size(); i++) {
            HCIGridItem hcigriditem = hcigrid.getItemL().get(i);

            for (int j = 0; j < hcigriditem.getRemL().size(); j++) {
                int remx = hcigriditem.getRemL().get(j);

                // A remark index of -1 means an empty slot and produces no cell.
                if (remx != -1) {
                    HCIRemark remark = hcicommon.getRemL().get(remx);
                    GridCell.Builder griditem = new GridCell.Builder()
                            .setColumn(hcigriditem.getCol())
                            .setRow(hcigriditem.getRow())
                            .setText(remark.getTxtN());
                    grid.setCell(griditem);
                }
            }
        }

        return grid;
    }

    /**
     * parses any kind of talnolor Location result (LocMatch, LocSearch, LocGeoPos)
     *
     * @param result the location result
     * @param allowDuplicates whether equal locations may appear more than once
     * @return the parsed locations, not null
     */
    public Vector<Place> parseLocationMatches(HCIResult result,
                                                            boolean allowDuplicates) {
        Vector<Place> vllMatches = new Vector<>();

        if (result == null || result.getSvcResL().size() == 0) {
            return vllMatches;
        }

        // Once any frame is a geo-position result, the whole merged list is sorted, including
        // matches taken from other frames.
        boolean allowAscending = false;
        for (int p = 0; p < result.getSvcResL().size(); p++) {
            HCIServiceResultFrame serviceresult = result.getSvcResL().get(p);

            HCICommon hcicommon = null;
            List<HCILocation> hcilocations = null;

            if (serviceresult.getRes() instanceof HCIServiceResult_LocMatch) {
                // This assumes getMatch is non-null for a LocMatch result.
                hcilocations = ((HCIServiceResult_LocMatch) serviceresult.getRes()).getMatch().getLocL();
                hcicommon = ((HCIServiceResult_LocMatch) serviceresult.getRes()).getCommon();
            } else if (serviceresult.getRes() instanceof HCIServiceResult_LocGeoPos) {
                hcilocations = ((HCIServiceResult_LocGeoPos) serviceresult.getRes()).getLocL();
                hcicommon = ((HCIServiceResult_LocGeoPos) serviceresult.getRes()).getCommon();
                allowAscending = true;
            } else if (serviceresult.getRes() instanceof HCIServiceResult_LocSearch) {
                hcilocations = ((HCIServiceResult_LocSearch) serviceresult.getRes()).getLocL();
                hcicommon = ((HCIServiceResult_LocSearch) serviceresult.getRes()).getCommon();
            }

            if (hcilocations == null) {
                continue;
            }

            // skip if the service reports an error; a missing error counts as OK
            if (serviceresult.getErr() != HCIServiceError.OK && serviceresult.getErr() != null) {
                continue;
            }

            for (HCILocation hcilocation : hcilocations) {
                Place le = parseLocation(hcilocation, hcicommon);

                // Check for duplicate entries usually causes O(n^2) runtime
                if (!allowDuplicates && vllMatches.contains(le)) {
                    continue;
                }
                vllMatches.add(le);
            }
        }

        if (allowAscending) {
            sortLocations(vllMatches);
        }

        return vllMatches;
    }

    /**
     * parses the revitalized locations contained in the common section of a result
     *
     * @param result the additional revitalization information
     * @return all revitalized entries contained in result, not null
     */
    public Vector<RevitalisationEntry> parseRevitalizedLocations(HCIResult result) {
        Vector<RevitalisationEntry> locations = new Vector<>();

        if (result == null || result.getSvcResL().size() == 0) {
            return locations;
        }

        HCICommon hcicommon = null;
        List<HCIRevitalizedLocation> hcirevitalizedLocations = null;
        // Only the first frame is inspected. Result types other than these three yield an empty
        // list.
        HCIServiceResultFrame serviceresult = result.getSvcResL().get(0);

        if (serviceresult.getRes() instanceof HCIServiceResult_LocDetails) {
            hcicommon = ((HCIServiceResult_LocDetails) serviceresult.getRes()).getCommon();
        } else if (serviceresult.getRes() instanceof HCIServiceResult_TripSearch) {
            hcicommon = ((HCIServiceResult_TripSearch) serviceresult.getRes()).getCommon();
        } else if (serviceresult.getRes() instanceof HCIServiceResult_StationBoard) {
            hcicommon = ((HCIServiceResult_StationBoard) serviceresult.getRes()).getCommon();
        }

        if (hcicommon != null)
            hcirevitalizedLocations = hcicommon.getRevLocL();

        // convert only if the service reports no error; a missing error counts as OK
        if (hcirevitalizedLocations != null
                && (serviceresult.getErr() == HCIServiceError.OK || serviceresult.getErr() == null)) {
            for (HCIRevitalizedLocation revloc : hcirevitalizedLocations) {
                Place le = null;
                if (revloc.getLoc() != null) {
                    le = parseLocation(revloc.getLoc(), hcicommon);
                }

                // The entry may hold a null location when the revitalized item has none.
                locations.add(new RevitalisationEntry(revloc.getEteId(), toRevitalisationState(revloc.getState()), le));
            }
        }

        return locations;
    }

    public ItemCollection parseItemCollection(HCIResult result) {
        if (result == null || result.getSvcResL().size() == 0) {
            return null;
        }

        // The first error-free geo-position frame wins; later frames are not examined.
        for (HCIServiceResultFrame serviceresult : result.getSvcResL()) {
            if (serviceresult.getRes() instanceof HCIServiceResult_LocGeoPos &&
                    (serviceresult.getErr() == HCIServiceError.OK || serviceresult.getErr() == null)) {
                return new LocationGeoPosResult((HCIServiceResult_LocGeoPos) serviceresult.getRes());
            }
        }

        return null;
    }

    /**
     * sorts the locations with the index comparator
     *
     * @param v the locations to sort, may be null
     */
    public void sortLocations(Vector<Place> v) {
        if (v != null) {
            Collections.sort(v, indexComparator);
        }
    }

    /**
     * parses locations from the JSON of a common section
     *
     * @param gson the reader providing the JSON
     * @param gsonParser the parser to use
     * @return the parsed locations, empty on any error
     */
    public List<Place> parseLocations(Reader gson, Gson gsonParser) {
        List<Place> locs = new ArrayList<>();

        try {
            HCICommon common = gsonParser.fromJson(gson, HCICommon.class);
            // A null locL or any parse failure falls through to the empty catch. The locations
            // parsed before the failure are still returned.
            for (HCILocation location : common.getLocL()) {
                Place le = parseLocation(location, common);
                locs.add(le);
            }
        } catch (Exception e) {
        }

        return locs;
    }

}
