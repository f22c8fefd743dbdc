/*
 * Manages the builder bot entities of an Ashley engine. It creates bots as the max_bot_count
 * statistic grows and gives each a home slot beside a building script. Each frame it advances the
 * bots' actions and animations and draws them with name labels. All requests pass through
 * dispatchAction: until updateBotCount first runs they wait in pendingActions, and afterwards an
 * idle bot runs them at once while a busy bot raises a dialog. Action progress is kept in the game
 * state's current action per bot frame and in scheduler timers named "bot_system_action_timer_"
 * plus the frame; onFire cancels a bot's action when its timer fires, and GAME_STARTED rebuilds
 * actions from saved state.
 */
package app.tutorial;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.GameScreen;
import app.game.Prefs;
import app.game.core.components.BuilderBotComponent;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.bot.action.BotAction;
import game.bot.action.BotBuildAction;
import app.world.segment.BuildingManager;
import app.render.PostProcessRenderer;
import app.ui.dialog.BuilderActionsDialog;
import app.action.tween.ActionFactory;
import app.timer.TimerCallback;

import java.util.HashMap;

/**
 * Iterates every entity that has a BuilderBotComponent, hears EventBus events through onEvent, and
 * takes scheduler timer callbacks through onFire.
 */
public class BotSystem extends IteratingSystem implements EventListener, TimerCallback {
    /**
     * Assigned only through setSkeletonRenderer; draw uses it without a check, so it must be set
     * before the first draw.
     */
    private SkeletonRenderer skeletonRenderer;
    /**
     * Blocks onEvent and draw but not processEntity, so bots keep moving and animating while
     * paused, and events that arrive while paused are dropped, not queued.
     */
    private boolean paused;

    /**
     * Supplies the building script for a queued build; createPendingAction wraps it into a
     * PendingAction.
     */
    public interface ScriptSupplier {
        AbstractBuildingScript run();
    }

    public ComponentMapper<BuilderBotComponent> botComponents = ComponentMapper.getFor(BuilderBotComponent.class);
    /**
     * The block of this component holds the position, scale, rotation and alpha that movement
     * writes and draw reads.
     */
    public ComponentMapper<ParticleEffectComponent> transformComponents = ComponentMapper.getFor(ParticleEffectComponent.class);

    /**
     * Action names counted as collecting: resetActionQueues makes one queue per name and
     * isBusyCollecting matches a bot's action against them.
     */
    private String[] busyActionKeys = new String[]{"$BOT_ACT_BUSY_WITH_COLLECTING_OIL", "$BOT_ACT_BUSY_WITH_COLLECTING", "$BOT_ACT_BUSY_WITH_COLLECTING_WATER"};
    /**
     * Filled while the system is not initialized and by queueActionForBot; updateBotCount replays
     * and clears it.
     */
    private Array<PendingAction> pendingActions = new Array<>();
    /**
     * Turns true at the end of updateBotCount and never goes back, so until the first bot count
     * update every dispatch is only buffered.
     */
    private boolean initialized = false;
    /**
     * Only ever raised; updateBotCount never removes bots when the statistic drops.
     */
    private int botCount = 0;
    public boolean disabled = false;
    /**
     * True only while updateBotCount replays pending actions; dispatchAction then drops an action
     * for a busy bot instead of opening a dialog.
     */
    private boolean flushingPending = false;

    private Color labelColor = new Color(1, 1, 1, 0.6f);
    private Color shaderColor = new Color(1404297335);
    private final Label label;
    /**
     * Both lists are cleared and rebuilt on every draw call.
     */
    private Array<Entity> nearEntities = new Array<>();
    private Array<Entity> farEntities = new Array<>();
    /**
     * The camera's visible area in world units, recomputed at the start of each draw.
     */
    private Rectangle viewRect = new Rectangle();
    private Rectangle tmpRect = new Rectangle();
    private Viewport viewport;
    private PostProcessRenderer shaders;
    /**
     * Maps a busy action name to the timer keys of bots doing it; cancelAction removes a bot's key
     * from its list.
     */
    HashMap<String, Array<String>> actionQueueMap;

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Takes the viewport and shader source from the screen's post renderer, registers for events,
     * and builds one shared label that draw reuses for every bot's name.
     */
    public BotSystem(GameScreen playScreen) {
        super(Family.all(BuilderBotComponent.class).get());
        this.viewport = playScreen.postRenderer.mainPass.viewport;
        this.shaders = playScreen.postRenderer;
        this.actionQueueMap = EventBus.getGame().config.getActionQueues();
        EventBus.addListener(this);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = playScreen.assets.getBitmapFont("Agency FB", 40);
        label = new Label("", style);
        label.setFontScale(0.6f);
        resume();
    }

