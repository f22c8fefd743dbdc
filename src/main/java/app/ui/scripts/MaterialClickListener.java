/*
 * Click handler for a material cell. It hides the cell's badge, passes the cell's
 * construction-time count to the HUD resources when that count is not zero, and then reports the
 * material id to the cell's callback if one is set.
 */
package app.ui.scripts;

import app.core.EventBus;

class MaterialClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialCellScript owner;

    MaterialClickListener(MaterialCellScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.notification.hide();
        if (owner.count != 0) {
            EventBus.getGame().playHud.resources.add(owner.count);
        }
        if (owner.listener != null) {
            owner.listener.onSelect(owner.materialId);
        }
    }
}
