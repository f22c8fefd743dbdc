/*
 * Runs a mining building on the current asteroid. While deployed and idle, it turns elapsed
 * seconds into whole resource units and assigns each unit to a resource using the segment's
 * weights. It holds those units as pending until claimMinedMaterials moves them into the player's
 * items. Amounts are capped by the asteroid's capacity, tallied per level in the player's asteroid
 * mine data, and saved after every addition. Pending amounts round-trip through JSON in the
 * building's progress data. Time spent away is credited in one batch when the building hides or on
 * timer or mode events, and a bot sprite cycles through random idle and walking actions while the
 * view exists.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogResourceVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.AsteroidMiningDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.asteroid.AsteroidMine;
import app.asteroid.SpecialAsteroid;
import app.asteroid.WaterAsteroidZone;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.save.counter.IntCounter;
import app.action.tween.ActionFactory;
import app.util.ArrayUtils;
import app.util.DebugLog;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class AsteroidMiningBuildingScript extends UndergroundBuildingScript {

    /**
     * Pending, unclaimed amounts keyed by resource name. The JSON form is a flat object mapping
     * each name to its integer count, such as {"iron":12}, and read rebuilds one counter per
     * field.
     */
    public static class MinedResourcesData implements Json.Serializable {

        private HashMap<String, IntCounter> resources;

        public MinedResourcesData() {
            resources = new HashMap<>();
        }

        @Override
        public void write(Json json) {
            for (String key : resources.keySet()) {
                json.writeValue(key, resources.get(key).get());
            }
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            for (JsonValue child : jsonData) {
                IntCounter counter = new IntCounter();
                counter.add(child.asInt());
                resources.put(child.name, counter);
            }
        }
    }

    /**
     * Seconds since the last mineSegment call; update passes this as that call's dt once it goes
     * past 1.
     */
    public float elapsedTime = 0;
    // vertical bobbing of the floating asteroid building
    private float bobOffset;
    /**
     * Either +1 or -1; update flips it at the bob limits.
     */
    private int bobDirection = 1;
    /**
     * Set once storage is found full, so the full notice is not re-shown on every tick and the bot
     * is limited to idling or walking right. Only BUILDING_REPOSITIONED clears it.
     */
    private boolean storageFullShown;

    private MinedResourcesData minedData;

    private Entity botActor;

    String botSlotName = "bot";
    /**
     * Bot speed in view units per second; every walk's duration is its distance divided by this.
     */
    private float walkSpeed = 20f;

    /**
     * Fractional units carried between mineSegment calls, so slow rates still yield whole units
     * over time.
     */
    private float accumulatedMining;
    /**
     * Sum of the level's per-resource mined amounts, recomputed by refreshMinedTotal only while
     * totalDirty is set.
     */
    private int cachedMinedTotal;
    private boolean totalDirty = true;
    /**
     * Scratch map reused by mineSegment and mineWhileOffline; each clears it before filling it.
     */
    private HashMap<String, IntCounter> segmentResources = new HashMap<>();

    /**
     * True on a WaterAsteroidZone; buildings in water mode do not bob.
     */
    private final boolean waterMode;
    private final AsteroidMineData mineData;

    private final AsteroidMine resourceSource;

    /** Which kind of asteroid mining building this is: "waterMiningBuilding" on water asteroids, "asteroidMiningBuilding" on the others. */
    protected String buildingId;

    /**
     * Tint used by draw while the mine's asteroid is a SpecialAsteroid.
     */
    private Color highlightColor2 = new Color(0.5411765F, 0.7921569F, 1.0F, 1.0F);

    /**
     * Reads the global game's current mine once, so the kind, mine data and resource source stay
     * fixed for this script's lifetime.
     */
    public AsteroidMiningBuildingScript() {

        if (EventBus.getGame().getWorld().getMine().getAsteroid() instanceof WaterAsteroidZone) {
            this.buildingId = "waterMiningBuilding";
            waterMode = true;
        } else {
            this.buildingId = "asteroidMiningBuilding";
            waterMode = false;
        }
        // The kind is the name of the building's layout.
        spriteName = buildingId;

        mineData = (AsteroidMineData) EventBus.getGame().player.getAsteroidMineData();
        resourceSource = EventBus.getGame().getWorld().getMine();
    }

    /**
     * Credits the time since the save's lastIngame stamp in one batch. Example: rate 40/60 per
     * second, hardness 2 (factor 2/4 = 0.5), speed multiplier 1 and 600 s away give 0.667 × 0.5 ×
     * 1 × 600 = 200 units, which clampToCapacity then caps.
     */
    private void mineWhileOffline() {
        if (resourceSource.getMinedCount(level) >= getCapacity()) {
            return;
        }

        DebugLog.log("AUTO MINE OFFLINE ASTEROID");

        float maxHardness = 4f;

        float hardnessPenalty = EventBus.getGame().gameData.getAsteroidHardness() / maxHardness;
        float miningSpeedMultiplier = EventBus.getGame().player.getAllMiningBuildingSpeedMultiplier();
        int index = getSegmentIndex();
        // The first argument is index / 12, so segment 25 gives 2, whereas mineSegment passes 0.
        HashMap<String, Float> segmentData = EventBus.getGame().getWorld().getMine().getWeights(index / 12, index);

        // Whole seconds elapsed since the saved lastIngame time.
        long lastTimestamp = TimeUtils.timeSinceMillis(EventBus.getGame().saveManager.getSaveData().lastIngame) / 1000;
        float miningTime = getMiningRate() * hardnessPenalty * miningSpeedMultiplier * (int) lastTimestamp;
        int mined = MathUtils.floor(miningTime);
        mined = clampToCapacity(mined);

        if (mined > 0) {
            distributeResources(segmentResources, segmentData, mined);

            if (segmentResources.size() > 0) {
                for (Map.Entry<String, IntCounter> entry : segmentResources.entrySet()) {
                    int gatheredAmount = entry.getValue().get();
                    addMinedResource(entry.getKey(), gatheredAmount);
                }
            }
        }
    }

    private int getMinedTotal() {
        refreshMinedTotal();
        return cachedMinedTotal;
    }

    /**
     * Stops any walk on action, faces the bot with scaleX 1 and loops idle. Does nothing until
     * both action and view exist.
     */
    private void showBotIdle() {
        if (action == null) {
            return;
        }

        if (view == null) {
            return;
        }

        Actions.removeActions(action);

        view.getTransform(botSlotName).scaleX = 1;
        view.animationStates.get(view.getIndex(botSlotName)).setAnimation(0, "idle", true);
    }

    /**
     * Sums only when something has marked the total dirty; clearing the flag first means each
     * later mark costs exactly one more sum.
     */
    private void refreshMinedTotal() {
        if (!totalDirty) {
            return;
        }

        totalDirty = false;
        cachedMinedTotal = 0;

        for (int val : getSegmentMinedResources().values()) {
            cachedMinedTotal += val;
        }
    }

    /**
     * MathUtils.random(n) includes n, so the full case picks 0 or 1 and the normal case picks 0, 1
     * or 2, each equally likely.
     */
    final void chooseBotActivity() {
        int activity;
        if (storageFullShown) {
            // when storage is full, only idle or walk right
            activity = MathUtils.random(1);
        } else {
            activity = MathUtils.random(2);
        }

        DebugLog.log("bot activity: ", activity);

        switch (activity) {
            case 0:
                showBotIdle();
                break;
            case 1:
                walkRight();
                break;
            case 2:
                walkToRandomSpot();
                break;
        }
    }

    private void showStorageFull() {
        // Flagged first so mineSegment skips the notice on later ticks.
        storageFullShown = true;
        ((AsteroidMiningDialog) buildingView).showFull();
    }

    /**
     * Needs both action and the bot entity. The activity starts now, and the two task objects run
     * on botActor after independent 5 to 10 second delays.
     */
    final void scheduleBotActions() {
        if (action == null) {
            return;
        }

        if (botActor == null) {
            return;
        }

        chooseBotActivity();

        Actions.addAction(botActor,
                Actions.sequence(
                        Actions.delay(MathUtils.random(5.0F, 10.0F)), Actions.run(new AsteroidMiningCallbackTask(this)),
                        Actions.delay(MathUtils.random(5.0F, 10.0F)), Actions.run(new AsteroidMiningStepTask(this))
                )
        );
    }

    /**
     * Clears both the scheduled task chain on botActor and any walk running on action.
     */
    private void cancelBotActions() {
        Actions.removeActions(botActor);
        Actions.removeActions(action);
    }

    private void walkRight() {
        walk(1);
    }

    /**
     * Walks to x = 142 plus a random offset in [-20, 20]. Example: bot at x 100 with offset 10
     * targets 152, takes (152 − 100) / 20 = 2.6 s and uses direction 1. Here scaleX equals
     * direction, the opposite sign of walk, which sets -direction.
     */
    private void walkToRandomSpot() {
        if (action == null) {
            return;
        }

        if (view == null) {
            return;
        }

        Actions.removeActions(action);


        float x = view.positions.get(botSlotName).x;
        float y = view.positions.get(botSlotName).y;


        int offsetX = MathUtils.random(-20, 20);

        float xtowalk = 142 + offsetX;
        float timeToWalk = Math.abs(xtowalk - x) / walkSpeed;

        int direction = xtowalk >= x ? 1 : -1;

        view.getTransform(botSlotName).scaleX = (direction);
        view.animationStates.get(view.getIndex(botSlotName)).setAnimation(0, "walking", true);

        Actions.addAction(action, Actions.sequence(
                ActionFactory.moveTo(botSlotName, 142 + offsetX, y, timeToWalk),
                Actions.run(new AsteroidMiningWorkingAnimTask(this))));
    }

    /**
     * Throws Error for any direction other than ±1 or when action is null, where the other bot
     * methods just return. Example: walking right from x 100 to 0 takes 100 / 20 = 5 s, then runs
     * AsteroidMiningWalkTask with the same direction.
     */
    void walk(int direction) {

        if (direction != 1 && direction != -1) {
            throw new Error("direction value can't be " + direction + " ,allowed values are: 1 or -1");
        }

        if (action == null) {
            throw new Error("this method was called in the wrong moment. Entity is null");
        }

        Actions.removeActions(action);

        DebugLog.log("walk initial");

        float x = view.positions.get(botSlotName).x;
        float y = view.positions.get(botSlotName).y;

        // walking right ends at x = 0, walking left at x = 30
        float xtowalk = 0 + 30 * (1 - direction) / 2;
        float timeToWalk = Math.abs(xtowalk - x) / walkSpeed;

        view.getTransform(botSlotName).scaleX = -direction;
        view.animationStates.get(view.getIndex(botSlotName)).setAnimation(0, "walking", true);

        Actions.addAction(action, Actions.sequence(
                ActionFactory.moveTo(botSlotName, xtowalk, y, timeToWalk),
                Actions.run(new AsteroidMiningWalkTask(this, direction))));
    }

    /**
     * Returns the live map for the current level from the player's mine data, so changes to it
     * change the stored counts.
     */
    public HashMap<String, Integer> getSegmentMinedResources() {
        HashMap<String, Integer> segmentData = mineData.segmentMinedResource[level];
        return segmentData;
    }

    @Override
    public void onInitialized() {

        buildingView = new AsteroidMiningDialog(this);
    }

    /**
     * Adds each pending count to the player's items, then empties the pending map and saves. The
     * save and event happen only when something was pending, but the total is marked dirty in
     * every case.
     */
    public void claimMinedMaterials() {
        HashMap<String, IntCounter> pendingResources = getPendingResources();
        if (pendingResources.size() > 0) {
            for (Map.Entry<String, IntCounter> entry : pendingResources.entrySet()) {
                String resourceType = entry.getKey();
                IntCounter resourceCount = entry.getValue();
                game.player.addItem(resourceType, resourceCount.get());
            }

            pendingResources.clear();

            game.saveManager.save();

            EventBus.fire("MINED_MATERIALS_CLAIMED");
        }

        totalDirty = true;
    }

    @Override
    public void finishDeploy() {
        super.finishDeploy();
        ((AsteroidMiningDialog) getBuildingView()).refresh();
    }

    /**
     * Online mining step, called from update about once a second with the elapsed seconds. It
     * stops when the level is full, showing the notice once, or while the navigator is moving.
     */
    public void mineSegment(float dt) {
        if (resourceSource.getMinedCount(level) >= getCapacity()) {
            if (!storageFullShown) {
                showStorageFull();
            }

            return;
        }

        if (EventBus.getGame().getWorld().getNavigator().isMoving()) {
            return;
        }

        int index = getSegmentIndex();
        HashMap<String, Float> segmentData = game.getWorld().getMine().getWeights(0, index);

        float miningTime = getMiningRate() * dt;
        accumulatedMining += miningTime;
        int mined = 0;

        // The test is strictly above 1. At 40/60 per second with dt 1.02, the carry goes 0.68,
        // then 1.36, which mines 1 unit and keeps 0.36.
        if (accumulatedMining > 1f) {
            int wholePart = (int) accumulatedMining;
            mined += wholePart;
            accumulatedMining -= wholePart;
        }

        // The leftover fraction becomes maxHeight and minHeight restarts at 0; update then grows
        // minHeight at the mining rate.
        maxHeight = accumulatedMining;
        minHeight = 0f;

        segmentResources.clear();

        if (mined > 0) {

            // Running count per segment index in gatheredMaterials; a missing entry counts as 0.
            Integer minedInSegment = game.player.getAsteroidMineData().gatheredMaterials.get(index);
            if (minedInSegment == null) {
                minedInSegment = 0;
            }
            minedInSegment += mined;

            game.player.getAsteroidMineData().gatheredMaterials.put(index, minedInSegment);

            // One weighted random draw per unit, so a 3-unit step can split across up to three
            // resources.
            for (int s = 0; s < mined; ++s) {
                pickRandomResource(segmentResources, segmentData);
            }

            totalDirty = true;
        }

        if (segmentResources.size() < 1) {
            return;
        }

        for (Map.Entry<String, IntCounter> entry : segmentResources.entrySet()) {
            String name = entry.getKey();
            IntCounter counter = entry.getValue();
            // Each amount is capped to capacity minus the cached level total, and addMinedResource
            // caps it again against the mine's own count.
            int count = clampToCapacity(counter.get());

            if (counter.get() > 0) {
                addMinedResource(name, count);
            }
        }

        EventBus.fire("SEGMENT_MATERIALS_EARNED");
    }

    @Override
    public void animateIn() {
        super.animateIn();
        // Bot scheduling restarts whenever the building animates in; animateOut cancels it.
        scheduleBotActions();
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // Engine entity that holds the bot's timed action chain; releaseView removes it.
        botActor = game.engine.createEntity();
        game.engine.addEntity(botActor);
        scheduleBotActions();
    }

    @Override
    public void releaseView() {
        if (botActor != null) {

            Actions.removeActions(botActor);

            game.engine.removeEntity(botActor);
            botActor = null;
        }

        super.releaseView();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding the building credits the time away at once.
        mineWhileOffline();
    }

    @Override
    public void onLoad(Prefs prefs) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void animateOut() {
        super.animateOut();
        cancelBotActions();
    }

    @Override
    public Array<String> getSlotKeys() {
        // A new Array on each call, in this order.
        Array<String> values = new Array<>();
        values.add("Boost");
        values.add("Move");
        values.add("Empty");
        values.add("Claim");
        return values;
    }

    @Override
    public float getMinHeight() {
        // Reports the mine's count for this level, not the inherited minHeight field that update
        // and mineSegment change.
        return resourceSource.getMinedCount(level);
    }

    public void refreshDialogState() {
        // Uses the same count-versus-capacity test as mineSegment; unlike showStorageFull, it does
        // not set storageFullShown.
        if (resourceSource.getMinedCount(level) >= getCapacity()) {
            ((AsteroidMiningDialog) buildingView).showFull();
        } else
            ((AsteroidMiningDialog) buildingView).showMining();
    }

    /** Same as refreshDialogState, under the name the dialog uses. */
    public void updateMiningState() {
        refreshDialogState();
    }

    public int getCapacity() {
        // A SpecialAsteroid caps each level at 1500 units; other asteroids use their config's
        // mining resources count.
        return resourceSource.getAsteroid() instanceof SpecialAsteroid ? 1500 : resourceSource.getAsteroid().getConfig().getMiningResourcesCount();
    }

    public float getRemainingCapacity() {
        // Example: capacity 1000, 600 mined and 100 pending give 1000 − 600 + 100 = 500.
        return getCapacity() - getMinHeight() + sumPendingResources();
    }

    public int sumPendingResources() {
        HashMap<String, IntCounter> resources = getPendingResources();
        int sum = 0;

        for (IntCounter val : resources.values()) {
            sum += val.get();
        }

        return sum;
    }

    public float getMiningRate() {
        // The result is in units per second. A base of 40 per minute gives 0.667/s, or 1.333/s
        // with a boost multiplier of 2.
        float boostMultiplier = isBoostActive() ? getBlueprint().boost.getMultiplier() : 1f;
        return (getBaseMiningRate() * boostMultiplier) / 60f;
    }

    public int getBaseMiningRate() {
        return 40;
    }

    @Override
    public ActionCostInfo createDialog() {
        // Returns null; the dialog is built in onInitialized instead.
        return null;
    }

    public HashMap<String, IntCounter> getPendingResources() {
        // The live pending map inside minedData, which ensureUid must have set.
        return minedData.resources;
    }

    @Override
    public String[] getEvents() {
        // Adds to the base list the six events that onEvent handles.
        return ArrayUtils.concat(super.getEvents(),
                new String[]{"TIMER_BROADCAST_ENDED", "GAME_MODE_INITIATED", "BUILDING_SELECTED",
                        "SEGMENT_MATERIALS_EARNED", "GAME_RESUMED", "BUILDING_REPOSITIONED"});
    }

    @Override
    public void draw(PostProcessRenderer comp, Batch batch, float delta, float parentAlpha) {
        if (game.getWorld().getMine().getAsteroid() instanceof SpecialAsteroid) {
            view.setTint(highlightColor2);
        } else {
            view.setTint(Color.WHITE);
        }

        // bobOffset reaches super.draw added to parentAlpha.
        super.draw(comp, batch, delta, parentAlpha + bobOffset);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // bobOffset moves 10 units per second and reverses after dropping below -3 or reaching 4,
        // so it sweeps about 7 units in roughly 0.7 s each way.
        if (!waterMode) {
            if (bobOffset < -3f) {
                bobDirection = 1;
            } else if (bobOffset >= 4) {
                bobDirection = -1;
            }

            bobOffset += 10 * dt * bobDirection;
        }

        if (buildingVO.isDeployed == false) {
            return;
        }

        if (!isIdle()) {
            return;
        }

        minHeight += getMiningRate() * dt;

        // Once the two values together pass 1, both reset to 0.
        if (minHeight + maxHeight <= 1f) {

        } else {
            minHeight = 0;
            maxHeight = 0f;
        }

        elapsedTime += dt;

        // The whole elapsed time is passed, slightly over 1 s, so mineSegment's carry includes the
        // overshoot.
        if (elapsedTime > 1f) {
            mineSegment(elapsedTime);
            elapsedTime = 0;
        }
    }

    private int clampToCapacity(int count) {
        // Limits count to capacity minus the level's recorded total. Example: capacity 1500, total
        // 1480 and count 50 give 20. The result is zero or negative once the total reaches
        // capacity.
        int threshold = getCapacity() - getMinedTotal();

        if (count > threshold) {
            return threshold;
        }

        return count;
    }


    /**
     * Splits count by rounded weight shares and stops once the running residue reaches zero.
     * Example: count 10 with weights 0.7 and 0.3 gives 7 (residue 3), then 3 (residue 0, stop).
     * Shares that round to 0 are skipped, and HashMap order decides which resources come first.
     */
    private void distributeResources(HashMap<String, IntCounter> target,
                                     HashMap<String, Float> currentSet, float count) {
        int residue = (int) count;
        target.clear();

        for (Map.Entry<String, Float> entry : currentSet.entrySet()) {
            String resource = entry.getKey();

            int add = MathUtils.round(entry.getValue() * count);
            if (add > 0) {
                residue -= add;
                IntCounter counter = target.get(resource);

                if (counter == null) {
                    counter = new IntCounter();
                    target.put(resource, counter);
                }

                counter.add(add);
            }

            if (residue <= 0) {
                break;
            }
        }
    }

    /**
     * Roulette draw: rnd in [0, 1) is matched to a band of cumulative weight. With weights 0.6 and
     * 0.4 in that order and rnd 0.7, the first is skipped, ratio becomes 0.6, and 0.7 lies in
     * (0.6, 1.0), so the second gets 1. Both bounds are strict, and a draw can add nothing when
     * the weights sum below 1. Returns the same map it filled.
     */
    private HashMap<String, IntCounter> pickRandomResource(HashMap<String, IntCounter> target,
                                                           HashMap<String, Float> currentSet) {
        double rnd = Math.random();
        float ratio = 0;

        for (Map.Entry<String, Float> entry : currentSet.entrySet()) {
            String resource = entry.getKey();
            Float amount = entry.getValue();

            if (rnd > ratio && rnd < ratio + amount) {
                IntCounter counter = target.get(resource);

                if (counter == null) {
                    counter = new IntCounter();
                    target.put(resource, counter);
                }

                counter.add(1);
                break;
            } else {
                ratio += amount;
            }
        }

        return target;
    }

    /**
     * @param resourceId the name of the resource
     * @param count      the amount that is mined
     */
    public void addMinedResource(String resourceId, int count) {
        // Caps count so the mine's level count does not pass capacity: 20 with capacity 1500 and
        // 1490 mined becomes 10. The cap is checked with >=, so an exact fit keeps its count.
        if (resourceSource.getMinedCount(level) + count >= getCapacity()) {
            count = getCapacity() - resourceSource.getMinedCount(level);
        }

        IntCounter currentCount = minedData.resources.get(resourceId);

        if (currentCount == null) {
            currentCount = new IntCounter();
            minedData.resources.put(resourceId, currentCount);
        }

        currentCount.add(count);
        // The same amount goes into the pending map, the mine and the level's per-resource totals,
        // and the game saves after every call.
        resourceSource.computeUniques(level, count);

        Integer minedAmount = mineData.segmentMinedResource[level].get(resourceId);

        int existingResources = minedAmount != null ? minedAmount.intValue() : 0;
        existingResources = existingResources + count;
        mineData.segmentMinedResource[level].put(resourceId, existingResources);

        game.saveManager.save();

        Array<AsteroidLogResourceVO> result = new Array<>();
        result.add(new AsteroidLogResourceVO(resourceId, count));
    }

    @Override
    protected void ensureUid(BuildingVO vo) {
        super.ensureUid(vo);

        // Pending data is read from the progressDataDOM JSON, and a null result becomes an empty
        // set. It is then stored as buildingVO.progressData, so that object and this script share
        // the same instance.
        minedData = json.readValue(MinedResourcesData.class, vo.progressDataDOM);

        if (minedData == null) {
            minedData = new MinedResourcesData();
        }

        buildingVO.progressData = minedData;
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        super.onEvent(eventName, payload);

        // TIMER_BROADCAST_ENDED and GAME_MODE_INITIATED credit offline time. Repositioning
        // refreshes the dialog and clears storageFullShown so the full notice can show again.
        if (eventName.equals("TIMER_BROADCAST_ENDED") || eventName.equals("GAME_MODE_INITIATED")) {
            mineWhileOffline();
        }

        if (eventName.equals("BUILDING_REPOSITIONED")) {
            ((AsteroidMiningDialog) getBuildingView()).refresh();
            storageFullShown = false;
        } else if (eventName.equals("BUILDING_SELECTED") || eventName.equals("SEGMENT_MATERIALS_EARNED") ||
                eventName.equals("GAME_RESUMED")) {
            // Selection, earnings and resume refresh the dialog only while the navigator is still
            // and on this building's segment.
            if (game.getWorld().getNavigator().isMoving() || getSegmentIndex() != game.getWorld().getNavigator().getCurrentSegment()) {
                return;
            }

            ((AsteroidMiningDialog) getBuildingView()).refresh();
        }
    }
}
