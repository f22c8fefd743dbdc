/*
 * Click handler that toggles the chat panel reached through the owning panel's owner: hidden when
 * visible, shown otherwise. Clicks before the tutorial ends do nothing, and only the opening click
 * is logged to analytics.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OwnerMenuClickListener extends ClickListener {
    final SpellUpgradePanel owner;

    OwnerMenuClickListener(SpellUpgradePanel spellUpgradePanel) {
        super();
        owner = spellUpgradePanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!owner.owner.progress.isTutorialEnded()) {
            return;
        }
        if (owner.owner.ui.chatPanel.visible) {
            owner.owner.ui.chatPanel.hide();
        } else {
            EventBus.getGame().analytics.logEvent("button_click");
            owner.owner.ui.chatPanel.show();
        }
    }
}
