/*
 * Holds an ordered selection of product-group indices read from an integer-array resource, and
 * projects it onto the parallel bitfield, icon-index and name arrays. The constructors can narrow
 * the selection with a category bitfield, either ORed together from a place's products or passed
 * in directly. Each accessor re-reads its resource and maps the current indices, so position i in
 * every result refers to the same group.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductGroups {
    private final Context context;
    private int[] indices;

    public ProductGroups(Context context, int index) {
        this.context = context;
        this.indices = context.getResources().getIntArray(index);
    }

    public ProductGroups(Context context, int resIndex, Place info) {
        this(context, resIndex);
        if (info != null && info.getProducts() != null) {
            int bitfield = 0;
            for (LocationInfo li : info.getProducts()) {
                bitfield |= li.getCategory();
            }
            indices = filterByBitfield(bitfield);
        }
    }

    /**
     * Parameter a is the resource of candidate indices, and b is the category mask applied to
     * them.
     */
    public ProductGroups(Context context, int a, int b) {
        this(context, a);
        indices = filterByBitfield(b);
    }

    /**
     * Groups keep their original order, and each hit clears its bits from the mask, so a later
     * group whose bits are already covered is dropped. Example: mask 0b011 with group bits 0b001,
     * 0b011 and 0b010. The first group hits and leaves 0b010. The second hits and leaves 0. The
     * third is dropped.
     */
    private int[] filterByBitfield(int bitfield) {
        List<Integer> hit = new ArrayList<Integer>();
        int[] bits = context.getResources().getIntArray(R.array.haf_prodgroup_bitfields);
        for (int i : indices) {
            if ((bits[i] & bitfield) != 0) {
                bitfield &= ~bits[i];
                hit.add(i);
            }
        }
        int[] result = new int[hit.size()];
        for (int i = 0; i < hit.size(); i++) {
            result[i] = hit.get(i);
        }
        return result;
    }

    public int count() {
        return indices.length;
    }

    public int[] bitfields() {
        return mapIndices(R.array.haf_prodgroup_bitfields);
    }

    public int bitfieldAt(int posInList) {
        return bitfields()[posInList];
    }

    public int[] iconIndices() {
        return mapIndices(R.array.haf_prodgroup_icon_indices);
    }

    public int iconIndexAt(int posInList) {
        return iconIndices()[posInList];
    }

    /**
     * The values in indices must be valid positions in the mapped array; the same holds for
     * names().
     */
    private int[] mapIndices(int res) {
        int[] a = new int[indices.length];
        int[] mapping = context.getResources().getIntArray(res);
        for (int i = 0; i < indices.length; i++) {
            a[i] = mapping[indices[i]];
        }
        return a;
    }

    public String[] names() {
        String[] names = new String[indices.length];
        String[] fullNames = context.getResources().getStringArray(R.array.haf_prodgroup_names);
        for (int i = 0; i < indices.length; i++) {
            names[i] = fullNames[indices[i]];
        }
        return names;
    }

    public String nameAt(int posInList) {
        return names()[posInList];
    }
}
