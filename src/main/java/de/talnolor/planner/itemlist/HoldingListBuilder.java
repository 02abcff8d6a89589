/*
 * Converts the collected sections of a connection into a linked chain of PerlHoldingViewModel
 * items, one section per buildItem call, in index order. A MultiConnection section becomes a stop
 * item, a journey summary and a second stop item. Any other section becomes a transfer item, with
 * a start item before it when it is first and a stop item after it when it is last. Every item
 * goes through addModel, which links it to the item added just before, so the order of the add
 * calls is the order of the chain.
 */
package de.talnolor.planner.itemlist;

import android.content.Context;

import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.FullConnection;
import de.talnolor.data.MultiConnection;
import de.talnolor.planner.ServiceFactory;
import de.talnolor.planner.details.JourneySummaryViewModel;
import de.talnolor.planner.details.PerlHoldingViewModel;
import de.talnolor.planner.details.StartTripViewModel;
import de.talnolor.planner.details.StopViewModel;
import de.talnolor.planner.details.TransferViewModel;
import de.talnolor.text.SpannableFormatter;
import de.talnolor.utils.ChangeInfo;

public class HoldingListBuilder extends ItemListBuilder<PerlHoldingViewModel> {

    /**
     * True when the connection's problem state is CANCEL; the start item gets it unchanged, while
     * stop items get it only at the first or last section.
     */
    private final boolean cancelled;
    private final SpannableFormatter formatter;
    private final Context changeInfoContext;

    public HoldingListBuilder(final Context context, final FullConnection connection) {
        super(context, connection);

        this.changeInfoContext = context;
        this.cancelled = (connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL);
        this.formatter = new ServiceFactory(context).createHistoryService();
    }

    @Override
    protected void buildItem(final int index) {
        if (getSection(index) instanceof MultiConnection) {
            addJourneyItem(index);
        } else {
            addStopItem(index);
        }
    }

    /**
     * Adds the items of a section that is not a journey: the first section is preceded by a
     * {@link StartTripViewModel}, then a {@link TransferViewModel} is added.
     * The last section is followed by a {@link StopViewModel}.
     */
    private void addStopItem(final int index) {
        ConSection connection = getSection(index);
        final ChangeInfo changeInfo = ChangeInfo.forConnectionAlt(changeInfoContext, connection);
        if (index == 0) {
            addStartModel(connection);
        }
        final boolean isArrival = true;
        addModel(new TransferViewModel(isArrival, changeInfo));
        // Example: with a single non-journey section both branches run, giving a start item, a
        // transfer item and a stop item, in that order.
        if (index == getSectionCount() - 1) {
            final boolean isArrivalStop = false;
            final boolean isCancelledStop = (index == getSectionCount() - 1) && cancelled;
            addStopModel(connection, isArrivalStop, isCancelledStop);
        }
    }

    /**
     * Adds journey items to the list: a stop, the journey summary and another stop.
     * If the next section is also a journey, a {@link TransferViewModel} follows.
     */
    private void addJourneyItem(final int index) {
        ConSection connection = getSection(index);
        if (connection == null) {
            throw new IllegalStateException("section must not be null");
        }
        final ChangeInfo changeInfo = ChangeInfo.forConnectionAlt(changeInfoContext, connection);
        final boolean isArrival1 = true;
        // For a cancelled connection with three sections, a journey at index 0 marks only its
        // first stop cancelled, and a journey at index 2 marks only its second stop cancelled.
        final boolean isCancelled1 = (index == 0) && cancelled;
        addStopModel(connection, isArrival1, isCancelled1);
        addModel(new JourneySummaryViewModel((Connection) connection, changeInfo));
        final boolean isArrival = false;
        final boolean isCancelled = (index == getSectionCount() - 1) && cancelled;
        addStopModel(connection, isArrival, isCancelled);
        // Past the last section getSection returns null, which fails instanceof, so the final
        // journey adds no transfer.
        if (getSection(index + 1) instanceof MultiConnection) {
            // If the next section is also a journey, add a TransferViewModel
            addTransferItem();
        }
    }

    private void addTransferItem() {
        final ChangeInfo changeInfo = ChangeInfo.forNewChange(changeInfoContext);
        final boolean isArrival = false;
        addModel(new TransferViewModel(isArrival, changeInfo));
    }

    private void addStopModel(ConSection connection, final boolean isArrival, final boolean isCancelledStop) {
        addModel(new StopViewModel(connection, isArrival, isCancelledStop, formatter));
    }

    private void addStartModel(ConSection connection) {
        addModel(new StartTripViewModel(connection, cancelled, formatter));
    }

    /**
     * The first item of a build has no predecessor to link to; items is recreated by buildItems,
     * so adds belong inside a build.
     */
    private void addModel(PerlHoldingViewModel item) {
        if (items.size() > 0) {
            item.linkPrevious(items.get(items.size() - 1));
        }
        items.add(item);
    }
}
