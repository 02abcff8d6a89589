/*
 * Shows one change between two sections of a connection as a grid row with a perl line, a product
 * icon and a transfer-time text. init inflates the row layout, sets the bottom dividers from a
 * resource flag and a theme attribute, and fills the icon and perl from ChangeInfo.forNewChange.
 * setData writes the transfer time when the option allows, attaches a ChangeAlternativesListener
 * when an accessor is given, and then reloads the product info.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.k.connectiontimes.ChangeAlternativesListener;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

public class ChangeLineView extends GridLayout {

    private PerlView perlView;
    private ImageView productIcon;
    private TextView productText;

    public ChangeLineView(Context context) {
        super(context);
        init(context);
    }

    public ChangeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChangeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
        LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_change_line, this, true);

        perlView = findViewById(R.id.perl);
        productIcon = findViewById(R.id.image_product_icon);
        productText = findViewById(R.id.text_product);
        View divider = findViewById(R.id.divider_bottom);
        boolean dividersVisible = context.getResources().getBoolean(R.bool.haf_dividers_enabled);
        ViewHelper.setVisibleOrGone(divider, dividersVisible);
        View dividerStart = findViewById(R.id.divider_bottom_start);
        // The theme value indexes ViewHelper.VISIBILITY_VALUES, with 2 as the fallback; the start
        // divider shows only when dividers are enabled and that entry is VISIBLE.
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{de.talnolor.style.R.attr.perlDividerStartVisibility});
        int startPerlDividerVisibility = ta.getInteger(0, 2);
        ViewHelper.setVisibleOrGone(dividerStart, dividersVisible && ViewHelper.VISIBILITY_VALUES[startPerlDividerVisibility] == VISIBLE);
        ta.recycle();

        updateProductInfo();
        setFocusable(true);
    }

    private void updateProductInfo() {
        ChangeInfo info = ChangeInfo.forNewChange(getContext());
        try {
            Bitmap productIconBitmap = info.scaledBitmap(getContext().getResources().getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight));
            productIcon.setImageBitmap(productIconBitmap);
        } catch (Exception e) {
            productIcon.setVisibility(INVISIBLE);
        }
        perlView.setColor(info.getIconSmallSize());
        perlView.setLineStyle(info.findProductKey());
    }

    public PerlView getPerlView() {
        return perlView;
    }

    /**
     * @param accessor  nullable
     */
    public void setData(AppAccessor accessor, BaseFragment fragment, FullConnection part, int sectionNr, ConnectionRequest partBuilder) {
        if (AppConfig.getInstance().isTransferDurationShownInConnDetails() && productText != null) {
            // Only sections with a following section have a change to show.
            if (sectionNr + 1 < part.getPartCount()) {
                int minuteDiff = part.getPartAt(sectionNr).getPassengers();
                // A value below 1 means no usable figure, so the time is computed as the next
                // departure minus this arrival, both on the start day.
                if (minuteDiff < 1) {
                    // compute the transfer time from arrival and next departure
                    minuteDiff = new TalnolorDateTime(part.getStart().getDayNumber(),
                            part.getPartAt(sectionNr + 1).getFrom().getDuration())
                            .getMinutes() - new TalnolorDateTime(part.getStart().getDayNumber(),
                            part.getPartAt(sectionNr).getTo().getMinutesDelay())
                            .getMinutes();
                }

                // Minutes are passed as hours*100 plus remaining minutes; for example 135 becomes
                // 215.
                productText.setText(getContext().getString(R.string.haf_change_time_min,
                        DisplayFormatter.formatDurationText(getContext(), 100 * (minuteDiff / 60) +
                                minuteDiff % 60, true)));
            }
        }

        if (accessor != null) {
            // The listener is created with this view and not stored here.
            new ChangeAlternativesListener(accessor, fragment, this, partBuilder, part, sectionNr, true);
        }

        // Reloads the icon and perl color and style from ChangeInfo.forNewChange, as init does.
        updateProductInfo();
    }
}
