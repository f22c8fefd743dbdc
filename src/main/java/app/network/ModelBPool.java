/*
 * Pool that builds a new MessageBatch whenever obtain finds no freed one.
 */
package app.network;

import com.badlogic.gdx.utils.Pool;

import d.d.a.n.a.binding.state.MessageBatch;

final class ModelBPool extends Pool<MessageBatch> {
    @Override
    protected MessageBatch newObject() {
        return new MessageBatch();
    }
}
