/*
 * Builds views of the player's chest list, which is fetched once at construction: reversed, sorted
 * by priority, or in stored order. All three getters append into the single sortedChests array,
 * which nothing here clears, and each returns that same array.
 */
package app.game.core.chests;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChestVO;
import app.core.EventBus;

import java.util.Arrays;

public class SortedChestList extends ChestSortContext {
    private Array<ChestVO> sortedChests;
    private Array<ChestVO> allChests;
    private PriorityComparator comparator = new PriorityComparator(); // for sorting

    public SortedChestList(){
        sortedChests = new Array<>();
        allChests = EventBus.getGame().player.getChests();
    }

    public Array<ChestVO> getReversedChests(){
        for (int i = allChests.size - 1; i >= 0; i--) {
            sortedChests.add(allChests.get(i));
        }

        return sortedChests;
    }

    /**
     * Sort chests by priority
     * @return list of chests sorted by priority
     */
    public Array<ChestVO> getSortedByPriority(){
        // A raw Array is used so that its backing items array is an Object[], which Arrays.sort
        // can take together with the Object comparator.
        Array chests = new Array();

        for (int i = 0; i < allChests.size; i++) {
            chests.add(allChests.get(i));
        }


        // Sorts the whole backing array, including the empty slots past size; the loop below skips
        // those nulls.
        Arrays.sort(chests.items, comparator);
        for (Object chest : chests.items) {
            if (chest != null) {
                sortedChests.add((ChestVO) chest);
            }
        }
        return sortedChests;
    }

    public Array<ChestVO> getAllChests(){
        for (int i = 0; i < allChests.size; i++) {
            sortedChests.add(allChests.get(i));
        }
        return sortedChests;
    }


}
