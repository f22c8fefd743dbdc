/*
 * libGDX pool that creates a new LeaveGuildMessage when obtain finds no free one; the owner is
 * only stored.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

class LeaveGuildMessagePool extends Pool<LeaveGuildMessage> {
    final GuildMessageParser owner;

    LeaveGuildMessagePool(GuildMessageParser owner) {
        this.owner = owner;
    }

    @Override
    protected LeaveGuildMessage newObject() {
        return new LeaveGuildMessage();
    }
}
