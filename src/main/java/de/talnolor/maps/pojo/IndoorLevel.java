package de.talnolor.maps.pojo;

import de.talnolor.data.DataView;

/**
 * One level (floor) of a station's indoor map: its name and key, the group of levels it belongs
 * to, its height index, how many entries it holds, the tile URL template of its overlay and the
 * change limits a search on this level uses. As a {@link DataView} it names the view of the
 * service graph that connections on this level are shown in.
 */
public class IndoorLevel extends DataView implements Comparable<IndoorLevel> {

    /**
     * The constructor sets none of these fields, so they start as null or 0 until filled in.
     */
    private String id;
    private String key;
    private String name;
    private int groupId;
    private int level;
    private int count;
    private String urlTemplate;
    private int minChanges;
    private int maxChanges;
    private int changeTime;

    public IndoorLevel(Integer graphIdx, Integer subGraphIdx, Integer viewIdx) {
        super(graphIdx, subGraphIdx, viewIdx);
    }

    public String getId() {
        return id;
    }

    /**
     * Identifies the level across requests, e.g. as the key of cached connections.
     */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Height index of the level; 0 is the ground floor, negative values lie below it.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Number of entries on this level; 0 means there is nothing to show.
     */
    public int getCount() {
        return count;
    }

    public String getUrlTemplate() {
        return urlTemplate;
    }

    public int getMinChanges() {
        return minChanges;
    }

    public int getMaxChanges() {
        return maxChanges;
    }

    public int getChangeTime() {
        return changeTime;
    }

    /**
     * Orders levels from the highest to the lowest, the way a floor chooser lists them.
     */
    @Override
    public int compareTo(IndoorLevel other) {
        // The arguments are swapped so a higher level sorts first. For example, levels -1, 2, 0
        // sort as 2, 0, -1. Two levels at the same height compare as equal, whatever their other
        // fields hold.
        return Integer.compare(other.level, level);
    }
}
