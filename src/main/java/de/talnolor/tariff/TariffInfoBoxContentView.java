/*
 * Fills the inner part of a tariff info box from a tariff product. It shows an icon resolved from
 * the product number, a title, a subtitle built from the subtitle and from/to names, a price, and
 * a message list drawn from a caller-chosen mapping container. The visible texts are also joined
 * into the view's content description.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.talnolor.android.R;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewHelper;

public class TariffInfoBoxContentView extends ConstraintLayout {

    private ImageView iconView;
    private TextView headerView;
    private TextView descView;
    private TextView priceView;
    private CustomListView messageList;

    public TariffInfoBoxContentView(Context context) {
        super(context);
        initViews();
    }

    public TariffInfoBoxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TariffInfoBoxContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflated into this layout, so the children attach directly.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_info_content, this);

        iconView = findViewById(de.talnolor.common.R.id.image_tariff_info_icon);
        headerView = findViewById(de.talnolor.common.R.id.text_tariff_info_header);
        descView = findViewById(de.talnolor.common.R.id.text_tariff_info_desc);
        priceView = findViewById(de.talnolor.common.R.id.text_tariff_info_price);
        messageList = findViewById(de.talnolor.common.R.id.rt_iconized_message_list);
    }

    @SuppressWarnings("unchecked")
    public void setTariffInfoBox(TariffBuilder.TariffProduct product, String containerKey) {
        boolean showIcon = product.getNumber() != null;
        if (showIcon) {
            // The drawable is looked up by name: number "12" looks for haf_12. The result, 0 for
            // an unknown name, is passed on without a check.
            String identifier = "haf_" + product.getNumber();
            int imageRes = getContext().getResources().getIdentifier(identifier, "drawable", getContext().getPackageName());
            iconView.setImageResource(imageRes);
        }
        // INVISIBLE keeps the icon's space when there is no number, while the texts below collapse
        // with GONE.
        iconView.setVisibility(showIcon ? VISIBLE : INVISIBLE);

        StringBuilder contentDesc = new StringBuilder();
        boolean showHeader = product.getTitle() != null;
        if (showHeader) {
            headerView.setText(product.getTitle());
            contentDesc.append(product.getTitle());
            contentDesc.append('.');
        }
        ViewHelper.setVisibleOrGone(headerView, showHeader);

        String desc = buildSubtitle(product);
        boolean showDesc = desc != null;
        if (showDesc) {
            descView.setText(desc);
            contentDesc.append(desc);
            contentDesc.append('.');
        }
        ViewHelper.setVisibleOrGone(descView, showDesc);

        boolean showPrice = product.getPrice() != null;
        if (showPrice) {
            priceView.setText(product.getPrice());
            // Unlike title and subtitle, the price gets no trailing period. For example, title
            // "Day pass", subtitle "Zone A" and price "5,00" give "Day pass.Zone A.5,00".
            contentDesc.append(product.getPrice());
        }
        ViewHelper.setVisibleOrGone(priceView, showPrice);

        MessageMappingLoader messageMapping = MessageMappingLoader.getInstance(getContext());
        // containerKey picks the mapping that renders the product's messages; TariffInfoBoxView
        // passes its overview key.
        messageList.setAdapter(new GenericItemViewAdapter<>(getContext(), messageMapping.getContainer(containerKey), product));

        setContentDescription(contentDesc.toString());
    }

    private String buildSubtitle(TariffBuilder.TariffProduct product) {
        // With only a subtitle, it is returned unchanged. With both names and no subtitle, the
        // from-to string is used; with both names and a subtitle, the combined string puts the
        // subtitle first. If one name is missing there is no from-to part, so the result is the
        // subtitle alone, or null.
        boolean showSubline = product.getSubtitle() != null;
        boolean showFromTo = product.getFromName() != null && product.getToName() != null;
        if (showSubline && !showFromTo) {
            return product.getSubtitle();
        } else if (showFromTo) {
            if (!showSubline) {
                return getContext().getString(de.talnolor.common.R.string.haf_tariff_info_from_to, product.getFromName(), product.getToName());
            } else {
                return getContext().getString(de.talnolor.common.R.string.haf_tariff_info_from_to_desc, product.getSubtitle(), product.getFromName(), product.getToName());
            }
        } else {
            return null;
        }
    }
}
