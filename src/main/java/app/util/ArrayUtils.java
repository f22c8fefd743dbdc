/*
 * Joins two string arrays into a new array, a's elements followed by b's.
 */
package app.util;

public class ArrayUtils {
    public static String[] concat(String[] a, String[] b) {
        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
