package app.world.block;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class BlockPositions {
    public HashMap<BlockSide, Boolean> sides = new HashMap<>();

    /**
     * All three sides start free.
     */
    public BlockPositions() {
        sides.put(BlockSide.LEFT, false);
        sides.put(BlockSide.CENTER, false);
        sides.put(BlockSide.RIGHT, false);
    }

    /**
     * Picks one of the free sides by an index from MathUtils.random. Free sides are collected in HashMap order,
     * which is not fixed.
     */
    public BlockSide takeFreeSide() {
        Array<BlockSide> free = new Array<>();
         for (BlockSide side: sides.keySet()) {
            if (sides.get(side) == false) {
                free.add(side);
            }
        }

         int count = free.size;

         if (count > 0) {
             int num = MathUtils.random(count - 1);
             BlockSide selected = free.get(num);
             sides.put(selected, true);
             return selected;
         }

        // every side is taken: fall back to the left one
        sides.put(BlockSide.LEFT, true);
        return BlockSide.LEFT;
    }

    /** Frees a side taken by takeFreeSide, so another bot can take it. */
    public void release(BlockSide blockSide) {
        sides.replace(blockSide, false);
    }

    public void markSideTaken(BlockSide blockSide) {
        sides.put(blockSide, true);
    }

    public enum BlockSide {
        /**
         * x offsets 100 apart.
         */
        LEFT(80), CENTER(180), RIGHT(280);

        float offset;

        BlockSide(float offset) {
            this.offset = offset;
        }

        public float getOffset() {
            return offset;
        }
    }

}
