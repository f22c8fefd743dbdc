/*
 * Opens the observatory dialog's tooltip for one fixed material; updateCostInfo replaces this
 * listener each time it sets the price icon.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

class MaterialInfoClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ObservatoryDialog dialog;
    final String material;

    MaterialInfoClickListener(ObservatoryDialog dialog, String material) {
        this.dialog = dialog;
        this.material = material;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        dialog.showMaterialInfo(material);
    }
}
