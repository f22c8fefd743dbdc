/*
 * Returns a copy of a map whose iteration order follows its values: the entry list is sorted with
 * a comparator and reinserted into a LinkedHashMap. The declared type is HashMap, but the
 * LinkedHashMap is what keeps the sorted order, and copying it into a plain HashMap would lose
 * that order.
 */
package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapSorter {
    /**
     * Sorts by MaterialVO.getCost, lowest first, so every value must be a MaterialVO or the
     * comparator's cast throws. Collections.sort is stable, so equal costs keep the input's
     * iteration order.
     */
    public static HashMap sortByCostAscending(HashMap unsortedMap) {
        List list = new LinkedList(unsortedMap.entrySet());
        Collections.sort(list, new MaterialCostComparator());
        HashMap sortedMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Values must be mutually Comparable; the largest comes first.
     */
    public static HashMap sortByValueDescending(HashMap unsortedMap) {
        List list = new LinkedList(unsortedMap.entrySet());
        Collections.sort(list, new DescendingComparator());
        HashMap sortedMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Its comparator uses the same formula as DescendingComparator, so the result matches
     * sortByValueDescending.
     */
    public static HashMap sortByReverseValue(HashMap unsortedMap) {
        List list = new LinkedList(unsortedMap.entrySet());
        Collections.sort(list, new ReverseValueComparator());
        HashMap sortedMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
