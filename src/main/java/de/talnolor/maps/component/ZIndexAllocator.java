package de.talnolor.maps.component;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands out z-indexes derived from a base zIndex, so that the z-indexes of a component
 * do not collide with each other.
 *
 * The allocator remembers the values currently allocated and returns other values until
 * they are released again. Allocated values have to be released, else they stay blocked.
 */
public class ZIndexAllocator {

    /**
     * The base zIndex.
     */
    private final float base;

    private Set<Float> usedValues = new HashSet<>();

    /**
     * Creates a new ZIndexAllocator with a given base zIndex.
     * @param base base zIndex the allocated values are derived from
     */
    public ZIndexAllocator(float base) {
        this.base = base;
    }

    /**
     * Always returns more than base + index, by at least 0.01; for example base 10 and index 2
     * first give about 12.01, then 12.02 while that value is held.
     */
    public float allocate(int index) {
        float answer = base + index;

        // step up until a value is found that is not in use
        do {
            // Float rounding means the step values are not exact, so release must be passed the
            // exact value that was returned.
            answer += 0.01f;
        } while (usedValues.contains(answer));

        usedValues.add(answer);
        return answer;
    }

    public void release(float index) {
        usedValues.remove(index);
    }

}
