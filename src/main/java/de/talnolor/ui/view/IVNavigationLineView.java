/*
 * Shows one navigation step of a route as a grid row with a product icon, instruction and street
 * text, an optional distance, a message list, an attribute list and a perl line. Construction
 * inflates the layout into the view, looks up the children and reads the clickable flag and the
 * start-divider mode from the theme. A caller then passes the track and step to
 * setNavigationElement, which fills the two lists, refreshes texts, dividers and the perl line,
 * and rebuilds the accessibility description. Each text, icon, list and perl child is null-checked
 * before use, so a layout may omit any of them.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.TimedSection;
import de.talnolor.ui.adapter.CompleteAttributeAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ViewHelper;

/**
 * View with the description for a single track section
 */
public class IVNavigationLineView extends GridLayout {
    /*
     * views
     */
    private PerlView perlView;

    private TextView streetText;
    private TextView instructionText;
    private TextView distanceText;

    private ImageView instructionIcon;

    private CustomListView upperMessageList;
    private CustomListView productAttrList;
    /*
     * flags
     */
    private boolean showBottomDivider = false;
    /**
     * One of the values in ViewHelper.VISIBILITY_VALUES, chosen by the theme; the bottom start
     * divider shows only when this equals View.VISIBLE and the bottom divider is also on.
     */
    private int dividerStartMode;
    /*
     * other attributes
     */
    private int colorIndex;
    /**
     * Track and step from the last setNavigationElement call; updateViews and
     * buildContentDescription read them, so both may run only after that call.
     */
    private TimedSection navigationElement;
    private IvGisStop navigationTrack;