    /**
     * Every entry is cleared first, so queues under names other than the busy keys are dropped,
     * and each busy key starts with an empty list.
     */
    private void resetActionQueues() {
        this.actionQueueMap.clear();
        for (String key : busyActionKeys) {
            this.actionQueueMap.put(key, new Array<String>());
        }
    }

    /**
     * For each bot with a saved current action, blocking actions with time left on their timer and
     * all non-blocking actions restart in load mode under the saved timer key. A blocking action
     * whose timer has run out is initialized and then stopped and ended at once, never started.
     */
    private void restoreActions () {
        resetActionQueues();
        ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(getFamily());
        for (Entity botEntity : botIterator) {
            BuilderBotComponent bot = botComponents.get(botEntity);
            String currentAction = EventBus.getGame().state.getBuildingState(bot.frame).currentAction;
            if (currentAction != null) {
                // Read before the blocking test, but only the blocking branch uses it.
                float timeLeft = EventBus.getGame().state.scheduler().getTimeLeft("bot_system_action_timer_" + bot.frame);
                BotAction action = BotAction.create(currentAction);
                if (action.isBlocking()) {
                    if (timeLeft > 0) {
                        bot.timerKey = "bot_system_action_timer_" + bot.frame;
                        // Goes through dispatchAction, so before updateBotCount has run it is only
                        // buffered.
                        startAction(botEntity, currentAction, true, null, false);
                    } else {
                        action.init(this, botEntity, false);
                        action.onStop();
                        action.onEnd();
                    }
                } else {
                    bot.timerKey = "bot_system_action_timer_" + bot.frame;
                    startAction(botEntity, currentAction, true, null, false);
                }

            }
        }
    }

    /**
     * Deferred work on a bot; botId -1 lets the replay in updateBotCount pick a bot through
     * findBestBot, while any other value targets the bot with that frame.
     */
    abstract class PendingAction {
        public int botId = -1;

        public abstract void execute (Entity botEntity);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        BuilderBotComponent bot = botComponents.get(entity);

        if (bot.state == BuilderBotComponent.BotState.IDLE) {
            // Vector2 equality compares the floats exactly, so any drift from home counts as away.
            if (!bot.slot.equals(bot.homePosition)) {
                moveBotTo(entity, bot.homePosition);
            }
        }
        BotAction action = bot.action;
        // Actions advance only in WORK state; animations advance in every state.
        if (action != null && bot.state == BuilderBotComponent.BotState.WORK) {
            action.update(deltaTime);
        }

        bot.animationState.update(deltaTime);
        bot.animationState.apply(bot.skeleton);

    }

    @Override
    public String[] getEvents() {
        // onEvent compares against exactly these names.
        return new String[]{
                "BUILDING_REPOSITIONED",
                "SCHEDULER_REPORT_REQUEST",
                "GAME_STARTED",
                "BUILDING_DEPLOYED",
                "BUILDING_UPGRADE_COMPLETE"
        };
    }

    /**
     * Example with a non-dummy script at posY 400 and frame 5: frame is over 3, so posY is 400 +
     * 85 + 125 = 610 and frame becomes 1, giving posX 120 + 1 * 82 = 202. A dummy script starts at
     * x 230 with a y offset of 100 instead. A frame of 8 or more still lands in the second row,
     * further right.
     */
    public void positionBot(Entity entity) {
        BuilderBotComponent botComponent = botComponents.get(entity);
        int frame = botComponent.frame;
        // The name later drawn by the label pass.
        botComponent.description = EventBus.getGame().state.getBotName(frame);

        // A missing preference falls back to floor 0.
        Float floor = Prefs.getValue("bot_building_floor");
        if (floor == null) {
            floor = 0.0f;
        }
        // Unboxes the Float and truncates it, so a stored 2.7 selects floor 2.
        botComponent.buildingScript = getEngine().getSystem(BuildingManager.class).getTopgroundScript((int) (float) floor);
        float startingX = 120;
        float offsetY = 85;
        if (botComponent.buildingScript instanceof DummyBuildingScript) {
            startingX = 230;
            offsetY = 100;
        }
        float posY = botComponent.buildingScript.getPosY() + offsetY;
        // bots past the fourth go to a second row above the first
        if (frame > 3) {
            posY += 125;
            frame -= 4;
        }
        float posX = startingX + frame * 82;
        botComponent.homePosition.set(posX, posY);
    }

