/*
 * Orders item entries by the cost of the item config named by each key, ascending, and ignores the
 * Integer values; an entry whose item costs 5 sorts before one costing 12.
 */
package app.ui.scripts;

import java.util.Comparator;
import java.util.Map;

class CostComparator implements Comparator<Map.Entry<String, Integer>> {
    final ChestRewardScript owner;

    CostComparator(ChestRewardScript chestRewardScript) {
        this.owner = chestRewardScript;
    }

    @Override
    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
        return Double.compare(owner.game.configs.items.get(o1.getKey()).getCost(), owner.game.configs.items.get(o2.getKey()).getCost());
    }
}
