package app.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.number.BigNumber;
import org.junit.Test;

public class BlockCacheTest {

    /** An asteroid's rows cost more segment by segment, and building a deeper segment's cost leaves the shallower one's as it was. */
    @Test
    public void eachSegmentKeepsItsOwnCopperCost() {
        BigNumber base = new BigNumber();
        base.setValue(10);
        String first = BlockCache.buildCopperBlock(9, base, 3).toString();
        BigNumber second = BlockCache.buildCopperBlock(18, base, 3);
        assertTrue(second.compareTo(BlockCache.buildCopperBlock(9, base, 3)) > 0);
        assertEquals(first, BlockCache.buildCopperBlock(12, base, 3).toString());
    }
}
