/*
 * Orders Map entries by value, largest first, by negating compareTo; the values must be mutually
 * Comparable.
 */
package app.util;

import java.util.Comparator;
import java.util.Map;

final class DescendingComparator implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		return (((Comparable<Object>) ((Map.Entry<?, ?>) (o1)).getValue()).compareTo(((Map.Entry<?, ?>) (o2)).getValue())) * -1;
	}
}
