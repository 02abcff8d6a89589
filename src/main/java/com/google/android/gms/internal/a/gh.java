/*
 * Holds a message with fields numbered between 1 and 26, including a repeated gi list, nested ge
 * and gf messages, two fk objects, byte arrays and an int array. A field is written only when it
 * differs from its constructor default: 0, a null or empty string, content equal to fh.e, null,
 * false, or 180000 for g. So a fresh instance adds nothing beyond super.a(). a() and a(ex) must
 * check the same fields under the same conditions in the same order. clone() goes through e(), and
 * equals/hashCode handle the inherited a as ge and gf do.
 */
package com.google.android.gms.internal.a;

import java.util.Arrays;

public final class gh extends ez implements Cloneable {
    /**
     * c is field 1 and d is field 17. Both are written only when non-zero.
     */
    public long c;
    public long d;
    private long j;
    private String k;
    public int e;
    private String l;
    private int m;
    private boolean n;
    /**
     * Field 3. Each non-null gi becomes its own entry, and null slots are skipped.
     */
    private gi[] o;
    private byte[] p;
    private fk.d q;
    public byte[] f;
    private String r;
    private String s;
    private ge t;
    private String u;
    /**
     * Field 15. It defaults to 180000 and is written only when it differs from that value, so a g
     * of 0 is written while 180000 is not.
     */
    public long g;
    private gf v;
    /**
     * p, f and h are fields 4, 6 and 18. Each is written only when its content differs from fh.e.
     */
    public byte[] h;
    private String w;
    private int x;
    /**
     * Field 20. Every element is written, each one under its own field number.
     */
    private int[] y;
    private long z;
    private fk.s A;
    /**
     * Field 25. It is written only when true, so a false i costs nothing.
     */
    public boolean i;

    public gh() {
        c = 0;
        d = 0;
        j = 0;
        k = "";
        e = 0;
        l = "";
        m = 0;
        n = false;
        o = gi.e();
        p = fh.e;
        q = null;
        f = fh.e;
        r = "";
        s = "";
        t = null;
        u = "";
        g = 180000;
        v = null;
        h = fh.e;
        w = "";
        x = 0;
        y = fh.a;
        z = 0;
        A = null;
        i = false;
        a = null;
        b = -1;
    }

