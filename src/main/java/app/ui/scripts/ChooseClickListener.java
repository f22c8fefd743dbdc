/*
 * Handles the choose button: it reports the item's config to the popup's ChemicalSelectListener
 * and only then closes every open popup, so the listener runs while the popup is still open.
 */
package app.ui.scripts;

import app.core.EventBus;

class ChooseClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ChemicalItemScript owner;

    ChooseClickListener(ChemicalItemScript script) {
        owner = script;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.owner.onChemicalSelected(owner.config);
        EventBus.getGame().ui.popups.closeAll();
    }
}
