package de.talnolor.data;

public abstract class NamedItem {

    public abstract String getName();

    public Part getDepartureStop() {
        return null;
    }

    public TalnolorDateTime getDepartureDate() {
        return null;
    }

    public String toString() {
        return getName();
    }

    /**
     * Final so subclasses cannot break the pairing with hashCode; equality needs the same runtime
     * class, equal names and equal departure dates, with null matching only null.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NamedItem that = (NamedItem) o;

        String name1 = getName();
        String name2 = that.getName();
        if (name1 != null ? !name1.equals(name2) : name2 != null) return false;

        TalnolorDateTime subKey1 = getDepartureDate();
        TalnolorDateTime subKey2 = that.getDepartureDate();

        return subKey1 != null ? subKey1.equals(subKey2) : subKey2 == null;
    }

    public final int hashCode() {
        String name = getName();
        int result = (name != null ? name.hashCode() : 0);
        TalnolorDateTime subKey = getDepartureDate();
        // Hashes only the day number of the departure date, so departure dates that are equal must
        // report the same day number.
        result = 31 * result + (subKey != null ? subKey.getDayNumber() : 0);
        return result;
    }
}