    private final gh e() throws CloneNotSupportedException {
        gh copy;
        try {
            copy = (gh) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Builds a fresh array of the same length and clones each non-null gi into it. A null slot
        // stays null in the copy.
        gi[] events = this.o;
        if (!(events == null || events.length <= 0)) {
            copy.o = new gi[events.length];
            int i = 0;
            while (true) {
                events = this.o;
                if (i >= events.length) {
                    break;
                }
                if (events[i] != null) {
                    copy.o[i] = (gi) events[i].clone();
                }
                i++;
            }
        }
        // super.b() already copied the references, so q and A stay the same objects in both
        // instances.
        fk.d nested = this.q;
        if (nested != null) {
            copy.q = nested;
        }
        // t and v are cloned, so changing them in the copy leaves this instance untouched.
        fe message = this.t;
        if (message != null) {
            copy.t = (ge) message.clone();
        }
        message = this.v;
        if (message != null) {
            copy.v = (gf) message.clone();
        }
        // y gets its own array. The byte arrays p, f and h are not copied and stay shared.
        int[] iArr = this.y;
        if (!(iArr == null || iArr.length <= 0)) {
            copy.y = (int[]) iArr.clone();
        }
        fk.s extension = this.A;
        if (extension != null) {
            copy.A = extension;
        }
        return copy;
    }

    @Override
    protected final int a() {
        // Adds each field's size on top of super.a(), following the order and skip conditions of
        // a(ex). Any field added to one method needs the same change in the other.
        int computeSerializedSize = super.a();
        long j = this.c;
        if (j != 0) {
            computeSerializedSize += ex.b(1, j);
        }
        String str = this.k;
        if (!(str == null || str.equals(""))) {
            computeSerializedSize += ex.b(2, this.k);
        }
        gi[] events = this.o;
        if (!(events == null || events.length <= 0)) {
            int i = 0;
            while (true) {
                gi[] events2 = this.o;
                if (i >= events2.length) {
                    break;
                }
                gi event = events2[i];
                if (event != null) {
                    computeSerializedSize += ex.b(3, event);
                }
                i++;
            }
        }
        if (!Arrays.equals(this.p, fh.e)) {
            computeSerializedSize += ex.b(4, this.p);
        }
        if (!Arrays.equals(this.f, fh.e)) {
            computeSerializedSize += ex.b(6, this.f);
        }
        ge arrays = this.t;
        if (arrays != null) {
            computeSerializedSize += ex.b(7, arrays);
        }
        str = this.r;
        if (!(str == null || str.equals(""))) {
            computeSerializedSize += ex.b(8, this.r);
        }
        fk.d nested = this.q;
        if (nested != null) {
            // q and A are sized through ao.c rather than ex.b, but they are written through
            // output.a like the other fields.
            computeSerializedSize += ao.c(9, nested);
        }
        int i2 = this.e;
        if (i2 != 0) {
            // e is sized in two parts: ex.b(11), then ex.a of the value.
            computeSerializedSize += ex.b(11) + ex.a(i2);
        }
        str = this.s;
        if (!(str == null || str.equals(""))) {
            computeSerializedSize += ex.b(13, this.s);
        }
        str = this.u;
        if (!(str == null || str.equals(""))) {
            computeSerializedSize += ex.b(14, this.u);
        }
        long j2 = this.g;
        if (j2 != 180000) {
            // The size is ex.b(15) plus ex.b of ex.c(g). This mirrors the two writes in a(ex):
            // output.b(15, 0), then output.a of ex.c(g).
            computeSerializedSize += ex.b(15) + ex.b(ex.c(j2));
        }
        gf bytes = this.v;
        if (bytes != null) {
            computeSerializedSize += ex.b(16, bytes);
        }
        j2 = this.d;
        if (j2 != 0) {
            computeSerializedSize += ex.b(17, j2);
        }
        if (!Arrays.equals(this.h, fh.e)) {
            computeSerializedSize += ex.b(18, this.h);
        }
        int[] iArr = this.y;
        if (iArr != null && iArr.length > 0) {
            int i3 = 0;
            for (int i4 : this.y) {
                i3 += ex.a(i4);
            }
            // Each element adds a fixed 2 on top of ex.a of its value, where ge adds 1 per element
            // for its fields 1 to 5. For y = {7, 8}, the total is ex.a(7) + ex.a(8) + 4.
            computeSerializedSize = (computeSerializedSize + i3) + (this.y.length * 2);
        }
        fk.s extension = this.A;
        if (extension != null) {
            computeSerializedSize += ao.c(23, extension);
        }
        str = this.w;
        if (!(str == null || str.equals(""))) {
            computeSerializedSize += ex.b(24, this.w);
        }
        if (this.i) {
            // A true i adds ex.b(25) plus 1 for the value.
            computeSerializedSize += ex.b(25) + 1;
        }
        str = this.l;
        if (str == null || str.equals("")) {
            return computeSerializedSize;
        }
        // l is field 26, the highest number, so it comes last both here and in a(ex).
        return computeSerializedSize + ex.b(26, this.l);
    }

    @Override
    public final void a(ex output) throws ao.c, ey {
        // Writes in ascending field number (1, 2, 3, 4, 6, 7, 8, 9, 11, 13, 14, 15, 16, 17, 18,
        // 20, 23, 24, 25, 26), then calls super.a(output) last.
        long j = this.c;
        if (j != 0) {
            output.a(1, j);
        }
        String str = this.k;
        if (!(str == null || str.equals(""))) {
            output.a(2, this.k);
        }
        gi[] events = this.o;
        if (!(events == null || events.length <= 0)) {
            int i = 0;
            while (true) {
                gi[] events2 = this.o;
                if (i >= events2.length) {
                    break;
                }
                gi event = events2[i];
                if (event != null) {
                    output.a(3, event);
                }
                i++;
            }
        }
        if (!Arrays.equals(this.p, fh.e)) {
            output.a(4, this.p);
        }
        if (!Arrays.equals(this.f, fh.e)) {
            output.a(6, this.f);
        }
        ge arrays = this.t;
        if (arrays != null) {
            output.a(7, arrays);
        }
        str = this.r;
        if (!(str == null || str.equals(""))) {
            output.a(8, this.r);
        }
        fk.d nested = this.q;
        if (nested != null) {
            output.a(9, nested);
        }
        int i2 = this.e;
        if (i2 != 0) {
            output.a(11, i2);
        }
        str = this.s;
        if (!(str == null || str.equals(""))) {
            output.a(13, this.s);
        }
        str = this.u;
        if (!(str == null || str.equals(""))) {
            output.a(14, this.u);
        }
        long j2 = this.g;
        if (j2 != 180000) {
            // This pair of calls is what the two-part size for field 15 in a() counts.
            output.b(15, 0);
            output.a(ex.c(j2));
        }
        gf bytes = this.v;
        if (bytes != null) {
            output.a(16, bytes);
        }
        j2 = this.d;
        if (j2 != 0) {
            output.a(17, j2);
        }
        if (!Arrays.equals(this.h, fh.e)) {
            output.a(18, this.h);
        }
        int[] iArr = this.y;
        if (iArr != null && iArr.length > 0) {
            for (int i3 = 0; i3 < this.y.length; i3++) {
                // One output.a(20, ...) per element is why a() adds 2 for every element rather
                // than a single header.
                output.a(20, this.y[i3]);
            }
        }
        fk.s extension = this.A;
        if (extension != null) {
            output.a(23, extension);
        }
        str = this.w;
        if (!(str == null || str.equals(""))) {
            output.a(24, this.w);
        }
        boolean flag = this.i;
        if (flag) {
            output.a(25, flag);
        }
        str = this.l;
        if (str != null && !str.equals("")) {
            output.a(26, this.l);
        }
        super.a(output);
    }

    @Override
    public final ez b() throws CloneNotSupportedException {
        return (gh) clone();
    }

    @Override
    public final fe c() throws CloneNotSupportedException {
        return (gh) clone();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return e();
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares every field that a(ex) writes: == for numbers and booleans, null-safe equals
        // for strings and objects, Arrays.equals for p, f and h, and fd.a for o and y. The first
        // mismatch returns false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof gh)) {
            return false;
        }
        gh other = (gh) obj;
        if (this.c != other.c) {
            return false;
        }
        if (this.d != other.d) {
            return false;
        }
        if (this.k == null) {
            if (other.k != null) {
                return false;
            }
        } else if (!this.k.equals(other.k)) {
            return false;
        }
        if (this.e != other.e) {
            return false;
        }
        if (this.l == null) {
            if (other.l != null) {
                return false;
            }
        } else if (!this.l.equals(other.l)) {
            return false;
        }
        if (!fd.a(this.o, other.o)) {
            return false;
        }
        if (!Arrays.equals(this.p, other.p)) {
            return false;
        }
        if (this.q == null) {
            if (other.q != null) {
                return false;
            }
        } else if (!this.q.equals(other.q)) {
            return false;
        }
        if (!Arrays.equals(this.f, other.f)) {
            return false;
        }
        if (this.r == null) {
            if (other.r != null) {
                return false;
            }
        } else if (!this.r.equals(other.r)) {
            return false;
        }
        if (this.s == null) {
            if (other.s != null) {
                return false;
            }
        } else if (!this.s.equals(other.s)) {
            return false;
        }
        if (this.t == null) {
            if (other.t != null) {
                return false;
            }
        } else if (!this.t.equals(other.t)) {
            return false;
        }
        if (this.u == null) {
            if (other.u != null) {
                return false;
            }
        } else if (!this.u.equals(other.u)) {
            return false;
        }
        if (this.g != other.g) {
            return false;
        }
        if (this.v == null) {
            if (other.v != null) {
                return false;
            }
        } else if (!this.v.equals(other.v)) {
            return false;
        }
        if (!Arrays.equals(this.h, other.h)) {
            return false;
        }
        if (this.w == null) {
            if (other.w != null) {
                return false;
            }
        } else if (!this.w.equals(other.w)) {
            return false;
        }
        if (!fd.a(this.y, other.y)) {
            return false;
        }
        if (this.A == null) {
            if (other.A != null) {
                return false;
            }
        } else if (!this.A.equals(other.A)) {
            return false;
        }
        if (this.i != other.i) {
            return false;
        }
        // The inherited a counts as absent when it is null or its b() is true, as in ge and gf.
        if (this.a == null || this.a.b()) {
            return other.a == null || other.a.b();
        } else {
            return this.a.equals(other.a);
        }
    }

