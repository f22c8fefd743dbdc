/*
 * Holds at most one pooled composite instance for a building id and renders it. spawn obtains one
 * from that id's pool only when none is held, and despawn returns it and clears the reference, so
 * a second spawn keeps the held instance and a second despawn does nothing. update and
 * updateVisibility show each grid only while the player owns at least one item with the grid's
 * key. harvest adds one item named by the building id and refreshes the play screen.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.scene.composite.CompositeInstance;
import app.scene.composite.ItemData;

public class MapBuilding {

    private GameScreen game;

    protected CompositeInstance instance = null;
    private String buildingId;
    ItemData currentNode;

    public MapBuilding(GameScreen game, String buildingId) {
        this.game = game;
        this.buildingId = buildingId;
    }

    public void draw(float x, float y) {
        game.app.compositeRenderer.draw(instance, x, y, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
    }

    public void harvest() {
        game.player.addItem(buildingId, 1);
        game.playScreen.refresh();
    }

    public void spawn() {
        if (instance != null) {
            return;
        }
        instance = game.compositePools.getPool(buildingId).obtain();
    }

    public void despawn() {
        if (instance == null) {
            return;
        }
        game.compositePools.getPool(buildingId).free(instance);
        instance = null;
    }

    /** Same as updateVisibility, under the name the building manager calls every frame. */
    public void update() {
        updateVisibility();
    }

    // Shows only the parts whose items the player owns.
    public void updateVisibility() {

        if (instance == null) {
            return;
        }
        for (String key : instance.grids.keySet()) {
            currentNode = instance.findItem(key);


            if (game.player.getItemCount(key) > 0) {
                instance.getGrid(key).visible = true;
            } else {
                instance.getGrid(key).visible = false;
            }

        }

        // Runs after the loop, so owning "rocket-base-one" makes the basement grid visible
        // whatever the loop set for it; the null check covers instances without that grid.
        if (game.player.getItemCount("rocket-base-one") > 0) {
            if (instance.getGrid("basement") != null) {
                instance.getGrid("basement").visible = true;
            }
        }
    }
}
