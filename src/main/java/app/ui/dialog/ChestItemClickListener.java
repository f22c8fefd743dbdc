/*
 * Applies one Christmas gift when its row is clicked. The listener keeps the reward list and a
 * position, and on click it casts the entry at that position to ChristmasGiftItemVO and passes its
 * hash to the game's gift manager.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChestItemClickListener extends ClickListener {
    final ChristmasGiftDialog owner;
    final Array rewardList;
    final int index;

    ChestItemClickListener(ChristmasGiftDialog owner, Array rewardList, int index) {
        this.owner = owner;
        this.rewardList = rewardList;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The list is read at click time, so the index must still be valid for the list's contents
        // then.
        EventBus.getGame().giftManager.apply(((ChristmasGiftItemVO) rewardList.get(index)).hash);
    }
}
