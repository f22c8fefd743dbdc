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
        QuestGoal g = (QuestGoal) EventBus.getGame().quests.getQuests().get(targetId);
        if (g != null) {
            g.complete();
        } else {
            EventBus.getGame().state.unlockQuest(targetId);
            EventBus.getGame().configStore.save();
            EventBus.getGame().configStore.refresh();
        }
    }
}
