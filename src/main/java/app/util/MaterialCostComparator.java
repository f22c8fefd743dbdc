/*
 * Compares Map entries by the integer cost of their MaterialVO values, lowest first; a value that
 * is not a MaterialVO throws ClassCastException.
 */
package app.util;

import com.gartevik.demolisher.data.vo.MaterialVO;

import java.util.Comparator;
import java.util.Map;

final class MaterialCostComparator implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		return Integer.valueOf(((MaterialVO) ((Map.Entry<?, ?>) (o1)).getValue()).getCost()).compareTo(((MaterialVO) ((Map.Entry<?, ?>) (o2)).getValue()).getCost());
	}
}
