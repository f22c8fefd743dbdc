/*
 * Tracks quest goals against game progress. refreshQuests rebuilds the active, resetable and daily
 * goals from the configured quest groups, and releaseHandlers then registers each goal on the
 * EventBus and runs its first check. Events and public calls ask for a rebuild by setting
 * refreshPending, and update carries it out on the next frame; update also polls for a day change
 * about once a second. The previous active map is kept as inactiveHandlers, so update can dispatch
 * QUEST_LIST_CHANGED with the goals that differ between the last two rebuilds.
 */
package app.quests;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.data.vo.quests.QuestData;
import com.gartevik.demolisher.data.vo.quests.QuestGroupData;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.model.GameConfig;
import app.util.DayClock;
import app.util.DebugLog;
import app.world.segment.BuildingManager;
import com.badlogic.ashley.core.EntitySystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuestManager extends EntitySystem implements EventListener {

    /**
     * Payload of QUEST_LIST_CHANGED, filled in update from getRemovedHandlers and getNewHandlers.
     */
    public class QuestListEvent {
        public ArrayList<QuestGoal> addedHandlers;
        public ArrayList<QuestGoal> removedHandlers;

    }

    /**
     * Holds thirty-one quests, one per day of the month, built by loadDailyQuests and indexed by
     * selectDailyQuest.
     */
    private Array<QuestData> dailyQuests;
    /**
     * Resetable goals persist across rebuilds: refreshQuests adds unseen ids but never clears this
     * map, so an existing handler is kept.
     */
    private HashMap<String, QuestGoal> resetableHandlers = new HashMap<>();
    private HashMap<String, QuestGoal> activeHandlers = new HashMap<>();
    /**
     * Holds the active goals of the previous rebuild, compared with activeHandlers to find added
     * and removed goals.
     */
    private HashMap<String, QuestGoal> inactiveHandlers = new HashMap<>();

    private QuestGoal dailyHandler = null;

    /**
     * Seconds since the last day-change check, set back to zero once it reaches one second.
     */
    private float elapsed;
    private boolean refreshPending = false;
    /**
     * DayClock day number at the last check; a different value triggers a full rebuild.
     */
    private int lastDay = -1;

    public QuestManager() {
        EventBus.addListener(this);
        loadDailyQuests();
        // refreshQuests here only builds the maps, and no goal listens yet; the first update sees
        // refreshPending, rebuilds again and calls releaseHandlers.
        refreshPending = true;
        lastDay = DayClock.dayNumber();
        refreshQuests();
    }

    /**
     * Zeroes the saved progress of every daily quest except the selected one, so only today's
     * quest carries progress, then calls reset on the progress tracker.
     */
    private void resetOtherQuests(QuestData selectedQuest) {
        for (int i = 0; i < dailyQuests.size; i++) {
            if (!dailyQuests.get(i).getId().equals(selectedQuest.getId())) {
                EventBus.getGame().gameProgress.setQuestProgress(dailyQuests.get(i).getId(), 0L);
            }
        }
        EventBus.getGame().progressTracker.reset();
    }

    /**
     * Returns goals in the new active map whose ids were not active before the rebuild.
     */
    private ArrayList<QuestGoal> getNewHandlers() {

        ArrayList<QuestGoal> result = new ArrayList<>();
        for (Map.Entry<String, QuestGoal> entry : activeHandlers.entrySet()) {
            DebugLog.log(entry.getKey(), entry.getValue());
            if (!inactiveHandlers.containsKey(entry.getKey())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Returns goals active before the rebuild whose ids are missing from the new active map.
     */
    private ArrayList<QuestGoal> getRemovedHandlers() {
        ArrayList<QuestGoal> result = new ArrayList<>();
        for (Map.Entry<String, QuestGoal> entry : inactiveHandlers.entrySet()) {
            DebugLog.log(entry.getKey(), entry.getValue());
            if (!activeHandlers.containsKey(entry.getKey())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    private void loadDailyQuests() {
        dailyQuests = new Array<>();
        QuestGroupData groupData = EventBus.getGame().config.questGroups.get("daily_quests_list");
        int index = 0;
        // The index advances before each add and wraps after the last quest, so with three quests
        // the entries run 1, 2, 0, 1, 2, 0 and so on; with one quest every entry is index 0.
        for (int i = 0; i < 31; i++) {
            if (index >= groupData.getQuests().size - 1) {
                index = 0;
            } else {
                index++;
            }
            dailyQuests.add(groupData.getQuests().get(index));
        }
    }

    private void selectDailyQuest() {
        GameScreen gameScreen = EventBus.getGame();
        int currentSegment = gameScreen.gameProgress.getMineData().currentSegment;
        GameConfig config = gameScreen.config;
        // Daily quests start only past the zone cap: with zoneCap 3 the bound is (3 - 1) * 12 + 1
        // = 25, so segments below 25 get no daily goal.
        if (currentSegment < (config.zoneConfig.zoneCap - 1) * 12 + 1) {
            dailyHandler = null;
            return;
        }
        QuestGroupData groupData = config.questGroups.get("daily_quests_list");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(TimeUtils.millis()));
        // DAY_OF_MONTH runs from 1 to 31, so index - 1 stays within the 31 entries; on the 5th,
        // entry 4 is used.
        int index = calendar.get(Calendar.DAY_OF_MONTH);
        QuestData questData = dailyQuests.get(index - 1);
        QuestGoal questHandler = QuestFactory.createQuest(questData.getType());

        // The other daily quests are reset before the finished check, so a quest already finished
        // today still clears the rest.
        resetOtherQuests(questData);
        if (gameScreen.progressTracker.getQuestData().questProgressMap.containsKey(questData.getId())) {
            long progress = gameScreen.progressTracker.getQuestData().questProgressMap.get(questData.getId());
            // A quest whose saved progress has reached its maximum is not restarted that day, and
            // dailyHandler stays null.
            if (progress >= questData.getProgressMax()) {
                dailyHandler = null;
                return;
            }
        }
        questHandler.load(questData, gameScreen.gameProgress);
        dailyHandler = questHandler;
    }

    private void refreshQuests() {
        GameScreen gameScreen = EventBus.getGame();
        // move active handlers to the inactive map and unregister their listeners
        inactiveHandlers.clear();
        for (Iterator<Map.Entry<String, QuestGoal>> it = activeHandlers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, QuestGoal> entry = it.next();
            DebugLog.log(entry.getKey(), entry.getValue());
            EventBus.removeListener(entry.getValue());
            inactiveHandlers.put(entry.getKey(), entry.getValue());
            it.remove();
        }
        // The daily goal is unregistered and dropped as well; selectDailyQuest at the end builds a
        // fresh one.
        if (dailyHandler != null) {
            EventBus.removeListener(dailyHandler);
            dailyHandler = null;
        }
        activeHandlers.clear();
        int currentSegment = gameScreen.getHud().getSegmentNumber();
        for (QuestGroupData group : gameScreen.config.questGroups.values()) {
            // A group is skipped only when the current segment is outside its range and the group
            // is also not unlocked; either condition alone keeps it.
            if (!group.isInRange(currentSegment)) {
                if (!group.isUnlocked(gameScreen.gameProgress)) {
                    continue;
                }
            }
            // Create active quests
            QuestData questData = group.getActiveQuest(gameScreen.progressTracker.getQuestData().questProgressMap);
            // getActiveQuest picks from the saved progress map; a null quest or a type
            // QuestFactory cannot build leaves the group without an active goal.
            if (questData != null) {
                QuestGoal questHandler = QuestFactory.createQuest(questData.getType());
                if (questHandler != null) {
                    questHandler.load(questData, gameScreen.gameProgress);
                    activeHandlers.put(questData.getId(), questHandler);
                }
            }
            // Create resetable quests
            for (QuestData data : group.getResetableQuests()) {
                QuestGoal handler = QuestFactory.createQuest(data.getType());
                if (handler != null) {
                    // Only unseen ids are loaded and stored, so repeated rebuilds keep the
                    // existing resetable handler.
                    if (!resetableHandlers.containsKey(data.getId())) {
                        handler.load(data, gameScreen.gameProgress);
                        resetableHandlers.put(handler.questData.getId(), handler);
                    }
                }
            }
        }
        selectDailyQuest();
    }

    private void checkDayChange() {
        // Runs from update roughly once a second. On a new day it rebuilds directly instead of
        // through refreshPending, then registers the building manager's listeners again.
        int currentDay = DayClock.dayNumber();
        if (lastDay != currentDay) {
            refreshQuests();
            releaseHandlers();
            EventBus.getGame().systems.buildingManager.registerListeners();
        }
        lastDay = currentDay;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"QUEST_COMPLETE", "QUEST_RESET",
                "QUEST_REWARD_CLAIMED", "SEGMENT_CLEARED",
                "REMOTE_CONFIG_RECEIVED", "LEVEL_CHANGED"};
    }

    /**
     * Returns the live map, not a copy; every rebuild clears and refills it.
     */
    public HashMap<String, QuestGoal> getActiveHandlers() {
        return activeHandlers;
    }

    public QuestGoal getDailyHandler() {
        return dailyHandler;
    }

    /** Same as getActiveHandlers, under the name its callers use. */
    public HashMap<String, QuestGoal> getQuests() {
        return getActiveHandlers();
    }

    /** Same as getDailyHandler, under the name its callers use. */
    public QuestGoal getActive() {
        return getDailyHandler();
    }

    /** Whether a daily quest is running today. */
    public boolean isAvailable() {
        return dailyHandler != null;
    }

    /** Has the quest list rebuilt on the next update (after a claim, for example). */
    public void refresh() {
        refreshPending = true;
    }

    /** Same as requestRefresh: a group is unlocked under its id, as QuestGroupData.isUnlocked reads it. */
    public void activateGroup(String groupId) {
        requestRefresh(groupId);
    }

    /**
     * Must follow refreshQuests, which unregisters the previous goals. Goals with negative
     * progress are left unregistered and unchecked.
     */
    public void releaseHandlers() {
        for (QuestGoal handler : activeHandlers.values()) {
            if (handler.getProgress() >= 0) {
                EventBus.addListener(handler);
                handler.check();
            }
        }
        if (dailyHandler != null && dailyHandler.getProgress() >= 0) {
            EventBus.addListener(dailyHandler);
            dailyHandler.check();
        }

        // A resetable goal is skipped when an active goal has the same id, so one quest id is not
        // registered twice.
        for (QuestGoal handler : resetableHandlers.values()) {
            if (activeHandlers.containsKey(handler.questData.getId()))
                continue;
            EventBus.addListener(handler);
            handler.check();
        }
    }

    @Override
    public void update(float delta) {
        // The check runs on the first frame after elapsed reaches one second, before this frame's
        // delta is added.
        if (elapsed >= 1.0f) {
            elapsed = 0.0f;
            checkDayChange();
        }
        elapsed += delta;
        if (refreshPending) {
            refreshPending = false;
            refreshQuests();
            releaseHandlers();
            // Both lists are built after refreshQuests has moved the previous goals into
            // inactiveHandlers, so they reflect the difference between the last two rebuilds.
            ArrayList<QuestGoal> oldHandlers = getRemovedHandlers();
            ArrayList<QuestGoal> newHandlers = getNewHandlers();
            QuestListEvent questListEvent = new QuestListEvent();
            questListEvent.addedHandlers = oldHandlers;
            questListEvent.removedHandlers = newHandlers;
            EventBus.dispatch("QUEST_LIST_CHANGED", questListEvent);
        }
    }

    /**
     * Unlocks the id in saved progress; the rebuild waits for the next update.
     */
    public void requestRefresh(String questId) {
        EventBus.getGame().gameProgress.unlockQuest(questId);
        refreshPending = true;
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        // The payload is a quest id. The daily goal is matched only when neither the active map
        // nor the resetable map holds that id.
        if (eventId.equals("QUEST_COMPLETE")) {
            QuestGoal handler = activeHandlers.get(payload);
            QuestGoal questGoal = resetableHandlers.get(payload);

            if (handler == null && questGoal == null) {
                if (dailyHandler != null) {
                    if (dailyHandler.getQuestData().getId().equals(payload)) {
                        handler = dailyHandler;
                    }
                }

            }
            // A matched goal is unregistered at once, so it stops receiving events before the
            // requested rebuild runs.
            if (handler != null) {
                EventBus.removeListener(handler);
                refreshPending = true;
                EventBus.getGame().notifications.show(3, handler.getQuestData().getName(), null);
                EventBus.getGame().getPlayScreen().hud.showPopup(EventBus.translate("$CD_QUEST_COMPLETE"),1.6f);
                AnalyticsTracker.getInstance().sendEvent("QUEST_FINISHED", "QUEST_ID", handler.questData.getId(), "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber() + "");
                // Substrings of the id pick out seasonal quests, which get an extra analytics
                // event on top of QUEST_FINISHED.
                if (handler.questData.getId().contains("pumpkin") || handler.questData.getId().contains("halloween")) {
                    AnalyticsTracker.getInstance().sendEvent("HALOWEEN_QUEST_FINISHED", "QUEST_ID", handler.questData.getId(), "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber() + "");
                }
                // Completing a quest in this group starts the card reader on the first script
                // found under main_floor; the cast expects that script to be a
                // DummyBuildingScript.
                if(handler.getQuestData().getGroupId().equals("christmas_story_quests_chain")){
                    DummyBuildingScript dummyBuildingScript =   (DummyBuildingScript) EventBus.getGame().services.getService(BuildingManager.class).getAllScriptsById("main_floor").get(0);
                    dummyBuildingScript.startCardReader();
                }
            }
        }
        if (eventId.equals("QUEST_RESET")) {
            // A reset puts the resetable goal into the active map under its id; the next rebuild
            // moves it to inactiveHandlers like any other active goal.
            QuestGoal goal = resetableHandlers.get(payload);
            activeHandlers.put(goal.getQuestData().getId(), goal);
        }
        if (eventId.equals("QUEST_REWARD_CLAIMED")) {
            refreshPending = true;
        }
        if (eventId.equals("SEGMENT_CLEARED")) {
            refreshPending = true;
        }
        if (eventId.equals("LEVEL_CHANGED")) {
            // A level change swaps only the daily goal, without a full rebuild. The old goal is
            // unregistered, and a new one is selected for the current segment and day, then
            // registered and checked.
            if (dailyHandler != null) {
                EventBus.removeListener(dailyHandler);
                dailyHandler = null;
            }
            selectDailyQuest();
            if (dailyHandler != null) {
                EventBus.addListener(dailyHandler);
                dailyHandler.check();
            }
        }
        if (eventId.equals("REMOTE_CONFIG_RECEIVED")) {
            refreshPending = true;
            // update is called directly so the rebuild happens at once rather than on the next
            // frame; the 0.1 passed in also adds to the day-check timer.
            update(0.1f);
            if (EventBus.getGame().systems.buildingManager.initialized) {
                EventBus.getGame().systems.buildingManager.cancelMove();
                EventBus.getGame().systems.buildingManager.getMinFloor();
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

}
