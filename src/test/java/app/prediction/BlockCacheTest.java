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

    /** A share of a bigger number, 16 M / 256 = 62.5 K, shows as "62 K" and ranks above 60 K. */
    @Test
    public void aSmallShareKeepsItsThousandsSuffix() {
        BigNumber share = new BigNumber("16 M").divide(256);
        assertEquals("62 K", share.toString());
        assertTrue(share.compareTo(new BigNumber("60 K")) > 0);
    }

    /** In an event location only the ninth block of a level is three times as strong, even when it is built first. */
    @Test
    public void onlyTheNinthIronBlockOfALevelIsTripled() {
        BigNumber base = new BigNumber();
        base.setValue(10);
        BigNumber ninth = BlockCache.buildIronBlock(44, base, 3).copy();
        BigNumber first = BlockCache.buildIronBlock(36, base, 3).copy();
        first.multiply(3.0F);
        assertEquals(first.toString(), ninth.toString());
    }
}
