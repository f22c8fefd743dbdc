/*
 * Runs a wind building. On view acquisition it sets the level blocks' visibility once, then loops
 * both fan animations and the bot's idle mining animation. For a deployed building, onLoad adds
 * the level's configured volume to the shared boost effect as capacity, and uses the previous
 * level's volume while an upgrade is in progress. The upgrade dialog shows capacity for the
 * current level against the next. Progress is persisted as an energyVolume record restored in
 * ensureUid.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;
import com.gartevik.demolisher.ui.dialogs.buildings.WindBuildingDialog;
import app.game.Prefs;
import app.core.EventBus;
import app.scene.composite.BlockItem;
import app.scene.composite.ItemData;
import app.timer.TimerCallback;
import app.util.ArrayUtils;

public class WindBuildingScript extends TopgroundBuildingScript implements TimerCallback {

    private WindProgress progress;
    private AnimationState mineAnimation;
    private AnimationState fan0Animation;
    private AnimationState fan1Animation;

    /**
     * Makes the level-block visibility pass run once per script instance. Later acquireView calls
     * only look up the animations again.
     */
    private boolean initialized = false;

    public WindBuildingScript() {
        spriteName = "windBuilding";
    }

    private void setupAnimations() {
        if (!initialized) {

            // show one block per reached level, up to the first missing one
            for (int i = 0; i < getBlueprint().upgrades.size; i++) {
                BlockItem lvl = view.blockItems.get("lvl" + i);
                if (lvl == null) break;

                // Example: at level 1, lvl0 and lvl1 become visible and lvl2 is hidden.
                if (getLevel() >= i) {
                    view.blockItems.get("lvl" + i).visible = true;
                } else {
                    view.blockItems.get("lvl" + i).visible = false;
                }
            }
            initialized = true;
        }
        // The animation states are looked up on every call, so they follow the currently acquired
        // view.
        ItemData item = view.findItem("fan0");
        fan0Animation = view.animations.get(item);

        item = view.findItem("fan1");
        fan1Animation = view.animations.get(item);

        item = view.findItem("bot");
        mineAnimation = view.animations.get(item);

        fan0Animation.setAnimation(0, "working", true);
        fan1Animation.setAnimation(0, "working", true);
        mineAnimation.setAnimation(0, "mine-idle", true);
    }

    @Override
    public ActionCostInfo createDialog() {
        return upgradeDialog;
    }

    @Override
    public void onInitialized() {
        buildingView = new WindBuildingDialog(this);
    }

    @Override
    public boolean tryUpgrade() {
        // Once the base accepts, it fills the price and duration from currentLevel + 1 and adds
        // one capacity row comparing the current and next volume. That next upgrade entry must
        // exist.
        boolean b = super.tryUpgrade();
        if (!b) return false;

        upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;
        upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

        ResourceEntry ent2 = new ResourceEntry();
        ent2.name = EventBus.translate("$O2D_LBL_CAPACITY");
        ent2.title = "" + getBlueprint().upgrades.get(getVO().currentLevel).config.getInt("volume");
        ent2.value = "" + getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getInt("volume");
        upgradeDialog.entries.add(ent2);

        return true;
    }

    @Override
    protected void ensureUid(final BuildingVO vo) {
        super.ensureUid(vo);
        // Restores saved progress or starts an empty record, then links it into the building VO
        // before it prepares the upgrade dialog.
        progress = json.readValue(WindProgress.class, vo.progressDataDOM);
        if (progress == null) {
            progress = new WindProgress();
        }
        buildingVO.progressData = progress;
        tryUpgrade();
    }

    @Override
    public void onLoad(Prefs prefs) {
        // Only deployed buildings add capacity to the boost effect.
        if (buildingVO.isDeployed) {

            float index;

            // while upgrading, the previous level's volume still applies
            if (buildingVO.isUpgrading) {
                // Example: at level 2 during an upgrade, level 1's volume is added.
                index = getBlueprint().upgrades.get(getLevel() - 1).config.getInt("volume");
            } else {
                index = getBlueprint().upgrades.get(getLevel()).config.getInt("volume");
            }
            boostEffect.addCapacity(index);
        }
    }

    @Override
    public void finishDeploy() {
        super.finishDeploy();
    }

    @Override
    public void finishUpgrade() {
        super.finishUpgrade();
    }

    @Override
    public void acquireView() {
        super.acquireView();
        setupAnimations();
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> arr = new Array<String>();
        arr.add("Upgrade");
        arr.add("Move");
        arr.add("Empty");
        arr.add("Empty");
        return arr;
    }

    @Override
    public void levelUp() {
        super.levelUp();
        tryUpgrade();

        // The block index is capped at 1, so any level above 1 reveals lvl1 again. This needs a
        // view to be attached.
        int index = getLevel();
        if (index > 1) {
            index = 1;
        }
        view.blockItems.get("lvl" + index).visible = true;
    }

    /** Same as getMaxVolume: the dialog shows it as the building's value. */
    public int updateTerraformTiles() {
        return getMaxVolume();
    }

    public int getMaxVolume() {
        // The cast needs createLevelConfig to have produced a WindConfig.
        WindConfig cfg = (WindConfig) getLevelConfig();
        return cfg.getVolume();
    }


    @Override
    public Json.Serializable createLevelConfig(JsonValue jsonMap) {
        return json.readValue(WindConfig.class, jsonMap);
    }

    @Override
    public String[] getEvents() {
        return ArrayUtils.concat(new String[]{"RAIN_STARTED", "RAIN_STOPPED", "OFFLINE_RAIN_EVENT"}, super.getEvents());
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        super.onEvent(eventId, payload);

    }

    @Override
    public float getTotalTime() {
        return 239;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onFire(String eventId) {
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Saved as a single energyVolume field, and read expects that key to be present.
     */
    public static class WindProgress implements Json.Serializable {
        public int energyVolume = 0;

        @Override
        public void read(Json json, JsonValue jsonData) {
            energyVolume = jsonData.getInt("energyVolume");
        }

        @Override
        public void write(Json json) {
            json.writeValue("energyVolume", energyVolume);
        }
    }

    /**
     * Per-level capacity read from the blueprint. write outputs nothing, so this config is only
     * ever loaded.
     */
    public static class WindConfig implements Json.Serializable {
        private int volume;

        public Integer getVolume() {
            return volume;
        }

        @Override
        public void read(Json s, JsonValue jsonData) {
            volume = jsonData.getInt("volume");
        }

        @Override
        public void write(Json s) {

        }
    }
}
