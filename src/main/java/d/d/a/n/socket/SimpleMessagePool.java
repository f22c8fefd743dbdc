/*
 * libGDX pool that creates a new SimpleMessage when obtain finds no free instance; the owner is
 * only stored.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

class SimpleMessagePool extends Pool<SimpleMessage> {
    final GuildMessageParser owner;

    SimpleMessagePool(GuildMessageParser owner) {
        this.owner = owner;
    }

    @Override
    protected SimpleMessage newObject() {
        return new SimpleMessage();
    }
}
