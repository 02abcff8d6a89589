/*
 * Renders one leg of a connection in a details list as an expandable row: product icon or line
 * signet, direction, transfer time, message lists, attribute lists, altitude figures, feedback
 * controls and, for IvGisStop legs, a preview map and bike height profile. Callers hand it data
 * through setSection, which locates the leg inside the connection, builds the message adapters,
 * sorts the attributes into three buckets with splitAttributes and then runs updateContent to fill
 * and show or hide each child view. setExpanded then toggles the detail-only parts and starts or
 * hides the preview map and height profile. The preview map is prepared on a worker thread and
 * finished on the UI thread, and the pendingPreviewMap flag carries a shown map across detach,
 * attach and visibility changes.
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
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Journey;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.ValueEntry;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.planner.details.GisViewModel;
import de.talnolor.ui.adapter.CompleteAttributeAdapter;
import de.talnolor.ui.adapter.FilteredStopAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.IconizedAttributeAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;
import de.talnolor.ui.feedback.FeedbackButtonView;
import de.talnolor.ui.feedback.FeedbackResultView;
import de.talnolor.ui.label.LabelBuilder;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.AttributeIcon;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Child views are looked up once after inflation and any of them may be null when the layout omits
 * it, so every use of them is guarded by a null check.
 */
public class ProductLineView extends ExpandableView {

    /**
     * Id given to the walk preview view in findViews; shouldShowPreviewMap finds the view through
     * this id rather than through the layout id.
     */
    int walkPreviewMapId;
    /**
     * Created lazily by PreviewMapLoader on a worker thread and reused by later loads; null until
     * the first load.
     */
    BasicMapScreen previewMapScreen;
    AbstractMapLoader previewMapController;
    /**
     * Stored even when no map screen exists yet; setPreviewMapClickListener forwards it at once
     * only if the screen is already created.
     */
    View.OnClickListener previewMapClickListener;
    String previewMapDescription;

    private PerlView perlView;
    private ImageView productIconView;
    private TextView productTextView;
    private ProductSignetView lineSignetView;
    private TextView directionView;
    private TextView productInfosView;
    private View walkPreviewView;
    private ImageButton rightActionButton;
    private TextView transferProductNameView;
    private TextView productCycleView;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private CustomListView iconizedMessageList;
    private CustomListView highPrioAttributeList;
    private CustomListView iconizedAttributeList;
    private CustomListView productAttributeList;
    private CustomListView trainInfoList;
    private View travelInfosLayout;
    private TextView positiveAltitudeView;
    private TextView negativeAltitudeView;
    private TextView maximumAltitudeView;

    private TextView minimumAltitudeView;
    /**
     * Mirrors the last value passed to setExpanded; updateContent and buildContentDescription read
     * it for divider colours, message list visibility and which message title is described.
     */
    boolean expanded = false;

    /**
     * Only read in updateContent, so setShowBottomDivider must come before setSection or another
     * call that runs updateContent to take effect.
     */
    private boolean showBottomDivider = false;
    /**
     * Buckets filled by splitAttributes: firstAttributes holds at most four attributes shown as
     * icons, highPrioAttributes those whose type is within the importance threshold,
     * otherAttributes the rest; all three are rebuilt on every setSection.
     */
    private List<ValueEntry<Describable>> firstAttributes = new ArrayList<>();
    private List<ValueEntry<Describable>> highPrioAttributes = new ArrayList<>();
    private List<ValueEntry<Describable>> otherAttributes = new ArrayList<>();
    /**
     * Set through setIsBadElement; the bad-element label shows only when this is true and tags on
     * messages are off.
     */
    private boolean badElement = false;
    FullConnection connection;
    /**
     * Position of section among the connection's parts, found by reference in setSection; 0 when
     * the section is not found or connection is null.
     */
    private int sectionIndex;
    private ImageView transferIconView;
    /**
     * Wraps the section for the bike height profile; replaced on each setSection and read by
     * updateBikeHeightProfile.
     */
    private GisViewModel heightProfileHelper;
    private boolean attachedToWindow;
    /**
     * Created only when tags on messages are used; the closed and opened adapters' titles go into
     * the content description depending on expanded.
     */
    private GenericItemViewAdapter<ConSection> closedJourneyAdapter;
    private GenericItemViewAdapter<ConSection> openedJourneyAdapter;
    private GenericItemViewAdapter<ConSection> journeyInfoAdapter;
    private FeedbackButtonView feedbackButtonView;
    /**
     * True when a shown preview map was dropped because the view got detached or hidden, so the
     * next attach or VISIBLE change restarts the load; compareAndSet consumes it so only one
     * reload starts.
     */
    AtomicBoolean pendingPreviewMap = new AtomicBoolean(false);
    private FeedbackResultView feedbackResultView;
    Context context;
    ConSection section;
    AppAccessor talnolorApp;

