/*
 * Parses counts that may be scaled by the current level's BlockCache value, and formats longs with
 * BigNumber suffixes, dividing by 1000 until under a divisor.
 */
package app.util;

import app.number.BigNumber;
import app.prediction.BlockCache;
import app.core.EventBus;

public class NumberParser {

    public static String separator = "%L";

    public static int parseCount(String value) {
        // "5%L" gives 5 times the current level's mine value; non-numeric text throws
        // NumberFormatException.
        if (value.contains(separator)) {
            return BlockCache.getMineValue(EventBus.getGame().dataService.getCurrentLevel()) * Integer.parseInt(value.split(separator)[0]);
        } else {
            return Integer.parseInt(value);
        }
    }

    /**
     * Example: 2500000 with divisor 1000000 divides once and gives "2500.0" plus SUFFIXES[1].
     */
    public static String formatDecimal(long number, long divisor) {
        int d = 0;
        float number_ = (float) number;
        while (number_ >= divisor) {
            d++;
            number_ /= 1000f;
        }
        float withDecimal = (float) (Math.floor((number_ *10)) / 10);
        return withDecimal + BigNumber.SUFFIXES[d];
    }

    public static String formatNumber(long number) {
        return formatWithDivisor(number, 1000000);
    }

    /**
     * Integer division truncates: 1234567 with divisor 1000000 gives "1234" plus SUFFIXES[1].
     */
    public static String formatWithDivisor(long number, long divisor) {
        int d = 0;
        while (number >= divisor) {
            d++;
            number /= 1000;
        }
        return Long.toString(number) + BigNumber.SUFFIXES[d];
    }
}
