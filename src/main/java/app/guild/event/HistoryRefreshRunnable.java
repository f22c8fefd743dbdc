/*
 * Rebuilds the chat tab from a message history list: the first tab is cleared, each message gets a
 * padded bubble row and is registered by its text in the bubble map, then scrollTo(1.0f) runs and
 * the loading indicator hides.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import d.d.a.n.socket.ChatMessage;

import java.util.ArrayList;

class HistoryRefreshRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    HistoryRefreshRunnable(GuildChatListener guildChatListener, Object obj) {
        this.owner = guildChatListener;
        this.data = obj;
    }

    @Override
    public void run() {

        ArrayList history = (ArrayList) this.data;

        this.owner.panel.guildScreen.firstTab.clear();
        for (ChatMessage m : (ArrayList<ChatMessage>) history) {

            CompositeActor requestHolder = this.owner.panel.guildScreen.inviteTab.createBubble(m);

            Cell c = this.owner.panel.guildScreen.firstTab.add(requestHolder);

            c.pad(10);
            c.row();

            // Keyed by text, so two messages with the same text leave only the later bubble in the
            // map.
            this.owner.panel.guildScreen.inviteTab.messageActors.put(m.text, requestHolder);
        }

        this.owner.panel.guildScreen.scrollTo(1.0f);

        this.owner.panel.guildScreen.headerUi.hideLoading();

        System.out.println("history = " + history.size());
    }
}
