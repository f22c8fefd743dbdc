/*
 * Lists quests. init lays out the content table as a header, a daily quest slot and a scrolling
 * quest list. Each show2 refreshes the daily slot, rebuilds one card per active quest with a
 * staggered fade-in, and fires "QUEST_DIALOG_OPENED". On "QUEST_LIST_CHANGED", cards are removed
 * or appended per the event's handler lists and the daily card may be faded and replaced.
 * buildHeader and refreshDailyQuest record each quest they show as seen.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.quests.QuestGoal;
import app.quests.QuestManager;
import app.ui.scripts.DailyTimerScript;
import app.ui.scripts.QuestCard;
import app.ui.tutorial.VerticalListGroup;
import app.util.DebugLog;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

import java.util.HashMap;

public class QuestDialog extends HeaderDialog implements EventListener {
    private CompositeActor header;
    private Label headerLabel;
    private VerticalListGroup questList;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane questScroll;
    CompositeActor dailyQuestItem;
    /**
     * Wraps dailyQuestItem; its height drops to 0 when there is no daily quest, so its row takes
     * no space.
     */
    Group dailyQuestContainer;

    public QuestDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor, true);
        EventBus.addListener(this);
        DebugLog.log("const");
    }

    final void refreshDailyQuest() {
        QuestGoal handler = getGame().questManager.getDailyHandler();
        // No daily quest: hide the card and collapse its row; invalidateHierarchy makes the table
        // lay out again.
        if (handler == null) {
            dailyQuestItem.setVisible(false);
            dailyQuestContainer.setHeight(0);
            contentTable.invalidateHierarchy();
        } else {
            dailyQuestItem.setVisible(true);
            dailyQuestContainer.setHeight(dailyQuestItem.getHeight());
            contentTable.invalidateHierarchy();
            Array scripts = dailyQuestItem.getScripts();
            // Walks backward so removeIndex does not shift entries still to be checked; this
            // leaves one fresh DailyTimerScript on a reused card.
            for (int i = scripts.size - 1; i >= 0; i--) {
                if (scripts.get(i) instanceof DailyTimerScript) {
                    scripts.removeIndex(i);
                }
            }
            DailyTimerScript script = new DailyTimerScript(getGame(), handler);
            dailyQuestItem.addScript(script);

            getGame().playerData.addSeenQuest(handler.getQuestData().getId());
        }
    }

    private void createDailyQuestItem() {
        dailyQuestContainer = new Group();
        dailyQuestItem = getGame().dialogManager.createActor("dailyQuestDialogItem");
        dailyQuestContainer.addActor(dailyQuestItem);
        dailyQuestContainer.setWidth(dailyQuestItem.getWidth());
        dailyQuestContainer.setHeight(dailyQuestItem.getHeight());
        Cell cell = contentTable.add(dailyQuestContainer);
        cell.top();
        cell.padTop(13f);
        // Ends the row so the quest list goes underneath.
        cell.row();
    }

    private void createQuestList() {
        questList = new VerticalListGroup(getGame());
        questList.setSpacing(20);
        questScroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(questList);
        contentTable.row();
        Cell cell = contentTable.add(questScroll);
        cell.fillY();
        cell.top();
        cell.expandY();
        cell.padTop(10f);
        // pad(0f) sets all four sides, so this cell ends with no padding at all.
        cell.pad(0f);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        header = (CompositeActor) actor.getItem("header");
        headerLabel = (Label) header.getItem("label");
        headerLabel.setText(EventBus.translate("$CD_QUESTS"));

        // Rows are added in order: header, then the daily quest slot, then the quest list.
        contentTable.row();
        Cell cell = contentTable.add(header);
        cell.top();
        cell.padTop(13f);

        contentTable.row();
        createDailyQuestItem();
        createQuestList();
    }

    @Override
    public void show2() {
        super.show2();
        refreshDailyQuest();
        buildHeader();
        EventBus.fire("QUEST_DIALOG_OPENED");
    }

    public void buildHeader() {
        // Rebuilt from scratch on each show; setSize(0, 0) lets the group size itself again for
        // the new cards.
        questList.clear();
        questList.setSize(0, 0);
        HashMap<String, QuestGoal> handlers = getGame().questManager.getActiveHandlers();

        if (handlers != null) {
            int index = 0;
            for (QuestGoal handler : handlers.values()) {
                CompositeActor actor = getGame().dialogManager.createActor("questDialogItem");
                actor.addScript(new QuestCard(getGame(), handler));
                questList.addActor(actor);
                animateItem(actor, index, 25f);
                getGame().playerData.addSeenQuest(handler.getQuestData().getId());
                index++;
            }

            questScroll.invalidate();
        }
    }

    public void animateDailyQuest() {
        // Fades the card out over 0.5 s, then QuestItemRefreshRunnable swaps in a new card and
        // refreshes it.
        dailyQuestItem.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new QuestItemRefreshRunnable(this))));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"QUEST_LIST_CHANGED"};
    }

    protected void animateItem(CompositeActor item, int index, float offset) {
        // Card n waits n * 0.05 + 0.25 s, e.g. index 3 waits 0.4 s, then fades in over 0.1 s.
        item.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(index * 0.05f + 0.25f), Actions.fadeIn(0.1f, Interpolation.pow2In)));
    }

    public void refreshQuestList(QuestManager.QuestListEvent event) {
        Array children = questList.getChildren();
        // Counts only the new cards, so their stagger starts from 0.
        int index = 0;

        for (int i = 0; i < children.size; i++) {
            CompositeActor item = (CompositeActor) children.get(i);
            // Each card's first script is taken to be its QuestCard.
            QuestCard script = (QuestCard) item.getScripts().get(0);

            // Existing cards whose quest id is among the event's addedHandlers (QuestManager puts the
            // handlers that left the active set there) slide out; break stops at the first match.
            for (QuestGoal handler : event.addedHandlers) {
                String q1Id = script.getQuest().getQuestData().getId();
                String q2Id = handler.getQuestData().getId();
                if (q1Id.equals(q2Id)) {
                    questList.animateRemoval(item);
                    break;
                }
            }
        }

        // One new card per handler in removedHandlers, appended after the existing cards.
        for (QuestGoal handler : event.removedHandlers) {
            CompositeActor actor = getGame().dialogManager.createActor("questDialogItem");
            actor.addScript(new QuestCard(getGame(), handler));
            questList.addActor(actor);
            animateItem(actor, index, 25f);
            index++;
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("QUEST_LIST_CHANGED")) {
            QuestManager.QuestListEvent event = (QuestManager.QuestListEvent) data;

            refreshQuestList(event);

            // The daily card is replaced once if any added handler belongs to "daily_quests_list".
            for (int i = 0; i < event.addedHandlers.size(); i++) {
                if (event.addedHandlers.get(i).getQuestData().getGroupId().equals("daily_quests_list")) {
                    animateDailyQuest();
                    break;
                }
            }

            // It is also replaced when no daily quest is left, which hides the card through
            // refreshDailyQuest.
            if (getGame().questManager.getDailyHandler() == null) {
                animateDailyQuest();
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }
}
