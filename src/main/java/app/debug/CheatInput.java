/*
 * Handles raw libGDX input for the game screen. keyDown maps single keys to debug actions that
 * change player resources, remote config, weather, modes and offers. Touch and key-up events are
 * passed on to registered TouchListener objects. Touch handling shares state across calls:
 * touchDown records the start point and time for pointer 0, touchDragged reports pans from the
 * last drag position, and touchUp classifies a quick, long enough move as a swipe. A disabled flag
 * makes the key and touch handlers return false without acting.
 */
package app.debug;

import java.util.Iterator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.gartevik.demolisher.utils.debug.DataDumpRequest;
import com.gartevik.demolisher.utils.debug.dumprequests.HeapDumpRequest;

import app.game.GameScreen;
import app.core.EventBus;
import app.tutorial.RainController;
import app.util.DebugLog;
import app.util.GameScreenState;
import enemy.boss.LavaBlock;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Input;

public class CheatInput implements InputProcessor {
    private int timedTestCount;
    private Viewport stage;
    private GameScreen game;
    /**
     * Set by touchDown for any pointer and cleared by touchUp or reset; read through isTouching.
     */
    private boolean touching = false;
    /**
     * Time of the last pointer-0 touchDown, used to decide whether a release is quick enough to be
     * a swipe.
     */
    private long lastTouchTime = 0;
    /**
     * Pointer-0 position at touchDown; swipe length and direction are measured from here.
     */
    private Vector2 touchStart = new Vector2();
    /**
     * Last pointer-0 position, set on touchDown and after each pan; listeners get it as the
     * previous point.
     */
    private Vector2 dragPos = new Vector2();
    /**
     * Scratch vector reused for release position minus touchStart.
     */
    private Vector2 swipeDelta = new Vector2();
    private boolean disabled = false;
    /**
     * Listeners get events in the order they were added.
     */
    private Array<TouchListener> listeners = new Array<>();
    String label = "tester";

    public CheatInput(GameScreen gameScreen) {
        game = gameScreen;
    }

    public void setStage(Viewport stage) {
        this.stage = stage;
    }

