/*
 * Keeps one language selected in LanguagePanel: on click it deselects the panel's previously
 * selected button, if any, then selects this listener's button and records it as the panel's
 * selection.
 */
package app.ui.dialog;

import app.ui.scripts.LanguageButton;

class LanguageItemClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LanguagePanel panel;
    final LanguageButton item;

    LanguageItemClickListener(LanguagePanel panel, LanguageButton item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (panel.selectedItem != null) {
            panel.selectedItem.deselect();
        }
        item.select();
        panel.selectedItem = item;
    }
}