    public ProductLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ProductLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductLineView(Context context) {
        // Passes null attributes, so applyClickableAttribute falls back to clickable true.
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflates the row layout with this view as root and attaches the children; findViews must
        // run after this or every lookup returns null.
        LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_product_line, this, true);

        // A background already supplied by XML or a style is kept; the clickable background is
        // applied only when none is set.
        if (getBackground() == null) {
            ViewHelper.applyClickableBackground(this);
        }
        findViews();
        applyClickableAttribute(attrs);
    }

    private void findViews() {
        perlView = findViewById(R.id.perl);
        productIconView = findViewById(R.id.image_product_icon);
        productTextView = findViewById(R.id.text_product);
        lineSignetView = findViewById(R.id.text_line_name);
        directionView = findViewById(R.id.text_direction);
        productInfosView = findViewById(R.id.text_product_infos);
        rightActionButton = findViewById(R.id.button_right_action);
        upperMessageList = findViewById(R.id.rt_upper_message_list);
        lowerMessageList = findViewById(R.id.rt_lower_message_list);
        iconizedMessageList = findViewById(R.id.rt_iconized_message_list);
        iconizedAttributeList = findViewById(R.id.iconized_product_attr_list);
        highPrioAttributeList = findViewById(R.id.high_prio_product_attr_list);
        productAttributeList = findViewById(R.id.product_attr_list);
        trainInfoList = findViewById(R.id.train_info_list);

        transferIconView = findViewById(R.id.image_product_icon_transfer);
        transferProductNameView = findViewById(R.id.text_product_name_transfer);
        productCycleView = findViewById(R.id.text_product_cycle);
        travelInfosLayout = findViewById(R.id.layout_connection_travel_infos);

        positiveAltitudeView = findViewById(R.id.text_connection_positive_altitude);
        negativeAltitudeView = findViewById(R.id.text_connection_negative_altitude);
        maximumAltitudeView = findViewById(R.id.text_connection_maximum_altitude);
        minimumAltitudeView = findViewById(R.id.text_connection_minimum_altitude);
        feedbackButtonView = findViewById(de.talnolor.android.R.id.haf_feedback_view);
        feedbackResultView = findViewById(de.talnolor.android.R.id.haf_feedback_result_view);
        walkPreviewView = findViewById(R.id.map_walk_preview);

        // The layout id is replaced with one from ViewHelper.nextId(), so R.id.map_walk_preview no
        // longer finds this view afterwards; later lookups go through walkPreviewMapId.
        if (walkPreviewView != null) {
            walkPreviewMapId = ViewHelper.nextId();
            walkPreviewView.setId(walkPreviewMapId);
        }
    }

    private void applyClickableAttribute(AttributeSet attrs) {
        // Reads android:clickable from the given attributes; getBoolean(0, true) keeps the row
        // clickable unless the attribute is explicitly false, including when attrs is null. The
        // TypedArray is recycled in finally even if setClickable throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable}, 0, 0);
        try {
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Pushes the current section into every child view; it reads section, connection,
     * sectionIndex, the attribute buckets and the adapters already set on the message lists, so
     * setSection must have set all of them first.
     */
    private void updateContent() {
        ProductPresentation productPresentation = new ProductPresentation(getContext(), section);

        if (productIconView != null) {
            int maxIconHeight = context.getResources().getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight);
            productIconView.setImageBitmap(productPresentation.scaledBitmap(maxIconHeight));
        }

        View bottomDivider = findViewById(R.id.divider_bottom);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(showBottomDivider ? VISIBLE : GONE);
            bottomDivider.setBackgroundResource(expanded ? R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }
        View startBottomDivider = findViewById(R.id.divider_bottom_start);
        if (startBottomDivider != null) {
            TypedArray ta = getContext().obtainStyledAttributes(new int[] { de.talnolor.style.R.attr.perlDividerStartVisibility });
            // ta.getInteger(0, 2) gives the theme's index into ViewHelper.VISIBILITY_VALUES, index
            // 2 when the theme leaves it unset; the start divider shows only when the bottom
            // divider is requested and that entry equals VISIBLE.
            int startVisibility = ViewHelper.VISIBILITY_VALUES[ta.getInteger(0, 2)];
            ViewHelper.setVisibleOrGone(startBottomDivider, showBottomDivider && startVisibility == VISIBLE);
            ta.recycle();
            startBottomDivider.setBackgroundResource(expanded ? R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }

        // A layout has either a plain product label or a line signet; the signet branch handles
        // only MultiConnection and IvGisStop sections and leaves other section types untouched.
        if (productTextView != null) {
            productTextView.setText(LabelBuilder.create(context, section).build());
        }
        else if (lineSignetView != null) {
            if (section instanceof MultiConnection) {
                lineSignetView.setProduct((MultiConnection)section);
                lineSignetView.setProductResourceProvider(productPresentation);
                lineSignetView.setVisibility(VISIBLE);
                // The arrow image is used without a null check, so layouts with a line signet need
                // to contain it.
                findViewById(R.id.image_arrow).setVisibility(View.GONE);

                if (directionView != null) {
                    directionView.setText(DisplayFormatter.buildDirectionText(getContext(), (MultiConnection) section, true));
                }
            }
            else if (section instanceof IvGisStop) {
                lineSignetView.setVisibility(View.GONE);
                findViewById(R.id.image_arrow).setVisibility(View.GONE);

                if (directionView != null) {
                    directionView.setText(DisplayFormatter.getEventDescription(context, section));
                    ViewHelper.setTextAppearanceCompat(directionView, de.talnolor.android.R.style.HaCon_Widget_Stop_Walk);
                }
            }
        }

        // Product infos are set only for MultiConnection sections and never hidden here, so a
        // visibility set for an earlier section stays.
        if (productInfosView != null && section instanceof MultiConnection) {
            productInfosView.setText(DisplayFormatter.formatStopEvent(getContext(), section, true, true, false, true));
            productInfosView.setVisibility(VISIBLE);
        }

        if (transferIconView != null && transferProductNameView != null) {
            // Transfer info applies only to an IvGisStop that has a part both before and after it;
            // with 3 parts, only index 1 qualifies.
            if (sectionIndex - 1 >= 0 && sectionIndex + 1 < connection.getPartCount() && section instanceof IvGisStop) {
                // The minute count starts from getPassengers() of the previous part; values below
                // 1 trigger the fallback computed from the neighbouring parts' times.
                int timeBetween = connection.getPartAt(sectionIndex - 1).getPassengers();
                if (timeBetween < 1) {
                    // fall back to the gap between the previous arrival and the next departure
                    timeBetween = new TalnolorDateTime(connection.getStart().getDayNumber(), connection.getPartAt(sectionIndex + 1).getFrom().getDuration()).getMinutes() - new TalnolorDateTime(connection.getStart().getDayNumber(), connection.getPartAt(sectionIndex - 1).getTo().getMinutesDelay()).getMinutes();
                }

                // Minutes become an hhmm-style number before formatting: 135 minutes gives (135 /
                // 60) * 100 + 135 % 60 = 200 + 15 = 215.
                transferProductNameView.setText(context.getString(R.string.haf_change_time_min,
                        DisplayFormatter.formatDurationText(context, (timeBetween / 60) * 100 + timeBetween % 60, true)));
                try {
                    transferIconView.setVisibility(VISIBLE);
                    transferIconView.setImageDrawable(ProductPresentation.forChange(getContext()).icon());
                }
                catch (Exception e) {
                    transferIconView.setVisibility(INVISIBLE);
                }
                transferIconView.setVisibility(VISIBLE);
                transferProductNameView.setVisibility(VISIBLE);
            }
            else {
                transferIconView.setVisibility(GONE);
                transferProductNameView.setVisibility(GONE);
            }
        }

        // The upper list shows when it has items and either the row is collapsed or tags on
        // messages are off; with tags on it belongs to the collapsed state only, matching
        // setExpanded.
        if (upperMessageList != null) {
            if (upperMessageList.getAdapter() != null && upperMessageList.getAdapter().getCount() > 0
                    && (!isExpanded() || !AppConfig.getInstance().isTagsOnMessagesUsed())) {
                upperMessageList.setVisibility(VISIBLE);
            }
            else {
                upperMessageList.setVisibility(GONE);
            }
        }

        // The lower list is an expanded-only list and needs at least one item to appear.
        if (lowerMessageList != null) {
            if (lowerMessageList.getAdapter() != null && lowerMessageList.getAdapter().getCount() > 0 && isExpanded()) {
                lowerMessageList.setVisibility(VISIBLE);
            }
            else {
                lowerMessageList.setVisibility(GONE);
            }
        }

        if (iconizedMessageList != null) {
            if (iconizedMessageList.getAdapter() != null && iconizedMessageList.getAdapter().getCount() > 0) {
                iconizedMessageList.setVisibility(VISIBLE);
            }
            else {
                iconizedMessageList.setVisibility(GONE);
            }
        }

        // Attribute adapters are rebuilt on each update from the buckets that splitAttributes
        // filled just before.
        if (iconizedAttributeList != null) {
            IconizedAttributeAdapter iconizedAttributeAdapter = new IconizedAttributeAdapter(getContext(), section.getAttributes(), firstAttributes);
            iconizedAttributeList.setAdapter(iconizedAttributeAdapter);
        }

        if (highPrioAttributeList != null) {
            CompleteAttributeAdapter highPrioAttributeAdapter;
            // Journey sections use FilteredStopAdapter, which receives the whole journey instead
            // of its attribute list.
            if (section instanceof Journey) {
                highPrioAttributeAdapter = new FilteredStopAdapter(getContext(), ((Journey) section), highPrioAttributes);
            }
            else {
                highPrioAttributeAdapter = new CompleteAttributeAdapter(getContext(), section.getAttributes(), highPrioAttributes);
            }

            highPrioAttributeList.setAdapter(highPrioAttributeAdapter);
            highPrioAttributeList.setVisibility(highPrioAttributes.size() == 0 ? View.GONE : View.VISIBLE);
        }

        if (productAttributeList != null) {
            CompleteAttributeAdapter productAttributeAdapter;
            if (section instanceof Journey) {
                productAttributeAdapter = new FilteredStopAdapter(getContext(), ((Journey) section), otherAttributes);
            }
            else {
                productAttributeAdapter = new CompleteAttributeAdapter(getContext(), section.getAttributes(), otherAttributes);
            }
            // When deviation sections come from attributes, empty icons are hidden only for
            // IvGisStop sections of type DEVIATION; otherwise the adapter's setting is left as it
            // is.
            if (AppConfig.getInstance().isDeviationSectionFromAttributes()) {
                productAttributeAdapter.setHideEmptyIcons(section instanceof IvGisStop && ((IvGisStop) section).getIvGisType() == TalnolorDataTypes.IVGisType.DEVIATION);
            }
            productAttributeList.setAdapter(productAttributeAdapter);

            // Hides the list when the section has no attributes at all; with attributes the
            // current visibility is kept, since setExpanded decides it.
            if (section.getAttributes().size() == 0) {
                productAttributeList.setVisibility(GONE);
            }

            // Collapsed exception: a DEVIATION IvGisStop with non-primary attributes shows its
            // attribute list even while collapsed, when deviation sections come from attributes.
            if (AppConfig.getInstance().isDeviationSectionFromAttributes() && !otherAttributes.isEmpty() && productAttributeList.getVisibility() != VISIBLE && !isExpanded()) {
                if (section instanceof IvGisStop && ((IvGisStop) section).getIvGisType() == TalnolorDataTypes.IVGisType.DEVIATION) {
                    productAttributeList.setVisibility(View.VISIBLE);
                }
            }
        }

        if (perlView != null) {
            // The perl's line style comes from findProductKey and its colour from getIconSmallSize
            // of the same ChangeInfo.
            ChangeInfo info = ChangeInfo.forConnectionAlt(context, section);
            perlView.setLineStyle(info.findProductKey());
            perlView.setColor(info.getIconSmallSize());
        }

        if (productCycleView != null) {

            CharSequence frequencyText = DisplayFormatter.formatFrequency(getContext(), section);
            productCycleView.setText(frequencyText);
            // Empty or null frequency text hides the cycle view instead of leaving a blank line.
            productCycleView.setVisibility(TextUtils.isEmpty(frequencyText) ? View.GONE : View.VISIBLE);
        }

        // Each altitude line appears only for IvGisStop sections whose source value is zero or
        // more; the positive, negative, maximum and minimum lines read getDistance, getWalkTime,
        // getRoutes and getBikeCount, each formatted by formatAltitude.
        if (positiveAltitudeView != null) {
            if (section instanceof IvGisStop && section.getDistance() >= 0) {
                positiveAltitudeView.setText(context.getString(R.string.haf_positive_altitude, DisplayFormatter.formatAltitude(context, section.getDistance())));
                positiveAltitudeView.setVisibility(VISIBLE);
            }
            else {
                positiveAltitudeView.setVisibility(GONE);
            }
        }

        if (negativeAltitudeView != null) {
            if (section instanceof IvGisStop && section.getWalkTime() >= 0) {
                negativeAltitudeView.setText(context.getString(R.string.haf_negative_altitude, DisplayFormatter.formatAltitude(context, section.getWalkTime())));
                negativeAltitudeView.setVisibility(VISIBLE);
            }
            else {
                negativeAltitudeView.setVisibility(GONE);
            }
        }

        if (maximumAltitudeView != null) {
            if (section instanceof IvGisStop && section.getRoutes() >= 0) {
                maximumAltitudeView.setText(context.getString(R.string.haf_maximum_altitude, DisplayFormatter.formatAltitude(context, section.getRoutes())));
                maximumAltitudeView.setVisibility(VISIBLE);
            }
            else {
                maximumAltitudeView.setVisibility(GONE);
            }
        }

        if (minimumAltitudeView != null) {
            if (section instanceof IvGisStop && section.getBikeCount() >= 0) {
                minimumAltitudeView.setText(context.getString(R.string.haf_minimum_altitude, DisplayFormatter.formatAltitude(context, section.getBikeCount())));
                minimumAltitudeView.setVisibility(VISIBLE);
            }
            else {
                minimumAltitudeView.setVisibility(GONE);
            }
        }

        // Feedback is wired only for MultiConnection sections with a name text, when passenger
        // feedback is enabled and both feedback views exist. Otherwise both references are
        // dropped, after which setFeedbackButtonViewVisibility does nothing and later updates on
        // this instance cannot init them again.
        if (feedbackButtonView != null && feedbackResultView != null && section instanceof MultiConnection && ((MultiConnection) section).getNameText() != null && AppConfig.getInstance().isPassengerFeedbackEnabled()) {
            feedbackButtonView.init(talnolorApp, section);
            feedbackResultView.setConnection(talnolorApp, section);
        }
        else {
            feedbackButtonView = null;
            feedbackResultView = null;
        }

        // Runs after every visibility change above so buildContentDescription sees the final state
        // of each child, including the bad-element label.
        updateBadElementVisibility();

        setContentDescription(buildContentDescription());
    }

    private void updateBadElementVisibility() {
        // Tags on messages suppress the bad-element label entirely; without them badElement alone
        // decides.
        ViewHelper.setVisibleOrGone(findViewById(R.id.rt_bad_element), !AppConfig.getInstance().isTagsOnMessagesUsed() && badElement);
    }

    public void setRightCommandButtonIcon(int resId) {
        if (rightActionButton != null) {
            // -1 hides the button with INVISIBLE, so it still takes its space and the row layout
            // does not shift.
            if (resId == -1) {
                rightActionButton.setVisibility(View.INVISIBLE);
            }
            else {
                rightActionButton.setImageResource(resId);
                rightActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightCommandButtonDescription(String contentDescription) {
        if (rightActionButton != null) {
            rightActionButton.setContentDescription(contentDescription);
        }
    }

    public void setRightCommandButtonClickable(boolean clickable) {
        if (rightActionButton != null) {
            rightActionButton.setClickable(clickable);
        }
    }

    public void setRightCommandButtonBackground(Drawable background) {
        if (rightActionButton != null) {
            ViewCompat.setBackground(rightActionButton, background);
        }
    }

    public void setRightCommandButtonListener(View.OnClickListener listener) {
        if (rightActionButton != null) {
            rightActionButton.setOnClickListener(listener);
        }
    }

    /**
     * Order matters: message adapters are set before splitAttributes and updateContent, because
     * updateContent reads adapter counts and the attribute buckets.
     */
    public final void setSection(AppAccessor app, ConSection section, FullConnection connection) {
        talnolorApp = app;
        this.section = section;
        this.connection = connection;

        sectionIndex = 0;
        if (connection != null) {
            for (int i = 0; i < connection.getPartCount(); i++) {
                // Compares by reference, so the section must be the very instance held in the
                // connection; an equal copy leaves sectionIndex at 0.
                if (connection.getPartAt(i) == section) {
                    sectionIndex = i;
                    break;
                }
            }
        }

        // Created here and used by updateBikeHeightProfile, so setExpanded must not run before the
        // first setSection.
        heightProfileHelper = new GisViewModel(section);

        // With tags on messages each list gets an adapter fed by a named container from
        // MessageMappingLoader; without them only the upper list gets a RealtimeMessageAdapter.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader loader = MessageMappingLoader.getInstance(context);
            if (upperMessageList != null) {
                closedJourneyAdapter = new GenericItemViewAdapter<>(context, loader.getContainer("ConnectionDetailsJourneyClosed"), section, false);
                upperMessageList.setAdapter(closedJourneyAdapter);
            }
            if (lowerMessageList != null) {
                openedJourneyAdapter = new GenericItemViewAdapter<>(context, loader.getContainer("ConnectionDetailsJourneyOpened"), section, false);
                lowerMessageList.setAdapter(openedJourneyAdapter);
            }
            if (iconizedMessageList != null) {
                journeyInfoAdapter = new GenericItemViewAdapter<>(context, loader.getContainer("ConnectionDetailsJourneyInfo"), section, false);
                iconizedMessageList.setAdapter(journeyInfoAdapter);
            }
            if (trainInfoList != null) {
                trainInfoList.setAdapter(new GenericItemViewAdapter<>(context, loader.getContainer("ConnectionDetailsTrainRideFooter"), section, false));
            }
        }
        else {
            if (upperMessageList != null) {
                upperMessageList.setAdapter(new RealtimeMessageAdapter<>(context, section));
            }
        }

        splitAttributes();
        updateContent();
    }

    /**
     * Joins the visible parts with semicolons: section description, section text when infos show,
     * journey-info title, frequency, bad-element text, the closed or opened message title
     * depending on expanded, then all attributes. Altitudes follow with a comma after each,
     * ordered positive, negative, minimum, maximum.
     */
    private CharSequence buildContentDescription() {
        SpannableStringBuilder builder = new SpannableStringBuilder(DescriptionBuilder.describeSection(getContext(), section));

        // Reads visibilities set by updateContent and setExpanded, so it has to run after them.
        if (productInfosView != null && productInfosView.getVisibility() == VISIBLE) {
            builder.append("; ").append(DescriptionBuilder.describeSectionText(getContext(), section));
        }

        if (journeyInfoAdapter != null) {
            // The journey-info title is appended with no separator before it.
            builder.append(journeyInfoAdapter.getTitle());
        }

        if (productCycleView != null && productCycleView.getVisibility() == VISIBLE) {
            builder.append("; ").append(productCycleView.getText());
        }

        TextView badElementView = findViewById(R.id.rt_bad_element);
        if (badElementView != null && badElementView.getVisibility() == VISIBLE) {
            builder.append("; ").append(badElementView.getText());
        }

        if (!expanded && closedJourneyAdapter != null) {
            builder.append("; ").append(closedJourneyAdapter.getTitle());
        }
        else if (expanded && openedJourneyAdapter != null) {
            builder.append("; ").append(openedJourneyAdapter.getTitle());
        }

        // The three buckets share no entries after splitAttributes, so each attribute is described
        // once, in icon, high-priority, other order.
        if (firstAttributes.size() > 0 || highPrioAttributes.size() > 0 || otherAttributes.size() > 0) {
            List<ValueEntry<Describable>> allAttributes = new ArrayList<>();
            allAttributes.addAll(firstAttributes);
            allAttributes.addAll(highPrioAttributes);
            allAttributes.addAll(otherAttributes);
            builder.append("; ").append(DescriptionBuilder.describeAttributes(getContext(), allAttributes));
        }

        if (positiveAltitudeView != null && positiveAltitudeView.getVisibility() == VISIBLE) {
            builder.append(positiveAltitudeView.getText()).append(", ");
        }

        if (negativeAltitudeView != null && negativeAltitudeView.getVisibility() == VISIBLE) {
            builder.append(negativeAltitudeView.getText()).append(", ");
        }

        if (minimumAltitudeView != null && minimumAltitudeView.getVisibility() == VISIBLE) {
            builder.append(minimumAltitudeView.getText()).append(", ");
        }

        if (maximumAltitudeView != null && maximumAltitudeView.getVisibility() == VISIBLE) {
            builder.append(maximumAltitudeView.getText()).append(" ");
        }

        return builder;
    }

    public PerlView getPerlView() {
        return perlView;
    }

    /**
     * Types from 0 up to IMPORTANT_ATTRIBUTE_THRESHOLD, default 2, are high priority; others with
     * an icon go to firstAttributes unless the section is an IvGisStop. Every attribute is also
     * added to otherAttributes, and both other buckets are removed from it at the end.
     */
    private void splitAttributes() {
        firstAttributes.clear();
        highPrioAttributes.clear();
        otherAttributes.clear();

        boolean exceededIconMaxLimit = false;
        // IvGisStop sections never get icon attributes, so all their non-priority attributes end
        // up in otherAttributes.
        boolean hasIconizedAttributes = !(section instanceof IvGisStop);

        for (int i = 0; i < section.getAttributes().size(); i++) {
            ValueEntry<Describable> attr = section.getAttributes().get(i);
            // The threshold is read from AppConfig on each iteration; a negative type is never
            // high priority.
            if (attr.getValue().getType() >= 0 && attr.getValue().getType() <= AppConfig.getInstance().getIntOption("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
                highPrioAttributes.add(attr);
            }
            else if (hasIconizedAttributes && new AttributeIcon(getContext(), attr.getValue()).hasIcon()) {
                // Caps the icons: with icon attributes a to f, a to d are added, e finds four,
                // removes d and sets exceededIconMaxLimit, and f is skipped, leaving a, b, c.
                // Exactly four icons stay four, and the removed d stays in otherAttributes.
                if (firstAttributes.size() == 4) {
                    firstAttributes.remove(3);
                    exceededIconMaxLimit = true;
                }
                else if (!exceededIconMaxLimit) {
                    firstAttributes.add(attr);
                }
            }
            otherAttributes.add(attr);
        }
        // removeAll matches by equals, so any entry equal to one in another bucket is also dropped
        // from otherAttributes.
        otherAttributes.removeAll(highPrioAttributes);
        otherAttributes.removeAll(firstAttributes);
    }

    /**
     * Toggles the expanded-only parts: attribute list, lower messages, travel infos, feedback
     * button and preview map. The upper list hides on expand only when tags on messages are used,
     * and returns on collapse only if its adapter has items.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        if (expanded) {
            if (productAttributeList != null) {
                // Expanding shows the attribute list whatever updateContent decided for it.
                productAttributeList.setVisibility(VISIBLE);
            }
            if (upperMessageList != null) {
                if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                    upperMessageList.setVisibility(View.GONE);
                }
            }
            if (lowerMessageList != null) {
                if (lowerMessageList.getAdapter() != null && lowerMessageList.getAdapter().getCount() > 0) {
                    lowerMessageList.setVisibility(VISIBLE);
                }
                else {
                    lowerMessageList.setVisibility(GONE);
                }
            }
            if (travelInfosLayout != null) {
                travelInfosLayout.setVisibility(VISIBLE);
            }
            setFeedbackButtonViewVisibility(VISIBLE);
            // Loads only when shouldShowPreviewMap holds; collapsing just hides the preview view
            // and keeps previewMapScreen for reuse.
            startPreviewMapLoad();
        }
        else {
            if (productAttributeList != null) {
                productAttributeList.setVisibility(GONE);
            }
            if (upperMessageList != null) {
                if (upperMessageList.getAdapter() != null && upperMessageList.getAdapter().getCount() > 0) {
                    upperMessageList.setVisibility(VISIBLE);
                }
                else {
                    upperMessageList.setVisibility(GONE);
                }
            }
            if (lowerMessageList != null) {
                lowerMessageList.setVisibility(GONE);
            }
            if (travelInfosLayout != null) {
                travelInfosLayout.setVisibility(GONE);
            }
            setFeedbackButtonViewVisibility(GONE);
            hidePreviewMap();
        }

        // Runs in both states: shows and reloads the height profile on expand, hides its container
        // on collapse.
        updateBikeHeightProfile(expanded);

        // Only divider colours are refreshed here; divider visibility stays as updateContent set
        // it.
        View bottomDivider = findViewById(R.id.divider_bottom);
        if (bottomDivider != null) {
            bottomDivider.setBackgroundResource(expanded ? R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }
        
        View startBottomDivider = findViewById(R.id.divider_bottom_start);
        if (startBottomDivider != null) {
            startBottomDivider.setBackgroundResource(expanded ? R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }
        // Rebuilt because the described message title depends on the expanded state.
        setContentDescription(buildContentDescription());
    }

    /**
     * Acts only while feedbackButtonView is still set and the section is a MultiConnection.
     */
    public void setFeedbackButtonViewVisibility(int visibility) {
        if (feedbackButtonView != null && section instanceof MultiConnection) {
            feedbackButtonView.setVisibility(visibility);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Tells callers whether expanding would reveal anything: non-primary attributes, feedback, a
     * preview map, or a lower message list whose item count differs from the upper list's.
     */
    public boolean hasExtraContent() {
        if (otherAttributes.size() > 0) {
            return true;
        }
        else if (FeedbackButtonView.isFeedbackEnabled() || shouldShowPreviewMap()) {
            return true;
        }
        else if (lowerMessageList != null && lowerMessageList.getAdapter() != null) {
            return upperMessageList != null && lowerMessageList.getAdapter() != null && lowerMessageList.getAdapter().getCount() != upperMessageList.getAdapter().getCount();
        }
        return false;
    }

    private boolean shouldShowPreviewMap() {
        // Needs the option (default true), an IvGisStop section, the preview view found under
        // walkPreviewMapId, and from and to origins with different labels, so a leg starting and
        // ending at the same labelled place gets no map.
        return AppConfig.getInstance().getBooleanOption("DETAILS_SHOW_WALK_PREVIEW_MAP", true) && section instanceof IvGisStop && findViewById(walkPreviewMapId) != null && !section.getFrom().getOrigin().getLabel().equals(section.getTo().getOrigin().getLabel());
    }

    /**
     * Worker-thread half of the preview load; the UI-thread half is ProductLineMapUpdateRunnable,
     * told whether this run had to set up the map.
     */
    class PreviewMapLoader implements Runnable {
        final ProductLineView productLineView = ProductLineView.this;
        private PreviewMapLoader() {
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            boolean mapCreated = false;

            // Setup is needed when no screen exists or the existing one is not added; a screen
            // already added goes straight to the UI update with mapCreated false.
            if (previewMapScreen == null || !previewMapScreen.isAdded()) {
                mapCreated = true;
                if (previewMapScreen == null) {
                    previewMapScreen = new BasicMapScreen("preview", talnolorApp, null);
                    previewMapScreen.setMapPannable(false);
                    previewMapScreen.refreshMap();
                }

                // keep loading for at least 750 ms
                long timeWaited = System.currentTimeMillis() - startTime;
                // Pads setup to at least 750 ms: if creation took 200 ms, the thread sleeps 550 ms
                // more. An interrupt cuts the wait short and the update is still posted.
                if (timeWaited < 750) {
                    try {
                        Thread.sleep(750 - timeWaited);
                    } catch (InterruptedException ignore) {
                    }
                }
            }

            AppUtils.runOnUiThread(new ProductLineMapUpdateRunnable(this, mapCreated));
        }
    }

    /**
     * Refreshes content immediately, so section must already be set through setSection.
     */
    public void setIsBadElement(boolean badElement) {
        this.badElement = badElement;
        updateContent();
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    /**
     * Adds only the icon attributes, keyed by name; an entry with the same name is overwritten and
     * the map is never cleared here.
     */
    public void fillAttributeMap(HashMap<String, Describable> attributes) {
        for (ValueEntry<Describable> attr : firstAttributes)
            attributes.put(attr.getValue().getName(), attr.getValue());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // compareAndSet clears the flag atomically, so an attach and a visibility change arriving
        // close together start only one reload.
        if (pendingPreviewMap.compareAndSet(true, false)) {
            startPreviewMapLoad();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Records whether a shown preview should come back on reattach, then posts the hide to the
        // UI thread.
        boolean attached = previewMapScreen != null && previewMapScreen.isAdded();
        pendingPreviewMap.set(attached && expanded && shouldShowPreviewMap());
        postPreviewMapHide();
    }

    private void startPreviewMapLoad() {
        if (!shouldShowPreviewMap()) {
            return;
        }
        if (walkPreviewView != null) {
            walkPreviewView.setVisibility(View.VISIBLE);
        }
        // Each call starts a new thread, and the preview view is made visible before loading
        // finishes.
        new Thread(new PreviewMapLoader()).start();
    }

    final void postPreviewMapShow() {
        AppUtils.runOnUiThread(new ProductLineAttachRunnable(this));
    }

    private void postPreviewMapHide() {
        AppUtils.runOnUiThread(new ProductLineDetachRunnable(this));
    }

    private void hidePreviewMap() {
        if (walkPreviewView != null) {
            walkPreviewView.setVisibility(View.GONE);
        }
    }

    public void setPreviewMapClickListener(View.OnClickListener previewMapClickListener) {
        this.previewMapClickListener = previewMapClickListener;
        if (previewMapScreen != null) {
            previewMapScreen.setClickListener(this.previewMapClickListener);
        }
    }

    public void setPreviewMapContentDescription(String contentDescription) {
        this.previewMapDescription = contentDescription;
        if (previewMapScreen != null) {
            previewMapScreen.setPreviewDescription(this.previewMapDescription);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE consumes a pending reload; INVISIBLE and GONE record the same pending state as
        // onDetachedFromWindow and post the hide.
        switch (visibility) {
            case View.VISIBLE:
                if (pendingPreviewMap.compareAndSet(true, false)) {
                    startPreviewMapLoad();
                }
                break;
            case View.INVISIBLE:
            case View.GONE: {
                boolean attached = previewMapScreen != null && previewMapScreen.isAdded();
                pendingPreviewMap.set(attached && expanded && shouldShowPreviewMap());
                postPreviewMapHide();
            }
            break;
        }
    }

    private void updateBikeHeightProfile(boolean show) {
        // Legs without bike GIS data never touch the height-profile views.
        if (!heightProfileHelper.hasBikeGis()) {
            return;
        }

        if (show) {
            // Stub and container are shown before the web view is looked up, since it may only be
            // found once the stub is shown; a missing web view leaves them shown without loading.
            ViewHelper.setVisibleOrGone(findViewById(R.id.viewstub_bike_height_profile), true);
            ViewHelper.setVisibleOrGone(findViewById(R.id.container_bike_height_profile), true);
            WebView webView = findViewById(R.id.webview_bike_height_profile);
            if (webView != null) {
                // JavaScript and DOM storage are enabled before loading the helper's URL, and each
                // expand loads the page again.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new BikeHeightProfileWebViewClient(this, getContext()));
                ViewHelper.setVisibleOrGone(findViewById(R.id.progress_bike_height_profile), true);
                webView.loadUrl(heightProfileHelper.getGisUrl());
            }
        }
        else {
            ViewHelper.setVisibleOrGone(findViewById(R.id.container_bike_height_profile), false);
        }
    }
}