    /**
     * Removes by identity, so a different but equal listener stays registered.
     */
    public void removeListener(TouchListener gameInput) {
        listeners.removeValue(gameInput, true);
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean keyDown(int keyN) {
        if (Gdx.app.getType().equals("Desktop")) {
            return false;
        }

        if (this.disabled) {
            return false;
        }

        // These two keys return true, the only keys keyDown consumes; they are handled before the
        // platform check.
        if (keyN == Input.Keys.BACK || keyN == Input.Keys.DEL) {
            this.game.h();
            return true;
        }

        // Debug keys below run only when the app is neither Android nor iOS.
        if (Gdx.app.getType() != ApplicationType.Android && Gdx.app.getType() != ApplicationType.iOS) {

            // cheats ---

            if (keyN == Input.Keys.A) {
                // Flips shop_mode between 0 and 1; any other value v becomes (v + 1) % 2, e.g. 2
                // becomes 1. The REMOTE_CONFIG_RECEIVED event then runs that event's handlers with
                // the changed value.
                int currentValue = RemoteConfigConst.getConstIntValue("shop_mode");
                int newValue = (currentValue + 1) % 2;
                RemoteConfigConst.consts.put("shop_mode", newValue);
                EventBus.fire("REMOTE_CONFIG_RECEIVED");
            }


            if (keyN == Input.Keys.C) {
                game.player.receiveCrystals(-100, "a");
            }

            if (keyN == Input.Keys.G) {

                // The chest dates and ids are printed to standard output before and after the cash
                // grant; the player is read through EventBus here rather than the game field.
                for (int a = 0; a < EventBus.getGame().player.getChests().size; a++) {
                    System.out.println(EventBus.getGame().player.getChests().get(a).getAddingDate());
                }
                game.player.addCash(100000000L);
                for (int a = 0; a < EventBus.getGame().player.getChests().size; a++) {
                    System.out.println(EventBus.getGame().player.getChests().get(a).getChestId());
                }
            }


            if (keyN == Input.Keys.P) {
                game.getPlayScreen().hud.showPopup("FPS " + Gdx.graphics.getFramesPerSecond(), 1f);
                game.renderer.world.log();
            }
            if (keyN == Input.Keys.Q) {
                game.engine.getSystem(RainController.class).stopRain();
            }
            if (keyN == Input.Keys.E) {
                EventBus.getGame().packOffers.showPack("terraforming_pack");
            }
            if (keyN == Input.Keys.R) {

                // Every material without the real or redundant tag gains 1000. The five fixed
                // items and the aluminium seen-mark sit inside the loop, so they are added once
                // per material that passes the tag check: with 40 such materials,
                // fire-pumpkin-torch grows by 1200 and each device by 40, and with none nothing is
                // added.
                for (String name : game.gameData.materials.keySet()) {
                    if (game.gameData.materials.get(name).getTags().contains("real", false) || game.gameData.materials.get(name).getTags().contains("redundant", false))
                        continue;
                    game.player.addMaterialAmount(name, 1000);
                    game.player.addMaterialAmount("pesticide-nebulizer", 1);
                    game.player.addMaterialAmount("cloning-device", 1);
                    game.player.addMaterialAmount("excimer-laser", 1);
                    game.player.addMaterialAmount("chemical-plant", 1);
                    game.player.addMaterialAmount("fire-pumpkin-torch", 30);
                    game.player.markMaterialSeen("aluminium");
                }

            }
            if (keyN == Input.Keys.Z) {
                EventBus.getGame().ui.logTabsScreen.show();
            }
            if (keyN == Input.Keys.S) {
                // The cast throws ClassCastException if the top-ground script at index 0 is of
                // another type.
                DummyBuildingScript bs = (DummyBuildingScript) this.game.engine.getSystem(BuildingManager.class).getTopgroundScript(0);
                bs.showLabels();
            }
            if (keyN == Input.Keys.D) {
                this.game.engine.getSystem(RainController.class).refreshDayLength();
                this.game.engine.getSystem(RainController.class).toggleRain();
            }
            if (keyN == Input.Keys.F) {
                // Places two freeze effects 80 units either side of the viewport's horizontal
                // middle and 180 below the camera's y. For example, with world width 720 and
                // camera y 1000, they go at x 280 and 440, y 820. The current block must be a
                // LavaBlock for the cast below.
                float bgY = EventBus.getGame().getCamera().y;
                float midX = EventBus.getGame().getPlayScreen().viewport.getWorldWidth() / 2.0F;
                EventBus.getGame().effects.createEntityAt("freeze-effect", midX - 80.0F, bgY - 180.0F, 2.4F);
                EventBus.getGame().effects.createEntityAt("freeze-effect", midX + 80.0F, bgY - 180.0F, 2.4F);
                EventBus.getGame().getPlayScreen().routeController.moveToMine();
                ((LavaBlock) (EventBus.getGame().getHud().getCurrentBlock())).freeze();
            }
            if (keyN == Input.Keys.U) {
                game.getPlayScreen().jumpToAsteroid();
            }
            if (keyN == Input.Keys.T) {
                // Tips, input controller and HUD buttons are switched to terraforming together;
                // the B key does the same for earth mode.
                game.getPlayScreen().getTipsManager().onTerraformingMode();
                game.inputController.onTerraformingMode();
                game.getPlayScreen().hud.hudButtonsScript.onTerraformingMode();
            }
            if (keyN == Input.Keys.B) {
                game.getPlayScreen().getTipsManager().onEarthMode();
                game.inputController.onEarthMode();
                game.getPlayScreen().hud.hudButtonsScript.onEarthMode();
            }
            if (keyN == Input.Keys.W) {
                EventBus.getGame().player.addCollectionItem("CA10");
            }
            if (keyN == Input.Keys.K) {
                game.player.addOzone(10000);
            }
            if (keyN == Input.Keys.M) {
                game.player.addOxygen(10000);
            }
            if (keyN == Input.Keys.N) {
                game.player.addNitrogen(25000);
            }
            if (keyN == 248) {
                game.player.addFlora(70000);
            }
            if (keyN == 249) {
                game.player.addFauna(70);
            }
            if (keyN == Input.Keys.L) {
                EventBus.getGame().player.addSeaWater(10000);
            }
            if (keyN == Input.Keys.O) {
                game.packOffers.cancelPack();
                game.specialOffers.checkOffers();
                EventBus.getGame().getPlayScreen().hud.freeChestScript.updateChestVisibility();
            }
            if (keyN == Input.Keys.I) {
                // The popup shows the count before it is raised, so the first press reads "TIMED
                // TEST0".
                this.game.getPlayScreen().hud.showPopup("TIMED TEST" + timedTestCount++, 1f);
            }
            if (keyN == 244)
                GameScreenState.togglePause();

            if (keyN == 245)
                GameScreenState.setMode(0);
            if (keyN == 245)
                GameScreenState.setMode(1);
            // Creating the heap dump request can throw ReflectionException; then the stack trace
            // is printed, a debug line is logged and no dialog opens.
            if (keyN == 246) {
                try {
                    DataDumpRequest.ReflectionDataDumpRequest dataDumpRequest = new HeapDumpRequest();
                    dataDumpRequest.setListener(new DumpListener(this));
                    EventBus.getGame().ui.dataDumpDialog.show(dataDumpRequest);
                } catch (ReflectionException e) {
                    e.printStackTrace();
                    DebugLog.log("No such implementation found for HeapDumpRequest");
                }
            }
        }

        // Debug keys all fall through to here, leaving the key unconsumed.
        return false;
    }

    @Override
    public boolean keyUp(int keyN) {
        if (this.disabled) {
            return false;
        }
        // Key-up reaches every listener whatever the platform and is never consumed.
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TouchListener listener = (TouchListener) iterator.next();
            listener.keyUp(keyN);
        }

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (disabled) {
            return false;
        }
        // touching is set for any pointer, but only pointer 0 records start, drag position and
        // time.
        touching = true;
        if (pointer == 0) {
            touchStart.set(x, y);
            dragPos.set(x, y);
            lastTouchTime = TimeUtils.millis();
        }

        // Every pointer's raw screen coordinates go to each listener, and the event is always
        // consumed.
        for (TouchListener listener : listeners) {
            listener.touchDown(x, y);
        }

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (disabled) {
            return false;
        }
        touching = false;
        if (pointer == 0) {
            swipeDelta.set(x, y);
            swipeDelta.sub(touchStart);
            int swipeDir = 0;
            // a quick release after moving more than a tenth of the screen height counts as a swipe
            if (swipeDelta.len() > (float) Gdx.graphics.getHeight() / 10.0F) {
                // Direction codes: mostly horizontal and rightward is 3, leftward is 2; mostly
                // vertical with y growing (downward in screen coordinates) is 1, and upward stays
                // 0. A move from (300, 420) to (500, 400) gives delta (200, -20), so it is
                // direction 3 if its length of about 201 passes the threshold.
                if (Math.abs(swipeDelta.x) > Math.abs(swipeDelta.y)) {

                    if (swipeDelta.x >= 0.0F) {
                        swipeDir = 3;
                    } else {
                        swipeDir = 2;
                    }
                } else {
                    if (swipeDelta.y >= 0.0F) {
                        swipeDir = 1;
                    }
                }
                long time = TimeUtils.millis();
                // Only a release within 600 of lastTouchTime, as given by TimeUtils.millis(), counts. Listeners
                // get scrolled before INPUT_SWIPE is dispatched.
                if (time - lastTouchTime < 600) {
                    for (TouchListener overlay : listeners) {
                        overlay.scrolled(swipeDir);
                    }
                    EventBus.dispatch("INPUT_SWIPE", swipeDir);
                }
            }
        }
        // Each release, swipe or not and for any pointer, ends with touchDragged on every listener
        // at the release point; DragTouchListener treats this as its release report.
        for (TouchListener listener : listeners) {
            listener.touchDragged(x, y);
        }

        return true;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Only pointer 0 pans; other pointers are left unconsumed.
        if (pointer != 0) {
            return false;
        }
        if (disabled) {
            return false;
        }
        for (TouchListener listener : listeners) {
            // The same dragPos vector is passed on each call and still holds the previous point,
            // so listeners can compute the step before it is moved to the new position.
            listener.onPan(dragPos, screenX, screenY);
        }

        dragPos.set(screenX, screenY);
        return true;
    }

