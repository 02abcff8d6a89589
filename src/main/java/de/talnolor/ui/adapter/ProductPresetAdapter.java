/*
 * Inflates one button per entry of the product-group presets array, labelled with the preset name,
 * and serves these prebuilt buttons as a fixed list by position. No click handler or tag is
 * attached to them here.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.android.R;
import de.talnolor.utils.ProductGroups;

import java.util.ArrayList;
import java.util.List;

public class ProductPresetAdapter extends CustomListAdapter {

    private Context               context;
    private List<Button>          presetButtons = new ArrayList<>();

    public ProductPresetAdapter(Context context) {
        this.context = context;
        reload();
    }

    /**
     * Clearing first means a repeated reload replaces the buttons instead of appending duplicates.
     */
    private void reload() {
        presetButtons.clear();
        addPresetButtons();
    }

    private void addPresetButtons() {

        LayoutInflater mInflater = LayoutInflater.from(context);
        ProductGroups pg = new ProductGroups(context, R.array.haf_prodgroups_presets);

        String[] names = pg.names();
        for (String name : names) {
            // Inflated without a parent, so the layout's own layout_ attributes are not applied
            // until the button is placed in a container.
            Button button = (Button)mInflater.inflate(R.layout.haf_button_product_preset, null);
            button.setText(name);
            presetButtons.add(button);
        }

    }

    @Override
    public int getCount() {
        return presetButtons.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return presetButtons.get(position);
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }
}
