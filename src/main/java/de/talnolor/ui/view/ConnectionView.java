/*
 * Builds one row of a connection overview list: a RelativeLayout that inflates its layout, finds
 * its child views and fills them from a FullConnection and the ConnectionRequest that produced it.
 * Callers hand over the data through setConnection, which stores the connection, sets up the
 * stop-time helper, product bar and message adapters, and then calls updateViews to fill every
 * text, visibility and the accessibility description. Several AppConfig options are read while the
 * layout is built and on each refresh, so the same data can appear in different forms. Later
 * setters for date, walk info, additional info, push and tariff change parts of the row without a
 * full rebind, and most of them expect a connection to be set already.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.SotSettings;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.k.connectiontimes.PlatformStopTimes;
import de.talnolor.k.connectiontimes.ReferenceStopTimes;
import de.talnolor.k.connectiontimes.StopTimesBase;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeMessagesAdapter;
import de.talnolor.ui.listener.ConnectionActionListener;
import de.talnolor.ui.feedback.FeedbackConnectionResultView;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.PriceFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Each optional child view is looked up once in initViews and may be null when the inflated layout
 * lacks it, so most uses check for null first.
 */
public class ConnectionView extends RelativeLayout {

    /**
     * Request that produced the connection; may be null, and the first/last-stop and SOT
     * instruction logic read it only when it is present.
     */
    protected ConnectionRequest connectionRequest;

    protected TextView dateText;
    private TextView additionalText;
    private TextView travelInfosText;
    private ImageView sotIcon;
    private TextView firstStopText;
    private TextView lastStopText;
    private TextView addressViaInfoText;
    private TextView sotHintText;
    private TextView attrHintText;
    private TextView durationText;
    private TextView ecoText;
    private TextView changesText;
    private TextView timeWorkText;
    private TextView productsText;
    private TextView priceText;
    private TextView distanceText;
    private TextView positiveAltitudeText;
    private TextView negativeAltitudeText;
    private TextView dayChangeText;
    private TextView knownRouteText;
    private TextView walkInfosStartText;
    private TextView walkInfosEndText;
    private OverviewRealtimeView realtimeInfoView;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private CustomListView pushMessageList;
    private FeedbackConnectionResultView feedbackResultView;
    private ImageButton pushButton;

    /**
     * Becomes true only when both the caller and AppConfig allow passenger feedback; see
     * setResultFeedbackEnabled.
     */
    private boolean resultFeedbackEnabled;
    private boolean walkInfoVisible = true;
    private boolean additionalInfosVisible = true;
    /**
     * Cached push state: computePushState fills these from the connection parts, and setConnection
     * clears pushStateComputed so the next read recomputes them for the new connection.
     */
    boolean pushAvailable = true;
    boolean pushSection = false;
    boolean pushStateComputed = false;

    private boolean showSotIcon;
    private boolean detailsHintDisabled;

    /**
     * Created anew in each setConnection call and refreshed at the start of every updateViews.
     */
    private StopTimesBase connectionHelper;
    private ProductsView productsView;
    TextView sotInstructionText;
    /**
     * Null until setConnection runs; updateViews and buildContentDescription return early without
     * it, but the date and push helpers read it directly.
     */
    FullConnection connection = null;
    private DataAdapter<FullConnection> upperMessageAdapter;
    private DataAdapter<FullConnection> lowerMessageAdapter;
    private DataAdapter<FullConnection> pushMessageAdapter;

    /**
     * The price appears either as plain text or on this button, chosen by hasTariff; priceString
     * is worked out once per setConnection.
     */
    private Button tariffButton;
    private boolean hasTariff;
    private String priceString;

    /**
     * All three constructors run the same setup; attrs is null here, so no XML attributes are
     * applied.
     */
    public ConnectionView(Context context) {
        super(context);
        resultFeedbackEnabled = false;

        initViews(null);
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resultFeedbackEnabled = false;

        initViews(attrs);
    }

    public ConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resultFeedbackEnabled = false;

