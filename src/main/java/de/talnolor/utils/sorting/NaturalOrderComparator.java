/*
 * Compares the string forms of two objects token by token, using DisplayFormatter.readToken to
 * split them. When both tokens begin with a digit, they are compared as whole numbers. Other
 * tokens go to DisplayFormatter.compareNames. The first difference decides, so the tokens 2 and 10
 * order as 2 before 10, not by characters.
 */
package de.talnolor.utils.sorting;

import de.talnolor.utils.DisplayFormatter;

import java.math.BigInteger;
import java.util.Comparator;

/** Custom comparator for strings that support mixed number-string sort.
 */

public class NaturalOrderComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        String string_one = a.toString();
        String string_two = b.toString();

        int lengthFirst = string_one.length();
        int lengthSecond = string_two.length();

        int index_first = 0;
        int index_second = 0;

        // Stops when either string runs out; each index moves forward by the length of the token
        // it just read.
        while (index_first < lengthFirst && index_second < lengthSecond) {

            String token_one = DisplayFormatter.readToken(string_one, lengthFirst, index_first);

            index_first += token_one.length();
            String token_two = DisplayFormatter.readToken(string_two, lengthSecond, index_second);

            index_second += token_two.length();

            int result;
            if (DisplayFormatter.isDigit(token_one.charAt(0)) && DisplayFormatter.isDigit(token_two.charAt(0))) {
                // BigInteger handles digit runs of any length without overflow. A digit-led token
                // that is not all digits makes the constructor throw NumberFormatException.
                result = new BigInteger(token_one).compareTo(new BigInteger(token_two));

                if (result != 0) {
                    return result;
                }
            } else {
                result = DisplayFormatter.compareNames(token_one, token_two);
                if (result != 0) {
                    return result;
                }
            }
        }

        // When every compared token matches, the shorter string comes first. For example, 01
        // against 1 compares equal as numbers, then 2 - 1 = 1 puts 1 first.
        return lengthFirst - lengthSecond;
    }
}
