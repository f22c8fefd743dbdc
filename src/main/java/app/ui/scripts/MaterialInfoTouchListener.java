/*
 * When the material icon is pressed, shows the shared tooltip above it with the material's UI
 * texture name, title and description. It also plays the click sound and stops the event.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;

class MaterialInfoTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialSellScript owner;

    MaterialInfoTouchListener(final MaterialSellScript materialSellScript) {
        super();
        this.owner = materialSellScript;
    }

    public boolean touchDown(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float xx, final float yy, final int pointer, final int button) {
        String textureName;
        if (this.owner.game.gameData.materials.get(this.owner.materialId).getTags().contains("craftable", false)) {
            textureName = this.owner.game.gameData.materials.get(this.owner.materialId).getRegionName(UiTextureCache.PREFIX);
        } else {
            textureName = this.owner.game.gameData.materials.get(this.owner.materialId).getRegionName(UiTextureCache.PREFIX);
        }
        this.owner.game.uiManager.tooltip.show(this.owner.icon, Tooltip.Edge.top, textureName, this.owner.game.gameData.materials.get(this.owner.materialId).getTitle(), this.owner.game.gameData.materials.get(this.owner.materialId).getDescription());
        EventBus.getGame().soundManager.play("button_click");
        event.stop();
        // Returning false means this listener does not capture the touch, so it gets no matching
        // touchUp or clicked. stop() keeps the event from going on to ancestors.
        return false;
    }
}