    /**
     * Needs the engine to be a PooledEngine or the cast throws. The bot starts IDLE with a looping
     * sleep animation; frame, uid, slot and position are left for updateBotCount to set.
     */
    private Entity createBotEntity() {
        PooledEngine LocalEngine = (PooledEngine) this.getEngine();
        Entity botEntity = LocalEngine.createEntity();
        BuilderBotComponent botComponent = LocalEngine.createComponent(BuilderBotComponent.class);
        botComponent.state = BuilderBotComponent.BotState.IDLE;
        botComponent.animationState.setAnimation(0 , "sleep", true);
        ParticleEffectComponent botRenderer = LocalEngine.createComponent(ParticleEffectComponent.class);

        botEntity.add(botComponent);
        botEntity.add(botRenderer);

        LocalEngine.addEntity(botEntity);

        return botEntity;
    }

    /**
     * Linear scan by frame; returns null when no bot has that frame.
     */
    public Entity findBotEntity(int index) {
        ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(getFamily());
        for (Entity botEntity : botIterator) {
            BuilderBotComponent botComp = botComponents.get(botEntity);
            if (botComp.frame == index) {
                return botEntity;
            }
        }
        return null;
    }

    /**
     * Same scan as findBotEntity, returning the component instead of the entity.
     */
    public BuilderBotComponent findBotComponent(int index) {
        ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(getFamily());
        for (Entity botEntity : botIterator) {
            BuilderBotComponent botComp = botComponents.get(botEntity);
            if (botComp.frame == index) {
                return botComp;
            }
        }
        return null;
    }

    /**
     * Before initialization every action is buffered, even one for a null entity. After it, a null
     * entity drops the action silently, a busy bot during a flush drops it, an idle bot runs it
     * now, and a busy bot raises a dialog whose listener carries the action.
     */
    public void dispatchAction(Entity botEntity, PendingAction action) {
        if (!this.initialized) {
            this.pendingActions.add(action);
            return;
        }

        if (botEntity == null) return;

        BuilderBotComponent botComp = botComponents.get(botEntity);


        if (botComp.state != BuilderBotComponent.BotState.IDLE) {
            if (flushingPending) {
                return;
            }
        }

        if (botComp.state == BuilderBotComponent.BotState.IDLE) {
            action.execute(botEntity);
        } else if (botComp.action instanceof BotBuildAction) {
            EventBus.getGame().dialogs.busyDialog.show(
                    botComp.timerKey,
                    EventBus.translate("$CD_BOT_BUSY_DLG_TITLE"),
                    EventBus.translate("$CD_BOT_BUSY_DLG_DESC"),
                    new EffectCompleteListener(this, botEntity, action));
        } else {
            EventBus.getGame().dialogs.alertDialog.show(
                    EventBus.translate("$CD_BOT_BUSY_DLG_DESC2"),
                    EventBus.translate("$CD_BOT_BUSY_DLG_TITLE2"),
                    new EffectActionListener(this, botEntity, action));
        }

    }

    /**
     * Returns the first idle bot at once; otherwise the bot with the least time left. Example:
     * working bots with 30 and 12 seconds left give the 12-second one. A bot in a state other than
     * IDLE or WORK counts as 0 seconds, and ties keep the earlier bot. Returns null when there are
     * no bots.
     */
    public Entity findBestBot () {
        Entity bestBot = null;
        float bestTime = -1;
        ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(Family.all(BuilderBotComponent.class).get());
        for (Entity botEntity : botIterator) {
            BuilderBotComponent botComp = botComponents.get(botEntity);
            float timeDelta = 0;
            BuilderBotComponent.BotState state = botComp.state;
            if (state == BuilderBotComponent.BotState.IDLE) {
                return botEntity;
            } else if (state == BuilderBotComponent.BotState.WORK) {
                timeDelta = EventBus.getGame().state.scheduler().getTimeLeft(botComp.timerKey);
            }
            // The -1 sentinel makes the first bot seen the initial best.
            if (bestTime > timeDelta || bestTime == -1) {
                bestTime = timeDelta;
                bestBot = botEntity;
            }
        }
        return bestBot;
    }

    /**
     * If no bot exists after initialization, findBestBot gives null and dispatchAction drops the
     * action.
     */
    public void queueScriptAction (ScriptSupplier action) {
        dispatchAction(findBestBot(), createPendingAction(action));
    }

    /** Same as queueScriptAction, under the name the building upgrade dialog uses. */
    public void schedule(ScriptSupplier action) {
        queueScriptAction(action);
    }

    /**
     * Always buffers, even after initialization, so the action waits for the next updateBotCount
     * flush; setting botId after the add still works because the list holds the same object.
     */
    public void queueActionForBot(int botId, ScriptSupplier action) {
        PendingAction pending = createPendingAction(action);
        this.pendingActions.add(pending);
        pending.botId = botId;
    }