    /**
     * Receives the events CheatInput forwards; scrolled carries touchUp's swipe direction code
     * from 0 to 3, not a scroll amount.
     */
    public static interface TouchListener {

        public void touchDown(float x, float y);

        public void keyUp(int keycode);

        public void onPan(Vector2 dragPos, float screenX, float screenY);

        public void touchDragged(float screenX, float screenY);

        public void scrolled(int amount);
    }

    // Converts touch positions to world coordinates and reports a release
    // only when the pointer has not been panned more than 20 units
    public abstract static class DragTouchListener implements TouchListener {

        /**
         * Scratch vector for pan and release positions after they are converted to world
         * coordinates.
         */
        private Vector2 currentPos = new Vector2();
        /**
         * Cleared by each touchDown; once set, that touch's release no longer reaches onDrag.
         */
        private boolean moved = false;
        /**
         * World position of the last touchDown, the point pans are measured from.
         */
        private Vector2 downPos = new Vector2();

        @Override
        public void touchDown(float x, float y) {
            moved = false;
            downPos.set(x, y);
            // If the game, renderer, main pass or viewport is missing, onTouchDown is skipped and
            // downPos stays in screen coordinates.
            if (EventBus.getGame() != null && EventBus.getGame().renderer != null
                    && EventBus.getGame().renderer.mainPass != null && EventBus.getGame().renderer.mainPass.viewport != null) {
                EventBus.getGame().renderer.mainPass.viewport.unproject(downPos);
                onTouchDown(downPos.x, downPos.y);
            }
        }

