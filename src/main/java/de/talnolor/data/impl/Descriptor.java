/*
 * Describes an item by name, code label, numeric type and alias values. Equality and hashing use
 * only the name and the code.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Describable;

import java.io.Serializable;
import java.util.Objects;

public class Descriptor implements Describable, Serializable {

    private static final long serialVersionUID = 6321664462755803519L;

    private final String name;
    private final String label;

    private final int type;

    private String[] values;

    public Descriptor(String name, String label, int type, String... values) {
        this.name = name;
        this.label = label;
        this.type = type;
        // The varargs array is stored and handed out by getAliases as is; with no extra arguments
        // it is an empty array.
        this.values = values;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return label;
    }

    @Override
    public String[] getAliases() {
        return values;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Null-safe comparison on name and code only; type and aliases are ignored. Two nulls match,
     * while a null against a value does not.
     */
    static boolean sameAs(Describable thisItem, Describable otherItem) {
        if (thisItem == otherItem) {
            return true;
        }
        if (thisItem == null || otherItem == null) {
            return false;
        }
        // This check rules out a null name on one side only. So when the next condition reaches
        // equals, this item's name is non-null.
        if ((thisItem.getName() == null) != (otherItem.getName() == null)) {
            return false;
        }
        if (thisItem.getName() == null && otherItem.getName() == null
                || thisItem.getName().equals(otherItem.getName())) {
            if (thisItem.getCode() == null && otherItem.getCode() == null) {
                return true;
            }
            if (thisItem.getCode() != null && otherItem.getCode() != null) {
                if (thisItem.getCode().equals(otherItem.getCode())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Describable) {
            return sameAs(this, (Describable) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal descriptors share a hash.
        return Objects.hash(name, label);
    }

}
