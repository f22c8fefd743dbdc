/*
 * Pool that builds a new MessageEntry whenever obtain finds no freed one.
 */
package app.network;

import com.badlogic.gdx.utils.Pool;

import d.d.a.n.a.binding.state.MessageEntry;

final class ModelAPool extends Pool<MessageEntry> {
    @Override
    protected MessageEntry newObject() {
        return new MessageEntry();
    }
}
