/*
 * Holds a byte array c, a string d and an array of byte arrays e, written as fields 1, 4 and 2.
 * Each field is written only when it differs from its constructor default. a() and a(ex) check the
 * same conditions in the same order: c, then e, then d. clone() goes through e(), and
 * equals/hashCode treat the inherited a as absent when it is null or its b() is true.
 */
package com.google.android.gms.internal.a;

import java.util.Arrays;

public final class gf extends ez implements Cloneable {
    private boolean f;
    private byte[] c;
    private String d;
    private byte[][] e;

    public gf() {
        c = fh.e;
        d = "";
        e = fh.d;
        f = false;
        a = null;
        b = -1;
    }

    private final gf e() {
        gf copy;
        try {
            // Only the outer array of e gets a copy. Its inner byte arrays, and c, remain the same
            // objects in both instances.
            copy = (gf) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        byte[][] bArr = this.e;
        if (!(bArr == null || bArr.length <= 0)) {
            copy.e = (byte[][]) bArr.clone();
        }
        return copy;
    }

    @Override
    protected final int a() {
        int computeSerializedSize = super.a();
        // c is compared by content with fh.e, not by identity, so a separate array with the same
        // contents as the default is also left out.
        if (!Arrays.equals(this.c, fh.e)) {
            computeSerializedSize += ex.b(1, this.c);
        }
        byte[][] bArr = this.e;
        // Null entries in e are neither counted nor written. Each non-null entry adds ex.b of its
        // bytes plus 1.
        if (bArr != null && bArr.length > 0) {
            int i = 0;
            int i2 = 0;
            for (int i3 = 0; i3 < this.e.length; i3++) {
                byte[] bArr2 = this.e[i3];
                if (bArr2 != null) {
                    i2++;
                    i += ex.b(bArr2);
                }
            }
            computeSerializedSize = (computeSerializedSize + i) + (i2 * 1);
        }
        // d counts as absent when it is null or empty. It is handled last, here and in a(ex),
        // because its field number 4 is above e's 2.
        return (this.d == null || this.d.equals("")) ? computeSerializedSize : computeSerializedSize + ex.b(4, this.d);
    }

    @Override
    public final void a(ex output) throws ao.c, ey {
        if (!Arrays.equals(this.c, fh.e)) {
            output.a(1, this.c);
        }
        byte[][] bArr = this.e;
        if (bArr != null && bArr.length > 0) {
            for (int i = 0; i < this.e.length; i++) {
                byte[] bArr2 = this.e[i];
                if (bArr2 != null) {
                    output.a(2, bArr2);
                }
            }
        }
        if (this.d != null && !this.d.equals("")) {
            output.a(4, this.d);
        }
        super.a(output);
    }

    @Override
    public final ez b() throws CloneNotSupportedException {
        return (gf) clone();
    }

    @Override
    public final fe c() throws CloneNotSupportedException {
        return (gf) clone();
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
        if (!(obj instanceof gf)) {
            return false;
        }
        gf other = (gf) obj;
        // Compares c by content, d in a null-safe way, and e with fd.a, in that order.
        if (!Arrays.equals(this.c, other.c)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        if (!fd.a(this.e, other.e)) {
            return false;
        }
        if (this.a == null || this.a.b()) {
            return other.a == null || other.a.b();
        }
        return this.a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Terms follow c, d, f, e, then a, each step multiplying by 31. f adds 1231 when true and
        // 1237 when false, the values Boolean.hashCode uses.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + Arrays.hashCode(this.c)) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
        int i2 = this.f ? 1231 : 1237;
        int result = (((hashCode + fd.a(this.e)) * 31) + i2) * 31;
        if (!(this.a == null || this.a.b())) {
            i = this.a.hashCode();
        }
        return result + i;
    }
}
