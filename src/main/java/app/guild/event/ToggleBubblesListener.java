/*
 * Switches the chat tab between non-request bubbles and request bubbles only: each tap clears the
 * first tab, re-adds the matching bubbles from the panel's cache, flips the initialized flag,
 * relabels the toggle and enables or greys out the chat button.
 */
package app.guild.event;

import app.core.EventBus;
import app.util.ActorTint;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class ToggleBubblesListener extends ClickListener {
    final GuildRequestPanel owner;
    final Label toggleButton;

    ToggleBubblesListener(GuildRequestPanel guildRequestPanel, Label label) {
        this.owner = guildRequestPanel;
        this.toggleButton = label;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        this.owner.guildScreen.firstTab.clear();

        // When set, only request bubbles are shown and the chat button is disabled.
        if (this.owner.initialized) {
            for (CompositeActor it : this.owner.bubbleCache.values()) {
                // Bubbles are told apart by the itemName of their library item, so only items
                // named requestBubble count as requests.
                if (!it.getVo().itemName.equals("requestBubble")) {
                    Cell c = this.owner.guildScreen.firstTab.add(it);
                    c.pad(10);
                    c.row();
                }
            }

            // Cleared here, so the next tap takes the request-only branch.
            this.owner.initialized = false;

            toggleButton.setText(EventBus.translate("$O2D_LBL_SHOW_REQUESTS"));
            owner.chatButton.setTouchable(Touchable.enabled);
            // Full alpha undoes the 0.5 set by the other branch, and resetTint removes the red
            // tint it adds.
            owner.chatButton.getColor().a = 1;

            ActorTint.resetTint(owner.chatButton);

        } else {
            for (CompositeActor it : this.owner.bubbleCache.values()) {
                if (it.getVo().itemName.equals("requestBubble")) {
                    Cell c = this.owner.guildScreen.firstTab.add(it);
                    c.pad(10);
                    c.row();
                }
            }

            this.owner.initialized = true;

            toggleButton.setText(EventBus.translate("$O2D_LBL_SHOW_ALL_MESSAGES"));
            // Disabled as well as faded, so taps on the chat button are ignored while only
            // requests are listed.
            owner.chatButton.setTouchable(Touchable.disabled);
            owner.chatButton.getColor().a = 0.5f;

            ActorTint.tintRed(owner.chatButton);
        }

        this.owner.guildScreen.scrollTo(1.0f);
    }
}
