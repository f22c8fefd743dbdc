/*
 * Collects dropped items by name with a spawn point; adding a name that is already present merges
 * it into the existing entry instead of storing a second one.
 */
package app.model;

import com.gartevik.demolisher.data.vo.DropVO;

import java.util.HashMap;

public class DropBundle {
    public float spawnX;
    public float spawnY;
    public HashMap<String, DropVO> drops = new HashMap<String, DropVO>();

    public void addDrop(String name, int amount) {
        addDrop(name, amount, DropVO.DropItemType.MATERIAL);
    }

    public void addDrop(String name, int amount, DropVO.DropItemType type) {
        DropVO drop = new DropVO();
        drop.name = name;
        drop.amount = amount;
        drop.type = type;
        // A repeated name keeps the first entry's type and only sums amounts: adding "ore" 3, then
        // "ore" 2, leaves one entry with amount 5.
        if (this.drops.get(drop.name) == null) {
            this.drops.put(drop.name, drop);
        } else {
            this.drops.get(drop.name).amount += drop.amount;
        }
    }
}