    public IVNavigationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public IVNavigationLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public IVNavigationLineView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the layout must be inflated before findViews can look up children, and the
     * background check sees any background the super constructor already applied from the
     * attributes.
     */
    private void init(Context context, AttributeSet attrSet) {
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));

        LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_ivnavigation_line, this, true);

        setFocusable(false);
        // Set to no here, but findViews sets it back to yes right after, so yes is the value that
        // stays.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        // A clickable background is applied only when the XML or style gave none.
        if (getBackground() == null) {
            ViewHelper.applyClickableBackground(IVNavigationLineView.this);
        }

        findViews();

        readAttributes(attrSet);
    }

    /*
     * Read the style specific attributes of this view.
     */
    private void readAttributes(AttributeSet attrSet) {
        // Clickable defaults to true when the attribute set omits it; the array is recycled in
        // finally even if reading throws.
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrSet,
                new int[] {
                        android.R.attr.clickable,
                }, 0, 0);

        try {
            setClickable(styledAttrs.getBoolean(0, true));
        } finally {
            styledAttrs.recycle();
        }

        // This lookup passes no attribute set, so the start-divider mode comes from the context
        // theme, not from the view's XML.
        styledAttrs = getContext().obtainStyledAttributes(new int[] {
                de.talnolor.style.R.attr.perlDividerStartVisibility,
        });

        // The theme value indexes ViewHelper.VISIBILITY_VALUES; 2 is used when the theme does not
        // set it. A value outside that array's range throws.
        dividerStartMode = ViewHelper.VISIBILITY_VALUES[styledAttrs.getInteger(0, 2)];
        styledAttrs.recycle();
    }

    /**
     * A lookup gives null when the inflated layout lacks that id; later code checks for it.
     */
    private void findViews() {
        perlView = findViewById(R.id.perl);
        instructionIcon = findViewById(R.id.image_instruction_icon);
        streetText = findViewById(R.id.text_street);
        instructionText = findViewById(R.id.text_instruction);
        distanceText = findViewById(R.id.text_instruction_distance);

        productAttrList = findViewById(R.id.product_attr_list);
        upperMessageList = findViewById(R.id.rt_upper_message_list);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Refreshes the children from the stored step and track; as this runs only from
     * setNavigationElement, a changed showBottomDivider shows up only on the next such call.
     */
    private void updateViews() {
        ViewHelper.setVisibleOrGone(findViewById(R.id.divider_bottom), showBottomDivider);
        ViewHelper.setVisibleOrGone(findViewById(R.id.divider_bottom_start), showBottomDivider && dividerStartMode == View.VISIBLE);

        if (instructionIcon != null) {
            instructionIcon.setImageDrawable(DrawableUtils.getProductIcon(getContext(), navigationElement));
        }

        if (instructionText != null) {
            instructionText.setText(navigationElement.getType());
            // A null type hides the instruction text.
            if (navigationElement.getType() == null) {
                instructionText.setVisibility(GONE);
            }
        }
        if (streetText != null) {
            streetText.setText(navigationElement.getCode());
            if (navigationElement.getCode() == null) {
                streetText.setVisibility(GONE);
            }
        }

        if (distanceText != null) {
            // The step's index is used as a distance: only a positive value, such as 250, is
            // formatted and shown; zero or less hides the field.
            if (navigationElement.getIndex() > 0) {
                distanceText.setText(DisplayFormatter.formatDistance(getContext(), navigationElement.getIndex()));
                distanceText.setVisibility(VISIBLE);
            }
            else {
                distanceText.setVisibility(GONE);
            }
        }
        if (perlView != null) {
            // navigationTrack must not be null here, since its overview style is read without a
            // check.
            perlView.setLineStyle(navigationTrack.getOverviewStyle().getLineStyle());
            perlView.setColor(colorIndex);
        }
    }

    /**
     * Sets the currently displayed navigationElement.
     *
     * @param navigationElement the {@link TimedSection} containing the information
     *                          to be displayed in this view.
     * @param colorIndex        The color to be used for this connection line.
     */
    public final void setNavigationElement(IvGisStop navigationTrack, TimedSection navigationElement, int colorIndex) {
        // All three values are stored first because updateViews and buildContentDescription read
        // them from the fields.
        this.navigationTrack = navigationTrack;
        this.navigationElement = navigationElement;
        this.colorIndex = colorIndex;

        if (productAttrList != null) {
            // A new attribute adapter is built on every call and replaces the earlier one.
            IndexedList<Describable> attributes = navigationElement.getAttributes();
            CompleteAttributeAdapter attrAdapter = new CompleteAttributeAdapter(getContext(), attributes, null);
            productAttrList.setAdapter(attrAdapter);
        }

        if (upperMessageList != null) {
            // The message list is shown only when messageCount is positive; otherwise it is hidden and
            // its old adapter is left in place.
            if (navigationElement.messageCount() > 0) {
                upperMessageList.setVisibility(VISIBLE);
                // The app configuration picks between the tag-based adapter, fed with the
                // container mapped for NavigationElement, and the plain realtime text adapter.
                if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                    MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());
                    upperMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), loader.getContainer("NavigationElement"), navigationElement, false));
                }
                else {
                    upperMessageList.setAdapter(new RealtimeTextMessageAdapter<>(getContext(), navigationElement));
                }
            }
            else {
                upperMessageList.setVisibility(GONE);
            }
        }

        // The description is built after the views are updated and reads the same stored step.
        updateViews();
        setContentDescription(buildContentDescription());
    }

    /**
     * builds a single description for the whole view
     *
     * @return all relevant information of this view
     */
    private CharSequence buildContentDescription() {
        // Example: type "Turn left" with index 120 gives "Turn left, " then the formatted 120 and
        // a space; a null type with code "Main St" gives ", " then the distance and " Main St, ".
        // The code is added only when the type is null.
        String instructionDescription = (navigationElement.getType() != null) ? navigationElement.getType() : "";

        return instructionDescription + ", " +
                DisplayFormatter.formatDistance(getContext(), navigationElement.getIndex()) + " " +
                ((navigationElement.getCode() != null && navigationElement.getType() == null) ? (navigationElement.getCode() + ", ") : "");
    }

    /**
     * Only stores the flag; the dividers change on the next setNavigationElement call.
     */
    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    public PerlView getPerlView() {
        return perlView;
    }
}