    public void queueAction(PendingAction action) {
        dispatchAction(findBestBot(), action);
    }

    public PendingAction createPendingAction(ScriptSupplier action) {
        return new BuildActionHandler(this, action);
    }

    /**
     * Scans busyActionKeys for the bot's action name; the bot must have a non-null action or the
     * name lookup fails.
     */
    boolean isBusyCollecting(BuilderBotComponent botComp) {
        boolean ret = false;
        int i = 0;
        while (i < this.busyActionKeys.length) {
            if (botComp.action.getActionName().equals(this.busyActionKeys[i])) {
                break;
            }
            i++;
        }
        if (i < this.busyActionKeys.length) {
            ret = true;
        }
        return ret;
    }

    /**
     * Example: with 3 bots and a floored statistic of 5, addCount is 2 and the new bots get frames
     * 3 and 4, the second going to the upper row. Existing bots are repositioned first, and
     * globalIndex counts them so new frames follow on, which assumes the existing frames are 0 to
     * n-1.
     */
    public void updateBotCount() {
        BuildingManager manager = getEngine().getSystem(BuildingManager.class);
        int newCount = (int) Math.floor(manager.getStatistic("max_bot_count"));

        int addCount = 0;

        // A lower count changes nothing, so bots are never removed.
        if (this.botCount < newCount) {
            addCount = newCount - this.botCount;
            botCount = newCount;
        }

        int globalIndex = 0;

        ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(Family.all(BuilderBotComponent.class).get());
        for (Entity botEntity : botIterator) {
            globalIndex++;
            positionBot(botEntity);
        }

        for (int i = 0; i < addCount; i++) {
            Entity componentEntity = this.createBotEntity();
            BuilderBotComponent botComponent = this.botComponents.get(componentEntity);
            botComponent.frame = globalIndex + i;
            botComponent.uid = botComponent.frame;
            positionBot(componentEntity);
            // Setting slot to home stops processEntity from starting a move on the new bot's first
            // update.
            botComponent.slot.set(botComponent.homePosition);
            ParticleEffectComponent TComponent = this.transformComponents.get(componentEntity);
            // Places the bot at its home at once instead of moving it there.
            TComponent.block.x = botComponent.homePosition.x;
            TComponent.block.y = botComponent.homePosition.y;
        }

        this.initialized = true;
        // Dispatches during the replay below drop actions for busy bots instead of raising
        // dialogs.
        this.flushingPending = true;

        if (this.pendingActions.size > 0) {
            for (PendingAction action : pendingActions) {
                // Actions with a bot id go to that bot; findBotEntity may return null, which drops
                // the action.
                if (action.botId >= 0) {
                    dispatchAction(findBotEntity(action.botId), action);
                } else {
                    queueAction(action);
                }
            }
            // Cleared after the whole list is replayed; dispatchAction no longer buffers once
            // initialized, so the replay does not add to the list it walks.
            this.pendingActions.clear();
        }

        this.flushingPending = false;
    }


    /**
     * Wraps the action key in a BotActionHandler and sends it through the same dispatch rules as
     * every other request; restoreActions passes load as true.
     */
    public void startAction(Entity botEntity, String actionKey, boolean load, BuilderActionsDialog.ActionCallback callback, boolean silent) {
        dispatchAction(botEntity, new BotActionHandler(this, actionKey, silent, load, callback));
    }

    /** Same as cancelAction, under the name the action handlers use. */
    public void cancelCurrentAction(Entity botEntity) {
        cancelAction(botEntity);
    }

    /**
     * Stops any running move sequences, ends the action, removes the bot's timer key from its
     * queue, cancels the bot's timer if still scheduled, clears the saved current action, and
     * returns the bot to IDLE with a looping idle animation. A null entity does nothing.
     */
    public void cancelAction(Entity botEntity) {
        if (botEntity == null) return;

        Actions.removeActions(botEntity);

        BuilderBotComponent botComp = botComponents.get(botEntity);
        BotAction action = botComp.action;

        if (action != null) {
            action.onEnd();
            if (actionQueueMap.containsKey(action.getActionName())) {
                actionQueueMap.get(action.getActionName()).removeValue(botComp.timerKey, false);
            }
            botComp.action = null;
        }

        // When reached from onFire the timer has already fired, so the check keeps cancel from
        // running on a timer that may no longer exist.
        if (EventBus.getGame().state.scheduler().hasTimer("bot_system_action_timer_" + botComp.frame)) {
            EventBus.getGame().state.scheduler().cancel("bot_system_action_timer_" + botComp.frame);
        }
        EventBus.getGame().state.getBuildingState(botComp.frame).currentAction = null;
        botComp.state = BuilderBotComponent.BotState.IDLE;

        botComp.animationState.setAnimation(0, "idle", true);
    }