        initViews(attrs);
    }

    /**
     * Reads the ConnectionView styleable by index: 0 is date visibility, 1 result feedback, 2
     * single-line walk info. It runs after the child views are looked up, because the setters it
     * calls act on those views.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.ConnectionView,
                    0,
                    0
            );
            // The TypedArray is recycled in finally so it is returned even if a setter throws.
            try {
                setDateVisible(a.getBoolean(0, false));
                setTextWalkInfosSingleLine(a.getBoolean(2, false));
                // When the attribute is absent the AppConfig value is the default, and
                // setResultFeedbackEnabled ANDs it with AppConfig again, so the attribute can only
                // turn feedback off.
                setResultFeedbackEnabled(a.getBoolean(1, AppConfig.getInstance().isPassengerFeedbackEnabled()));
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * The stubs must have their layout resource set before inflate(); once inflated, a ViewStub is
     * replaced and can no longer be found by its id.
     */
    protected void initViews(AttributeSet attrs) {
        setFocusable(true);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.haf_view_connection, this, true);
        // The products stub is inflated with the bar-graph layout when OVERVIEW_SHOW_ROUTE_DIAGRAM
        // is on (the default), otherwise with whatever layout the stub already names.
        ViewStub productsViewStub = findViewById(de.talnolor.common.R.id.products);
        if (productsViewStub != null) {
            boolean showRouteDiagram = AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_ROUTE_DIAGRAM", true);
            if (showRouteDiagram) {
                productsViewStub.setLayoutResource(R.layout.haf_view_bargraph_products);
            }
            productsView = (ProductsView) productsViewStub.inflate();
        }
        ViewStub infosViewStub = findViewById(de.talnolor.common.R.id.stub_connection_travel_infos);
        if (infosViewStub != null) {
            boolean illustrateTravelInfos = AppConfig.getInstance().getBooleanOption("ILLUSTRATE_CONNECTION_TRAVEL_INFOS", false);
            if (illustrateTravelInfos) {
                infosViewStub.setLayoutResource(R.layout.haf_view_connection_travel_infos_illustrated);
            }
            infosViewStub.inflate();
        }

        additionalText = findViewById(de.talnolor.common.R.id.text_connection_additional);
        travelInfosText = findViewById(de.talnolor.common.R.id.text_connection_travel_infos);
        firstStopText = findViewById(de.talnolor.common.R.id.text_connection_first_stop);
        lastStopText = findViewById(de.talnolor.common.R.id.text_connection_last_stop);
        dateText = findViewById(de.talnolor.common.R.id.text_connection_date);
        addressViaInfoText = findViewById(de.talnolor.common.R.id.text_conn_address_via_info);
        sotHintText = findViewById(de.talnolor.common.R.id.text_connection_id_type);
        attrHintText = findViewById(de.talnolor.common.R.id.text_connection_attr_hint);
        durationText = findViewById(de.talnolor.common.R.id.text_connection_duration);
        ecoText = findViewById(de.talnolor.common.R.id.text_connection_eco);
        changesText = findViewById(de.talnolor.common.R.id.text_connection_changes);
        timeWorkText = findViewById(de.talnolor.common.R.id.text_connection_time_work);
        distanceText = findViewById(de.talnolor.common.R.id.text_connection_distance);
        positiveAltitudeText = findViewById(de.talnolor.common.R.id.text_connection_positive_altitude);
        negativeAltitudeText = findViewById(de.talnolor.common.R.id.text_connection_negative_altitude);
        productsText = findViewById(de.talnolor.common.R.id.text_connection_products);
        priceText = findViewById(de.talnolor.common.R.id.text_connection_price);
        dayChangeText = findViewById(de.talnolor.common.R.id.text_connection_daychange);
        knownRouteText = findViewById(de.talnolor.common.R.id.text_connection_known_route);
        walkInfosStartText = findViewById(de.talnolor.common.R.id.text_connection_walk_infos_start);
        walkInfosEndText = findViewById(de.talnolor.common.R.id.text_connection_walk_infos_end);
        realtimeInfoView = findViewById(de.talnolor.common.R.id.text_connection_rt_infos);
        upperMessageList = findViewById(de.talnolor.common.R.id.rt_connection_upper_message_list);
        // The lower message list id depends on the same ILLUSTRATE_CONNECTION_TRAVEL_INFOS option
        // that picked the travel info layout above, so the list is searched for under the id that
        // matches the inflated variant.
        int id;
        if (AppConfig.getInstance().getBooleanOption("ILLUSTRATE_CONNECTION_TRAVEL_INFOS", false)) {
            id = de.talnolor.common.R.id.rt_connection_lower_message_list_illustrated;
        } else {
            id = de.talnolor.common.R.id.rt_connection_lower_message_list;
        }
        lowerMessageList = findViewById(id);
        feedbackResultView = findViewById(R.id.haf_feedback_result_view);
        sotIcon = findViewById(de.talnolor.common.R.id.icon_sot);
        sotInstructionText = findViewById(de.talnolor.common.R.id.text_connection_sot_instruction);
        pushButton = findViewById(de.talnolor.common.R.id.button_push_single);

        tariffButton = findViewById(de.talnolor.common.R.id.button_connection_tariff);

        pushMessageList = findViewById(de.talnolor.common.R.id.rt_connection_push_message_list);

        // Attributes are applied last, once dateText and the walk info views have been assigned.
        applyAttributes(attrs);
    }

    /**
     * Fills every child view from the current connection; it does nothing when no connection is
     * set, so setAdditionalInfosVisible before setConnection only stores the flag.
     */
    private void updateViews() {
        if (connection == null) {
            return;
        }

        // check for IV type connection
        boolean isIvGis = true;
        // isIvGis stays true only when every part is an IvGisStop; a connection with zero parts
        // also counts as IvGis because the loop never runs.
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (!(connection.getPartAt(i) instanceof IvGisStop)) {
                isIvGis = false;
            }
        }

        int[] trainIndices = ConnectionUtils.getTrainIndices(connection);

        // The helper is refreshed before the other views are filled.
        if (connectionHelper != null) {
            connectionHelper.onRefresh();
        }

        if (dateText != null) {
            dateText.setText(getDateText());
        }

        if (additionalText != null) {
            additionalText.setVisibility(additionalInfosVisible ? View.VISIBLE : View.GONE);
            additionalText.setText(DisplayFormatter.buildTicketHint(getContext(), connection));
        }

        if (travelInfosText != null) {
            travelInfosText.setVisibility(additionalInfosVisible ? View.VISIBLE : View.GONE);
            boolean hideHoursAndMinutes = AppConfig.getInstance().getBooleanOption("TRAVEL_INFOS_TIME_NO_HOURS_MINUTES", false);
            travelInfosText.setText(DisplayFormatter.formatJourneySummary(getContext(), connection, true, hideHoursAndMinutes));
        }

        // First and last stop labels are hidden when there are no train indices, or when the
        // trains cover the whole connection (first index 0, last index partCount-1) and, if a
        // request exists, its start and target labels equal the first train's origin and the last
        // train's destination. Example: parts walk, train, walk with indices {1,1} fail the first
        // test, so both labels are shown.
        if (trainIndices == null || (trainIndices[0] == 0 && trainIndices[1] == connection.getPartCount() - 1
                && (connectionRequest == null || (connectionRequest.getStartLocation().getLabel().equals(connection.getPartAt(trainIndices[0]).getFrom().getOrigin().getLabel())
                && connectionRequest.getTarget().getLabel().equals(connection.getPartAt(trainIndices[1]).getTo().getOrigin().getLabel()))))) {
            if (firstStopText != null) {
                firstStopText.setVisibility(View.GONE);
            }
            if (lastStopText != null) {
                lastStopText.setVisibility(View.GONE);
            }
        } else {
            if (firstStopText != null) {
                // Labels come from the origin of the first train part's departure and of the last
                // train part's arrival.
                firstStopText.setText(connection.getPartAt(trainIndices[0]).getFrom().getOrigin().getLabel());
                firstStopText.setVisibility(View.VISIBLE);
            }
            if (lastStopText != null) {
                lastStopText.setText(connection.getPartAt(trainIndices[1]).getTo().getOrigin().getLabel());
                lastStopText.setVisibility(View.VISIBLE);
            }
        }

        if (sotHintText != null) {
            // Only the connection whose id equals "MASTERCON-0" gets the master heading; every
            // other id gets the alternatives heading.
            if ("MASTERCON-0".equals(connection.getId())) {
                sotHintText.setText(de.talnolor.common.R.string.haf_sot_master_head);
            } else {
                sotHintText.setText(de.talnolor.common.R.string.haf_sot_alternatives_head);
            }
        }

        if (attrHintText != null) {
            // The details hint needs an important attribute on some part and must not have been
            // disabled by the caller through setConnection.
            if (hasAttrHint() && !detailsHintDisabled) {
                attrHintText.setVisibility(View.VISIBLE);
                attrHintText.setText(de.talnolor.common.R.string.haf_conn_see_details);
            } else {
                attrHintText.setVisibility(View.GONE);
            }
        }

        if (durationText != null) {
            durationText.setVisibility(additionalInfosVisible ? View.VISIBLE : View.GONE);
            durationText.setText(DisplayFormatter.formatDuration(getContext(), connection.getDuration(), true, true));
        }

        if (ecoText != null) {
            // A negative getPrice() value hides this label; any value of zero or more is formatted
            // into the haf_connection_eco string.
            if (additionalInfosVisible && connection.getPrice() >= 0) {
                ecoText.setText(getContext().getResources().getString(de.talnolor.common.R.string.haf_connection_eco, connection.getPrice()));
                ecoText.setVisibility(View.VISIBLE);
            } else {
                ecoText.setVisibility(View.GONE);
            }
        }

        if (changesText != null) {
            if (isIvGis) {
                changesText.setVisibility(View.GONE);
            } else {
                // For connections that are not all IvGis the label shows getComfort() as a string
                // through haf_changes_short, and additionalInfosVisible decides whether it is
                // shown.
                changesText.setText(getContext().getResources().getString(de.talnolor.common.R.string.haf_changes_short, String.valueOf(connection.getComfort())));
                changesText.setVisibility(additionalInfosVisible ? View.VISIBLE : View.GONE);
            }
        }

        if (timeWorkText != null) {
            // A negative getChanges() value hides this label; otherwise it is formatted as a short
            // duration.
            if (additionalInfosVisible && connection.getChanges() >= 0) {
                timeWorkText.setText(DisplayFormatter.formatDurationShort(getContext(), connection.getChanges()));
                timeWorkText.setVisibility(View.VISIBLE);
            } else {
                timeWorkText.setVisibility(View.GONE);
            }
        }

        if (distanceText != null) {
            // The distance label uses getPriceClass() and is shown only for all-IvGis connections,
            // regardless of additionalInfosVisible.
            int distance = connection.getPriceClass();
            if (isIvGis) {
                distanceText.setText(DisplayFormatter.formatDistance(getContext(), distance));
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }
        }

        if (positiveAltitudeText != null) {
            // Altitude labels apply only to a connection made of one IvGisStop part; each label is
            // hidden when its value is negative, so 0 still shows.
            if (additionalInfosVisible && connection.getPartCount() == 1 && connection.getPartAt(0) instanceof IvGisStop) {
                IvGisStop part = (IvGisStop) connection.getPartAt(0);
                positiveAltitudeText.setText(DisplayFormatter.formatAltitude(getContext(), part.getDistance()));
                positiveAltitudeText.setVisibility(part.getDistance() >= 0 ? View.VISIBLE : View.GONE);
            } else {
                positiveAltitudeText.setVisibility(View.GONE);
            }
        }

        if (negativeAltitudeText != null) {
            if (additionalInfosVisible && connection.getPartCount() == 1 && connection.getPartAt(0) instanceof IvGisStop) {
                IvGisStop part = (IvGisStop) connection.getPartAt(0);
                // The negative-altitude label reads getWalkTime() of the single part, while the
                // positive one above reads getDistance().
                negativeAltitudeText.setText(DisplayFormatter.formatAltitude(getContext(), part.getWalkTime()));
                negativeAltitudeText.setVisibility(part.getWalkTime() >= 0 ? View.VISIBLE : View.GONE);
            } else {
                negativeAltitudeText.setVisibility(View.GONE);
            }
        }

        if (productsText != null) {
            // Joins the name texts of MultiConnection parts with " - "; counter keeps the
            // separator off the first name. Example: train "ICE 1", walk, bus "Bus 5" gives "ICE 1
            // - Bus 5", because only MultiConnection parts add a name.
            String p = "";
            int counter = 0;
            for (int i = 0; i < connection.getPartCount(); i++) {
                ConSection part = connection.getPartAt(i);
                // IvGisStop parts of any type other than WALK are skipped; other parts add text
                // only when they are MultiConnection.
                if ((part instanceof IvGisStop) && (((IvGisStop) part).getIvGisType() != TalnolorDataTypes.IVGisType.WALK)) {
                    // skip IV parts
                } else if (part instanceof MultiConnection) {
                    p += (counter > 0 ? " - " : "") + ((MultiConnection) part).getNameText();
                    counter++;
                }
            }
            productsText.setText(p);
        }

        // Uses the priceString and hasTariff values already stored, so it runs here without
        // reformatting the price.
        updatePriceText();

        // Shows the known-route hint only for a preferred (known) route; otherwise the label is hidden.
        ViewHelper.setTextOrHide(knownRouteText, connection.isPartial() ? getContext().getString(de.talnolor.common.R.string.haf_connection_known_route) : null);

        // Feedback data is handed over only while feedback is enabled; otherwise the feedback view
        // keeps whatever it had.
        if (feedbackResultView != null) {
            if (resultFeedbackEnabled) {
                feedbackResultView.setConnections(connection);
            }
        }

        if (dayChangeText != null) {
            // The value is read as an hhmm-style number where 2400 marks one day, so dc counts the
            // days past the start. Example: 2375 gives carry 75/60=1, then (2375+100-60)/2400 =
            // 2415/2400 = 1, shown as "+1" day.
            int lastStop = connection.getLastPart().getMinutesDelay();
            // minutes of 60 and more carry over into the hour digits
            int hourCarry = lastStop % 100 / 60;
            // Second example: 4810 has 10 minutes, no carry, 4810/2400 = 2 days; 2330 gives 0 and
            // clears the label.
            int dc = (lastStop + hourCarry * 100 - hourCarry * 60) / 2400;
            if (dc > 0) {
                String day = "+" + getContext().getResources().getQuantityString(de.talnolor.common.R.plurals.haf_plural_days, dc, dc);
                dayChangeText.setText(day);
            } else {
                dayChangeText.setText("");
            }
        }

        // The change-rating icon is set and shown only when the caller asked for the SOT icon in
        // setConnection.
        if (sotIcon != null && showSotIcon) {
            Drawable icon = DrawableUtils.getChangeRatingIcon(getContext(), connection.getChangeRating());
            sotIcon.setImageDrawable(icon);
            sotIcon.setVisibility(View.VISIBLE);
        }

        // The instruction is touched only with SOT info on the connection and a SOT context on the
        // request; in all other cases the label keeps its previous text and visibility.
        if (sotInstructionText != null && connection.getSotInfo() != null && connectionRequest != null && connectionRequest.getSotContext() != null) {
            SotSettings sotSettings = connection.getSotInfo();
            if (sotSettings.getSotMode() == TalnolorDataTypes.SotMode.IN_TRAIN || sotSettings.getSotMode() == TalnolorDataTypes.SotMode.AT_PASSED_STOP) {
                sotInstructionText.setText(getContext().getResources().getString(de.talnolor.common.R.string.haf_sot_continue_in, sotSettings.getTitle()));
                sotInstructionText.setVisibility(View.VISIBLE);
            } else if (sotSettings.getSotMode() == TalnolorDataTypes.SotMode.AT_CHANGE_STOP) {
                // At a change stop the footer wins over the note; if both are null the label is
                // left as it was.
                String hint = null;
                if (sotSettings.getFooter() != null) {
                    hint = sotSettings.getFooter();
                } else if (sotSettings.getNote() != null) {
                    hint = sotSettings.getNote();
                }
                if (hint != null) {
                    sotInstructionText.setText(getContext().getResources().getString(de.talnolor.common.R.string.haf_sot_change_at, hint));
                    sotInstructionText.setVisibility(View.VISIBLE);
                }
            } else {
                sotInstructionText.setVisibility(View.GONE);
            }
        }

        // With overview push buttons configured the push message list is hidden, otherwise the
        // push button is hidden, so only one of the two push UIs stays on screen.
        if (AppConfig.getInstance().isPushIntervalOverviewButtonsShown()) {
            pushMessageList.setVisibility(View.GONE);
        } else {
            pushButton.setVisibility(View.GONE);
        }

        // The description is built last because it reads the visibility of views set above.
        setContentDescription(buildContentDescription());
    }

    /**
     * Picks one of five icons: disabled when no part allows push, otherwise a plain or section
     * icon, in its active form when SubscriptionStore already holds a subscription for this
     * connection. It needs a connection set, since the push state is computed from it.
     */
    public void updatePushIcon() {
        if (pushButton != null) {
            if (!isPushAvailable()) {
                pushButton.setImageResource(R.drawable.haf_ic_push_disabled);
            } else if (SubscriptionStore.findSubscription(getContext(), connection) == null) {
                if (isPushSection()) {
                    pushButton.setImageResource(R.drawable.haf_ic_push_section);
                } else {
                    pushButton.setImageResource(R.drawable.haf_ic_push);
                }
            } else {
                if (isPushSection()) {
                    pushButton.setImageResource(R.drawable.haf_ic_push_section_active);
                } else {
                    pushButton.setImageResource(R.drawable.haf_ic_push_active);
                }
            }
        }
    }

    /**
     * Both getters compute the push state lazily on first read and return the cached flags until
     * setConnection clears pushStateComputed.
     */
    private boolean isPushSection() {
        if(!pushStateComputed) {
            computePushState();
        }

        return pushSection;
    }

    private boolean isPushAvailable() {
        if(!pushStateComputed) {
            computePushState();
        }

        return pushAvailable;
    }

    /**
     * Dereferences connection without a check, so it may only run after setConnection.
     */
    private void computePushState() {
        pushAvailable = false;
        pushSection = false;

        // Only MultiConnection parts count; a connection with none leaves both flags false, so the
        // disabled icon is shown.
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConSection part = connection.getPartAt(i);
            if (part instanceof MultiConnection) {
                // With sub-section subscription enabled, an incomplete part marks section push;
                // any other MultiConnection part makes push available. Example: one complete train
                // part with the option on gives pushAvailable true, pushSection false.
                if (AppConfig.getInstance().isConsectionSubscriptionEnabled() && !part.isComplete()) {
                    if (AppConfig.getInstance().isConsectionSubscriptionEnabled() && !part.isComplete()) {
                        pushSection = true;
                    }
                } else {
                    pushAvailable = true;
                }
            }
        }

        // Marking the state computed stops the getters from repeating the loop.
        pushStateComputed = true;
    }

    /**
     * Builds the date from the start's day number plus the first part's getDuration() value as the
     * time, formatted in the NORMAL style.
     */
    private String getDateText() {
        return DisplayFormatter.formatDateWithStyle(getContext(),
                new TalnolorDateTime(connection.getStart().getDayNumber(), connection
                        .getFirstPart().getDuration()), true, DisplayFormatter.DateStyle.NORMAL);
    }

    /**
     * Returns true on the first attribute whose type lies between 0 and
     * IMPORTANT_ATTRIBUTE_THRESHOLD (default 2), inclusive. With the default, a type 1 attribute
     * shows the hint and a type 3 does not; negative types never do. OVERVIEW_ATTR_HINT_SHOW set
     * to false always yields false.
     */
    private boolean hasAttrHint() {
        if (AppConfig.getInstance().getBooleanOption("OVERVIEW_ATTR_HINT_SHOW", true)) {
            for (int i = 0; i < connection.getPartCount(); i++) {
                IndexedList<Describable> attrs = connection.getPartAt(i).getAttributes();
                for (int j = 0; j < attrs.size(); j++) {
                    ValueEntry<Describable> entry = attrs.get(j);
                    // The threshold is read from AppConfig again for each attribute checked.
                    if (entry.getValue().getType() >= 0 &&
                            entry.getValue().getType() <= AppConfig.getInstance().getIntOption("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final FullConnection getConnection() {
        return connection;
    }

    /**
     * Full binding entry point; the order matters: fields and priceString are stored first, then
     * the helper, products and adapters are set up, and updateViews runs last so it sees them all.
     * A null container name leaves that message list's adapter unchanged.
     */
    public final void setConnection(ConnectionRequest request, FullConnection connection, int colorRef, int lvlRef, boolean showSotIcon, boolean detailsHintDisabled, String upperContainerName, String lowerContainerName, String pushContainerName) {
        this.connection = connection;
        // Clearing the flag forces the push state to be recomputed for the new connection on the
        // next icon update.
        pushStateComputed = false;
        this.showSotIcon = showSotIcon;
        this.detailsHintDisabled = detailsHintDisabled;
        connectionRequest = request;

        // The price is formatted once here; updatePriceText later only places it, and a null
        // result hides both price views.
        priceString = PriceFormatter.formatOverviewPrice(getContext(), connection.getTripData());

        // Create helper object depending on selected setting on which times are shown and set it.
        if (AppConfig.getInstance().isOverviewFirstTrainTimesShown()) {
            // ReferenceStopTimes is used when AppConfig shows first-train times in the overview,
            // PlatformStopTimes otherwise.
            connectionHelper = new ReferenceStopTimes(getContext(), this, connection, request);
        } else {
            connectionHelper = new PlatformStopTimes(getContext(), this, connection, request);
        }

        // The helper takes the current walk info flag so a value set before binding carries over.
        if (connectionHelper != null) {
            connectionHelper.setShowTimes(walkInfoVisible);
            connectionHelper.setConnection(connection);
        }

        if (productsView != null) {
            productsView.setConnection(connection, colorRef, lvlRef);

            // Both stop-time views get the product item count as their minimum height.
            findViewById(de.talnolor.common.R.id.stoptime_departure).setMinimumHeight(productsView.getItemCount());
            findViewById(de.talnolor.common.R.id.stoptime_arrival).setMinimumHeight(productsView.getItemCount());
        }

        if (realtimeInfoView != null) {
            realtimeInfoView.setConnection(connection);
        }

        // The upper list uses the tag-based container adapter when message tags are on, else the
        // realtime message adapter.
        if (upperContainerName != null && upperMessageList != null) {
            if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());
                upperMessageAdapter = new GenericItemViewAdapter<>(getContext(), loader.getContainer(upperContainerName), connection, false);
            } else {
                upperMessageAdapter = new RealtimeMessagesAdapter<>(getContext(), connection);
            }
            upperMessageList.setAdapter(upperMessageAdapter);
        }

        // The lower list gets an adapter only when message tags are used.
        if (lowerContainerName != null && lowerMessageList != null && AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());
            lowerMessageAdapter = new GenericItemViewAdapter<>(getContext(), loader.getContainer(lowerContainerName), connection, false);
            lowerMessageList.setAdapter(lowerMessageAdapter);
        }

        // The push list is filled only with tags on and overview push buttons off, matching
        // updateViews, which hides this list when those buttons are shown.
        if (pushContainerName != null && pushMessageList != null && AppConfig.getInstance().isTagsOnMessagesUsed() && !AppConfig.getInstance().isPushIntervalOverviewButtonsShown()) {
            MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());
            pushMessageAdapter = new GenericItemViewAdapter<>(getContext(), loader.getContainer(pushContainerName), connection, false);
            pushMessageList.setAdapter(pushMessageAdapter);
        }

        // This resets feedback to the AppConfig value and replaces any choice made earlier through
        // the attribute or the setter.
        setResultFeedbackEnabled(AppConfig.getInstance().isPassengerFeedbackEnabled());

        // Everything the views read is set by now, so a full refresh fills the row.
        updateViews();
    }

    /**
     * Short binding with no colour or level reference (-1), no SOT icon, the details hint off and
     * no message lists.
     */
    public final void setConnection(ConnectionRequest request, FullConnection connection) {
        setConnection(request, connection, -1, -1, false, true, null, null, null);
    }

    /**
     * Returns an empty string with no connection; otherwise it reads dateText without a null
     * check.
     */
    private CharSequence buildContentDescription() {
        if (connection == null) return "";
        SpannableStringBuilder description;
        String date = DisplayFormatter.formatDateWithStyle(getContext(), connection.getStart(), true, DisplayFormatter.DateStyle.DESCRIPTION);
        // The date goes into the header only while dateText is visible; otherwise a single space
        // fills that slot.
        if (dateText.getVisibility() == VISIBLE) {
            description = new SpannableStringBuilder(getContext().getString(de.talnolor.common.R.string.haf_descr_connectionview_header, date, DescriptionBuilder.describeConnection(getContext(), connection)));
        } else {
            description = new SpannableStringBuilder(getContext().getString(de.talnolor.common.R.string.haf_descr_connectionview_header, " ", DescriptionBuilder.describeConnection(getContext(), connection)));
        }

        description.append("\n");

        // Titles are appended in the order lower, push, upper list, then realtime and altitude
        // text, each followed by a newline.
        if (lowerMessageAdapter != null) {
            description.append(lowerMessageAdapter.getTitle()).append("\n");
        }
        if (pushMessageAdapter != null) {
            description.append(pushMessageAdapter.getTitle()).append("\n");
        }
        if (upperMessageAdapter != null) {
            description.append(upperMessageAdapter.getTitle()).append("\n");
        }
        if (realtimeInfoView != null && realtimeInfoView.getVisibility() == VISIBLE) {
            description.append(realtimeInfoView.buildContentDescription()).append("\n");
        }
        if (positiveAltitudeText != null && positiveAltitudeText.getVisibility() == VISIBLE) {
            description.append(positiveAltitudeText.getText()).append("\n");
        }
        if (negativeAltitudeText != null && negativeAltitudeText.getVisibility() == VISIBLE) {
            description.append(negativeAltitudeText.getText()).append("\n");
        }

        return description;
    }

    /**
     * Show or hide date
     */
    public final void setDateVisible(boolean visible) {
        // The description is rebuilt because its header depends on whether the date is visible.
        if (dateText != null) {
            dateText.setVisibility(visible ? VISIBLE : GONE);
            setContentDescription(buildContentDescription());
        }
    }

    /**
     * Set date title including the number of shown connections
     */
    public final void setDateText(int count) {
        // count both picks the plural form and fills the second format argument; the date text is
        // the first. It needs a connection set for getDateText.
        if (dateText != null) {
            String dateStr = getContext().getResources().getQuantityString(
                    de.talnolor.common.R.plurals.haf_connection_date_header, count, getDateText(), count);
            dateText.setText(dateStr);
        }
    }

    public final void setAddressViaHintVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(addressViaInfoText, visible);
    }

    /**
     * The header replaces the date text and forces it visible, but the next updateViews sets the
     * plain date text again, so callers reapply it after a rebind or a call to
     * setAdditionalInfosVisible.
     */
    public void setFirstConnectionDate() {
        String dateStr = getContext().getResources().getString(de.talnolor.common.R.string.haf_first_connection_header, getDateText());
        dateText.setText(dateStr);
        dateText.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the first-connection header, with the last-connection string, and overwritten in the
     * same way by updateViews.
     */
    public void setLastConnectionDate() {
        String dateStr = getContext().getResources().getString(de.talnolor.common.R.string.haf_last_connection_header, getDateText());
        dateText.setText(dateStr);
        dateText.setVisibility(View.VISIBLE);
    }

    public void setDateColor(int color) {
        if (dateText != null) {
            dateText.setTextColor(color);
        }
    }

    /**
     * Single-line mode cuts each walk info to one line with an end ellipsis.
     */
    public void setTextWalkInfosSingleLine(boolean isSingleLine) {
        if (isSingleLine) {
            if (walkInfosStartText != null) {
                walkInfosStartText.setMaxLines(1);
                walkInfosStartText.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (walkInfosEndText != null) {
                walkInfosEndText.setMaxLines(1);
                walkInfosEndText.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            if (walkInfosStartText != null) {
                // Integer.MAX_VALUE and a null ellipsis undo the single-line limit.
                walkInfosStartText.setMaxLines(Integer.MAX_VALUE);
                walkInfosStartText.setEllipsize(null);
            }
            if (walkInfosEndText != null) {
                walkInfosEndText.setMaxLines(Integer.MAX_VALUE);
                walkInfosEndText.setEllipsize(null);
            }
        }
    }

    /**
     * The caller's value is ANDed with AppConfig, so feedback stays off when AppConfig disables
     * it.
     */
    public void setResultFeedbackEnabled(boolean isEnabled) {
        resultFeedbackEnabled = isEnabled && AppConfig.getInstance().isPassengerFeedbackEnabled();
    }

    /**
     * Show or hide a hint label regarding SOT
     *
     * @param visible True if visible
     */
    public final void setSotHintVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(sotHintText, visible);
    }

    /**
     * Acts only when overview push buttons are configured. Hiding keeps the old click listener;
     * showing installs a new forwarding listener for l and refreshes the icon, which needs a
     * connection set.
     */
    public void setPushButtonVisible(boolean visible, OnClickListener l) {
        if(pushButton != null && AppConfig.getInstance().isPushIntervalOverviewButtonsShown()) {
            pushButton.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (visible) {
                pushButton.setOnClickListener(new ForwardingClickListener(this, l));
                updatePushIcon();
            }
        }
    }

    /**
     * A non-null listener shows the price on the tariff button, which forwards clicks to it; null
     * clears the click listener and shows the price as plain text.
     */
    public void setupTariffButton(ConnectionActionListener listener) {
        hasTariff = listener != null;
        if (tariffButton != null) {
            if (listener != null) {
                tariffButton.setOnClickListener(new ConnectionActionClickListener(this, listener));
            } else {
                tariffButton.setOnClickListener(null);
            }
        }
        updatePriceText();
    }

    /**
     * With a price, exactly one of the plain text and the tariff button is visible, chosen by
     * hasTariff; with no price both are hidden. Both receive the text anyway.
     */
    private void updatePriceText() {
        boolean hasPrice = priceString != null;
        ViewHelper.setVisibleOrGone(priceText, hasPrice && !hasTariff);
        ViewHelper.setVisibleOrGone(tariffButton, hasPrice && hasTariff);
        if (priceText != null)
            priceText.setText(priceString);
        if (tariffButton != null)
            tariffButton.setText(priceString);
    }

    /**
     * Changes the walk info views at once and passes the flag to the helper, without a full
     * updateViews.
     */
    public void setWalkInfoVisible(boolean visible) {
        this.walkInfoVisible = visible;
        if (walkInfosStartText != null) {
            walkInfosStartText.setVisibility(walkInfoVisible ? VISIBLE : GONE);
        }
        if (walkInfosEndText != null) {
            walkInfosEndText.setVisibility(walkInfoVisible ? VISIBLE : GONE);
        }
        // Without a helper the flag is still stored and reaches the next helper in setConnection.
        if (connectionHelper != null) {
            connectionHelper.setShowTimes(walkInfoVisible);
        }
    }

    /**
     * Stores the flag and refreshes the row; with no connection set the refresh returns at once
     * and the flag waits for setConnection.
     */
    public void setAdditionalInfosVisible(boolean visible) {
        additionalInfosVisible = visible;
        updateViews();
    }

}
