/*
 * LinearLayout that inflates a station board row and fills it from a JourneyInfo view model
 * covering several grouped journeys. setEntries pushes journeys and flags into the view model, and
 * setViewModel replaces it. Both end in updateViews, which copies texts, colours and visibility
 * onto whichever child views the layout contains. The time text is ellipsized in a second step
 * posted to the view and run by EntryEllipsizer. That class reads the package-visible timeView and
 * viewModel fields. Message adapters are rebuilt only when the current journey's part changes, and
 * subclasses may replace the view model and the adapter factories.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;
import de.talnolor.journey.info.JourneyInfo;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.List;

/**
 * This view is used to display a single stationboard entry that contains several journeys grouped together
 */
public class StationTableEntryGroupedView extends LinearLayout {

    private ProductSignetView lineNameView;
    private TextView arrowView;
    private TextView directionView;
    private TextView anabstationView;
    private TextView canceledView;
    private TextView himView;
    private TextView platformView;
    private ImageView productIconView;
    /**
     * Package-private so EntryEllipsizer can measure and rewrite it.
     */
    TextView timeView;
    private CustomListView upperMessageList;
    JourneyInfo viewModel;
    /**
     * Cached so the message list is rebuilt only when the journey data changes; it stays null when
     * a factory returns null.
     */
    private DataAdapter messageAdapter;

    public StationTableEntryGroupedView(Context context) {
        super(context);
        init();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Called from the constructor, so an overriding subclass runs before its own fields are
        // initialized.
        viewModel = createViewModel();

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_entry_grouped,
                this,
                true);

        // Any lookup may yield null if the layout lacks that id, which is why updateViews checks
        // each view.
        findViews();

    }

    private void findViews() {
        lineNameView = findViewById(de.talnolor.common.R.id.text_line_name);

        arrowView = findViewById(de.talnolor.common.R.id.text_arrow);
        directionView = findViewById(de.talnolor.common.R.id.text_direction);
        anabstationView = findViewById(de.talnolor.common.R.id.text_anabstation);

        canceledView = findViewById(de.talnolor.common.R.id.text_canceled);
        himView = findViewById(de.talnolor.common.R.id.text_him);
        platformView = findViewById(de.talnolor.common.R.id.text_platform);

        productIconView = findViewById(de.talnolor.common.R.id.image_product_icon);

        timeView = findViewById(de.talnolor.common.R.id.text_time);

        upperMessageList = findViewById(de.talnolor.common.R.id.rt_connection_upper_message_list);
    }

    private void updateViews() {
        // setViewModel(null) leaves all views as they were.
        if (viewModel == null) {
            return;
        }

        if (platformView != null) {
            ViewHelper.setVisibleOrGone(platformView, viewModel.hasPlatform());

            platformView.setText(viewModel.getPlatformText());
            platformView.setTextColor(viewModel.getPlatformColor());
        }

        if (directionView != null) {
            // The direction text gets one line per icon count reported by the view model.
            directionView.setMaxLines(viewModel.getMaxIconCount());
            directionView.setEllipsize(viewModel.getEllipsize());
            directionView.setText(viewModel.getStatusText());
            // In right-to-left locales the direction text is aligned right.
            if (AppUtils.isRtl(getContext())) {
                directionView.setGravity(Gravity.RIGHT);
            }
        }

        if (arrowView != null) {
            arrowView.setText(viewModel.getArrowText());
        }

        if (anabstationView != null) {
            // The departure station line shows only for the selected entry.
            ViewHelper.setVisibleOrGone(anabstationView, viewModel.isSelected());
            anabstationView.setText(viewModel.getDepartureStationDescr());
        }

        if (productIconView != null) {
            productIconView.setImageBitmap(viewModel.getIconBitmap());
        }
        ViewHelper.setVisibleOrGone(productIconView, viewModel.hasIcon());

        if (lineNameView != null) {
            lineNameView.setProduct(viewModel.getCurrentJourney());
        }

        if (timeView != null) {
            // The full rows text gives the view its width; re-setting the same layout params forces
            // a new layout pass, so the posted ellipsizer runs once the view has its new width.
            timeView.setText(viewModel.buildRowsText());
            timeView.setLayoutParams(timeView.getLayoutParams());
            if (timeView != null) {
                // The timeView must determine its size before ellipsize the text!
                timeView.post(new EntryEllipsizer(this));
            }
        }

        // Messages are handled only when the view model has a current journey.
        if (upperMessageList != null && viewModel.getCurrentJourney() != null) {
            RouteLeg journey = viewModel.getCurrentJourney();

            // Identity comparison: rebinding the same journey part keeps the adapter and the extra
            // text unchanged.
            if (messageAdapter == null || messageAdapter.getData() != viewModel.getCurrentJourney().getPart()) {
                // The configuration chooses between the tag-mapped generic adapter and the
                // realtime message adapter.
                if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                    messageAdapter = createJourneyAdapter(journey);
                } else {
                    messageAdapter = createMessageAdapter(journey);
                }

                // A null or empty adapter hides the list and its divider and clears the extra
                // text. A null adapter also forces a new attempt on the next update.
                if (messageAdapter != null && messageAdapter.getCount() > 0) {
                    upperMessageList.setAdapter(messageAdapter);
                    upperMessageList.setVisibility(VISIBLE);

                    ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.rt_upper_message_list_divider), true);

                    // The adapter's title is stored on the view model as extra text.
                    viewModel.setExtraText(messageAdapter.getTitle());
                } else {
                    upperMessageList.setVisibility(GONE);

                    ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.rt_upper_message_list_divider), false);

                    viewModel.setExtraText((CharSequence) null);
                }
            }
        }

        // Built last so it reflects every view model change made above.
        setContentDescription(viewModel.buildAccessibilityText());
    }

    protected GenericItemViewAdapter createJourneyAdapter(RouteLeg journey) {
        MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());

        // Items come from the "StationBoardJourney" mapping container and are built from the
        // journey's parts.
        return new GenericItemViewAdapter<>(getContext(), loader.getContainer("StationBoardJourney"), journey.getPart(), false);
    }

    protected RealtimeMessageAdapter<Part> createMessageAdapter(RouteLeg journey) {
        return new RealtimeMessageAdapter<>(getContext(), journey.getPart());
    }

    public final void setEntries(List<RouteLeg> journeys,
                                 boolean departure,
                                 boolean realTime,
                                 int selectedIndex,
                                 TalnolorDateTime ticket,
                                 boolean isSelected) {
        // All fields are set before the single updateViews call, so the views are drawn once from
        // a consistent state.
        viewModel.setJourneys(journeys);
        viewModel.setDeparture(departure);
        viewModel.setRealTime(realTime);
        viewModel.setSelectedIndex(selectedIndex);
        viewModel.setTicket(ticket);
        viewModel.setSelected(isSelected);

        updateViews();
    }

    public void setViewModel(JourneyInfo viewModel) {
        this.viewModel = viewModel;
        updateViews();
    }

    /**
     * Default view model; subclasses override this to use another JourneyInfo type.
     */
    protected JourneyInfo createViewModel() {
        return new JourneyInfo(getContext());
    }
}