    @Override
    public final int hashCode() {
        // Fields that are never set contribute their default hash (0, or 1237 for false) as constants.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + (int) (this.c ^ (this.c >>> 32))) * 31) + (int) (this.d ^ (this.d >>> 32))) * 31 * 31;
        hashCode = (((hashCode + (this.k == null ? 0 : this.k.hashCode())) * 31) + this.e) * 31;
        String str = this.l;
        // Arrays.hashCode hashes p, f and h by content, matching the Arrays.equals checks in
        // equals(). Reordering the terms would change every hash.
        hashCode = (((((hashCode + (str == null ? 0 : str.hashCode())) * 31 * 31) + 1237) * 31) + fd.a(this.o)) * 31 + Arrays.hashCode(this.p);
        hashCode = ((((hashCode * 31) + (this.q == null ? 0 : this.q.hashCode())) * 31) + Arrays.hashCode(this.f)) * 31;
        hashCode = (hashCode + (this.r == null ? 0 : this.r.hashCode())) * 31;
        hashCode = hashCode + (this.s == null ? 0 : this.s.hashCode());
        hashCode = ((hashCode * 31) + (this.t == null ? 0 : this.t.hashCode())) * 31;
        str = this.u;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        hashCode = ((((((hashCode + (int) (this.g ^ (this.g >>> 32))) * 31) + (this.v == null ? 0 : this.v.hashCode())) * 31) + Arrays.hashCode(this.h)) * 31);
        hashCode = ((((hashCode + (this.w == null ? 0 : this.w.hashCode())) * 31 * 31) + fd.a(this.y)) * 31);
        int extensionHash = this.A == null ? 0 : this.A.hashCode();
        // i adds 1231 when true and 1237 when false. The final multiplication by 31 makes room for
        // a, which adds 0 under the same condition equals() uses to treat it as absent.
        hashCode = ((((hashCode * 31) + extensionHash) * 31) + (this.i ? 1231 : 1237)) * 31;
        int unknownFieldsHash = 0;
        if (!(this.a == null || this.a.b())) {
            unknownFieldsHash = this.a.hashCode();
        }
        return hashCode + unknownFieldsHash;
    }
}
