/*
 * libGDX pool that creates a new JoinGuildMessage when obtain finds no free one; the owner is only
 * stored.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

class JoinGuildMessagePool extends Pool<JoinGuildMessage> {
    final GuildMessageParser owner;

    JoinGuildMessagePool(GuildMessageParser owner) {
        this.owner = owner;
    }

    @Override
    protected JoinGuildMessage newObject() {
        return new JoinGuildMessage();
    }
}
