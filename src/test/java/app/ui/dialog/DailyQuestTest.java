package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import app.util.DayClock;
import app.util.TimeFormat;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.SaveData;
import java.util.Calendar;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The daily quest of a returning player deep enough for one (segment 40; zoneCap 4 asks for 37): the
 * save holds an earlier day's daily quest claimed. The day's quest is renewed (the earlier one's
 * progress reset), its card's timer counts down to midnight, and once claimed the slot empties.
 * A day that changes during play renews the daily quest as well (before the claim: names in order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DailyQuestTest {
    static GameHarness h;
    static GameScreen game;
    // quests.xml's daily group in order; QuestManager gives day d of the month the quest d % 3.
    static final String[] DAILY = {"daily_coins", "daily_damage", "daily_rows"};
    static String today;
    static String earlier;

    @BeforeClass
    public static void start() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        today = DAILY[day % 3];
        earlier = DAILY[(day + 2) % 3];
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        save.mineData.currentSegment = 40;
        save.questProgressMap.put(earlier, 500L);
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    static String time() {
        return ((Label) game.ui.questDialog.dailyQuestItem.getItem("time")).getText().toString();
    }

    @Test
    public void aNewDayDuringPlayRenewsTheDailyQuest() throws Exception {
        java.lang.reflect.Field lastDay = app.quests.QuestManager.class.getDeclaredField("lastDay");
        lastDay.setAccessible(true);
        app.quests.QuestGoal[] before = new app.quests.QuestGoal[1];
        h.call(() -> {
            before[0] = game.questManager.getDailyHandler();
            // The earlier day's quest had progressed when the clock passed midnight (the manager's
            // last day check was on the day before).
            game.gameProgress.setQuestProgress(earlier, 300L);
            lastDay.setInt(game.questManager, DayClock.dayNumber() - 1);
            return null;
        });
        // The manager checks the day about once a second.
        h.waitUntil(() -> game.questManager.getDailyHandler() != before[0], 5);
        h.call(() -> {
            app.quests.QuestGoal renewed = game.questManager.getDailyHandler();
            assertEquals(today, renewed.getQuestData().getId());
            assertEquals(0L, game.gameProgress.getQuestProgress(earlier));
            assertEquals(DayClock.dayNumber(), lastDay.getInt(game.questManager));
            // The renewed quest listens for its goal's events (unless already met: a row quest above
            // the player's depth completes at once), the replaced one no longer does.
            java.lang.reflect.Field field = app.core.EventBus.class.getDeclaredField("listeners");
            field.setAccessible(true);
            @SuppressWarnings("unchecked") java.util.Map<String, com.badlogic.gdx.utils.Array<Object>> listeners = (java.util.Map<String, com.badlogic.gdx.utils.Array<Object>>) field.get(app.core.EventBus.getInstance());
            String event = renewed.getEvents()[0];
            assertTrue(renewed.getProgress() == -1L || listeners.get(event).contains(renewed, true));
            assertFalse(listeners.get(event).contains(before[0], true));
            return null;
        });
    }

    @Test
    public void theDailyQuestIsRenewedItsTimerRunsAndAClaimEmptiesTheSlot() {
        String[] shown = new String[1];
        h.run(() -> {
            assertEquals(today, game.questManager.getDailyHandler().getQuestData().getId());
            assertEquals(0L, game.gameProgress.getQuestProgress(earlier));
            Ui.click(game.getPlayScreen().hud.findActor("questBtn"));
            assertTrue(game.ui.questDialog.dailyQuestItem.isVisible());
            shown[0] = time();
            assertEquals(TimeFormat.formatClockDefault(86400 - DayClock.secondsOfDay()), shown[0]);
        });
        long started = System.currentTimeMillis();
        h.waitUntil(() -> System.currentTimeMillis() - started > 2500, 10);
        h.run(() -> {
            assertNotEquals(shown[0], time());
            // As the card's Claim does once the goal is done: the claim is kept for the day.
            game.questManager.getDailyHandler().claim();
        });
        h.frames(5);
        h.run(() -> assertEquals(null, game.questManager.getDailyHandler()));
        h.waitUntil(() -> !game.ui.questDialog.dailyQuestItem.isVisible(), 5);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void zTheDailyDamageQuestCompletesOnce() throws Exception {
        int[] completed = new int[1];
        h.call(() -> {
            // The day whose daily quest is the damage one.
            java.lang.reflect.Field list = app.quests.QuestManager.class.getDeclaredField("dailyQuests");
            list.setAccessible(true);
            com.badlogic.gdx.utils.Array<Object> days = (com.badlogic.gdx.utils.Array<Object>) list.get(game.questManager);
            for (Object quest : game.config.questGroups.get("daily_quests_list").getQuests()) {
                if (((com.gartevik.demolisher.data.vo.quests.QuestData) quest).getId().equals("daily_damage")) {
                    for (int i = 0; i < days.size; i++) days.set(i, quest);
                }
            }
            // on a day whose own quest is the damage one, the claim above finished it: the next day starts it anew
            game.gameProgress.setQuestProgress("daily_damage", 0L);
            java.lang.reflect.Field lastDay = app.quests.QuestManager.class.getDeclaredField("lastDay");
            lastDay.setAccessible(true);
            lastDay.setInt(game.questManager, DayClock.dayNumber() - 1);
            app.core.EventBus.addListener(new app.core.EventListener() {
                public app.core.GameMode[] getModes() { return null; }
                public String[] getEvents() { return new String[] {"QUEST_COMPLETE"}; }
                public void onEvent(String event, Object data) { if ("daily_damage".equals(data)) completed[0]++; }
            });
            return null;
        });
        h.waitUntil(() -> game.questManager.getDailyHandler() != null && game.questManager.getDailyHandler().getQuestData().getId().equals("daily_damage"), 5);
        // Hits of 600 on the block, as the mine's block controller reports them (a deep save's mine is far below).
        for (int i = 0; i < 5; i++) {
            h.run(() -> {
                app.save.data.BuildingSlot hit = new app.save.data.BuildingSlot();
                hit.reward = new app.number.BigNumber("600");
                app.core.EventBus.dispatch("BLOCK_DMG", hit);
            });
            h.frames(5);
        }
        assertEquals("QUEST COMPLETE once, not on every later hit", 1, completed[0]);
    }
}
