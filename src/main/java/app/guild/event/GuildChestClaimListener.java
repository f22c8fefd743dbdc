/*
 * Claims the guild event chest when the panel's claim button is clicked. With a positive displayed
 * count, the panel's reward becomes a guild chest carrying that count and the event id. The reward
 * is granted, the event iteration is marked finished and the game is saved. The button is hidden
 * afterwards in every case.
 */
package app.guild.event;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.ChestListingVO;

import java.util.HashMap;

class GuildChestClaimListener extends ClickListener {
    final GuildEventPanel dialog;

    GuildChestClaimListener(GuildEventPanel dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // A count of zero or less grants nothing, but the button below is still hidden.
        if (this.dialog.displayedCount > 0) {
            ChestListingVO chestVO = EventBus.getGame().staticData.chestListings.get("guild-chest");
            this.dialog.reward.setsCoins("0");
            this.dialog.reward.setCrystals(0);
            HashMap params = new HashMap<>();
            // The count goes in as a string, so a displayedCount of 3 becomes "3".
            params.put("count", "" + this.dialog.displayedCount);
            params.put("event_id", this.dialog.eventInfo.eventId);
            chestVO.getChest().addParams(params);
            this.dialog.reward.addChestVO(chestVO.getChest());
            EventBus.getGame().userData.addReward(this.dialog.reward, "GUILD_EVENT_FINISH");
            EventBus.getGame().userData.finishGuildEvent(this.dialog.progressData.getIteration());
            EventBus.getGame().saveManager.save();
        }
        this.dialog.claimButton.setVisible(false);
    }
}
