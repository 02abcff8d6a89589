/*
 * Feeds a RecyclerView that shows a journey as a header, the first stop, the stopovers, the last
 * stop and a footer, in the order fixed by VIEW_TYPES. setJourneyDetails turns the journey's
 * sections into StopWrapper items, and row counts, view types and offsets are all computed from
 * that list. Header and footer rows carry no item and read their text, flags, adapters and
 * listeners from fields set through the setters. A shared PerlProgressController receives the
 * route data and each bound stop row's perl view.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.Journey;
import de.talnolor.data.Part;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.PerlProgressController;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class JourneyDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    // header, first stop, stopovers, last stop, footer
    private static final int[] VIEW_TYPES = new int[] {1, 6, 7, 8, 11};

    /**
     * Fixed at construction from the global config; every stop row created gets setAboVisible with
     * this value.
     */
    private final boolean showAllStops;
    private final PerlProgressController perlHelper = new PerlProgressController();
    private final Context context;
    /**
     * Adapter for the header's attributes list; its filter is set from the journey in
     * setJourneyDetails.
     */
    private final FilteredStopAdapter itemsAdapter;
    /**
     * One entry per section that survives the hide filter; with at least two stops, the stop row
     * at adapter position p shows items[p - 1].
     */
    private final List<StopWrapper> items = new ArrayList<>();
    private LayoutInflater inflater;
    private StopClickListener stopClickListener;
    private CustomListAdapter upperAdapter;
    private CustomListAdapter lowerAdapter;
    
    /**
     * Handed to each StopWrapper when it is built, so setLineHelper must come before
     * setJourneyDetails to reach the stops.
     */
    private ChangeInfo lineHelper;
    private QuickactionView.QuickactionState quickActionListener;
    private boolean showTripSearch;
    private boolean showUpperLines;
    private boolean showLowerLines;
    private boolean tripSearchEnabled = true;
    private boolean mapButtonEnabled;
    private CharSequence errorMessage;
    private CharSequence noteText;
    private boolean showNote;
    private boolean showProgress;

    private View.OnClickListener mapListener;
    private View.OnClickListener pushListener;
    private View.OnClickListener tripSearchListener;

    public JourneyDetailsAdapter(Context cxt, CustomListAdapter upperAdapter, CustomListAdapter lowerAdapter) {
        itemsAdapter = new FilteredStopAdapter(cxt, null);
        inflater = LayoutInflater.from(cxt);
        showAllStops = AppConfig.getInstance().isPushFlagSet(4)
                && AppConfig.getInstance().isJourneyPushEnabled(MainConfig.JourneyPushMode.ALL);
        context = cxt;
        this.upperAdapter = upperAdapter;
        this.lowerAdapter = lowerAdapter;
        perlHelper.setPlaceholderView(new PerlView(cxt));
    }
    
    /**
     * Rebuilds items from scratch and loads the route into the perl controller, but does not
     * notify the RecyclerView, so the caller must do so for the new rows to show.
     */
    public void setJourneyDetails(Journey connection) {
        itemsAdapter.setStopFilter(connection);
        items.clear();
        
        for (int i = 0, size = connection.getSectionCount(); i < size; i++) {
            boolean isFirst = i == 0;
            boolean isLast = i == size - 1;
            Part section = connection.getSection(i);
            if (section != null) {
                // A section is dropped only when the hide option is on and both its duration and
                // its minute delay are negative.
                boolean isThought = MainConfig.getInstance().isHideStopsWithoutTimes() && section.getDuration() < 0 &&
                        section.getMinutesDelay() < 0;
                if (!isThought) {
                    DataAdapter detailedAdapter = null;
                    ConnectionSummaryAdapter summaryAdapter = null;

                    // With message tags, the detailed and summary adapters come from the two named
                    // containers; otherwise a RealtimeTextMessageAdapter is used and
                    // summaryAdapter stays null.
                    if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                        MessageMappingLoader mapLoader = MessageMappingLoader.getInstance(context);
                        detailedAdapter = new GenericItemViewAdapter<>(context,
                                mapLoader.getContainer("JourneyDetailsLocation"), section, false);
                        summaryAdapter = new ConnectionSummaryAdapter<>(context,
                                mapLoader.getContainer("JourneyDetailsLocationInfo"), section);
                    } else {
                        detailedAdapter = new RealtimeTextMessageAdapter<>(context, section);
                    }

                    // First, last and middle flags come from the section's index in the journey,
                    // not its place in items, so a stop kept after a hidden first section is still
                    // passed !isFirst as true.
                    boolean isMiddle = !isFirst && !isLast;
                    StopWrapper stop = new StopWrapper(context, section, lineHelper, !isFirst, !isLast, isMiddle, false, false, detailedAdapter, summaryAdapter, null);
                    items.add(stop);
                }
            }
        }
        
        perlHelper.loadRouteData(connection);
    }
    
    class HeaderViewHolder extends BaseViewHolder<Void> {
        
        private final CustomListView upperList;
        private final QuickactionView actionsView;
        private final CustomListView attributesList;
        private final TextView errorText;
        private final View progressView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            upperList = (CustomListView) itemView.findViewById(R.id.rt_upper_lv);
            attributesList = (CustomListView) itemView.findViewById(R.id.attributes_lv);
            actionsView = (QuickactionView) itemView.findViewById(de.talnolor.common.R.id.journey_detail_navigation_quickactions);
            errorText = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_error_message);
            progressView = itemView.findViewById(de.talnolor.common.R.id.progress_load);
        }

        @Override
        public void bind(Void item) {
            bindHeader(item);
        }

        /**
         * Copies the current field values into the header views on each bind, so setter calls made
         * later show only once this row is bound again.
         */
        public void bindHeader(Void nothing) {
            // Passing null when hidden detaches the upper adapter as well as hiding the list.
            upperList.setAdapter(showUpperLines ? upperAdapter : null);
            attributesList.setAdapter(itemsAdapter);
            actionsView.updateState(quickActionListener);
            actionsView.setMapButtonEnabled(mapButtonEnabled);
            errorText.setText(errorMessage);
            ViewHelper.setVisibleOrGone(upperList, showUpperLines);
            // The error text's visibility follows showNote, not whether errorMessage is set.
            ViewHelper.setVisibleOrGone(errorText, showNote);
            ViewHelper.setVisibleOrGone(progressView, showProgress);
            actionsView.setPushListener(pushListener);
            actionsView.setMapListener(mapListener);
        }
    }

    class FooterViewHolder extends BaseViewHolder<Void> {
        
        private final CustomListView lowerList;
        private final View tripSearchButton;
        private final TextView noteView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            lowerList = (CustomListView) itemView.findViewById(R.id.rt_lower_lv);
            tripSearchButton = itemView.findViewById(de.talnolor.common.R.id.text_trip_search);
            noteView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_note);
        }

        @Override
        public void bind(Void item) {
            bindFooter(item);
        }

        /**
         * Like the header, reads the fields on each bind; the trip search button's enabled state
         * and its visibility come from two separate flags.
         */
        public void bindFooter(Void nothing) {
            lowerList.setAdapter(showLowerLines ? lowerAdapter : null);
            tripSearchButton.setEnabled(tripSearchEnabled);
            noteView.setText(noteText);
            ViewHelper.setVisibleOrGone(lowerList, showLowerLines);
            ViewHelper.setVisibleOrGone(tripSearchButton, showTripSearch);
            tripSearchButton.setOnClickListener(tripSearchListener);
        }
    }
    
    class StopViewHolder extends BaseViewHolder<StopWrapper> implements View.OnClickListener {

        private StopLineView stopView;
        private StopWrapper stop;

        public StopViewHolder(View itemView) {
            super(itemView);
            // Stop rows must be StopLineView instances; createItemViewHolder inflates the stop
            // layouts cast to that type.
            if (!(itemView instanceof StopLineView))
                throw new IllegalArgumentException("itemView must be " + StopLineView.class.getName());
            itemView.setOnClickListener(this);
            stopView = (StopLineView) itemView;
        }

        @Override
        public void bind(StopWrapper item) {
            bindStop(item);
        }

        public void bindStop(StopWrapper stop) {
            this.stop = stop;
            // No divider under the final stop; elsewhere the dividers resource flag decides.
            stopView.setShowBottomDivider(!isLastStop(stop) && context.getResources().getBoolean(de.talnolor.common.R.bool.haf_dividers_enabled));
            stopView.setStop(stop);
            // A recycled row's perl view is registered again under this stop's index in items, so
            // the controller tracks whichever view now shows that stop.
            perlHelper.replaceView(stopView.getPerlView(), items.indexOf(stop));
            perlHelper.refreshProgress();
        }
        
        @Override
        public void onClick(View view) {
            // setStopClickListener must have been called before any stop row is clicked; the stop
            // passed is the one last bound to this holder.
            stopClickListener.onStopClick(view, stop);
        }
    }

    abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        
        public abstract void bind(T item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Header and footer get their own layouts, both end stops share one stop layout and stopovers
     * use another; an unknown type returns null.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        
        switch (viewType) {
            case 1:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.haf_view_journey_details_header, parent, false));
                break;
            
            case 11:
                holder = new FooterViewHolder(inflater.inflate(R.layout.haf_view_journey_details_footer, parent, false));
                break;
            
            case 6:
            case 8:
                StopLineView view = (StopLineView) inflater.inflate(R.layout.haf_view_journey_stop, parent, false);
                view.setAboVisible(showAllStops);
                holder = new StopViewHolder(view);
                break;

            case 7:
                view = (StopLineView) inflater.inflate(R.layout.haf_view_journey_stopover, parent, false);
                view.setAboVisible(showAllStops);
                holder = new StopViewHolder(view);
                break;
        }
        
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Header and footer bind null because they read fields instead of an item. Stopover positions
     * shift back by (stopover offset - 1): with five stops the stopovers start at position 2, so
     * position 2 binds items[1] and position 4 binds items[3].
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int sectionOffset;

        switch (getItemViewType(position)) {
            case 1:
                holder.bind(null);
                break;

            case 11:
                holder.bind(null);
                break;

            case 7:
                sectionOffset = getSectionOffset(7);
                int stopOverPosition = position - (sectionOffset - 1);
                holder.bind(items.get(stopOverPosition));
                break;

            case 6:
                holder.bind(items.get(0));
                break;

            case 8:
                holder.bind(items.get(items.size() - 1));
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The total is the sum of every section's count: five stops give 1 + 1 + 3 + 1 + 1 = 7,
        // while zero or one stop gives only the header and footer, so a lone stop gets no row.
        int size = 0;
        for (int i : VIEW_TYPES)
            size += getSectionItemCount(i);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // positions outside the other sections belong to the last view type
        int typePos = VIEW_TYPES.length - 1;
        int numOnScreen;
        // Tests every section except the footer against its range [offset, offset + count) and
        // stops at the first hit; empty sections never match. With five stops, position 5 falls in
        // the last-stop range [5, 6) and position 6 matches nothing, so it becomes the footer.
        for (int i = 0; i < VIEW_TYPES.length - 1; i++) {
            numOnScreen = getSectionItemCount(VIEW_TYPES[i]);
            int stop = getSectionOffset(VIEW_TYPES[i]);
            if (position >= stop && position < stop + numOnScreen) {
                typePos = i;
                break;
            }
        }
        return VIEW_TYPES[typePos];
    }

    public int getSectionItemCount(int viewType) {
        int count;
        switch (viewType) {
            case 1:
            case 11:
                count = 1;
                break;

            case 6:
            case 8:
                // End stops exist only as a pair: below two items both counts are 0.
                count = items.size() < 2 ? 0 : 1;
                break;

            case 7:
                // Stopovers are everything between the two ends and never negative: one item gives
                // max(0, -1) = 0.
                count = Math.max(0, items.size() - 2);
                break;

            // Unknown types count 0, so they add no rows.
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Sums the counts of the types before viewType in VIEW_TYPES; a type not in the array gets the
     * total row count. With five stops the offsets are 0, 1, 2, 5 and 6.
     */
    public int getSectionOffset(int viewType) {
        int offset = 0;
        for (int i : VIEW_TYPES) {
            if (i == viewType) {
                break;
            }
            offset += getSectionItemCount(i);
        }
        return offset;
    }

    /**
     * These setters only store state for the header and footer rows; nothing changes on screen
     * until those rows are bound again.
     */
    public void setErrorMessage(String text) {
        errorMessage = text;
    }

    public void setNoteText(Spanned text) {
        noteText = text;
    }

    public void setShowUpperLines(boolean showUpperLines) {
        this.showUpperLines = showUpperLines;
    }

    public void setShowLowerLines(boolean showLowerLines) {
        this.showLowerLines = showLowerLines;
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
    }

    public void setTripSearchListener(View.OnClickListener tripSearchListener) {
        this.tripSearchListener = tripSearchListener;
    }

    public void setPushListener(View.OnClickListener pushListener) {
        this.pushListener = pushListener;
    }

    public void setMapListener(View.OnClickListener mapListener) {
        this.mapListener = mapListener;
    }

    public void setQuickActionListener(QuickactionView.QuickactionState quickActionListener) {
        this.quickActionListener = quickActionListener;
    }

    public void setMapButtonEnabled(boolean visible) {
        this.mapButtonEnabled = visible;
    }

    public void setShowTripSearch(boolean showTripSearch) {
        this.showTripSearch = showTripSearch;
    }

    public void setTripSearchEnabled(boolean enable) {
        this.tripSearchEnabled = enable;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setStopClickListener(StopClickListener l) {
        stopClickListener = l;
    }

    /**
     * Uses indexOf, so only the final entry counts as last; a stop not in items gives -1, which
     * matches only when items is empty.
     */
    private boolean isLastStop(StopWrapper stop) {
        return items.indexOf(stop) == items.size() - 1;
    }

    public void setLineHelper(ChangeInfo lineHelper) {
        this.lineHelper = lineHelper;
    }

    public void startPerl() {
        perlHelper.refreshLater();
    }

    public void stopPerl() {
        perlHelper.cancelPendingRefresh();
    }

    public int getStopCount() {
        return items.size();
    }

    /**
     * i indexes the filtered items list, not adapter positions.
     */
    public StopWrapper getStop(int i) {
        return items.get(i);
    }
    
    public interface StopClickListener {
        void onStopClick(View stopView, StopWrapper stop);
    }

    public void setUpperAdapter(CustomListAdapter upperAdapter) {
        this.upperAdapter = upperAdapter;
    }

    public void setLowerAdapter(CustomListAdapter lowerAdapter) {
        this.lowerAdapter = lowerAdapter;
    }
}