        @Override
        public void keyUp(int keycode) {

        }

        @Override
        public void onPan(Vector2 dragPos, float x, float y) {
            currentPos.set(x, y);
            if (EventBus.getGame() != null && EventBus.getGame().renderer != null
                    && EventBus.getGame().renderer.mainPass != null && EventBus.getGame().renderer.mainPass.viewport != null) {
                EventBus.getGame().renderer.mainPass.viewport.unproject(currentPos);

                // With a touch down at world (100, 100), a pan to (112, 116) gives length 20, not
                // yet moved; a pan to (115, 120) gives 25 and sets moved.
                currentPos.sub(downPos);
                if (currentPos.len() > 20f)
                    moved = true;
            }

        }

        @Override
        public void touchDragged(float x, float y) {
            currentPos.set(x, y);
            if (EventBus.getGame() != null && EventBus.getGame().renderer != null
                    && EventBus.getGame().renderer.mainPass != null && EventBus.getGame().renderer.mainPass.viewport != null) {
                EventBus.getGame().renderer.mainPass.viewport.unproject(currentPos);
                // CheatInput.touchUp calls touchDragged on release, so onDrag fires when a finger
                // lifts after staying within the pan limit.
                if (!moved) {
                    onDrag(currentPos.x, currentPos.y);
                }
            }

        }

        @Override
        public void scrolled(int amount) {

        }

        public abstract void onTouchDown(float x, float y);

        public abstract void onDrag(float x, float y);

    }


    /** Same as enable (true) or disable (false), under the name the intro movie uses to give input back. */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            enable();
        } else {
            disable();
        }
    }

    public void enable() {
        this.disabled = false;
    }

    public void disable() {
        this.disabled = true;
    }

    /** Same as disable, under the name the collapse and earthquake sequences use. */
    public void block() {
        disable();
    }

    /** Same as enable, under the name the collapse and earthquake sequences use. */
    public void unblock() {
        enable();
    }

    public boolean isTouching() {
        return touching;
    }

    /**
     * Duplicates are allowed: a listener added twice gets each event twice, and removeListener
     * drops only one copy.
     */
    public void addListener(TouchListener touchListener) {
        listeners.add(touchListener);
    }

    /** Same as addListener, under the name the mines use. */
    public void addProcessor(TouchListener touchListener) {
        addListener(touchListener);
    }

    /** Same as removeListener, under the name the mines use. */
    public void removeProcessor(TouchListener touchListener) {
        removeListener(touchListener);
    }

    /** Drops the touch under way, so a gesture already started does not carry on. */
    public void reset() {
        // touchStart, dragPos and lastTouchTime keep their values until the next pointer-0
        // touchDown.
        touching = false;
    }

    /** Same as reset, under the name a cave's collapse uses before its scripted sequence. */
    public void clear() {
        reset();
    }
}
