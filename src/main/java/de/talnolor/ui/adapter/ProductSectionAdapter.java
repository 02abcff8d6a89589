/*
 * Supplies the header and expandable content for one section of a connection on the details
 * screen. The constructor picks the section by index, builds a ProductLineView header in initView,
 * then one StopLineView per intermediate stop in buildStopViews. createHeader and
 * createExpandedViews hand out those same views. Each perl view is registered with the optional
 * PerlProgressController: the header through addViewAuto, and stops with their section and entry
 * indexes.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.PerlProgressController;
import de.talnolor.utils.ChangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used in connection details screen. Displays a section in a ProductLineView
 */
public class ProductSectionAdapter implements ExpandView.ExpandContentProvider {

    protected AppAccessor app;
    protected ConSection section;
    protected FullConnection journeyData;

    /**
     * Position of this section in journeyData; used for the lookup, the problem highlight and
     * listener registration.
     */
    protected int sectionIndex;
    protected Context context;

    private ProductLineView productLineView;
    /**
     * Built once by buildStopViews and returned as is by createExpandedViews.
     */
    protected List<View> views;
    protected PerlProgressController listener;

    protected PerlView perlView;

    public ProductSectionAdapter(AppAccessor app, FullConnection journeyData, int index, PerlProgressController listener) {
        this.app = app;
        this.context = app.getContext();
        this.journeyData = journeyData;
        this.sectionIndex = index;
        this.section = journeyData.getPartAt(index);
        this.listener = listener;

        // Header first, then stop views; both rely on section having been assigned above.
        initView();

        buildStopViews();
    }

    private void initView() {
        // Inflated with no parent, so it is not attached to any layout here.
        productLineView = (ProductLineView) LayoutInflater.from(context).inflate(R.layout.haf_view_details_product, null, false);
        productLineView.setShowBottomDivider(context.getResources().getBoolean(de.talnolor.common.R.bool.haf_dividers_enabled));

        updateSection();

        // The header is flagged as bad only when this section's index equals the connection's
        // problem count and the problem state is TOOLATE.
        if (journeyData.getProblemCount() == sectionIndex && journeyData.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE) {
            productLineView.setIsBadElement(true);
        }

        productLineView.setTag(section);
        perlView = productLineView.getPerlView();
        if (listener != null) {
            // Registered through addViewAuto, unlike stop views, which pass explicit indexes.
            listener.addViewAuto(perlView);
        }
        // Cancelled sections draw the perl line in the haf_perl_known_routes colour; each stop
        // view below does the same.
        if (section.isCancelled()) {
            perlView.setColor(ContextCompat.getColor(context, de.talnolor.common.R.color.haf_perl_known_routes));
        }
    }

    @Override
    public ExpandableView createHeader(ViewGroup parent) {
        // Refreshes the header from the current section data each time it is requested, then
        // returns the same view instance.
        updateSection();
        return productLineView;
    }

    private void updateSection() {
        productLineView.setSection(app, section, journeyData);
    }

    @Override
    public List<View> createCollapsedViews(ViewGroup parent) {
        // Nothing is shown while collapsed; a new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public List<View> createExpandedViews(ViewGroup parent) {
        // The shared list from buildStopViews, not a copy.
        return views;
    }

    /**
     * Creates StopLineViews for all intermediate stops in this section.
     * Only sections of type MultiConnection provide intermediate stops; for other types no stop views are created.
     */
    protected void buildStopViews() {
        // Makes the method build at most once; later calls keep the existing views.
        if (views != null) return;

        views = new ArrayList<>();

        // Sections that are not a MultiConnection leave views as an empty list, so expanding shows
        // nothing.
        if (!(section instanceof MultiConnection)) return;
        MultiConnection multiconn = (MultiConnection) section;

        // Skips the first and last entries of the section. For example, with 5 entries, indexes 1,
        // 2 and 3 are considered; with 2 or fewer entries, none are.
        for (int ijkl = 1; ijkl < multiconn.getSectionCount() - 1; ++ijkl) {
            Part stopSection = multiconn.getSection(ijkl);
            // With the config option on, an entry is hidden when both getDuration and
            // getMinutesDelay are zero or less. Hidden entries leave gaps in ijkl, so the index
            // given to the listener is the entry index, not the position in views.
            if (AppConfig.getInstance().isHideStopsWithoutTimes() && stopSection.getDuration() <= 0 && stopSection.getMinutesDelay() <= 0)
                continue;

            ConnectionSummaryAdapter additionalInformationAdapter = null;
            DataAdapter realtimeInformationProvider;
            // With tag-based messages, the stop gets a non-clickable GenericItemViewAdapter for
            // "ConnectionDetailsLocation" plus a ConnectionSummaryAdapter for
            // "ConnectionDetailsLocationInfo". Otherwise it gets only a
            // RealtimeTextMessageAdapter, and the additional adapter stays null.
            if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                MessageMappingLoader messageMappingLoader = MessageMappingLoader.getInstance(context);
                realtimeInformationProvider = new GenericItemViewAdapter<>(context, messageMappingLoader.getContainer("ConnectionDetailsLocation"), stopSection, false);
                additionalInformationAdapter = new ConnectionSummaryAdapter<>(context, messageMappingLoader.getContainer("ConnectionDetailsLocationInfo"), stopSection);
            } else {
                realtimeInformationProvider = new RealtimeTextMessageAdapter<>(context, stopSection);
            }

            StopLineView stopView = (StopLineView) LayoutInflater.from(context).inflate(R.layout.haf_view_details_stopover, null, false);
            stopView.setShowBottomDivider(context.getResources().getBoolean(de.talnolor.common.R.bool.haf_dividers_enabled));

            // The cancel flag passed here comes from the multi connection's problem state being
            // CANCEL, while the colouring below uses section.isCancelled.
            stopView.setStop(
                    stopSection,
                    ChangeInfo.forConnectionAlt(context, section),
                    true,
                    true,
                    true,
                    null,
                    multiconn.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
                    realtimeInformationProvider,
                    additionalInformationAdapter
            );

            stopView.setFamiliarity(section.isCancelled());
            if (section.isCancelled()) {
                stopView.getPerlView().setColor(ContextCompat.getColor(context, de.talnolor.common.R.color.haf_perl_known_routes));
            }
            stopView.setTag(stopSection);
            views.add(stopView);
            if (listener != null) {
                // Registered with this section's index and the entry index ijkl.
                listener.addView(stopView.getPerlView(), sectionIndex, ijkl);
            }

        }
    }

    public final ProductLineView getProductLineView() {
        return productLineView;
    }
}