    @Override
    public GameMode[] getModes() {
        // Only the GAME mode is listed.
        return new GameMode[]{GameMode.GAME};
    }



    @Override
    public void onEvent(String eventName, Object payload) {
        // Events arriving while paused are lost, including GAME_STARTED, which would skip
        // restoreActions.
        if (paused) return;
        // A bot building payload re-homes idle bots with staggered starts of 0, 0.075, 0.15
        // seconds and so on; any other payload is passed to every bot's current action.
        if (eventName.equals("BUILDING_REPOSITIONED")) {
            if (payload instanceof BotBuildingScript) {
                float totalDelay = 0;
                ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(getFamily());
                for (Entity botEntity : botIterator) {
                    BuilderBotComponent botComp = botComponents.get(botEntity);
                    if (botComp.state == BuilderBotComponent.BotState.IDLE) {
                        positionBot(botEntity);
                        runMoveSequence(botEntity, botComp.homePosition, totalDelay);
                        totalDelay += 0.075f;
                    }
                }
            } else {
                ImmutableArray<Entity> botIterator = this.getEngine().getEntitiesFor(getFamily());
                for (Entity botEntity : botIterator) {
                    BuilderBotComponent botComp = botComponents.get(botEntity);
                    BotAction action = botComp.action;
                    if (action != null) {
                        // Throws ClassCastException if the payload is not an
                        // AbstractBuildingScript.
                        action.onBuildingChanged((AbstractBuildingScript) payload);
                    }
                }
            }
        }
        if (eventName.equals("SCHEDULER_REPORT_REQUEST")) {
            String timer_name = (String) payload;
            // Uses a substring match, so any name containing the prefix is registered;
            // registration routes the timer to onFire.
            if (timer_name.contains("bot_system_action_timer_")) {
                EventBus.getGame().state.scheduler().register(timer_name, this);
            }
        }


        if (eventName.equals("BUILDING_DEPLOYED") || eventName.equals("BUILDING_UPGRADE_COMPLETE")) {
            String slotId = (String) payload;
            if (slotId.equals("bot_building")) {
                BuildingManager manager = getEngine().getSystem(BuildingManager.class);
                int newCount = (int) Math.floor(manager.getStatistic("max_bot_count"));
                // A deployment always recounts; an upgrade recounts only when the floored
                // statistic differs from botCount.
                if (eventName.equals("BUILDING_DEPLOYED") || newCount != this.botCount) {
                    updateBotCount();
                }

            }
        }

        if (eventName.equals("GAME_STARTED")) {
            this.restoreActions();
        }
    }

    public void setSkeletonRenderer(SkeletonRenderer skeletonRenderer) {
        this.skeletonRenderer = skeletonRenderer;
    }

    /**
     * For non-build actions the duration comes from the config action map; for build it is the
     * construction script's progress time. The result is 0 when there is no bot, no current
     * action, or no construction script.
     */
    public float getActionDuration(int slotId) {
        Entity botEntity = findBotEntity(slotId);
        if (botEntity == null) return 0;
        BuilderBotComponent botComponent = botComponents.get(botEntity);
        String currentAction = EventBus.getGame().state.getBuildingState(slotId).currentAction;
        if (currentAction != null) {
            if (!currentAction.equals("build")) {
                return EventBus.getGame().config.botActionMap.get(currentAction).getDuration();
            } else {
                AbstractBuildingScript script = botComponent.constructionScript;
                if (script != null) {
                    return script.getProgressTime();
                }
            }
        }
        return 0;
    }

    /**
     * Null when no bot has that frame; otherwise the bot's timer key, which may itself be null.
     */
    public String getActionKey(int slotId) {
        Entity entity = findBotEntity(slotId);
        if (entity == null) return null;
        BuilderBotComponent botComponent = botComponents.get(entity);
        return botComponent.timerKey;
    }

    /**
     * Fixed x of 240 and 100 above the source's posY; a new vector on each call.
     */
    public Vector2 getSpawnPosition(AbstractBuildingScript source) {
        Vector2 ret = new Vector2();
        ret.set(240, source.getPosY() + 100);
        return ret;
    }

