/*
 * Shortens a number's decimal text by cutting whole groups of three trailing digits and adding the
 * matching suffix; zeroPadding pairs each suffix with the zeros it replaces.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class NumberAbbreviator {

    private static final String[] suffixes = new String[] { "", "K", "M", "B", "T", "q", "Q", "s", "S", "O", "N", "d", "U", "D" };

    private static final Map<String, String> zeroPadding = new HashMap();

    static {
        zeroPadding.put("K", "000");
        zeroPadding.put("M", "000000");
        zeroPadding.put("B", "000000000");
        zeroPadding.put("T", "000000000000");
        zeroPadding.put("q", "000000000000000");
        zeroPadding.put("Q", "000000000000000000");
        zeroPadding.put("s", "000000000000000000000");
        zeroPadding.put("S", "000000000000000000000000");
        zeroPadding.put("O", "000000000000000000000000000");
        zeroPadding.put("N", "000000000000000000000000000000");
        zeroPadding.put("d", "000000000000000000000000000000000");
        zeroPadding.put("U", "000000000000000000000000000000000000");
        zeroPadding.put("D", "000000000000000000000000000000000000000");
    }

    public static String formatNumber(int value) {
        return NumberAbbreviator.abbreviate(String.valueOf(value));
    }

    public static String abbreviate(String value) {

        String cleanValue = value;
        // Everything from the first dot on is dropped, so "12345.9" is handled as "12345".
        if (cleanValue.indexOf(".") != -1) {
            cleanValue = cleanValue.substring(0, cleanValue.indexOf("."));
        }

        // Up to four characters come back unchanged, so 9999 stays "9999".
        if (cleanValue.length() < 5) {
            return cleanValue;
        }

        // Leaves two to four leading digits: "12345" gives i = 1 and "12K", "1234567" gives
        // "1234K", eight digits give "12M". A minus sign counts as a digit; 44 or more characters
        // index past suffixes and throw.
        int i = (cleanValue.length() -2) / 3;

        String v = cleanValue.substring(0, cleanValue.length() -(i * 3));
        return v + suffixes[i];
    }

}
