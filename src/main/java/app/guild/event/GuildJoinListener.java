/*
 * Handles the join tap in the request panel: it hides the bubble parent, then on non-desktop
 * platforms opens helpDialog wired to the panel's event listener, while on desktop it sends a
 * random number to the chat at once and shows the bubbles again.
 */
package app.guild.event;

import app.core.EventBus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GuildJoinListener extends ClickListener {
    final GuildRequestPanel panel;

    GuildJoinListener(GuildRequestPanel guildRequestPanel) {
        this.panel = guildRequestPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        panel.bubbleParent.setVisible(false);

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().helpDialog.setListener(this.panel.eventListener);
        }

        // On desktop a random number is sent instead of opening the input dialog.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().helpDialog.show();
            panel.bubbleParent.setVisible(false);
        } else {
            // MathUtils.random(int, int) includes both bounds, so the value has five or six
            // digits, e.g. 10000 or 999999.
            int awc = MathUtils.random(10000, 999999);
            this.panel.guildScreen.memberTab.chatClient.sendMessage("" + awc);
            panel.bubbleParent.setVisible(true);
        }

        panel.guildScreen.scrollTo(1.0f);

        panel.assets.invalidateHierarchy();
    }
}
