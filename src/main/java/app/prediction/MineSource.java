package app.prediction;

import com.gartevik.demolisher.data.vo.MineData;

/**
 * Provides the mine data and mine level to read from.
 */
public interface MineSource {
    public MineData getMineData();
    public int getMineLevel();
}
