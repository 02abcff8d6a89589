package de.talnolor.utils;

/**
 * A collection of methods for handling arrays
 */
public class ArrayUtils {

    /**
     * Returns the first matching index, or -1 if the value is absent or the array is empty.
     */
    public static int indexOfValue(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
