/*
 * libGDX pool that creates a new ResourceAcceptorMessage when obtain finds no free instance; the
 * owner is only stored.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

class ResourceAcceptorMessagePool extends Pool<ResourceAcceptorMessage> {
    final GuildMessageParser owner;

    ResourceAcceptorMessagePool(GuildMessageParser owner) {
        this.owner = owner;
    }

    @Override
    protected ResourceAcceptorMessage newObject() {
        return new ResourceAcceptorMessage();
    }
}
