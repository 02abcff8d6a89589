/*
 * Complete tariff info box: a vertical layout holding the content view, a subline and upper and
 * lower message lists. setTariffInfoBox hands the product to the content view with the
 * overview-box container key and shows the product's direction as the subline when present. It
 * also binds both message lists with click handling.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewHelper;

public class TariffInfoBoxView extends LinearLayout {

    private TariffInfoBoxContentView contentView;
    private TextView sublineView;
    private LinearLayout sublineContainer;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;

    public TariffInfoBoxView(Context context) {
        super(context);
        initViews();
    }

    public TariffInfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TariffInfoBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Set before inflating so the merged children stack vertically.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_info_box, this);

        contentView = findViewById(de.talnolor.common.R.id.tariff_info_content);
        sublineView = findViewById(de.talnolor.common.R.id.text_tariff_info_subline);
        sublineContainer = findViewById(de.talnolor.common.R.id.container_tariff_info_subline);
        upperMessageList = findViewById(de.talnolor.common.R.id.rt_upper_message_list);
        lowerMessageList = findViewById(de.talnolor.common.R.id.rt_lower_message_list);
    }

    @SuppressWarnings("unchecked")
    public void setTariffInfoBox(TariffBuilder.TariffProduct product) {
        contentView.setTariffInfoBox(product, "TariffOverviewBoxInfo");

        // The info box's subline (kept as the product's direction) fills the subline here, while
        // the price is shown inside the content view.
        boolean showSubline = product.getDirection() != null;
        if (showSubline) {
            sublineView.setText(product.getDirection());
        }
        // The whole container is hidden when there is no direction, and the text view then keeps
        // its old value.
        ViewHelper.setVisibleOrGone(sublineContainer, showSubline);

        MessageMappingLoader messageMapping = MessageMappingLoader.getInstance(getContext());
        // Header and footer use separate mapping containers, and both send item clicks through
        // ItemClickHandler.
        upperMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer("TariffOverviewBoxHeader"), product));
        upperMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));

        lowerMessageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer("TariffOverviewBoxFooter"), product));
        lowerMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
    }

}