    /**
     * Sorts bots into near and far, then draws far bots tinted through the color shader, restores
     * the batch's shader, draws near bots, and finally draws the labels of near bots on top of all
     * skeletons.
     */
    public void draw(PolygonSpriteBatch batch) {
        if (paused) return;
        if (disabled) return;
        ShaderProgram previousBatch = batch.getShader();
        ShaderProgram spriteShader = shaders.getShader("color-shader");
        farEntities.clear();
        nearEntities.clear();
        Camera camera = viewport.getCamera();
        Rectangle rect = this.viewRect;
        Vector3 position = camera.position;

        rect.set(position.x - camera.viewportWidth / 2.0F, position.y - camera.viewportHeight / 2.0F, camera.viewportWidth, camera.viewportHeight);
        ImmutableArray<Entity> botIterator = getEngine().getEntitiesFor(this.getFamily());

        for (Entity botEntity : botIterator) {
            BuilderBotComponent botComponent = this.botComponents.get(botEntity);
            ParticleEffectComponent renderer = this.transformComponents.get(botEntity);
            // Near test: a box at the bot's position with the view's width and a height of 85 must
            // overlap the view.
            tmpRect.set(renderer.block.x, renderer.block.y, viewRect.width, 85);
            if (tmpRect.overlaps(viewRect)) {
                // near
                nearEntities.add(botEntity);
            } else {
                // Far test: a band 90 high at the building base plus 85 for frames 0 to 3 or 205
                // for higher frames, placed at the view's x so only height decides.
                float lcy = botComponent.buildingScript.getBaseY() + (botComponent.frame > 3 ? 205 : 85);
                tmpRect.set(this.viewRect.x, lcy, viewRect.width, 90);
                if (tmpRect.overlaps(viewRect)) {
                    // far
                    farEntities.add(botEntity);
                }
            }
        }

        // render far distance
        for (Entity e : farEntities) {
            BuilderBotComponent bb = this.botComponents.get(e);
            ParticleEffectComponent renderer = this.transformComponents.get(e);
            // Far bots are drawn at their home x and the row band's y, not at their actual
            // position.
            float pos_y = bb.buildingScript.getBaseY() + (bb.frame <= 3 ? 85 : 205);
            Bone root = bb.skeleton.findBone("root");
            // Scale is 80% of the near pass's scale.
            root.setScale(renderer.block.scaleX * 0.8f / EventBus.getGame().assets.getProjectVO().pixelToWorld, renderer.block.scaleY * 0.8f / EventBus.getGame().assets.getProjectVO().pixelToWorld);
            bb.skeleton.setPosition(bb.homePosition.x, pos_y);
            bb.skeleton.updateWorldTransform();
            bb.skeleton.getRootBone().setRotation(renderer.block.rotation);
            bb.skeleton.getColor().a = renderer.block.alpha;
            batch.setShader(spriteShader);
            // Uniforms are set per bot because each bot can have a different alpha.
            spriteShader.setUniformf("mixValue", renderer.block.alpha);
            spriteShader.setUniformf("colorValue", shaderColor);
            this.skeletonRenderer.draw(batch, bb.skeleton);
        }
        // Restored before the near pass so near skeletons and labels use the batch's earlier
        // shader.
        batch.setShader(previousBatch);

        // render near
        for (Entity e : nearEntities) {
            BuilderBotComponent botComponent = this.botComponents.get(e);
            if (botComponent.constructionScript != null) {
                // Bots on a TERRAFORMING construction are skipped; the label pass applies the same
                // test.
                if (botComponent.constructionScript.getBlueprint().tags.contains("TERRAFORMING", false)) {
                    continue;
                }
            }
            ParticleEffectComponent renderer = this.transformComponents.get(e);
            Bone root = botComponent.skeleton.findBone("root");
            // Full scale, at the bot's actual position.
            root.setScale(renderer.block.scaleX / EventBus.getGame().assets.getProjectVO().pixelToWorld, renderer.block.scaleY / EventBus.getGame().assets.getProjectVO().pixelToWorld);
            botComponent.skeleton.setPosition(renderer.block.x, renderer.block.y);
            botComponent.skeleton.updateWorldTransform();
            botComponent.skeleton.getRootBone().setRotation(renderer.block.rotation);
            botComponent.skeleton.getColor().a = renderer.block.alpha;
            this.skeletonRenderer.draw(batch, botComponent.skeleton);
        }

        for (Entity e : nearEntities) {
            BuilderBotComponent botComponent = this.botComponents.get(e);

            if (botComponent.constructionScript != null) {
                if (botComponent.constructionScript.getBlueprint().tags.contains("TERRAFORMING", false)) {
                    continue;
                }
            }
            ParticleEffectComponent metaData = this.transformComponents.get(e);
            label.setText(botComponent.description);
            // Layout must run before reading the glyph width used to center the text.
            label.layout();
            label.setPosition(
                    metaData.block.x - (label.getGlyphLayout().width / 2),
                    metaData.block.y + 80);
            // The style is shared by all bots, so the color is set again before each draw.
            label.getStyle().fontColor = labelColor;

            label.draw(batch, metaData.block.alpha);
        }
    }

