/*
 * Pool that creates CallbackHandle objects on demand, each pointing back here so it can reach the
 * RequestManager's binding map.
 */
package app.guild.api;

import com.badlogic.gdx.utils.Pool;

class CallbackPool extends Pool<ResponseCallback> {
    final RequestManager owner;

    CallbackPool(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    protected ResponseCallback newObject() {
        return new CallbackHandle(this);
    }
}
