/*
 * Wraps one HCI journey as a product that also serves as a Connection. The constructor resolves
 * the product from the journey's product index, and the remaining getters read the journey and the
 * shared HCICommon tables when called. Details stay null until setDetails stores them, while
 * loadDetails and loadWithKey hand this object or the journey id to tasks made by an
 * AsyncTaskFactory. Frequency data turns into a group of alternative JourneySection objects, each
 * given its own details at once.
 */
package de.talnolor.data.result;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Journey;
import de.talnolor.data.NamedItem;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.IndexedSegments;
import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyFreq;
import de.talnolor.hci.model.HCIJourneySubscriptionState;
import de.talnolor.hci.model.HCIUrl;

import java.util.ArrayList;
import java.util.List;

public class JourneySection extends Product implements Connection {
    protected final HCIJourney journey;
    private Journey details;

    public JourneySection(HCIJourney journey, HCICommon common) {
        // The product lookup uses getItemOrThrow, whereas ConnectionSection.createProduct accepts
        // a missing product.
        super(HciUtils.getItemOrThrow(common.getProdL(), journey.getProdX()), common);
        this.journey = journey;
    }


    @Override
    public ProblemState getProblemState() {
        return ProblemState.NOINFO;
    }


    @Override
    public String getSummary() {
        return journey.getDirTxt();
    }


    @Override
    public NamedItem getJourneyHandle() {
        return new TextLabel(journey.getJid());
    }


    @Override
    public boolean isComplete() {
        // True only for a non-null, non-empty journey id, the id that getJourneyHandle and
        // loadWithKey pass on.
        return journey.getJid() != null && journey.getJid().length() > 0;
    }

    public void setDetails(Journey details) {
        this.details = details;
    }


    @Override
    public boolean hasDetails() {
        return details != null;
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener listener) {
        // Passes true and this section to a realtime task; the listener receives the outcome.
        factory.createRealtimeTask(true, this, listener).execute();
    }


    @Override
    public Journey getSectionList() {
        return details;
    }


    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public ConnectionGroup getSectionsGroup() {
        // Returns null when the journey has no frequency data; otherwise the group keeps minC and
        // maxC even when it has no alternatives.
        HCIJourneyFreq freq = journey.getFreq();
        if (freq != null) {
            int minC = freq.getMinC();
            int maxC = freq.getMaxC();
            List<HCIJourney> jnyL = freq.getJnyL();
            List<Connection> alternatives = null;
            // A null or empty journey list leaves alternatives null rather than an empty list.
            if (jnyL != null && jnyL.size() != 0) {
                alternatives = new ArrayList<>(jnyL.size());
                for (int j = 0; j < jnyL.size(); j++) {
                    HCIJourney jny = jnyL.get(j);
                    JourneySection result = new JourneySection(jny, common);
                    // Each alternative gets details built from its own journey with an empty list
                    // and null arguments, so hasDetails is already true for it.
                    JourneyDetails details = new JourneyDetails(jny, common, new ArrayList<>(), null, null);
                    result.setDetails(details);
                    alternatives.add(result);
                }
            }
            return new IndexedSegments(minC, maxC, alternatives);
        }
        return null;
    }

    @Override
    public boolean hasRealtimeData() {
        // Realtime data counts as present when a subscription state exists and is anything other
        // than N.
        return journey.getSubscr() != null && journey.getSubscr() != HCIJourneySubscriptionState.N;
    }

    public GeoPoint getCurrentPosition() {
        if (journey.getPos() == null) {
            return null;
        }
        // The y coordinate is passed first, then x.
        return new GeoPoint(journey.getPos().getY(), journey.getPos().getX());
    }

    @Override
    public List<String> getWarnings() {

        List<String> warnings = new ArrayList<>();
        List<HCIUrl> urlL = common.getUrlL();

        // Each image URL index is looked up in common's URL list, so the result keeps the
        // journey's order.
        for (Integer url : journey.getImgUrlL()) {
            warnings.add(urlL.get(url).getUrl());
        }

        return warnings;
    }

    public void loadWithKey(AsyncTaskFactory factory, JourneyListener listener) {
        factory.createLocationTask(new TextLabel(journey.getJid()), listener).execute();
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        return createStyle(journey.getSumLDrawStyleX());
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return createStyle(journey.getResLDrawStyleX());
    }

    private ChangeSummary createStyle(Integer style) {
        // A missing or negative style index, or no style list in common, gives a default
        // LineStyleInfo instead of a lookup.
        if (style == null || style < 0 || common.getLDrawStyleL() == null) {
            return new LineStyleInfo();
        }
        return new LineStyleInfo(common, common.getLDrawStyleL().get(style), product);
    }
}
