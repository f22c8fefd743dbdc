/*
 * Typed entry comparator that orders by value multiplied by sign: 1 keeps ascending order, -1
 * reverses it, and 0 makes all entries compare equal.
 */
package app.util;

import java.util.Comparator;
import java.util.Map;

final class SignedValueComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>> {
	final int sign;

	SignedValueComparator(int sign) {
		this.sign = sign;
	}

	public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
		return sign * o1.getValue().compareTo(o2.getValue());
	}
}
