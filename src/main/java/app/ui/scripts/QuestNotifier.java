/*
 * Keeps a count on a notification badge. init shows the player's claimed-quest count. After that,
 * the QUEST_LIST_CHANGED and QUEST_DIALOG_OPENED events, or a call to refresh, replace it with the
 * number of the quest manager's quests that are ready to claim. It registers with EventBus in its
 * constructor and lists GAME as its only mode.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.quests.QuestGoal;

import java.util.HashMap;

public class QuestNotifier implements IActorScript, EventListener {
    private final GameScreen game;
    private CompositeActor root;
    private NotifBadge badge;

    public QuestNotifier(GameScreen game) {
        this.game = game;
        EventBus.addListener(this);
    }

    private void updateQuestCount() {
        HashMap<String, QuestGoal> quests = game.questManager.getQuests();
        int counter = 0;
        // Each quest is checked once by its data id; an empty quest map writes 0.
        for (String key : quests.keySet()) {
            QuestGoal quest = quests.get(key);
            String id = quest.getQuestData().getId();
            if (game.playerData.isReadyToClaim(id)) {
                counter++;
            }
        }
        badge.setText(String.valueOf(counter));
    }



    private void updateClaimCount() {
        int counter = game.playerData.getClaimedCount();
        badge.setText(String.valueOf(counter));
    }

    @Override
    public void onEvent(String event, Object data) {
        // Both events lead to the same recount.
        if (event.equals("QUEST_LIST_CHANGED")) {
            updateQuestCount();
        } else if (event.equals("QUEST_DIALOG_OPENED")) {
            updateQuestCount();
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"QUEST_LIST_CHANGED", "QUEST_DIALOG_OPENED"};
    }

    @Override
    public void init(CompositeActor item) {
        root = item;
        badge = new NotifBadge();
        CompositeActor notifActor = root.getItem("notif", CompositeActor.class);
        badge.init(notifActor);
        updateClaimCount();
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public void dispose() {

    }


    /** Counts the quests ready to claim anew. */
    public void refresh() {
        updateQuestCount();
    }
}