    /**
     * Clears looping, plays wake-up once and then idle, and for a bot building script stops
     * charging for this bot's frame.
     */
    private void playWakeUpSequence(Entity botEntity) {
        BuilderBotComponent botComponent = this.botComponents.get(botEntity);

        botComponent.looping = false;

        botComponent.animationState.setAnimation(0, "wake-up", false);
        botComponent.animationState.addAnimation(0, "idle", false, 0);

        AbstractBuildingScript buildingScript = botComponent.buildingScript;
        if (buildingScript != null && buildingScript instanceof BotBuildingScript) {
            ((BotBuildingScript) buildingScript).stopCharging(botComponent.frame);
            // the building's panel shows what the bot does now instead of charging
            ((com.gartevik.demolisher.ui.dialogs.buildings.BotBuildingDialog) buildingScript.getBuildingView()).onBoostClicked();
        }
    }

    /**
     * Sets looping, which moveBotTo later checks to wake the bot, plays connect then sleep, and
     * for a bot building script gets render data for this frame and notifies the building's
     * dialog.
     */
    private void playConnectSequence(Entity botEntity) {
        BuilderBotComponent botComponent = this.botComponents.get(botEntity);

        botComponent.looping = true;

        botComponent.animationState.setAnimation(0, "connect", false);
        botComponent.animationState.addAnimation(0, "sleep", false, 0);

        AbstractBuildingScript buildingScript = botComponent.buildingScript;
        if (buildingScript != null && buildingScript instanceof BotBuildingScript) {
            ((BotBuildingScript) buildingScript).obtainRenderData(botComponent.frame);
            ((com.gartevik.demolisher.ui.dialogs.buildings.BotBuildingDialog) buildingScript.getBuildingView()).onBoostClicked();
        }
    }

    /**
     * An idle bot faces the default way and docks; the idle animation set here is replaced at once
     * by the connect animation on the same track. Any current action then begins, whatever the
     * state.
     */
    void resetToIdle(Entity botEntity) {
        BuilderBotComponent botComponent = this.botComponents.get(botEntity);

        if (botComponent.state == BuilderBotComponent.BotState.IDLE) {
            botComponent.animationState.setAnimation(0, "idle", true);
            this.transformComponents.get(botEntity).block.scaleX = 1f;
            this.playConnectSequence(botEntity);

        }
        BotAction action = botComponent.action;
        if (action != null) {
            action.begin(botEntity);
        }
    }

    /**
     * Marks the target as reached; for a bot that is not looping, a position below 0 shakes the
     * HUD slot for 0.15 seconds, one above 0 highlights the building segment, and exactly 0 does
     * neither.
     */
    public void checkResourceLevels(Entity e) {
        if (e == null) return;
        ParticleEffectComponent metaData = this.transformComponents.get(e);
        BuilderBotComponent botComponent = this.botComponents.get(e);
        botComponent.reachedTarget = true;
        if (!botComponent.looping) {
            if (metaData.block.y < 0) {
                int slotIndex = EventBus.getGame().getHud().getSlotIndex(botComponent.slot.y);
                EventBus.getGame().getPlayScreen().slotFx.shake(slotIndex, 0.15f);
            }
            if (metaData.block.y > 0) {
                int slotIndex = getEngine().getSystem(BuildingManager.class).getSegmentIndex(botComponent.slot.y);
                EventBus.getGame().getPlayScreen().slotFx.highlight(slotIndex);
            }
        }
    }

