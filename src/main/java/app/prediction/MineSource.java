package app.prediction;

import com.gartevik.demolisher.data.vo.MineData;

/**
 * Provides the mine data and mine level to read from.
 */
public interface MineSource {
    public MineData getMineData();
    public int getMineLevel();

    /** Same as getMineData, under the name the earth mine uses. */
    default MineData getCurrent() {
        return getMineData();
    }
}
