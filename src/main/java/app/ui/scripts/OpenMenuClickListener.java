/*
 * Click handler for a SpellUpgradePanel: opens its spells dialog, then logs a "button_click"
 * analytics event. Unlike the other listeners here, it does not call super.clicked.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenMenuClickListener extends ClickListener {
    final SpellUpgradePanel owner;

    OpenMenuClickListener(SpellUpgradePanel spellUpgradePanel) {
        super();
        this.owner = spellUpgradePanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.openSpellsDialog();
        EventBus.getGame().analytics.logEvent("button_click");
    }
}
