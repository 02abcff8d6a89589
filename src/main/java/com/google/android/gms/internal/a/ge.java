/*
 * Holds five repeated fields: two string arrays, an int array and two long arrays, written to an
 * ex under field numbers 1 to 5. a(ex) writes each element with its field number, and a() sums a
 * size over exactly the elements a(ex) writes, so the two must stay in step. A null or empty array
 * is neither counted nor written. clone() goes through e(), which gives the copy its own non-empty
 * arrays. equals and hashCode treat the inherited a field the same way, so equal objects hash
 * alike.
 */
package com.google.android.gms.internal.a;

public final class ge extends ez implements Cloneable {
    /**
     * Field 1. Null entries are skipped by both a() and a(ex).
     */
    private String[] c;
    /**
     * Field 3, although declared before d, which is field 2.
     */
    private int[] e;
    private String[] d;
    /**
     * f is field 4 and g is field 5.
     */
    private long[] f;
    private long[] g;

    public ge() {
        c = fh.c;
        d = fh.c;
        e = fh.a;
        f = fh.b;
        g = fh.b;
        // Inherited state. equals() and hashCode() treat a null a the same as an a whose b()
        // returns true.
        a = null;
        b = -1;
    }

    private final ge e() {
        ge copy;
        try {
            // super.b() returns a copy that shares every array with this object until the arrays
            // are replaced below. The checked exception is wrapped in AssertionError so that e()
            // declares none.
            copy = (ge) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        String[] strArr = this.c;
        // Only non-empty arrays are copied. A zero-length default has no elements to change, so it
        // stays shared. The strings inside a copied array are the same objects, which is fine
        // because strings are immutable.
        if (!(strArr == null || strArr.length <= 0)) {
            copy.c = (String[]) strArr.clone();
        }
        strArr = this.d;
        if (!(strArr == null || strArr.length <= 0)) {
            copy.d = (String[]) strArr.clone();
        }
        int[] iArr = this.e;
        if (!(iArr == null || iArr.length <= 0)) {
            copy.e = (int[]) iArr.clone();
        }
        long[] jArr = this.f;
        if (!(jArr == null || jArr.length <= 0)) {
            copy.f = (long[]) jArr.clone();
        }
        jArr = this.g;
        if (!(jArr == null || jArr.length <= 0)) {
            copy.g = (long[]) jArr.clone();
        }
        return copy;
    }

    @Override
    protected final int a() {
        // Starts from the inherited size, then for each non-empty array adds ex.a or ex.b per
        // element plus 1 per written element. For c = {"a", null, "b"}, i3 ends at 2, so 2 is
        // added on top of ex.a("a") + ex.a("b").
        int computeSerializedSize = super.a();
        String[] strArr = this.c;
        int i = 0;
        int i2;
        if (strArr != null && strArr.length > 0) {
            i2 = 0;
            int i3 = 0;
            for (int i4 = 0; i4 < this.c.length; i4++) {
                String str = this.c[i4];
                if (str != null) {
                    i3++;
                    i2 += ex.a(str);
                }
            }
            computeSerializedSize = (computeSerializedSize + i2) + (i3 * 1);
        }
        strArr = this.d;
        if (strArr != null && strArr.length > 0) {
            i2 = 0;
            int i5 = 0;
            for (int i6 = 0; i6 < this.d.length; i6++) {
                String str2 = this.d[i6];
                if (str2 != null) {
                    i5++;
                    i2 += ex.a(str2);
                }
            }
            computeSerializedSize = (computeSerializedSize + i2) + (i5 * 1);
        }
        int[] iArr = this.e;
        if (iArr != null && iArr.length > 0) {
            i2 = 0;
            // Int and long elements can't be null, so every element counts and the extra is simply
            // the array's length.
            for (int value : this.e) {
                i2 += ex.a(value);
            }
            computeSerializedSize = (computeSerializedSize + i2) + (this.e.length * 1);
        }
        long[] jArr = this.f;
        if (jArr != null && jArr.length > 0) {
            i2 = 0;
            for (long value : this.f) {
                i2 += ex.b(value);
            }
            computeSerializedSize = (computeSerializedSize + i2) + (this.f.length * 1);
        }
        long[] jArr2 = this.g;
        if (jArr2 == null || jArr2.length <= 0) {
            return computeSerializedSize;
        }
        // Field g reuses the counter i declared at the top, which is still 0 here, and returns
        // from inside the loop once i passes the end.
        int i7 = 0;
        while (true) {
            long[] jArr3 = this.g;
            if (i >= jArr3.length) {
                return computeSerializedSize + (i7 + (jArr3.length * 1));
            }
            i7 += ex.b(jArr3[i]);
            i++;
        }
    }

    @Override
    public final void a(ex output) throws ao.c, ey {
        // Writes the fields in ascending number, making one call per element, then lets super.a
        // write the inherited part last.
        String[] strArr = this.c;
        int i = 0;
        if (strArr != null && strArr.length > 0) {
            for (int i2 = 0; i2 < this.c.length; i2++) {
                String str = this.c[i2];
                if (str != null) {
                    output.a(1, str);
                }
            }
        }
        strArr = this.d;
        if (strArr != null && strArr.length > 0) {
            for (int i3 = 0; i3 < this.d.length; i3++) {
                String str2 = this.d[i3];
                if (str2 != null) {
                    output.a(2, str2);
                }
            }
        }
        int[] iArr = this.e;
        if (iArr != null && iArr.length > 0) {
            for (int i4 = 0; i4 < this.e.length; i4++) {
                output.a(3, this.e[i4]);
            }
        }
        long[] jArr = this.f;
        if (jArr != null && jArr.length > 0) {
            for (int i5 = 0; i5 < this.f.length; i5++) {
                output.a(4, this.f[i5]);
            }
        }
        long[] jArr2 = this.g;
        if (jArr2 != null && jArr2.length > 0) {
            while (true) {
                jArr2 = this.g;
                if (i >= jArr2.length) {
                    break;
                }
                output.a(5, jArr2[i]);
                i++;
            }
        }
        super.a(output);
    }

    @Override
    public final ez b() throws CloneNotSupportedException {
        return (ge) clone();
    }

    @Override
    public final fe c() throws CloneNotSupportedException {
        return (ge) clone();
    }

    @Override
    public final Object clone() {
        return e();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ge)) {
            return false;
        }
        ge other = (ge) obj;
        // The arrays are compared with fd.a. Any mismatch ends the comparison before a is looked
        // at.
        if (!fd.a(this.c, other.c) || !fd.a(this.d, other.d) || !fd.a(this.e, other.e) || !fd.a(this.f, other.f) || !fd.a(this.g, other.g)) {
            return false;
        }
        if (this.a == null || this.a.b()) {
            return other.a == null || other.a.b();
        }
        return this.a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.a == null || this.a.b()) {
            hashCode = 0;
        } else {
            hashCode = this.a.hashCode();
        }
        // Starts from 527 plus the hash of the class name, then multiplies by 31 before adding
        // each next term. a adds 0 under the same condition that equals() uses to treat it as
        // absent.
        return ((((((((((((getClass().getName().hashCode() + 527) * 31) + fd.a(this.c)) * 31) + fd.a(this.d)) * 31) + fd.a(this.e)) * 31) + fd.a(this.f)) * 31) + fd.a(this.g)) * 31) + hashCode;
    }
}
