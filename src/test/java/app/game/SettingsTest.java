package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.model.GameProgress;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The settings panel from the HUD's MENU button, its buttons, and the back key. The language test restarts the game, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
    static GameHarness h;
    static GameScreen game;
    static gameserver.GameServer server;

    @BeforeClass
    public static void start() {
        // The report goes to the game-server stand-in, which the setting points the code's hosts at.
        server = app.guild.StandIn.start();
        // A new player who has built his smelter: the trigger that forces a first one stays away from the rating's hook.
        GameHarness.deleteSaves();
        GameHarness.writeSave(new com.badlogic.gdx.utils.Json().toJson(GameHarness.newGameSave()).replace("introShown:true,ownedBuildings:[", "introShown:true,ownedBuildings:[" + AsteroidTest.SMELTER + ","));
        h = GameHarness.start(false);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    static SettingsPanel panel() {
        return game.getPlayScreen().hud.settingsPanel;
    }

    /** Taps MENU, or beside the open panel (the HUD fades while it shows), and lets the panel slide. */
    static void menu() {
        // A panel that a button closed slides out first (animating stays set until it is out).
        h.waitUntil(() -> !panel().animating || panel().getRoot().isTouchable(), 5);
        if (h.call(() -> panel().animating)) {
            h.run(() -> Taps.tapScreen(390, 360));
        } else {
            h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("menuBtn")));
        }
        h.frames(20);
    }

    static Actor button(String group, String name) {
        return ((CompositeActor) panel().getRoot().findActor(group)).getItem(name);
    }

    /** The text a control shows: its visible labels' (a toggle's "on" or "off" layer). */
    static String shown(Actor control) {
        StringBuilder text = new StringBuilder();
        for (Actor child : ((CompositeActor) control).getChildren()) {
            if (child.isVisible() && child instanceof com.badlogic.gdx.scenes.scene2d.ui.Label) {
                text.append(((com.badlogic.gdx.scenes.scene2d.ui.Label) child).getText());
            }
        }
        return text.toString();
    }

    @Test
    public void a_menuOpensAndClosesTheSettingsPanel() {
        float home = h.call(() -> game.getPlayScreen().hud.findActor("menuBtn").getX());
        menu();
        h.run(() -> {
            assertTrue(panel().animating);
            assertTrue(panel().getRoot().isVisible());
        });
        menu();
        h.run(() -> {
            assertFalse(panel().animating);
            assertFalse(panel().getRoot().isVisible());
            assertEquals(home, game.getPlayScreen().hud.findActor("menuBtn").getX(), 0.01f);
        });
    }

    @Test
    public void b_togglesChangeAndKeepTheSettings() {
        menu();
        h.run(() -> {
            boolean music = game.progress.isMusicOn();
            boolean sound = game.progress.isSoundOn();
            boolean notifications = game.progress.isNotificationsOn();
            Ui.click(button("settingsItem", "musicToggle"));
            Ui.click(button("settingsItem", "soundToggle"));
            Ui.click(button("settingsItem", "notificationToggle"));
            assertEquals(!music, game.progress.isMusicOn());
            assertEquals(!sound, game.progress.isSoundOn());
            assertEquals(!notifications, game.progress.isNotificationsOn());
            // Each toggle shows its state (ToggleScript's "on" and "off" layers).
            assertTrue(shown(button("settingsItem", "musicToggle")).endsWith(music ? "OFF" : "ON"));
            assertTrue(shown(button("settingsItem", "soundToggle")).endsWith(sound ? "OFF" : "ON"));
            // Kept in the save.
            game.saveManager.forceSave();
            assertEquals(!music, game.saveManager.getSaveData().isMusicON);
        });
        menu();
    }

    @Test
    public void c_privacyConsentToggles() {
        menu();
        h.run(() -> {
            Ui.click(button("communityItem", "privacyBtn"));
            assertTrue(game.ui.supportPanel.visible);
            boolean consent = game.player.isPersonalizedAdsOn();
            Ui.click(game.ui.supportPanel.actor.getItem("contentToggle"));
            assertEquals(!consent, game.player.isPersonalizedAdsOn());
            assertTrue(shown(game.ui.supportPanel.actor.getItem("contentToggle")).endsWith(consent ? "OFF" : "ON"));
            // "PERSONALIZED_ADS_CHANGED" hands the choice to the ads (the desktop's stand-in).
            assertEquals(!consent, store.RewardedAdStandIn.hasUserConsent());
            Ui.close(game.ui.supportPanel);
        });
        // PRIVACY closed the settings panel; it slides out.
        h.frames(20);
    }

    /** REPORT (it closes the settings panel), the report's text and email typed in, sent. */
    static void report(String email) {
        menu();
        h.run(() -> {
            Ui.click(button("communityItem", "reportBtn"));
            assertTrue(game.ui.nameDialog.visible);
            for (String field : new String[] {"textContainer", "emailContainer"}) {
                ((com.badlogic.gdx.scenes.scene2d.ui.TextArea) ((CompositeActor) game.ui.nameDialog.actor.getItem(field))
                        .getChildren().peek()).setText(field.startsWith("text") ? "The elevator stops at row 3" : email);
            }
            Ui.click(game.ui.nameDialog.actor.getItem("reportBtn"));
            assertFalse(game.ui.nameDialog.visible);
        });
    }

    @Test
    public void d_aReportIsSentFromTheReportDialogAndItsCaseShown() {
        // Without an email address the server refuses a new case (1004), which the client shows.
        report("");
        h.waitUntil(() -> game.uiManager.confirmPopup.visible, 20);
        h.run(() -> {
            assertTrue(app.guild.StandIn.shows(game.uiManager.confirmPopup.actor, "Please enter a valid e-mail address so we can answer your report."));
            Ui.click(game.uiManager.confirmPopup.actor.getItem("confirmBtn"));
            assertFalse(game.uiManager.confirmPopup.visible);
            assertEquals("", game.progress.getSupportCaseNumber());
        });
        report("miner@example.org");
        // The stand-in opens a case; the client keeps its number and shows it.
        h.waitUntil(() -> game.ui.reportDialog.visible, 20);
        h.run(() -> {
            assertEquals("1", game.progress.getSupportCaseNumber());
            // The number stands on the line right under its sentence ("Your case number is"), above the rest.
            Actor sentence = game.ui.reportDialog.actor.getItem("desc1");
            Actor number = game.ui.reportDialog.actor.getItem("caseNumber");
            Actor rest = game.ui.reportDialog.actor.getItem("desc2");
            assertTrue(sentence.getY() - number.getY() - number.getHeight() < number.getHeight() && number.getY() >= rest.getY() + rest.getHeight());
            Ui.click(game.ui.reportDialog.actor.getItem("okBtn"));
        });
    }

    @Test
    public void e_videoRecordingGoesRound() {
        menu();
        h.run(() -> {
            assertEquals(GameScreen.VoiceState.STATIC, game.recordingState);
            Ui.click(button("communityItem", "recordVideoBtn"));
            assertEquals(GameScreen.VoiceState.RECORDING, game.recordingState);
        });
        // The button shows the state: STOP RECORDING while recording, RECORD VIDEO again after.
        h.frames(2);
        h.run(() -> {
            assertEquals("STOP\nRECORDING", shown(button("communityItem", "recordVideoBtn")));
            Ui.click(button("communityItem", "recordVideoBtn"));
            assertEquals(GameScreen.VoiceState.STATIC, game.recordingState);
        });
        h.frames(2);
        h.run(() -> assertEquals("RECORD\nVIDEO", shown(button("communityItem", "recordVideoBtn"))));
        menu();
    }

    @Test
    public void e2_communityLinksDoWhatTheirListenersSay() {
        menu();
        // Twitter, Facebook, Reddit and About only log their tap.
        h.run(() -> {
            for (String name : new String[] {"twitterBtn", "facebookBtn", "redditBtn", "aboutBtn"}) {
                Ui.click(button("communityItem", name));
            }
        });
        h.frames(5);
        menu();
    }

    @Test
    public void e3_theRateDialogShowsAtItsHookBadAsksForFeedbackGoodIsKept() {
        // Clearing the fifth segment is the rating's hook (the triggers' rate_interest_hook_action).
        h.run(() -> {
            // The HUD's root as the stage sets it: only its items take taps.
            game.getPlayScreen().hud.root.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
            game.player.getMineData().currentSegment = 5;
            EventBus.fire("SEGMENT_CLEARED");
        });
        h.waitUntil(() -> game.ui.rateDialog.visible, 10);
        h.run(() -> {
            // LOW RATE and HIGH RATE lie side by side: a tap anywhere across each reaches it.
            assertTrue(HudFaultsTest.tapReachesAcross(game.ui.rateDialog.actor.getItem("lowRateBtn")));
            assertTrue(HudFaultsTest.tapReachesAcross(game.ui.rateDialog.actor.getItem("highRateBtn")));
            Ui.click(game.ui.rateDialog.actor.getItem("lowRateBtn"));
            assertFalse(game.ui.rateDialog.visible);
            assertTrue(game.alerts.visible);
            Ui.close(game.alerts);
            assertNull(game.saveManager.getBulkConfig("rated"));
            // The hook marks it again: the good answer goes to the store and is kept.
            app.ui.dialog.RateDialog.markShown();
        });
        h.waitUntil(() -> game.ui.rateDialog.visible, 10);
        h.run(() -> {
            Ui.click(game.ui.rateDialog.actor.getItem("highRateBtn"));
            assertFalse(game.ui.rateDialog.visible);
            assertEquals("true", game.saveManager.getBulkConfig("rated"));
        });
    }

    @Test
    public void e4_theNewsBadgeShowsTheServersUnreadNewsAndNewsOpensThem() throws Exception {
        new app.guild.SecondPlayer("desktop", "news").send("POST", "/api/v1/news",
                new org.json.JSONObject().put("text", "The elevator goes deeper").toString());
        Actor badge = h.call(() -> game.getPlayScreen().hud.getHudButtons().newsNotif);
        // Back in the game, the badge asks the news server.
        h.run(() -> game.resume());
        h.waitUntil(badge::isVisible, 20);
        // NEWS: the platform opens the player's news page (a browser stands in here).
        java.util.List<String> opened = new java.util.ArrayList<>();
        h.run(() -> {
            com.badlogic.gdx.Net net = com.badlogic.gdx.Gdx.net;
            com.badlogic.gdx.Gdx.net = (com.badlogic.gdx.Net) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {com.badlogic.gdx.Net.class}, (proxy, method, args) ->
                            method.getName().equals("openURI") ? opened.add((String) args[0]) : method.invoke(net, args));
            Ui.click(badge.getParent());
            com.badlogic.gdx.Gdx.net = net;
            assertFalse(badge.isVisible());
        });
        assertEquals(1, opened.size());
        java.net.http.HttpResponse<String> page = java.net.http.HttpClient.newHttpClient().send(
                java.net.http.HttpRequest.newBuilder(java.net.URI.create(opened.get(0))).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());
        assertTrue(page.body().contains("The elevator goes deeper"));
    }

    @Test
    public void f_backKeyClosesTheTopDialog() {
        h.run(() -> {
            Ui.click(game.getPlayScreen().hud.findActor("questBtn"));
            assertTrue(game.ui.questDialog.visible);
            Ui.key(Input.Keys.DEL);
            assertFalse(game.ui.questDialog.visible);
        });
    }

    @Test
    public void g_languageIsSavedAndTheGameRestartsInIt() {
        menu();
        h.run(() -> {
            Ui.click(button("settingsItem", "languageBtn"));
            app.ui.dialog.LanguagePanel languages = game.ui.musicDialog;
            assertTrue(languages.visible);
            assertEquals(2, languages.table.getChildren().size);
            Ui.click(languages.table.getChildren().get(1));
            Ui.click(languages.okButton);
            // The confirm's title shows whole.
            com.badlogic.gdx.scenes.scene2d.ui.Label title = ((CompositeActor) game.ui.confirmDialog.actor.getItem("titleItem")).getItem("titleLbl");
            assertTrue(title.getText() + "", title.getPrefWidth() <= title.getWidth());
            Ui.click(game.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertEquals("fr", GameProgress.getLanguageCode());
        });
        // RESTART_APP: the game starts again in this window, in French.
        h.waitUntil(() -> game.getPlayScreen() == null, 30);
        h.waitUntil(() -> game.getPlayScreen() != null, 90);
        h.frames(30);
        h.run(() -> {
            assertEquals("fr", game.assets.getBundle().getLocale().getLanguage());
            assertEquals("Quêtes", EventBus.translate("$CD_QUESTS"));
        });
    }
}
