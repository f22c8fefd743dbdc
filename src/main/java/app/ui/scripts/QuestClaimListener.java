package app.ui.scripts;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.quests.QuestData;

class QuestClaimListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final QuestCard parent;
    final QuestData quest;

    QuestClaimListener(QuestCard parent, QuestData quest) {
        this.parent = parent;
        this.quest = quest;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Clicks before the quest is completed do nothing at all, not even the sound.
        if (parent.quest.isCompleted()) {

            EventBus.getGame().sounds.play("button_click");
            // The reward is only added when positive, and it is tagged with the source "QUEST".
            // It is read before the claim, which marks a resetable quest claimed (reward 0).
            if (quest.getReward() > 0)
                parent.game.player.receiveCrystals(quest.getReward(), "QUEST");
            parent.quest.claim();
            parent.game.questManager.refresh();
        }
    }

}
