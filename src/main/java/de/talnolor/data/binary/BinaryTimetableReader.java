/*
 * Wraps the timetable bytes, gunzipped when possible, and decodes values as little-endian numbers
 * at fixed offsets, so the binary data classes share one reader and its caches. The constructor
 * accepts format 5 or 6 and resolves the optional extra block, whose presence enables realtime
 * reads. Most lookups start from the extension header whose offset is stored at 70. Its first
 * int32 is its length, and many fields are read only when that length reaches past them. Strings
 * are referenced by uint16 byte offsets into the string area at readInt32(36). Attributes are
 * key/value string pairs ended by a "---" key.
 */
package de.talnolor.data.binary;

import android.util.SparseArray;

import de.talnolor.cloud.support.GzipCodec;
import de.talnolor.utils.StringUtils;

import java.util.Hashtable;
import java.util.Locale;

public final class BinaryTimetableReader implements Labelled {
    private byte[] data;
    /**
     * Set once in the constructor from the file's encoding name; when false, strings are decoded
     * as Latin-1.
     */
    private boolean utf8 = false;
    /**
     * Absolute offset of the extra block. It is 0 when the block is absent or its version is above
     * 1, which turns off realtime.
     */
    private int extraOffset = 0;
    private boolean realtimeDisabled = false;
    private Hashtable<String, Integer> attributePrioCache = null;
    /**
     * Keyed by absolute offset, so each string is decoded once.
     */
    private SparseArray<String> stringCache = new SparseArray<>();

    public BinaryTimetableReader(byte[] data) throws Exception {
        // Input that fails to gunzip is used as uncompressed bytes.
        try {
            this.data = GzipCodec.decompress(data);
        } catch (Exception ex) {
            this.data = data;
        }
        if (getEncodingName().toUpperCase(Locale.ROOT).equals("UTF-8")) {
            this.utf8 = true;
        }
        if (this.data.length < 2) {
            throw new Exception("Empty Data");
        }
        if (!hasSupportedVersion()) {
            throw new Exception("Wrong Data Version");
        }
        // The extension header's int32 at +12 locates the extra block. The block is dropped unless
        // the uint16 at its start, its version, is 0 or 1.
        int off = readInt32(70);
        if (off > 0) {
            int extOff = off + 12;
            this.extraOffset = readInt32(extOff);
            if (getFormatVersion() > 1) {
                this.extraOffset = 0;
            }
        }
    }

    public boolean hasSupportedVersion() {
        return readUInt16(0) == 5 || readUInt16(0) == 6;
    }

    public boolean isVersion6OrLater() {
        return readUInt16(0) >= 6;
    }

    public int getJourneyCount() {
        return readUInt16(44);
    }

    public int getStopCount() {
        return readUInt16(30);
    }

    public String getStringByIndex(int stringTableIndex) {
        // The index is a byte offset into the string area, not an entry number.
        int entryOffset = readInt32(36) + stringTableIndex;
        return readString(entryOffset);
    }

    public int getDateStart() {
        return readUInt16(40);
    }

    public int getDateEnd() {
        return readUInt16(42);
    }

    public boolean hasExtendedFlag() {
        return (readInt32(66) & 2) == 2;
    }

    public int getSectionIndex() {
        int off = readInt32(70);
        // The header length at off+0 must cover the field at off+30, and 65535 there means none.
        if (off == 0 || readInt32(off + 0) < 32) {
            return -1;
        }
        int rv = readUInt16(off + 30);
        return rv == 65535 ? -1 : rv;
    }

