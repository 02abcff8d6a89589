package de.talnolor.data.binary;

import de.talnolor.data.Message;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Rebuilds the announcement {@link Message}s from the data
 * available in the binary timetable which may or may not
 * be internally connected to an specific intermediate stop.
 */
public class AnnouncementParser {

    /**
     * Loads all the messages that may or may not be associated
     * to an specific intermediate stop of a journey.
     *
     * @param reader     The reader from which the messages should
     *                   be loaded.
     * @param jnyPtr     The index of the journey pointer in the data
     * @param mterIdx    the index of the intermediate stop, or -1
     *                   if the messages valid for the whole journey
     *                   are requested.
     *
     * @return a list of all the messages for the specific scope.
     */
    public static List<Message> loadAnnouncements(BinaryTimetableReader reader, int jnyPtr, int mterIdx) {
        List<Message> messages = new ArrayList<>(16);

        // A single stop reads only its own attribute scope, so the loop runs once for mterIdx.
        int minScope = mterIdx;
        int maxScope = mterIdx + 1;

        // For the whole journey every scope is read, from 0 up to the count stored in the journey
        // record. For example, jnyPtr 2 reads that count at offset 2*12+80 = 104.
        if (mterIdx == -1) {
            minScope = 0;
            maxScope = reader.readUInt16(jnyPtr * 12 + 74 + 6);
        }

        for (int scope = minScope; scope < maxScope; scope++) {
            Hashtable<String, String> attrs = reader.getAttributesAt(jnyPtr, scope);
            int idx = 0;
            // Entries are numbered from 0 and read until the first missing "AnnounceType." index.
            // A gap in the numbering hides every later entry.
            while (attrs != null && attrs.containsKey("AnnounceType." + idx)) {
                String message = attrs.get("Announcement." + idx);
                String type = attrs.get("AnnounceType." + idx);
                // The XOR keeps "QualityText" entries for a single stop and every other type for
                // the whole journey, so neither list picks up the other's entries.
                if ("QualityText".equals(type) ^ (mterIdx == -1)) {
                    MessageBuilder builder = new MessageBuilder();
                    builder.setKey("AnnounceType." + idx).setSubject(message).setTitle(type);
                    messages.add(builder.build());
                }
                idx++;
            }
        }

        int msgTblPtr = reader.getRootIndex();
        int msgHdrPtr = 0;
        // A root index of 0 means there is no message table, and the header chain is left empty.
        if (msgTblPtr != 0) {
            msgHdrPtr = reader.readUInt16(msgTblPtr + 2 + 2 * jnyPtr);
        }
        // Headers form a linked list through the pointer at offset 16, and 0 ends the list.
        while (msgHdrPtr != 0) {
            // Only headers whose optional index equals mterIdx are kept, so -1 selects the
            // journey-wide messages.
            if (reader.readOptionalIndex(msgHdrPtr) == mterIdx) {
                String id = reader.readStringAt10(msgHdrPtr);
                String longText = reader.readStringAt12(msgHdrPtr);
                String sortHeader = reader.readStringAt14(msgHdrPtr);
                String header = reader.readStringAt(msgHdrPtr);
                String strPrio = reader.readAttributes(msgHdrPtr).get("Priority");
                int prio = 0;
                // A missing or non-numeric priority falls back to 0.
                try {
                    prio = Integer.parseInt(strPrio);
                } catch (Exception ignored) {
                }
                boolean isQuality = reader.hasBit(msgHdrPtr);
                MessageBuilder builder = new MessageBuilder();
                builder.setKey(id).setSubject(longText).setLongText(sortHeader).setTitle(header).setOrder(prio).setActive(isQuality);
                messages.add(builder.build());
            }
            msgHdrPtr = reader.readUInt16(msgHdrPtr + 16);
        }

        return messages;
    }
}
