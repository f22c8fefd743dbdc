/*
 * Runs a recipe building with one crafter station per upgrade level, animating each station's
 * "crafter_" and "pc_" Spine items. initSlots sizes the slot arrays from the blueprint's upgrade
 * count. acquireView then binds the animation states once and shows the stations up to the current
 * level. prepareSlot and clearSlotState switch a station between working and idle. pick maps a
 * tap's x position to a slot clamped to the unlocked range.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.RecipeBuildingDialog;

import app.game.Prefs;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;

import com.badlogic.gdx.graphics.Color;

public class CraftingBuildingScript extends RecipeBuildingScript {

    protected AnimationState[] crafterAnims;

    protected AnimationState[] pcAnims;

    /**
     * Working flag for each slot, kept even before animations are bound so that initAnimations can
     * start active stations in "working".
     */
    protected boolean crafterActive[];

    /**
     * Guards initAnimations so the bindings are made once; releaseView does nothing, so they
     * persist.
     */
    private boolean initialized;

    public CraftingBuildingScript() {
        super();

        spriteName = "craftingBuilding";

        outlineColor = new Color(1340133375);
        highlightScale = 1.2f;
    }

    /**
     * Active stations play "start" and then loop "working" after a random 0–2 s delay, so stations
     * do not animate in step. Stations with index <= level are visible, so level 1 shows crafter_0
     * and crafter_1.
     */
    private void initAnimations() {
        if (!initialized) {
            ItemData item = null;
            for (int i = 0; i < slotCount; i++) {
                item = view.findItem("crafter_" + i);
                ItemData itemPc = view.findItem("pc_" + i);

                crafterAnims[i] = view.animStates.get(item);
                pcAnims[i] = view.animStates.get(itemPc);

                if (crafterActive[i]) {
                    crafterAnims[i].setAnimation(0, "start", false);
                    crafterAnims[i].addAnimation(0, "working", true, MathUtils.random(0, 2f));
                    pcAnims[i].addAnimation(0, "working", true, 0);
                } else {
                    crafterAnims[i].addAnimation(0, "idle", true, 0);
                    pcAnims[i].addAnimation(0, "idle", true, 0);
                }

                if (getLevel() >= i) {
                    view.grids.get("crafter_" + i).visible = true;
                } else {
                    view.grids.get("crafter_" + i).visible = false;
                }
            }
            showSlots(getLevel() + 1, "slot_", "pc_", "crafter_", "item_");
            initialized = true;
        }
    }

    @Override
    public float getTotalTime() {
        return 307.0F;
    }

    @Override
    public void initSlots() {
        // One slot per upgrade entry, so 4 upgrades give 4 slots.
        slotCount = blueprintVO.upgrades.size;
        keyPrefix = "slot_";
        crafterActive = new boolean[slotCount];
        crafterAnims = new AnimationState[slotCount];
        pcAnims = new AnimationState[slotCount];
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        ((RecipeBuildingDialog) getBuildingView()).setItemsVisible(false);
    }

    @Override
    public void setup(BuildingBluePrintVO blueprintVO, BuildingVO vo, Prefs prefs) {
        super.setup(blueprintVO, vo, prefs);
        autoCollect = true;
    }

    /**
     * With animations bound, only an active slot plays "done" and then idles. Otherwise only the
     * flag is cleared, and initAnimations starts it idle later.
     */
    @Override
    protected void clearSlotState(int i) {
        if (crafterAnims != null && crafterAnims[i] != null) {
            if (!crafterActive[i]) {
                return;
            }
            crafterActive[i] = false;
            crafterAnims[i].setAnimation(0, "done", false);
            crafterAnims[i].addAnimation(0, "idle", true, 0);

            pcAnims[i].setAnimation(0, "idle", true);
        } else {
            crafterActive[i] = false;
        }
    }

    @Override
    public void acquireView() {
        super.acquireView();
        initAnimations();
    }

    /**
     * Mirrors clearSlotState: a slot already working is left alone, and an unbound slot only gets
     * its flag set.
     */
    @Override
    protected void prepareSlot(int i) {
        if (crafterAnims != null && crafterAnims[i] != null) {
            if (crafterActive[i]) {
                return;
            }
            crafterActive[i] = true;
            crafterAnims[i].setAnimation(0, "start", false);
            crafterAnims[i].addAnimation(0, "working", true, 0);

            pcAnims[i].setAnimation(0, "working", true);
        } else {
            crafterActive[i] = true;
        }
    }

    @Override
    public Array<String> getSlotKeys() {
        Array<String> res = new Array<String>();
        res.add("Upgrade");
        res.add("Boost");
        res.add("Move");
        res.add("Craft");

        return res;
    }

    @Override
    public void levelUp() {
        super.levelUp();
        // Reveals the newly unlocked station, whose index equals the new level.
        view.grids.get("crafter_" + getLevel()).visible = true;
        showSlots(getLevel() + 1, "slot_", "pc_", "crafter_", "item_");
    }

    /**
     * Index = (x - 14) / 83 truncated, so x = 200 gives 186 / 83 = 2.24, which becomes slot 2. The
     * index is clamped to 0..level, and a slot is selected only when 20 < y < 307. The key is
     * returned either way.
     */
    @Override
    public String pick(float x, float y) {
        // Slots are 83 units wide, starting at x = 14
        int index = (int) ((x - 14) / 83f);
        if (index < 0) {
            index = 0;
        }
        if (index > getLevel()) {
            index = getLevel();
        }
        if (y > 20 && y < getTotalTime()) {
            selectSlot(index);
        }
        return "slot_" + index;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // Only the crafter animations follow speedMultiplier each frame; the pc animations keep
        // normal speed.
        if (crafterAnims != null) {
            for (int i = 0; i < crafterAnims.length; i++) {
                if (crafterAnims[i] != null) {
                    crafterAnims[i].setTimeScale(speedMultiplier);
                }
            }
        }
    }

    @Override
    public void render(PostProcessRenderer polygonSpriteBatch, Batch decalBatch) {
        super.render(polygonSpriteBatch, decalBatch);
    }

    @Override
    public void selectSlot(int index) {
        super.selectSlot(index);
    }

    /**
     * Returns out unchanged when there is no view or the slot is locked. Otherwise it sets out to
     * a point near the item's top-right corner (width * 1.15, height * 0.9), offset by the
     * building's position.
     */
    @Override
    public Vector2 getSlotPosition(int index, Vector2 out) {
        if (view == null) return out;
        if (getLevel() < index) return out;
        ItemData item = view.findItem("item_" + index);
        float x = getPosX() + item.getX() + item.getWidth() * 1.15f;
        float y = getBaseY() + item.getY() + item.getHeight() * 0.9f;
        out.set(x, y);
        return out;
    }

    @Override
    public void onLoad(Prefs prefs) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public String getLabelKey() {
        return "Craft";
    }
}
