/*
 * Reads subscription data from an HCIResult with several service frames through the keyed data
 * source interface; keys are subscription ids turned into strings by concatenation. getKeys uses
 * the first frame holding a subscription search result. The other methods scan every frame with
 * subscription details whose id matches the key. Event indices form one sequence: real-time events
 * come first, then HIM events offset by the real-time count, and getEventCount, optString, getTime
 * and optTime all rely on that order. Nothing is cached, so each call walks the frames again.
 */
package de.talnolor.data.result;

import de.talnolor.app.CodedException;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_SubscrDetails;
import de.talnolor.hci.model.HCIServiceResult_SubscrSearch;
import de.talnolor.hci.model.HCISubscrEventHistory;
import de.talnolor.hci.model.HCISubscrResultCon;
import de.talnolor.hci.model.HCISubscrResultIntvl;
import de.talnolor.hci.model.HCISubscrResultJourney;
import de.talnolor.hci.model.HCISubscrResultRSS;
import de.talnolor.hci.model.HCISubscrResultStatistics;

import java.util.List;
import java.util.Vector;

public class SubscriptionResult implements KeyedDataSource {
    protected final HCIResult result;

    public SubscriptionResult(HCIResult result) {
        this.result = result;
    }

    @Override
    public Vector<String> getKeys() throws CodedException {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        // Frames before the first search result are skipped, and later search frames are never
        // read.
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).getRes() instanceof HCIServiceResult_SubscrSearch) {
                Vector<String> keys = new Vector<>();
                HCIServiceResult_SubscrSearch sr = (HCIServiceResult_SubscrSearch) frames.get(i).getRes();
                if (sr == null) {
                    throw new AssertionError("res == null");
                }
                List<HCISubscrResultIntvl> ints = sr.getIntvlSubscrL();
                // Ids are appended in a fixed order: intervals, connections, journeys, statistics,
                // then RSS. A null list adds nothing because of the loop condition.
                for (int j = 0; ints != null && j < ints.size(); j++) {
                    keys.add("" + ints.get(j).getSubscrId());
                }
                List<HCISubscrResultCon> cons = sr.getConSubscrL();
                for (int j = 0; cons != null && j < cons.size(); j++) {
                    keys.add("" + cons.get(j).getSubscrId());
                }
                List<HCISubscrResultJourney> jnys = sr.getJnySubscrL();
                for (int j = 0; jnys != null && j < jnys.size(); j++) {
                    keys.add("" + jnys.get(j).getSubscrId());
                }
                List<HCISubscrResultStatistics> stats = sr.getStatSubscrL();
                for (int j = 0; stats != null && j < stats.size(); j++) {
                    keys.add("" + stats.get(j).getSubscrId());
                }
                List<HCISubscrResultRSS> rsss = sr.getRssSubscrL();
                for (int j = 0; rsss != null && j < rsss.size(); j++) {
                    keys.add("" + rsss.get(j).getSubscrId());
                }

                return keys;
            }
        }

        // Reached when no frame holds a search result, including an empty frame list; the caller
        // gets code -2.
        throw new CodedException(-2, "SubscriptionSearch missing");
    }

    @Override
    public int getEventCount(String key) {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        int count = 0;

        // The count adds up events from every frame whose id matches, not just the first.
        for (int j = 0; j < frames.size(); j++) {
            if (frames.get(j).getRes() instanceof HCIServiceResult_SubscrDetails) {
                HCIServiceResult_SubscrDetails sd = (HCIServiceResult_SubscrDetails) frames.get(j).getRes();
                if (sd == null) {
                    throw new AssertionError("res != null");
                }
                if (key.equals("" + sd.getSubscrId())) {
                    HCISubscrEventHistory events = sd.getEventHistory();
                    // A missing history or a null list adds nothing, so a subscription without
                    // events counts 0.
                    if (events != null && events.getHimEvents() != null) {
                        count += events.getHimEvents().size();
                    }
                    if (events != null && events.getRtEvents() != null) {
                        count += events.getRtEvents().size();
                    }
                }
            }
        }
        return count;
    }

    @Override
    public String optString(String key, int index) {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        for (int j = 0; j < frames.size(); j++) {
            if (frames.get(j).getRes() instanceof HCIServiceResult_SubscrDetails) {

                HCIServiceResult_SubscrDetails sd = (HCIServiceResult_SubscrDetails) frames.get(j).getRes();
                if (sd == null) {
                    throw new AssertionError("res != null");
                }

                if (key.equals("" + sd.getSubscrId())) {
                    HCISubscrEventHistory events = sd.getEventHistory();
                    // Unlike getEventCount, this assumes the HIM event list is non-null once events
                    // exist.
                    if (events != null && index < rtCount(events)) {
                        // Example: with 2 real-time and 3 HIM events, index 1 reads real-time
                        // entry 1, and index 3 reads HIM entry 3 - 2 = 1.
                        return events.getRtEvents().get(index).getMsg();
                    } else if (events != null) {
                        String s =
                                events.getHimEvents().get(index - rtCount(events)).getContent();
                        // When the HIM event has a title, it is put in front of the content in
                        // bold HTML, followed by two line breaks.
                        if (events.getHimEvents().get(index - rtCount(events)).getTitle() != null) {
                            s = "<b>"
                                    + events.getHimEvents()
                                    .get(index - rtCount(events))
                                    .getTitle() + "</b><br><br>" + s;
                        }
                        return s;
                    }
                }
            }
        }
        // If a matching frame has no event history, the loop goes on to later frames; null comes
        // back only when none of them yields text.
        return null;
    }

    @Override
    public int optInt(String key) {
        // Always -1, whatever the key.
        return -1;
    }

    /**
     * A null real-time list counts as 0, so every index then goes straight to the HIM list.
     */
    private static int rtCount(HCISubscrEventHistory events) {
        return events.getRtEvents() != null ? events.getRtEvents().size() : 0;
    }

    @Override
    public TalnolorDateTime getTime(String key, int index) {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        for (int j = 0; j < frames.size(); j++) {
            if (frames.get(j).getRes() instanceof HCIServiceResult_SubscrDetails) {

                HCIServiceResult_SubscrDetails sd = (HCIServiceResult_SubscrDetails) frames.get(j).getRes();
                if (sd == null) {
                    throw new AssertionError("res != null");
                }

                if (key.equals("" + sd.getSubscrId())) {
                    HCISubscrEventHistory events = sd.getEventHistory();
                    if (events != null) {
                        String received;
                        // Index split as in optString: real-time events first, then HIM events
                        // shifted by rtCount.
                        if (index < rtCount(events)) {
                            received =
                                    events.getRtEvents().get(index).getReceived();
                        } else {
                            received =
                                    events.getHimEvents().get(index - rtCount(events)).getReceived();
                        }

                        // A null received value does not end the search; later frames with the
                        // same id are still tried before null is returned.
                        if (received != null) {
                            // Received times are parsed as ISO strings, while optTime parses its
                            // dates with HciUtils.parseDate.
                            return TalnolorDateTime.parseIso(received);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public TalnolorDateTime optTime(String key, int index) {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        for (int j = 0; j < frames.size(); j++) {
            if (frames.get(j).getRes() instanceof HCIServiceResult_SubscrDetails) {

                HCIServiceResult_SubscrDetails sd = (HCIServiceResult_SubscrDetails) frames.get(j).getRes();
                if (sd == null) {
                    throw new AssertionError("res != null");
                }

                if (key.equals("" + sd.getSubscrId())) {
                    HCISubscrEventHistory events = sd.getEventHistory();
                    if (events != null) {
                        String date;
                        if (index < rtCount(events)) {
                            date =
                                    events.getRtEvents().get(index).getDate();
                        } else {
                            date =
                                    events.getHimEvents().get(index - rtCount(events)).getDate();
                        }

                        // As in getTime, a missing date lets the loop continue to later matching
                        // frames.
                        if (date != null) {
                            return HciUtils.parseDate(date);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getStatus(String messageId) {
        List<HCIServiceResultFrame> frames = result.getSvcResL();

        for (int j = 0; j < frames.size(); j++) {
            if (frames.get(j).getRes() instanceof HCIServiceResult_SubscrDetails) {
                HCIServiceResult_SubscrDetails sd = (HCIServiceResult_SubscrDetails) frames.get(j).getRes();
                if (sd == null) {
                    throw new AssertionError("res != null");
                }
                if (messageId.equals("" + sd.getSubscrId())) {
                    // Returns the status text of the first frame whose id matches the given
                    // message id.
                    return sd.getStatus().toString();
                }
            }
        }
        return null;
    }

}
