/*
 * Pins NumberAbbreviator's output: 9999 stays whole, 12345 becomes 12K, and the string form keeps
 * only the millions of 1234567890.5, giving 1234M.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberAbbreviatorTest {

    @Test
    public void shortensLargeAmountsWithTheirSuffix() {
        assertEquals("9999", NumberAbbreviator.formatNumber(9999));
        assertEquals("12K", NumberAbbreviator.formatNumber(12345));
        assertEquals("1234M", NumberAbbreviator.abbreviate("1234567890.5"));
    }
}
