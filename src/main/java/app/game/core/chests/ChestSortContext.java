/*
 * Loads the catalog's chest definitions once per instance and supplies a comparator that orders
 * chests by their definition's priority, highest first.
 */
package app.game.core.chests;

import com.gartevik.demolisher.data.vo.ChestVO;
import app.core.EventBus;

import java.util.Comparator;
import java.util.HashMap;

public class ChestSortContext {
    private HashMap<String, ChestDefinition> chestRecords;

    public ChestSortContext() {
        chestRecords = EventBus.getGame().catalog.getChestRecords();
    }

    /**
     * Elements are cast to ChestVO. A null chest compares equal to anything, and a chest without
     * an id sorts ahead of one that has an id. For priorities 5 and 2, the comparator returns 2 -
     * 5 = -3, so the 5 comes first.
     */
    public class PriorityComparator implements Comparator<Object> {
        @Override
        public int compare (Object o1, Object o2) {
            if (o1 == null || o2 == null) return 0;
            if (((ChestVO) o1).getChestId() == null) return ((ChestVO) o2).getChestId() == null ? 0 : -1;
            if (((ChestVO) o2).getChestId() == null) return 1;
            // from higher to lower order
            return chestRecords.get(((ChestVO) o2).getChestId()).getPriority() - chestRecords.get(((ChestVO) o1).getChestId()).getPriority();
        }
    }
}