    private String getEncodingName() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 34) {
            // Files whose header lacks this field are decoded as Latin-1.
            return "iso-8859-1";
        }
        return getStringByIndex(readUInt16(off + 32));
    }

    @Override // de.talnolor.data.binary.Labelled
    public String getDisplayName() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 36) {
            return "---";
        }
        return getStringByIndex(readUInt16(off + 34));
    }

    public int readUInt16(int offset) {
        // Bytes 0x34 0x12 give 0x1234 = 4660; the range is 0 to 65535.
        return (this.data[offset + 0] & 0xff) + ((this.data[offset + 1] & 0xff) * 256);
    }

    public int readInt32(int offset) {
        // The top byte is multiplied in int arithmetic, so a top byte of 0x80 or more gives a
        // negative value.
        return (this.data[offset + 0] & 0xff) + ((this.data[offset + 1] & 0xff) * 256) + ((this.data[offset + 2] & 0xff) * 65536) + ((this.data[offset + 3] & 0xff) * 16777216);
    }

    public byte readByte(int offset) {
        return this.data[offset];
    }

    /** Reads a zero-terminated string, caching the result by offset. */
    public String readString(int offset) {
        String cachedString = this.stringCache.get(offset);
        if (cachedString != null) {
            return cachedString;
        }
        int len = 0;
        // Scans to the zero terminator, which is not included in the string.
        while (this.data[offset + len] != 0) {
            len++;
        }
        if (this.utf8) {
            String result = StringUtils.decodeUtf8(this.data, offset, len);
            this.stringCache.put(offset, result);
            return result;
        }
        String result = StringUtils.decodeLatin1(this.data, offset, len);
        this.stringCache.put(offset, result);
        return result;
    }

    public int getStringTableOffset() {
        int off = readInt32(70);
        if (off == 0) {
            return 0;
        }
        return readInt32(off + 4);
    }

    public int getAttributeCount() {
        int off = readInt32(70);
        if (off == 0) {
            return 0;
        }
        return readUInt16(off + 16);
    }

    @Override // de.talnolor.data.binary.Labelled
    public int getCode() {
        int off = readInt32(70);
        if (off == 0) {
            return -1;
        }
        return readUInt16(off + 8);
    }

    @Override // de.talnolor.data.binary.Labelled
    public String getLabel() {
        int off = readInt32(70);
        if (off == 0) {
            return null;
        }
        return getStringByIndex(readUInt16(off + 10));
    }

    public int getExtraOffset() {
        return this.extraOffset;
    }

    public int getFormatVersion() {
        int i = this.extraOffset;
        // A missing extra block counts as version 1.
        if (i == 0) {
            return 1;
        }
        return readUInt16(0 + i);
    }

    public int getSectionCount() {
        if (this.extraOffset == 0) {
            return 0;
        }
        // Version 0 uses fixed sizes: 4 header bytes and 8 bytes each for fields A and B. Later
        // versions store these at +4, +6 and +8.
        if (getFormatVersion() == 0) {
            return 4;
        }
        return readUInt16(this.extraOffset + 4);
    }

    public int getFieldSizeA() {
        if (this.extraOffset == 0) {
            return 0;
        }
        if (getFormatVersion() == 0) {
            return 8;
        }
        return readUInt16(this.extraOffset + 6);
    }

    public int getFieldSizeB() {
        if (this.extraOffset == 0) {
            return 0;
        }
        if (getFormatVersion() == 0) {
            return 8;
        }
        return readUInt16(this.extraOffset + 8);
    }

    public int getRecordSize() {
        // The record size exists only when the section count is above 10; otherwise it is 0.
        if (getSectionCount() <= 10) {
            return 0;
        }
        return readUInt16(this.extraOffset + 10);
    }

    public int getTableOffset() {
        return readUInt16(this.extraOffset + 12) + this.extraOffset;
    }

    public int getRootIndex() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 24) {
            return 0;
        }
        int rv = readInt32(off + 20);
        // The root entry is accepted only when its flag word is 0 or 1, and readAttributes further
        // requires flag 1.
        if (readFlag(rv) == 0 || readFlag(rv) == 1) {
            return rv;
        }
        return 0;
    }

    public int readFlag(int offset) {
        return readUInt16(offset + 0);
    }

    public String readStringAt(int offset) {
        return getStringByIndex(readUInt16(offset + 0));
    }

    public int readOptionalIndex(int offset) {
        int rv = readUInt16(offset + 2);
        if (rv == 65535) {
            return -1;
        }
        return rv;
    }

    public boolean hasBit(int offset) {
        return (readUInt16(offset + 4) & 1) > 0;
    }

    public String readStringAt10(int offset) {
        return getStringByIndex(readUInt16(offset + 10));
    }

    public String readStringAt12(int offset) {
        return getStringByIndex(readUInt16(offset + 12));
    }

    public String readStringAt14(int offset) {
        return getStringByIndex(readUInt16(offset + 14));
    }

    public Hashtable<String, String> readAttributes(int offset) {
        if (readFlag(getRootIndex()) != 1) {
            return null;
        }
        // The segment's attribute pair index is the uint16 at +18 of its record.
        int szta = readUInt16(offset + 18);
        return readAttributeMap(szta);
    }

    public String[] readStringPair(int idx) {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 40) {
            return null;
        }
        int pairTable = readInt32(off + 36);
        if (pairTable == 0) {
            return null;
        }
        // Each pair takes 4 bytes: the key's string index, then the value's.
        int pairOffset = pairTable + (idx * 4);
        return new String[]{getStringByIndex(readUInt16(pairOffset + 0)), getStringByIndex(readUInt16(pairOffset + 2))};
    }

    /** Collects key/value pairs starting at the given index until the "---" terminator. */
    public Hashtable<String, String> readAttributeMap(int szta) {
        if (!isVersion6OrLater()) {
            return null;
        }
        Hashtable<String, String> rhm = new Hashtable<>();
        // Pairs are read at consecutive indices until a "---" key or index 65536, the end of the
        // uint16 range. A later duplicate key overwrites an earlier one.
        while (true) {
            int nextSzta = szta + 1;
            if (szta >= 65536) {
                return rhm;
            }
            String[] pair = readStringPair(szta);
            String attrKey = pair[0];
            if (attrKey.equals("---")) {
                return rhm;
            }
            rhm.put(attrKey, pair[1]);
            szta = nextSzta;
        }
    }

    public String findAttribute(int szta, String attrName) {
        if (!isVersion6OrLater()) {
            return null;
        }
        while (true) {
            int nextSzta = szta + 1;
            if (szta >= 65536) {
                return null;
            }
            String[] pair = readStringPair(szta);
            String attrKey = pair[0];
            if (attrKey.equals("---")) {
                return null;
            }
            // Returns the first matching key; later duplicates are never reached.
            if (attrKey.equals(attrName)) {
                return pair[1];
            }
            szta = nextSzta;
        }
    }

    public Hashtable<String, String> getAttributeMap() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 50) {
            return null;
        }
        int szts = readUInt16(off + 48);
        return readAttributeMap(szts);
    }

    public int getServiceIndex() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 48) {
            return 0;
        }
        return readInt32(off + 44);
    }

    public int getTripIndex() {
        int off = readInt32(70);
        if (off == 0 || readInt32(off + 0) < 44) {
            return 0;
        }
        int tripIndex = readInt32(off + 40);
        if (tripIndex == 0 || readUInt16(tripIndex + 0) != 1) {
            return 0;
        }
        return tripIndex;
    }

    public int getRecordOffset(int offset, int id) {
        // Records follow a 12-byte table header, and the stride is the uint16 at +4, so id 3 with
        // stride 20 lies at offset + 72.
        return offset + 12 + (id * readUInt16(offset + 4));
    }

    public int readFieldA(int offset) {
        return readUInt16(offset + 6);
    }

    public int readFieldB(int offset) {
        return readUInt16(offset + 8);
    }

    public int readFieldC(int offset) {
        return readUInt16(offset + 10);
    }

    public int getAttributePrio(String key) {
        if (this.attributePrioCache == null) {
            this.attributePrioCache = new Hashtable<>();
            Hashtable<String, String> attributes = getAttributeMap();
            if (attributes != null) {
                String attributePrios = attributes.get("AttributePrios");
                if (attributePrios != null) {
                    // entries look like "*KK:prio", a two-letter key followed by its priority
                    int i = attributePrios.indexOf("*", 0);
                    while (i != -1) {
                        // For "*AB:5*CD:12", the entries are AB=5 and CD=12, each value running up
                        // to the next '*' or the end.
                        String entryKey = attributePrios.substring(i + 1, i + 3);
                        int prioStart = i + 4;
                        int next = attributePrios.indexOf("*", prioStart);
                        String prio = attributePrios.substring(prioStart, next == -1 ? attributePrios.length() : next);
                        try {
                            // A non-numeric priority is skipped, leaving that key unknown.
                            this.attributePrioCache.put(entryKey, Integer.valueOf(prio));
                        } catch (Exception e) {
                        }
                        i = next;
                    }
                }
            }
        }
        Integer cached = this.attributePrioCache.get(key);
        // Unknown keys give -1, as do all keys when the file has no AttributePrios.
        if (cached == null) {
            return -1;
        }
        return cached.intValue();
    }

    protected Hashtable<String, String> getAttributesAt(int connection, int segment) {
        int szts;
        // A negative segment selects the connection's entry in the service index table. Otherwise
        // field +16 of the segment record holds the pair index.
        if (segment < 0) {
            int stsa = getServiceIndex();
            if (stsa == 0) {
                return null;
            }
            szts = readUInt16(stsa + (connection * 2));
        } else {
            szts = readIndexValue(connection, segment, 16);
        }
        return readAttributeMap(szts);
    }

    protected int readIndexValue(int path, int segment, int offset) {
        // The int32 at +2 of the connection record gives the segment table position relative to
        // 74. Segments are 20-byte records, and offset picks the field within one.
        int szta = readInt32((path * 12) + 74 + 2);
        return readUInt16((szta + 74) + (segment * 20) + offset);
    }

    protected String readStringValue(int path, int segment, int offset) {
        int szta = readInt32((path * 12) + 74 + 2);
        return getStringByIndex(readUInt16((szta + 74) + (segment * 20) + offset));
    }

    protected int readNestedInt(int szta, int segment, int extra) {
        // Skips field A once and field B once per segment, then reads the record number at +12.
        // The value is the uint16 at +24 of record tba + extra in the table at getTableOffset.
        int tba = readUInt16((szta + getFieldSizeA() + (getFieldSizeB() * segment) + 12));
        return readUInt16(getTableOffset() + ((tba + extra) * getRecordSize()) + 24);
    }

    /** Checks the connection's day bitfield for the given day. */
    protected boolean isBitSet(int conn, int day) {
        int scac = readUInt16((conn * 12) + 74 + 0);
        // The block at readInt32(32) + scac holds the first covered day at +2, in units of 8, and
        // the covered length in bytes at +4. The bits start at +6.
        int sbit = readUInt16(readInt32(32) + scac + 2) * 8;
        if (sbit <= day && sbit + (readUInt16(readInt32(32) + scac + 4) * 8) > day) {
            int dp = day - sbit;
            // Bits run most significant first. With a +2 field of 1 (day 8), day 10 gives dp 2,
            // which tests mask 0x20 of the byte at +6.
            return (((1 << (7 - (dp & 7))) & readByte(readInt32(32) + scac + 6 + (dp >> 3))) == 0 ? (char) 0 : (char) 1) != 0;
        }
        return false;
    }

    public boolean hasRealtime() {
        // Requires an extra block and that setRealtimeDisabled has not turned realtime off.
        return this.extraOffset > 0 && !this.realtimeDisabled;
    }

    public void setRealtimeDisabled(boolean disabled) {
        this.realtimeDisabled = disabled;
    }
}