    /**
     * Trips under 1000 units run one move at 300 units per second, so 600 units take 2 seconds.
     * Longer trips run two sequences in parallel. Example: for 2000 units the bot moves 150 along
     * in 0.7 seconds, to 1650 along in 0.4 seconds, then the last 350 in 1 second. Meanwhile it
     * shakes and fades out at 0.6 seconds and fades back in with a crater shake at 1.1 seconds,
     * when it reaches the second point.
     */
    public void moveBotTo(Entity botEntity, Vector2 target) {
        ParticleEffectComponent renderer = this.transformComponents.get(botEntity);
        Vector2 currentPos = new Vector2(target.x - renderer.block.x, target.y - renderer.block.y);
        float distance = currentPos.len();
        BuilderBotComponent bbc = this.botComponents.get(botEntity);
        // The slot is set before moving, which keeps processEntity from starting the same move
        // again.
        bbc.slot.set(target);
        // a bot that charges at the building wakes up before it leaves
        if (bbc.looping) playWakeUpSequence(botEntity);

        // face the direction of movement
        if (currentPos.x > 0) {
            // A negative x scale mirrors the skeleton when heading right.
            renderer.block.scaleX = -1f;
        } else {
            renderer.block.scaleX = 1f;
        }

        float duration = distance / 300f;
        if (distance < 1000) {
            Actions.addAction(botEntity, Actions.sequence(
                    ActionFactory.moveTo(target.x, target.y, duration),
                    Actions.run(new DestroyEffectTask(this, botEntity))
            ));
        } else {
            currentPos.nor();
            currentPos.scl(150f);
            Vector2 firstDestination = new Vector2(currentPos);
            // Normalizing again turns the 150-length vector back into a unit direction before
            // scaling it to the longer length.
            currentPos.nor();
            currentPos.scl(distance - 350f);
            Vector2 secondDestination = new Vector2(currentPos);
            firstDestination.add(renderer.block.x, renderer.block.y);
            secondDestination.add(renderer.block.x, renderer.block.y);
            Actions.addAction(botEntity, Actions.sequence(
                    Actions.delay(0.6f),
                    Actions.run(new ImpactShakeTask(this, firstDestination)),
                    ActionFactory.fadeTo(0.0f, 0.1f),
                    Actions.delay(0.4f),
                    Actions.run(new CraterShakeTask(this, secondDestination)),
                    ActionFactory.fadeTo(1.0f, 0.1f)
            ));
            Actions.addAction(botEntity, Actions.sequence(
                    ActionFactory.moveTo(firstDestination.x, firstDestination.y, 0.7f),
                    ActionFactory.moveTo(secondDestination.x, secondDestination.y, 0.4f),
                    ActionFactory.moveTo(target.x, target.y, 1.0f),
                    Actions.run(new FinishEffectTask(this, botEntity))
            ));
        }
    }

    /**
     * Used only for repositioning: it never wakes the bot. After totalDelay the bot moves to a
     * point 10 units along, then to 10 units before the target, then onto it, each leg taking 0.1
     * seconds. The effect sequence shakes and fades out at totalDelay + 0.05, then shakes and
     * fades in at totalDelay + 0.2, when the bot reaches the second point.
     */
    private void runMoveSequence(Entity botEntity, Vector2 target, float totalDelay) {
        ParticleEffectComponent renderer = this.transformComponents.get(botEntity);
        Vector2 currentPos = new Vector2(target.x - renderer.block.x, target.y - renderer.block.y);
        float distance = currentPos.len();

        BuilderBotComponent bbc = this.botComponents.get(botEntity);
        bbc.slot.set(target);

        // face the direction of movement
        if (currentPos.x > 0) {
            renderer.block.scaleX = -1f;
        } else {
            renderer.block.scaleX = 1f;
        }

        currentPos.nor();
        currentPos.scl(10f);
        Vector2 firstDestination = new Vector2(currentPos);
        currentPos.nor();
        currentPos.scl(distance - 10f);
        Vector2 secondDestination = new Vector2(currentPos);
        firstDestination.add(renderer.block.x, renderer.block.y);
        secondDestination.add(renderer.block.x, renderer.block.y);
        Actions.addAction(botEntity, Actions.sequence(
                Actions.delay(totalDelay + 0.05f),
                Actions.run(new LightShakeTask(this, firstDestination)),
                ActionFactory.fadeTo(0.0f, 0.05f),
                Actions.delay(0.1f),
                Actions.run(new LightShakeAltTask(this, secondDestination)),
                ActionFactory.fadeTo(1.0f, 0.05f)
        ));
        Actions.addAction(botEntity, Actions.sequence(
                Actions.delay(totalDelay),
                ActionFactory.moveTo(firstDestination.x, firstDestination.y, 0.1f),
                ActionFactory.moveTo(secondDestination.x, secondDestination.y, 0.1f),
                ActionFactory.moveTo(target.x, target.y, 0.1f),
                Actions.run(new RemoveEffectTask(this, botEntity))
        ));
    }

    @Override
    public void onFire(String key) {
        ImmutableArray<Entity> entityIterator = getEngine().getEntitiesFor(getFamily());
        for (Entity entity : entityIterator) {
            BuilderBotComponent botComp = botComponents.get(entity);
            if (key.equals("bot_system_action_timer_" + botComp.frame)) {
                cancelAction(entity);
            }
        }
    }

}
