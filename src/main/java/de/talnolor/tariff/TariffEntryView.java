/*
 * Row view for one tariff ticket. create picks either the simple subclass or this full variant by
 * the configured layout mode, bindViews inflates the layout and finds its child views, and
 * setTariffDefinition fills them in a fixed order while building an accessibility description.
 * Each append step shows or hides its view and adds any visible text plus a period to the
 * description, which is set on the inflated content view. Subclasses override getLayoutResId,
 * bindViews or appendPrice to change the layout and the price display.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.style.R;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewHelper;

public class TariffEntryView extends FrameLayout {

    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView priceView;
    protected TextView detailsView;
    protected Button buyButton;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private CustomListView iconizedMessageList;

    protected TariffBuilder.TariffTicket tariff;
    private View contentView;

    protected TariffEntryView(Context context) {
        super(context);
        // Accessibility services skip the outer frame; the description goes on contentView
        // instead.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Runs from the constructor, so a subclass override runs before that subclass's
        // constructor body; fields it assigns must have no initializer, or they would be reset
        // afterwards.
        bindViews();
    }

    public static TariffEntryView create(Context context) {
        if (MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            return new SimpleTariffEntryView(context);
        } else {
            TariffEntryView tev = new TariffEntryView(context);
            // Only the full variant gets the content background colour.
            tev.setBackgroundColor(ContextCompat.getColor(context, R.color.haf_background_content));
            return tev;
        }
    }

    protected void bindViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without attaching and then added, so contentView is the layout root and can
        // carry the content description.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, false);
        addView(contentView);

        titleView = findViewById(de.talnolor.common.R.id.text_tariff_name);
        descriptionView = findViewById(de.talnolor.common.R.id.text_tariff_description);
        detailsView = findViewById(de.talnolor.common.R.id.text_tariff_details);
        priceView = findViewById(de.talnolor.common.R.id.text_tariff_price);
        buyButton = findViewById(de.talnolor.common.R.id.button_tariff_buy);

        upperMessageList = findViewById(de.talnolor.common.R.id.rt_upper_message_list);
        lowerMessageList = findViewById(de.talnolor.common.R.id.rt_lower_message_list);
        iconizedMessageList = findViewById(de.talnolor.common.R.id.rt_iconized_message_list);
    }

    public void setTariffDefinition(TariffBuilder.TariffTicket tariff) {
        // Stored before the null check; a null tariff leaves the views showing their previous
        // values.
        this.tariff = tariff;
        if (tariff != null) {
            StringBuilder contentDesc = new StringBuilder();

            // The call order sets the description order. For example, name "Single", validity "2
            // hours" and price "3,00" give "Single.2 hours.3,00.".
            appendTitle(contentDesc);
            appendDescription(contentDesc);
            appendDetails(contentDesc);
            // Runs between the text steps but adds nothing to the description.
            updateBuyButton();
            appendPrice(contentDesc);
            bindAdapters();

            contentView.setContentDescription(contentDesc.toString());
        }
    }

    protected void bindAdapters() {
        MessageMappingLoader messageMapping = MessageMappingLoader.getInstance(getContext());
        // The three lists render the tariff through different mapping containers, and only the
        // upper and lower lists handle item clicks.
        upperMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer("TariffDetailsFareHeader"), tariff));
        upperMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));

        lowerMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer("TariffDetailsFareFooter"), tariff));
        lowerMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));

        iconizedMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer("TariffDetailsFareInfo"), tariff));
    }

    protected void appendTitle(StringBuilder contentDesc) {
        if (titleView != null) {
            titleView.setText(tariff.getName());
            // The title is hidden only for null, whereas description, details and price also hide
            // on an empty string.
            boolean nameVisible = tariff.getName() != null;
            ViewHelper.setVisibleOrGone(titleView, nameVisible);
            if (nameVisible) {
                contentDesc.append(tariff.getName());
                contentDesc.append('.');
            }
        }
    }

    protected void appendDescription(StringBuilder contentDesc) {
        if (descriptionView != null) {
            descriptionView.setText(tariff.getDescription());
            boolean descriptionVisible = !TextUtils.isEmpty(tariff.getDescription());
            ViewHelper.setVisibleOrGone(descriptionView, descriptionVisible);
            if (descriptionVisible) {
                contentDesc.append(tariff.getDescription());
                contentDesc.append('.');
            }
        }
    }

    protected void appendDetails(StringBuilder contentDesc) {
        if (detailsView != null) {
            detailsView.setText(tariff.getValidity());
            boolean showDetails = !TextUtils.isEmpty(tariff.getValidity());
            ViewHelper.setVisibleOrGone(detailsView, showDetails);
            if (showDetails) {
                contentDesc.append(tariff.getValidity());
                contentDesc.append('.');
            }
        }
    }

    protected void updateBuyButton() {
        if (buyButton != null) {
            buyButton.setText(tariff.getBuyLabel());
            // The button is shown only when the label is non-empty and the tariff is bookable.
            ViewHelper.setVisibleOrGone(buyButton, !TextUtils.isEmpty(tariff.getBuyLabel()) && tariff.isBookable());
        }
    }

    protected void appendPrice(StringBuilder contentDesc) {
        if (priceView != null) {
            priceView.setText(tariff.getPrice());
            boolean showPrice = !TextUtils.isEmpty(tariff.getPrice());
            ViewHelper.setVisibleOrGone(priceView, showPrice);
            if (showPrice) {
                contentDesc.append(tariff.getPrice());
                contentDesc.append('.');
            }
        }
    }

    public void setTariffClickListener(OnTariffClickListener handler) {
        if (buyButton != null) {
            // Nothing is attached when the layout has no buy button.
            buyButton.setOnClickListener(new TariffBuyClickListener(this, handler));
        }
    }

    /**
     * Callback that setTariffClickListener hands to the click listeners it creates.
     */
    public interface OnTariffClickListener {

        void onTariffClick(TariffBuilder.TariffTicket tariff);
    }

    protected int getLayoutResId() {
        return de.talnolor.android.R.layout.haf_view_tariff_entry;
    }
}
