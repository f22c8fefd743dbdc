/*
 * libGDX pool whose newObject builds a fresh ChatMessage when obtain finds no free instance; the
 * owner is only stored.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

class ChatMessagePool extends Pool<ChatMessage> {
    final GuildMessageParser owner;

    ChatMessagePool(GuildMessageParser owner) {
        this.owner = owner;
    }

    @Override
    protected ChatMessage newObject() {
        return new ChatMessage();
    }
}
