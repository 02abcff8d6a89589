/*
 * Flattens journey sections and other connection parts into one list of parts, recording where
 * each added section starts. Positions are expressed as part index × 10000 units. addSection also
 * derives a current position from a journey's change count and priority. That position stays fixed
 * once set, unless the previous estimate reached its section's end. onChanged is an empty hook.
 */
package de.talnolor.utils;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Journey;
import de.talnolor.data.Part;

import java.util.ArrayList;
import java.util.List;

public class SectionPositionList {
    protected List<Part> segments = new ArrayList<Part>();
    protected int totalLength;
    private List<Integer> segmentStarts = new ArrayList<Integer>();
    protected int currentPosition = -1;
    private boolean reachedEnd = false;

    public void onChanged() {
    }

    public synchronized void addSection(Journey section) {
        updatePosition(section);
        segmentStarts.add(segments.size());
        for (int i = 0; i < section.getSectionCount(); ++i) {
            segments.add(section.getSection(i));
        }
        // Overwritten by each section with its start day number, or 0 when there is no start time.
        totalLength = section.getStartTime() != null ? section.getStartTime().getDayNumber() : 0;
    }

    /**
     * Sections with a negative change count or priority are ignored. Example: with 4 parts stored,
     * change count 1 and priority 50 give 5×10000 + 50×10000/100 = 55000. If that reaches the
     * position of the section's last part, reachedEnd lets the next section recompute the
     * position.
     */
    private void updatePosition(Journey section) {
        if (section.getChangeCount() < 0 || section.getPriority() < 0) {
            return;
        }
        if (currentPosition < 0 || reachedEnd) {
            currentPosition = toPosition(
                    segments.size() + section.getChangeCount()
            );
            if (currentPosition >= 0) {
                currentPosition += section.getPriority() * 10000 / 100;
            }
            if (currentPosition >= toPosition(segments.size() + section.getSectionCount() - 1)) {
                reachedEnd = true;
            }
        }
    }

    public void addItems(FullConnection items) {
        for (int i = 0; i < items.getPartCount(); ++i) {
            if (items.getPartAt(i) instanceof Journey) {
                addSection((Journey) items.getPartAt(i));
            } else {
                addItem(items.getPartAt(i));
            }
        }
        // The connection's start day number replaces any value set by addSection.
        totalLength = items.getStart().getDayNumber();
    }

    /**
     * Each non-journey part contributes two entries, its from and its to.
     */
    private synchronized void addItem(ConSection item) {
        segmentStarts.add(segments.size());
        segments.add(item.getFrom());
        segments.add(item.getTo());
    }

    /**
     * totalLength keeps its value here.
     */
    public synchronized void clear() {
        segments.clear();
        segmentStarts.clear();
        currentPosition = -1;
        reachedEnd = false;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * number is an offset inside the section, and -1 selects the section's last part: the next
     * section's start, or the list end, minus one. Example: starts [0, 3] with section 0 and
     * number -1 give part 2, which is position 20000. An out-of-range section index gives -1.
     */
    public synchronized int positionOf(int sectionIndex, int number) {
        if (sectionIndex >= 0 && sectionIndex < segmentStarts.size()) {
            int segmentIndex = segmentStarts.get(sectionIndex) + number;
            if (number == -1) {
                if (sectionIndex == segmentStarts.size() - 1) {
                    // last section
                    segmentIndex = segments.size();
                } else {
                    segmentIndex = segmentStarts.get(sectionIndex + 1);
                }
                --segmentIndex;
            }
            return toPosition(segmentIndex);
        }
        return -1;
    }

    // each segment spans 10000 position units
    protected int toPosition(int segmentIndex) {
        return segmentIndex < 0 ? -1 : segmentIndex * 10000;
    }
}
