/*
 * Turns a trip's tariff data into view models. buildOverview and buildOverviewForSets walk the
 * sets, groups and products of a TripData into TariffGroup lists of TariffTicket rows, wrapped in
 * a TariffOverview. buildTariffCategories maps journey groups and parts into TariffCategory and
 * TariffProduct items. createTicket picks a description, formats a price and attaches a
 * ConnectionContext whose content type comes from one of the ticketing branches below; every
 * TariffTicket links itself back to that context through setFilter. The nested types implement
 * SectionGroup or ItemList, so list adapters can read their messages and sections the same way.
 */
package de.talnolor.tariff;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.common.R;
import de.talnolor.data.Availability;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionContext;
import de.talnolor.data.ContentType;
import de.talnolor.data.ItemList;
import de.talnolor.data.JourneyGroup;
import de.talnolor.data.JourneyPart;
import de.talnolor.data.Message;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.TripData;
import de.talnolor.hci.support.VersionInfo;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingProvider.Backend;
import de.talnolor.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TariffBuilder {

    /**
     * Builds the overview from every set of tripdata and records flags that the result exposes.
     * removeParallel drops products that have no ShowInOverview value other than "false". webUrl
     * is handed to createTicket as the link for web-type tickets. A null or empty tripdata gives
     * an overview with no groups and an empty legs list.
     */
    public TariffOverview buildOverview(Context context, ScreenNavigator state, TripData tripdata, boolean removeParallel, String webUrl) {
        List<TariffGroup> groups = new ArrayList<>();
        // Stays true only if no set has any product at all, even ones that removeParallel drops;
        // it feeds showNoTariffNote.
        boolean noTariff = true;
        boolean showInOverview = false;
        // Set for every product without an overview flag, whether it is kept or dropped.
        boolean hasMoreTariffs = false;
        if (tripdata != null && tripdata.getCount() != 0) {
            for (int counter = 0; counter < tripdata.getCount(); counter++) {
                List<TariffTicket> products = new ArrayList<>();

                int set = tripdata.getPartCount(counter);
                for (int group = 0; group < tripdata.getStopIndex(set); group++) {
                    int index = tripdata.getPartIndex(set, group);
                    for (int product = 0; product < tripdata.getTimeAt(index); product++) {
                        int productIndex = tripdata.getOffset(index, product);
                        Hashtable<String, String> extra = tripdata.getAttributesAt(productIndex);
                        // A product counts as flagged when the key exists and its value is
                        // anything but the exact string "false", so "False" or an empty value
                        // still flag it. Example: with three products, one flagged, and
                        // removeParallel true, one ticket is kept and both showInOverview and
                        // hasMoreTariffs end up true.
                        if (extra.containsKey("ShowInOverview") && !extra.get("ShowInOverview").equals("false")) {
                            showInOverview = true;
                            // Every product of one group gets the notices read for that group's
                            // index.
                            products.add(createTicket(context, state, tripdata, productIndex, extra, webUrl).setItems(tripdata.getNotices(index)));
                        } else if (!removeParallel) {
                            hasMoreTariffs = true;
                            products.add(createTicket(context, state, tripdata, productIndex, extra, webUrl).setItems(tripdata.getNotices(index)));
                        } else {
                            hasMoreTariffs = true;
                        }
                        noTariff = false;
                    }
                }

                // The attributes, note and alternatives are read by the set index from
                // getPartCount, not by the loop counter. buildOverviewForSets reads them the
                // same way.
                Hashtable<String, String> tariffInfos = tripdata.getAttributes(set);
                String title = tariffInfos.get("SetName");
                String subtitle = tariffInfos.get("Remark");
                // A set that has no products, or whose products were all dropped by
                // removeParallel, adds no group.
                if (!products.isEmpty()) {
                    groups.add(new TariffGroup(title, subtitle, products, tripdata.getNoteAt(set), tripdata.getAlternatives(set)));
                }
            }
        }

        ConnectionContext extra = null;
        ConnectionContext extraSecondary = null;

        List<Message> legs = new ArrayList<>();
        if (tripdata != null) {
            if (tripdata.getExtra() != null) {
                extra = TariffResolver.resolveTariff(context, state, tripdata.getExtra(), tripdata);
                // getExtra() of the resolved context is the name used to find the matching
                // availability. setFilter then links the context back to the ticket, which the
                // TariffTicket constructor does as well.
                Availability ref = tripdata.getPartByName(extra.getExtra());
                extra.setFilter(new TariffTicket(extra, ref));
            }
            // Handled like the primary context, but stored separately as the overview's secondary
            // data.
            if (tripdata.getExtraSecondary() != null) {
                extraSecondary = TariffResolver.resolveTariff(context, state, tripdata.getExtraSecondary(), tripdata);
                Availability ref = tripdata.getPartByName(extraSecondary.getExtra());
                extraSecondary.setFilter(new TariffTicket(extraSecondary, ref));
            }
            // The legs are the overview's header and footer messages. Without tripdata the list
            // stays empty, never null, so messageCount() cannot fail.
            legs = tripdata.getLegs();
        }

        // The note is shown only when no set yielded a product and the option, which is off by
        // default, is enabled. Null or empty tripdata counts as no product.
        boolean showNoTariffNote = noTariff && AppConfig.getInstance().getBooleanOption("DETAILS_TARIFF_NOTE_NO_TARIFF", false);

        // True only when the version is below 1.24 and the TICKETING_SYSTEM option, which defaults
        // to 0, equals 4. It switches the quick action condition below from hasMoreTariffs to "any
        // group is present".
        boolean forceHCIInfoBox = VersionInfo.getVersion() < 1.24 &&
                AppConfig.getInstance().getIntOption("TICKETING_SYSTEM", 0) == 4;

        // All three conditions must hold. Because forceHCIInfoBox already implies a version below
        // 1.24, the last clause always passes in that case. Example: at version 1.25, with
        // hasMoreTariffs true and the show option at its default true, the action stays hidden
        // unless DETAILS_TARIFF_QUICK_ACTION_SHOW_FROM_HCI_1_24 is set.
        boolean showQuickAction = (forceHCIInfoBox ? !groups.isEmpty() : hasMoreTariffs) &&
                AppConfig.getInstance().getBooleanOption("DETAILS_TARIFF_QUICK_ACTION_SHOW", true) &&
                (VersionInfo.getVersion() < 1.24 || AppConfig.getInstance().getBooleanOption("DETAILS_TARIFF_QUICK_ACTION_SHOW_FROM_HCI_1_24", false));

        // The legs become the overview's messages, read through messageCount and getMessage.
        return new TariffOverview(groups, legs, showInOverview, showQuickAction, hasMoreTariffs, showNoTariffNote, extra, extraSecondary);
    }

    /**
     * Maps each journey group of tripData to a category and each of its parts to a product, in
     * source order. Null tripData, or a null or empty group list, returns an empty list rather
     * than null. journey is read only for parts whose start index is above -1, so it must not be
     * null when such parts exist.
     */
    @NonNull
    public List<TariffCategory> buildTariffCategories(Context context, ScreenNavigator state, @Nullable TripData tripData, FullConnection journey) {
        List<TariffCategory> categories = new ArrayList<>();
        if (tripData != null && tripData.getGroups() != null && !tripData.getGroups().isEmpty()) {
            for (JourneyGroup group : tripData.getGroups()) {
                TariffCategory groupViewItem = new TariffCategory();
                groupViewItem.setTitle(group.getTitle());
                // Messages are copied one by one into a new list for the category.
                List<Message> messages = new ArrayList<>();
                for (int i = 0; i < group.messageCount(); i++) {
                    messages.add(group.getMessage(i));
                }
                groupViewItem.setItems(messages);

                List<TariffProduct> productViewItems = new ArrayList<>();
                for (JourneyPart part : group.getParts()) {
                    // The price string is produced by formatting part.getInfo() with the context.
                    String price = PriceFormatter.formatAmount(context, part.getInfo());
                    List<Message> productMessages = new ArrayList<>();
                    for (int j = 0; j < part.messageCount(); j++) {
                        productMessages.add(part.getMessage(j));
                    }
                    // getCategory fills the product's subtitle slot.
                    TariffProduct product = new TariffProduct(part.getName(), part.getCategory(), part.getDirection(), price, part.getNumber(), productMessages);

                    // add journey part origin and destination to product if the part and
                    // therefore its content can be mapped to the specific part of the journey
                    if (part.getStart() > -1 && part.getStart() < journey.getPartCount() &&
                            part.getEnd() > -1 && part.getEnd() < journey.getPartCount()) {

                        // Example: for a three-part journey and a product with start 0 and end 2,
                        // fromName is the origin of part 0's getFrom() and toName the origin of
                        // part 2's getTo(). A start of -1 or an end of 3 leaves both names null.
                        product.setFromName(journey.getPartAt(part.getStart()).getFrom().getOrigin().toString());
                        product.setToName(journey.getPartAt(part.getEnd()).getTo().getOrigin().toString());
                    }

                    // resolve tariff data for product that shows detail view on click
                    ConnectionContext tariffData = TariffResolver.resolveTariff(context, state, part.getExternalContent(), null);
                    // TariffSelectionHandler checks this context first: a non-null getExtra()
                    // opens it directly.
                    product.setTariffData(tariffData);

                    // When the context has no getExtra(), TariffSelectionHandler passes these
                    // indices as set ids to buildOverviewForSets instead.
                    product.setIndices(part.getStopIndices());

                    productViewItems.add(product);
                }
                groupViewItem.setProducts(productViewItems);
                categories.add(groupViewItem);
            }
        }
        return categories;
    }

    /**
     * Builds an overview of the tariff sets with the given indices.
     *
     * @param tripdata  the tariff data containing the sets
     * @param setIds the indices of the sets to include
     */
    public TariffOverview buildOverviewForSets(Context context, ScreenNavigator state, TripData tripdata, List<Integer> setIds) {
        // Unlike buildOverview, every product is kept with no ShowInOverview check. tripdata is
        // used without a null check, so it must not be null.
        List<TariffGroup> groups = new ArrayList<>();
        for (int set : setIds) {
            List<TariffTicket> products = new ArrayList<>();
            // Each id is mapped through getPartCount before the attributes, stops, note and
            // alternatives are read.
            int count = tripdata.getPartCount(set);
            Hashtable<String, String> extra = tripdata.getAttributes(count);

            for (int group = 0; group < tripdata.getStopIndex(count); group++) {
                int index = tripdata.getPartIndex(count, group);
                for (int product = 0; product < tripdata.getTimeAt(index); product++) {
                    int productIndex = tripdata.getOffset(index, product);
                    // No web URL is passed, so createTicket sets no link on these tickets on
                    // either version path.
                    products.add(createTicket(context, state, tripdata, productIndex, tripdata.getAttributesAt(productIndex), null).setItems(tripdata.getNotices(index)));
                }
            }

            String title = extra.get("SetName");
            String subtitle = extra.get("Remark");
            if (!products.isEmpty()) {
                groups.add(new TariffGroup(title, subtitle, products, tripdata.getNoteAt(count), tripdata.getAlternatives(count)));
            }
        }

        // The primary context is resolved without tripdata and is not linked to a ticket by this
        // method.
        ConnectionContext extra = null;
        if (tripdata.getExtra() != null) {
            extra = TariffResolver.resolveTariff(context, state, tripdata.getExtra(), null);
        }

        // All four flags are false and there is no secondary context, so isShowQuickAction and
        // isShowNoTariffNote report false for this overview.
        return new TariffOverview(groups, tripdata.getLegs(), false, false, false, false, extra, null);
    }

    /**
     * Builds one ticket row for the product at productIndex; extra holds that product's
     * attributes. From version 1.21 on, the row's context comes from resolving the product's
     * provider and the filters are parsed. Below that version, the ticketing branches decide the
     * context. Only the 1.21 path sets filters, so tickets on older versions keep the empty
     * default map.
     */
    private TariffTicket createTicket(Context context, ScreenNavigator state, TripData tripdata, int productIndex, Hashtable<String, String> extra, String webUrl) {
        String title = tripdata.getNameAt(productIndex);
        // The description falls back from desc to Tarifflevel to fareName, skipping empty values.
        // Example: desc "" and Tarifflevel "A" give "A". With none of them present it stays the
        // empty string, never null.
        String tariff = extra.get("desc") != null ? extra.get("desc") : "";
        if (tariff.length() == 0 && extra.get("Tarifflevel") != null) {
            tariff = extra.get("Tarifflevel");
        }
        if (tariff.length() == 0 && extra.get("fareName") != null) {
            tariff = extra.get("fareName");
        }
        String price = PriceFormatter.formatCurrency(context, tripdata.getPlatformAt(productIndex), tripdata.getTypeAt(productIndex));
        String validity = tripdata.getLabelAt(productIndex);

        String buy = tripdata.getCodeAt(productIndex);
        // Without a product-specific code, the buy label falls back to the haf_ticket_buy string
        // resource.
        if (buy == null) {
            buy = context.getString(R.string.haf_ticket_buy);
        }

        if (VersionInfo.getVersion() >= 1.21) {
            ConnectionContext extra2 = TariffResolver.resolveTariff(context, state, tripdata.getProviderAt(productIndex), tripdata);
            // The web URL is attached only when the resolved content type is TARIFF_WITH_WEB;
            // every other type gets a null link.
            String link = extra2.getContentType().equals(ContentType.TARIFF_WITH_WEB) ? webUrl : null;
            Availability ref = tripdata.getPartByName(extra2.getExtra());

            return new TariffTicket(title, tariff, price, validity, buy, extra2, ref, link).setFilters(this.parseFilters(extra));
        }

        Availability ref = tripdata.getPartByIndex(productIndex);
        // A non-empty TicketLink is checked before the Backend.EOS path, so it wins even when that
        // backend is active. createLinkTicket then checks the backends itself.
        if (extra.containsKey("TicketLink") && extra.get("TicketLink").length() > 0) {
            return createLinkTicket(state, extra, ref, title, tariff, price, validity, buy, webUrl);
        } else if (ref != null && TicketingProvider.isActive(Backend.EOS)) {
            return createEosTicket(context, ref, title, tariff, price, validity, buy);
        }

        // Reached on an older version when there is no TicketLink and either ref is null or
        // Backend.EOS is inactive; the ticket then gets a fresh empty context.
        return new TariffTicket(title, tariff, price, validity, buy);
    }

    /**
     * Collects every attribute whose key starts with "filter." into a map keyed by the rest of the
     * key, with the value split at commas. Example: "filter.zone" = "1,2" gives "zone" -> ["1",
     * "2"]; an empty value gives an empty list, and keys without the prefix are ignored. split
     * drops trailing empty pieces, so "a," yields ["a"].
     */
    private Map<String, List<String>> parseFilters(Hashtable<String, String> extra) {
        Map<String, List<String>> filters = new HashMap<>();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            if (entry.getKey().startsWith("filter.")) {
                filters.put(entry.getKey().substring(7),
                        !entry.getValue().isEmpty() ? Arrays.asList(entry.getValue().split(",")) : Collections.emptyList());
            }
        }
        return filters;
    }

    /**
     * Sets the ticket context from the TicketLink attribute according to the active ticketing
     * backend, checked in the order Backend.LIB, Backend.EOS, then neither. When no branch sets a
     * status, the ticket keeps an empty context. link stays null except for a WEB ticket system.
     */
    private TariffTicket createLinkTicket(ScreenNavigator state, Hashtable<String, String> extra, Availability ref, String title, String tariff, String price, String validity, String buy, String webUrl) {
        ConnectionContext extra2 = new ConnectionContext();
        String link = null;

        if (TicketingProvider.isActive(Backend.LIB)) {
            TicketSystem tss = TicketingProvider.create(TicketSystem.class, state);
            if (tss != null) {
                if (tss.getType().equals(TicketSystem.SystemType.HANSECOM_HANDY_TICKET)) {
                    // buy is called here while the row is being built, and only a true result sets
                    // the status.
                    if (tss.buy(extra.get("TicketLink"), TicketingProvider.getDefaultLabel())) {
                        extra2.setStatus(ContentType.TARIFF_WITH_HANSE_COM_LIB, extra.get("TicketLink"));
                    }
                } else if (tss.getType().equals(TicketSystem.SystemType.WEB)) {
                    extra2.setStatus(ContentType.TARIFF_WITH_WEB, extra.get("TicketLink"));
                    link = webUrl;
                } else if (tss.getType().equals(TicketSystem.SystemType.BYTEMARK)) {
                    extra2.setStatus(ContentType.TARIFF_WITH_BYTEMARK, extra.get("TicketLink"));
                }
            }
        } else if (TicketingProvider.isActive(Backend.EOS)) {
            TicketChecker check = TicketingProvider.create(TicketChecker.class, state);
            // In this path the checker's check is never called; only an unavailable ref sets the
            // mobile shop status, with no payload.
            if (check != null && ref != null) {
                if (!ref.isAvailable()) {
                    extra2.setStatus(ContentType.TARIFF_WITH_EOS_MOBILE_SHOP, null);
                }
            }
        } else {
            // When neither backend is active, the link is treated as an external URL.
            extra2.setStatus(ContentType.URL_EXT, extra.get("TicketLink"));
        }
        return new TariffTicket(title, tariff, price, validity, buy, extra2, ref, link);
    }

    /**
     * ref is non-null here, because createTicket calls this only after checking it.
     */
    private TariffTicket createEosTicket(Context context, Availability ref, String title, String tariff, String price, String validity, String buy) {
        ConnectionContext extra2 = new ConnectionContext();
        TicketChecker check = TicketingProvider.create(TicketChecker.class);
        // check.check runs only for an available ref, because the || stops once !ref.isAvailable()
        // is true; an unavailable ref sets the status on its own.
        if (check != null && (!ref.isAvailable() || check.check(context, ref))) {
            extra2.setStatus(ContentType.TARIFF_WITH_EOS_MOBILE_SHOP, null);
        }

        return new TariffTicket(title, tariff, price, validity, buy, extra2, ref, null);
    }

    /**
     * One tariff set. name and remark come from the SetName and Remark attributes, label from
     * getNoteAt, and the messages from getAlternatives. Its sections are the tickets, and
     * messageCount needs a non-null alternatives list.
     */
    public static class TariffGroup implements SectionGroup {
        private final String name;
        private final String remark;
        private final List<TariffTicket> tickets;
        private final String label;
        private final List<Message> items;

        public TariffGroup(String name, String remark, List<TariffTicket> tickets, String label, List<Message> items) {
            this.name = name;
            this.remark = remark;
            this.tickets = tickets;
            this.label = label;
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public List<TariffTicket> getTickets() {
            return tickets;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }

        @Override
        public List<? extends ItemList> getSections() {
            return this.tickets;
        }
    }

    /**
     * A product row for the category list. fromName, toName, the tariff data and the indices are
     * filled in after construction by buildTariffCategories. overview is set only when
     * TariffSelectionHandler builds one from the indices.
     */
    public static class TariffProduct implements SectionGroup {
        private String title;
        private String subtitle;
        private String fromName;
        private String toName;
        private String direction;
        private String price;
        private String number;
        private final List<Message> items;

        private TariffOverview overview;
        private ConnectionContext tariffData;
        private List<Integer> indices;

        public TariffProduct(String title, String subtitle, String direction, String price, String number, List<Message> items) {
            this.title = title;
            this.subtitle = subtitle;
            this.direction = direction;
            this.price = price;
            this.number = number;
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public String getDirection() {
            return direction;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }

        public TariffOverview getOverview() {
            return overview;
        }

        public void setOverview(TariffOverview overview) {
            this.overview = overview;
        }

        public ConnectionContext getTariffData() {
            return tariffData;
        }

        public void setTariffData(ConnectionContext data) {
            this.tariffData = data;
        }

        public List<Integer> getIndices() {
            return indices;
        }

        public void setIndices(List<Integer> indices) {
            this.indices = indices;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }

        @Override
        public List<? extends ItemList> getSections() {
            // Until an overview is set this returns an empty list; after that, the overview is the
            // only section.
            List<TariffOverview> overviews = new ArrayList<>();
            if (overview != null) {
                overviews.add(overview);
            }
            return overviews;
        }
    }

    /**
     * A titled group of products. Items defaults to an empty list so that messageCount() works before
     * setItems is called.
     */
    public static class TariffCategory implements SectionGroup {

        private String title;
        /**
         * Null until setProducts is called; buildTariffCategories always sets it before returning
         * the category.
         */
        private List<TariffProduct> products;
        private List<Message> items = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setProducts(List<TariffProduct> products) {
            this.products = products;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TariffProduct> getProducts() {
            return products;
        }

        TariffCategory setItems(List<Message> items) {
            this.items = items;
            return this;
        }

        @Override
        public List<? extends ItemList> getSections() {
            return products;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }
    }

    /**
     * One priced ticket row. Each constructor ends in the eight-argument one, which registers the
     * ticket on its context through setFilter, so ticketData must not be null. The two-argument
     * form leaves all display fields null and serves the overview's primary and secondary
     * contexts.
     */
    public static class TariffTicket implements ItemList {
        private final String name;
        private final String description;
        private final String validity;
        private final String price;
        private final String buyLabel;
        private final ConnectionContext ticketData;
        private final Availability ticketRef;
        private List<Message> items = new ArrayList<>();
        /**
         * Stays an empty map unless createTicket's 1.21 path sets parsed filters.
         */
        private Map<String, List<String>> filters = new HashMap<>();
        private final String webUrl;

        public TariffTicket(String name, String description, String price, String validity, String buyLabel,
                            ConnectionContext ticketData, Availability ticketRef, String webUrl) {
            this.name = name;
            this.description = description;
            this.price = price;
            this.validity = validity;
            this.buyLabel = buyLabel;
            this.ticketData = ticketData;
            this.ticketData.setFilter(this);
            this.ticketRef = ticketRef;
            this.webUrl = webUrl;
        }

        public TariffTicket(String name, String description, String price, String validity, String buyLabel) {
            // A fresh context is created so that the setFilter call in the main constructor has a
            // target.
            this(name, description, price, validity, buyLabel, new ConnectionContext());
        }

        public TariffTicket(String name, String description, String price, String validity, String buyLabel, ConnectionContext ticketData) {
            this(name, description, price, validity, buyLabel, ticketData, null, null);
        }

        public TariffTicket(ConnectionContext ticketData, Availability ticketRef) {
            this(null, null, null, null, null, ticketData, ticketRef, null);
        }

        TariffTicket setItems(List<Message> items) {
            this.items = items;
            return this;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getValidity() {
            return validity;
        }

        public String getBuyLabel() {
            return buyLabel;
        }

        public boolean isBookable() {
            // Whether a ticket is bookable depends only on its context's content type, as judged
            // by TariffResolver.isOpenableType.
            return TariffResolver.isOpenableType(ticketData.getContentType());
        }

        public ConnectionContext getTicketData() {
            return ticketData;
        }

        public Availability getTicketRef() {
            return ticketRef;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public TariffTicket setFilters(Map<String, List<String>> filters) {
            this.filters = filters;
            return this;
        }

        public Map<String, List<String>> getFilters() {
            return filters;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }
    }

    /**
     * Result of both overview builders. Its sections are the tariff groups and its messages are
     * the legs passed as items. buildOverviewForSets always passes false for all four flags and
     * null secondary data.
     */
    public static class TariffOverview implements SectionGroup {
        private final List<TariffGroup> groups;
        private final boolean showInOverview;
        private final boolean showQuickAction;
        private final boolean hasMoreTariffs;
        private final boolean showNoTariffNote;
        private final ConnectionContext primaryData;
        private final ConnectionContext secondaryData;
        private final List<Message> items;

        public TariffOverview(List<TariffGroup> groups, List<Message> items, boolean showInOverview, boolean showQuickAction,
                              boolean hasMoreTariffs, boolean showNoTariffNote, ConnectionContext primaryData,
                              ConnectionContext secondaryData) {
            this.groups = groups;
            this.showInOverview = showInOverview;
            this.showQuickAction = showQuickAction;
            this.hasMoreTariffs = hasMoreTariffs;
            this.showNoTariffNote = showNoTariffNote;
            this.primaryData = primaryData;
            this.secondaryData = secondaryData;
            this.items = items;
        }

        public List<TariffGroup> getGroups() {
            return groups;
        }

        public boolean isShowInOverview() {
            return showInOverview;
        }

        public boolean isShowQuickAction() {
            return showQuickAction;
        }

        public boolean hasMoreTariffs() {
            return hasMoreTariffs;
        }

        public boolean isShowNoTariffNote() {
            return showNoTariffNote;
        }

        public ConnectionContext getPrimaryData() {
            return primaryData;
        }

        public ConnectionContext getSecondaryData() {
            return secondaryData;
        }

        @Override
        public List<? extends ItemList> getSections() {
            return groups;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }
    }
}
