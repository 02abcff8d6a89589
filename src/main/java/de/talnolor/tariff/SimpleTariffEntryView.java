/*
 * Compact tariff entry variant that TariffEntryView.create returns in simple layout mode. It puts
 * the price into one of two text views depending on bookability, and the whole entry is clickable.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.widget.TextView;

import de.talnolor.common.R;

public class SimpleTariffEntryView extends TariffEntryView {

    private TextView priceNoTariffView;

    protected SimpleTariffEntryView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        priceNoTariffView = findViewById(R.id.text_tariff_price_no_tariff);
    }

    @Override
    protected void appendPrice(StringBuilder contentDesc) {
        if (priceView != null) {
            priceView.setText(tariff.getPrice());
            priceNoTariffView.setText(tariff.getPrice());

            // INVISIBLE keeps both price views reserving their space while only one of them is
            // shown.
            priceView.setVisibility(tariff.isBookable() ? VISIBLE : INVISIBLE);
            priceNoTariffView.setVisibility(tariff.isBookable() ? INVISIBLE : VISIBLE);

            if (tariff.getPrice() != null) {
                contentDesc.append(tariff.getPrice());
                contentDesc.append('.');
            }
        }
    }

    @Override
    public void setTariffClickListener(OnTariffClickListener handler) {
        // The listener goes on the whole entry, where the base class attaches it only to the buy
        // button.
        setOnClickListener(new TariffEntryClickListener(this, handler));
    }

    @Override
    protected int getLayoutResId() {
        return de.talnolor.android.R.layout.haf_view_tariff_entry_simple;
    }
}
