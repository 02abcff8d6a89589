/*
 * Builds one ProductCheckBox per product group from the default product-group array and serves
 * these prebuilt boxes as fixed list items by position. setSelectedMask checks each box whose
 * group bits are all contained in the mask, and the mask is kept so reload can apply it again.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductCheckBoxAdapter extends CustomListAdapter {

    private Context               context;
    private List<ProductCheckBox> checkBoxes = new ArrayList<>();
    /**
     * 0 stands for no selection; reload only reapplies a positive mask.
     */
    private int                   selectedMask = 0;

    public ProductCheckBoxAdapter(Context context) {
        this.context = context;
        reload();
    }

    private void reload() {
        checkBoxes.clear();
        addCheckBoxes();

        if (selectedMask > 0) {
            setSelectedMask(selectedMask);
        }
    }

    public void setSelectedMask(int mask) {
        selectedMask = mask;
        // Before any boxes exist the mask is only stored.
        if (checkBoxes.isEmpty())
            return;

        ProductGroups pg = new ProductGroups(context, R.array.haf_prodgroups_default);

        for (int i = 0; i < checkBoxes.size(); i++) {
            int bitfield = pg.bitfieldAt(i);
            // A box is checked only if all of its group's bits are set: a group of 0b0110 is
            // checked by mask 0b0111 but not by 0b0100. A group with bitfield 0 is always checked.
            boolean checked = (bitfield & mask) == bitfield;
            checkBoxes.get(i).setChecked(checked);
        }
    }

    private void addCheckBoxes() {

        ProductGroups pg = new ProductGroups(context, R.array.haf_prodgroups_default);

        String[] names = pg.names();
        for (int i = 0; i < names.length; i++) {
            ProductCheckBox checkBox = new ProductCheckBox(context);
            checkBox.setText(names[i]);
            // The tag keeps the group's bitfield with its box.
            checkBox.setTag(pg.bitfieldAt(i));
            ViewHelper.applyClickableBackground(checkBox);
            ProductPresentation pp = new ProductPresentation(context, pg.iconIndexAt(i));
            checkBox.setProductIcon(pp.icon());
            checkBoxes.add(checkBox);
        }
    }

    @Override
    public int getCount() {
        return checkBoxes.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return checkBoxes.get(position);
    }

    /**
     * Views are built up front in reload, so none is created here.
     */
    @Override
    public View createView(ViewGroup parent) {
        return null;
    }
}
