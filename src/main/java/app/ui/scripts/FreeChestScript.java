/*
 * Offers a free chest that slides in at the left of the HUD. init hides the chest actor, fills its
 * prompt and, after the tutorial, starts the RetryTask timer. updateChestVisibility shows the
 * chest, slides it in when online and the game state allows it, and queues a RefreshTask retry.
 * hideChest slides it out, hides it and queues the next RetryTask. On tablets the shop panel is
 * hidden while the chest is handled and returns on hide at the EARTH location.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.game.GameScreen.DeviceType;
import app.core.EventBus;
import app.screen.effects.LocationScreen.LocationType;
import app.util.ViewportHelper;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Timer;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FreeChestScript implements IActorScript {
    final GameScreen game;
    CompositeActor chestActor;
    /**
     * Seconds before the next RetryTask; scheduleTimer walks it 15, 20, 24, 28.8 and on, moving
     * nextTimerDelay in and growing that by 1.2 each call.
     */
    private float timerDelay = 15.0f;
    private float nextTimerDelay = 20f;
    /**
     * Seconds before the next RefreshTask; scheduleRetry walks it 20, 20, 24, 28.8, since the
     * first step copies an equal nextRetryInterval.
     */
    private float retryInterval = 20f;
    private float nextRetryInterval = 20f;

    public FreeChestScript(GameScreen gameScreen) {
        this.game = gameScreen;
    }


    /**
     * Every call queues one more task on the shared libGDX Timer with the current delay, then
     * lengthens the delay for the following call.
     */
    public void scheduleTimer() {
        RetryTask retryTask = new RetryTask(this);
        Timer.instance().scheduleTask(retryTask, timerDelay);
        timerDelay = nextTimerDelay;
        nextTimerDelay = timerDelay * 1.2f;
    }

    public void updateChestVisibility() {

        if (this.game != null && EventBus.getGame() != null) {

            // When the script registered under this name reports finished, the pass returns at
            // once: no retry, no chest change, no shop-panel change.
            if (EventBus.getGame().scripts.get("minkovski_movie_script").isFinished()) {
                return;
            }

            boolean retryScheduled = false;
            if (game.platform == null || game.progress == null ||
                    game.gameData == null) {
                // Missing platform, progress or game data schedules a retry here. The pass still
                // continues, but scheduleRetry does not run again below.
                this.scheduleRetry();
                retryScheduled = true;
                if (game.getPlayScreen().hud != null)
                    if (game.getPlayScreen().hud.shopPanel != null)
                        if (game.deviceType == DeviceType.TABLET) {
                            game.getPlayScreen().hud.shopPanel.setShown(false);
                        }

            }

            // The chest is made visible before the checks below, so it shows even on passes where
            // the slide-in does not start.
            if (chestActor != null) {
                chestActor.setVisible(true);
            }
            if (chestActor != null) {
                if (this.game != null)
                    if (this.game.platform != null) {
                        if (this.game.platform.isOnline()) {
                            if (game.getPlayScreen() != null) {
                                if (game.getPlayScreen().hud != null) {
                                    if (this.game.gameData != null) {
                                        // The slide-in needs the device online, the HUD present,
                                        // game data loaded, no pending "chestVideoTimerName" job
                                        // and a high-spender probability under 1.0.
                                        if (!this.game.progress
                                                .getUniversalScheduler()
                                                .isScheduled("chestVideoTimerName")) {
                                            if (this.game.segmentation.stats.highSpenderProbability < 1.0f) {
                                                chestActor.clearActions();

                                                // Parks the chest below the bottom bar by its own
                                                // height plus a scaled 30; moveTo reuses this Y, so
                                                // only X animates, to a scaled 15 over one second.
                                                chestActor.setY(game.getPlayScreen().hud.bottomBar.getY() -
                                                        chestActor.getHeight() - ViewportHelper.scaleHeight(30));
                                                // The whoosh plays 0.4 s into the move; being inside
                                                // a parallel, it does not delay the slide.
                                                chestActor
                                                        .addAction(Actions.sequence(Actions
                                                                .parallel(Actions.sequence(
                                                                        Actions.delay(0.4f),
                                                                        Actions.run(new PlayWhooshRunnable(this))),
                                                                        Actions.moveTo(ViewportHelper.scaleWidth(15),
                                                                                chestActor.getY(), 1, Interpolation.swing))));
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
            }

            if (!retryScheduled) {
                this.scheduleRetry();
            }
            // On tablets the shop panel is hidden on every pass past the early return, whatever
            // the chest did.
            if (this.game != null) {
                if (game.getPlayScreen() != null) {
                    if (game.getPlayScreen().hud != null) {
                        if (game.getPlayScreen().hud.shopPanel != null) {
                            if (game.deviceType == DeviceType.TABLET) {
                                game.getPlayScreen().hud.shopPanel.setShown(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void init(CompositeActor item) {
        chestActor = item;
        chestActor.setVisible(false);
        chestActor.addListener(new StartButtonListener(this));

        Label freeChestLabel = chestActor.getItem("lbl", Label.class);
        freeChestLabel.setWrap(true);
        freeChestLabel.setText(EventBus.translate("$CD_FREE_CHEST_ASK"));

        // Before the tutorial ends nothing is queued, and timerDelay becomes 180 s; nextTimerDelay
        // stays 20, so later calls wait 180, 20, then 24 s.
        if (game.progress.isTutorialEnded() == true) {
            this.scheduleTimer();
        } else {
            timerDelay = 60 * 3;
        }
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    /**
     * Pending slide-in actions are dropped first so the two moves do not overlap; the parallel
     * ends with the one-second move to a scaled -200, and only then HideChestRunnable hides the
     * actor.
     */
    public void hideChest() {
        chestActor.clearActions();
        chestActor
                .addAction(Actions.sequence(Actions.parallel(Actions
                        .sequence(Actions.delay(0.4f), Actions.run(new EnsureWhooshRunnable(this))),
                        Actions.moveTo(ViewportHelper.scaleWidth(-200), chestActor.getY(), 1,
                                Interpolation.swing)), Actions.run(new HideChestRunnable(this))));
        // The next offer is queued at once, not after the slide-out ends.
        this.scheduleTimer();
        if (game.getPlayScreen() != null) {
            if (game.getPlayScreen().hud != null) {
                if (game.getPlayScreen().hud.shopPanel != null) {
                    if (game.deviceType == DeviceType.TABLET) {
                        // The tablet shop panel comes back only at the EARTH location; elsewhere
                        // it stays hidden.
                        if (game.getPlayScreen().location == LocationType.EARTH) {
                            game.getPlayScreen().hud.shopPanel.setShown(true);

                        }
                    }
                }
            }
        }

    }

    public void scheduleRetry() {
        RefreshTask refreshTask = new RefreshTask(this);
        Timer.instance().scheduleTask(refreshTask, retryInterval);
        retryInterval = nextRetryInterval;
        nextRetryInterval = retryInterval * 1.2f;
    }
}
