/*
 * Orders map entries by their Integer values, ascending or descending as chosen at construction;
 * OfflineDoubleDialog sorts with it.
 */
package app.ui.dialog;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator<Map.Entry<String, Integer>> {
    final boolean ascending;

    EntryValueComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
        // Descending order swaps the operands instead of negating the result; a null value throws
        // NullPointerException.
        return this.ascending ? o1.getValue().compareTo(o2.getValue()) : o2.getValue().compareTo(o1.getValue());
    }
}
