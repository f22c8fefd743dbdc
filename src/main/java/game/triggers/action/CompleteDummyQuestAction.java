package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;
import app.quests.QuestGoal;

public class CompleteDummyQuestAction extends TriggerAction {
    private String targetId;

    public CompleteDummyQuestAction(XmlReader.Element node) {
        targetId = node.getText();
    }

    @Override
    public void getModes() {
        // The quest found must be a QuestGoal. If it exists it is completed directly; otherwise it
        // is only unlocked in saved state and persisted.
        QuestGoal g = EventBus.getGame().quests.getQuests().get(targetId);
        if (g != null) {
            g.complete();
        } else {
            EventBus.getGame().state.unlockQuest(targetId);
            EventBus.getGame().configStore.save();
            EventBus.getGame().configStore.refresh();
            // a quest group unlocked so (the spells hint's) shows its quest in QUESTS at once, as QuestManager.requestRefresh has it
            EventBus.getGame().quests.refresh();
        }
        // The helper's OK (ClaimRewardListener) leaves the HUD's touch and controls to its reward: the hint goes, the HUD takes taps again.
        EventBus.getGame().getLocationScreen().hud.tutorial.dismiss();
        EventBus.getGame().getLocationScreen().hud.controls.enable();
    }
}
