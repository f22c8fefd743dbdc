/*
 * Places a stacked above-ground building on screen: it takes a pooled composite view chosen by the
 * building's position among buildings of the same blueprint, draws it at a fixed x plus a vertical
 * offset, and shows tiles and items from the player's flora level and material stock. update pulls
 * a floor toward the camera and pushes a matching offset onto the floor above or below, found
 * through boostEffect. The private helpers are called only inside this class; a subclass method
 * with the same name does not replace them.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.TerraformingData;

import com.badlogic.gdx.Gdx;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.scene.composite.CompositeInstance;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;

import java.util.Map;

public abstract class TopgroundBuildingScript extends AbstractBuildingScript {

    /**
     * Copied into buildingVO.floor by applyFloor.
     */
    private int floor;

    /**
     * Picks which render target this building draws, through getRenderIndex.
     */
    protected int buildingIndex;

    protected boolean hidden;

    /**
     * Added to posY when rendering and in getBaseY; update sets it each frame.
     */
    protected float yOffset = 0;

    protected float offsetX = 60;

    @Override
    public float getTotalTime() {
        // Used in update as the height of a floor when working out the neighbour's offset.
        return 210;
    }

    public void setFloor(int floor) {
        this.floor = floor;
        applyFloor();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public float getPosX() {
        return 60;
    }

    @Override
    public void acquireView() {
        // The view is made once; later calls only refresh tile and item visibility.
        if (view == null) {
            clearView(); // removes the worker entity left from setup
            view = obtainRenderData(getRenderIndex());
            action = createWorkerAction();
        }
        updateTerraformTiles();
        updateRealResources();
    }

    @Override
    protected void setBlueprint(BuildingBluePrintVO blueprintVO) {
        super.setBlueprint(blueprintVO);
        buildingIndex = findBuildingIndex();
    }

    @Override
    public void releaseView() {
        if (view != null) {
            // Returns the view to the pool it came from, chosen by the same render index.
            game.compositePools.getPool(blueprintVO.renderTarget[getRenderIndex()]).free(view);
        }
        clearView();
    }


    @Override
    public float getBaseY() {
        return getPosY() + yOffset;
    }

    private CompositeInstance obtainRenderData(int renderIndex) {
        view = game.compositePools.getPool(blueprintVO.renderTarget[renderIndex]).obtain();
        return view;
    }

    // Reveals the "ter_" tiles in proportion to the current flora level.
    private void updateTerraformTiles() {
        // Flora as a percent of the range, then scaled to the tile count: 50 percent with 8 "ter_"
        // items shows ter_0 to ter_3.
        int flora = (EventBus.getGame().player.getTerraformingResource(TerraformingData.FLORA) * 100) / TerraformingData.FAUNA_RANGE;
        int floraRange = 0;
        for (Map.Entry<String, ItemData> e : view.layout.itemsByName.entrySet()) {
            if (e.getKey().startsWith("ter_")) {
                ++floraRange;
            }
        }
        flora = (flora * floraRange) / 100;
        for (int i = 0; i < floraRange; ++i) {
            if (view.grids.containsKey("ter_" + i)) {
                if (i < flora) {
                    view.grids.get("ter_" + i).visible = true;
                } else {
                    view.grids.get("ter_" + i).visible = false;
                }
            }
        }

    }

    public void show() {
        hidden = false;
    }

    // Position of this building among the buildings with the same blueprint.
    private int findBuildingIndex() {
        // Counts buildings of the same blueprint listed before this one: A(b1), B(b2), C(b1, this)
        // gives 1; if this uID is absent the result is the blueprint's total count.
        int index = 0;
        int len = EventBus.getGame().player.getOwnedBuildings().size;
        for (int i = 0; i < len; i++) {
            BuildingVO vo = EventBus.getGame().player.getOwnedBuildings().get(i);
            if (vo.blueprint.equals(blueprintVO.id)) {
                if (vo.uID.equals(buildingVO.uID)) {
                    return index;
                } else {
                    ++index;
                }
            }
        }
        return index;
    }

    public TopgroundBuildingScript getNeighbour() {
        return neighbour;
    }

    public int getFloor() {
        return floor;
    }

    public void applyFloor() {
        if (buildingVO != null) {
            buildingVO.floor = floor;
        }
    }

    private int getRenderIndex() {
        int index = buildingIndex;
        // An index past the targets falls back to the first: 3 targets and index 4 give 0.
        return index >= blueprintVO.renderTarget.length ? 0 : index;
    }

    @Override
    public void render(PostProcessRenderer renderer, Batch batcher) {
        if(hidden) return;
        // The view is taken from the pool on first render if acquireView has not made it.
        if (view == null) {
            view = obtainRenderData(getRenderIndex());
        }
        game.renderer.compositeRenderer.draw(view, offsetX, posY + yOffset, Gdx.graphics.getDeltaTime());
    }

    // Items tagged "real" are only shown while the matching resource is in stock.
    private void updateRealResources() {
        // The item identifier is both the material looked up and the key of the grid that is shown
        // or hidden.
        for (int i = 0; i < view.getItems().size; i++) {
            if (view.getItems().get(i).tags.contains("real", false)) {
                view.grids.get(view.getItems().get(i).identifier).visible = game.player.getMaterialAmount(view.getItems().get(i).identifier) > 0;
            }
        }
    }

    private TopgroundBuildingScript neighbour = null;

    @Override
    public void update(float delta) {
        super.update(delta);

        // An idle building sits at its base position.
        if (isIdle()) {
            yOffset = 0;
        } else {
            // Offset this floor towards the camera and shift the adjacent floor to match.
            float camera = game.getCamera().y;
            float scene = game.getScene().layout.getY(this);

            yOffset = (camera - scene);

            TopgroundBuildingScript neigh = null;
            float offset = 0;
            // A floor above exists only when floor + 1 is below the topground count; a floor below
            // only when floor - 1 is at least 1.
            if (yOffset > 0 && (floor + 1 < boostEffect.getTopgroundCount())) {
                neigh = boostEffect.getTopgroundScript(floor + 1);
                int gap = -20;
                // Example with both floors 210 tall: posY 100 gives 100 + 210 + 105 - 20 = 395;
                // with scene 200 and yOffset 50 the multiplier is 50 / 195.
                float correctedPos = getPosY() + neigh.getTotalTime() + getTotalTime() / 2 + gap;
                float multiplier = (yOffset / (correctedPos - scene));

                offset = (game.getScene().layout.getY(neigh) - (getPosY() + neigh.getTotalTime() / 2 + gap)) * -multiplier;
            } else if (yOffset < 0 && (floor - 1 >= 1)) {
                neigh = boostEffect.getTopgroundScript(floor - 1);
                int gap = -20;
                float correctedPos = neigh.getPosY() + getTotalTime() / 2 + gap;
                float multiplier = (yOffset / (correctedPos - scene));
                offset = (game.getScene().layout.getY(neigh) - (neigh.getPosY() + getTotalTime() + neigh.getTotalTime() / 2 + gap)) * -multiplier;
            }
            if (neigh != null) {
                neigh.setYOffset(offset);
                neighbour = neigh;
            } else {
                // Without a neighbour this floor's own offset is cleared as well.
                yOffset = 0;
                neighbour = null;
            }
        }
    }

    @Override
    public void draw(PostProcessRenderer postProcessRenderer, Batch batcher, float delta, float posY) {
        if(hidden) return;
        if (!isIdle() || isUpgrading()) {
            // forceDraw is reset right after the draw so it applies to this view only.
            game.renderer.compositeRenderer.forceDraw = true;
        }
        game.renderer.compositeRenderer.draw(view, offsetX, posY, Gdx.graphics.getDeltaTime());
        game.renderer.compositeRenderer.forceDraw = false;
    }

    @Override
    public String[] getEvents() {
        return ArrayUtils.concat(new String[]{"TERRAFORMING_RESOURCE_FLORA_CHANGED"
        }, super.getEvents());
    }

    @Override
    public void onEvent(String eventID, Object payload) {
        super.onEvent(eventID, payload);
        // The view check is needed because updateTerraformTiles reads view.
        if (eventID.equals("TERRAFORMING_RESOURCE_FLORA_CHANGED") && view != null) updateTerraformTiles();
    }
}
