/*
 * Selects a material row. After the base click handling and sound, the owning request script loads
 * the material, then the request dialog receives the material id, row actor, resource id and the
 * row's count.
 */
package app.guild.ui;

import app.core.EventBus;

class MaterialRowClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialRowScript row;

    MaterialRowClickListener(MaterialRowScript row) {
        super();

        this.row = row;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        row.owner.setResource(row.materialId);
        row.game.hud.requestDialog.setMaterialId(row.materialId);
        row.game.hud.requestDialog.setRowActor(row.rowActor);
        // Read after setResource, so it returns the id that was just set.
        row.game.hud.requestDialog.setResourceId(row.owner.getResourceId());
        row.game.hud.requestDialog.setAmount(row.count);
    }
}
