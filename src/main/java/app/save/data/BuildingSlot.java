/*
 * Plain data holder pairing an index and count with a BigNumber reward.
 */
package app.save.data;

import app.number.BigNumber;

public class BuildingSlot {
    public int index;
    public BigNumber reward;
    public int count;
}
