/*
 * Generic value sorting: copies the entries to a list, sorts them with SignedValueComparator using
 * +1 for ascending or -1 for descending, and rebuilds a LinkedHashMap in that order. The input map
 * is left unchanged.
 */
package app.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortedMaps {
	public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V>
	sortByValue(Map<K, V> map, boolean ascending) {
		List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
		int sign = (ascending ? 1 : -1);
		Collections.sort(list, new SignedValueComparator<>(sign));

		LinkedHashMap<K, V> result = new LinkedHashMap<>();
		for (Map.Entry<K, V> entry : list) {
			result.put(entry.getKey(), entry.getValue());
		}

		return result;
	}
}
