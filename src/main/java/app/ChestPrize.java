package app;

import com.gartevik.demolisher.data.vo.ChestVO;

/**
 * A chest the player has won, whose opening ChestRewardScript shows.
 */
public interface ChestPrize {
    ChestVO getVo();
}
