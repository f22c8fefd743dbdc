/*
 * Handles "item_accept" by posting an ItemAcceptTask, so the inventory and UI work runs on the
 * libGDX render thread.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

class ItemAcceptListener implements Emitter.Listener {
    final SocketClient client;

    ItemAcceptListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        Gdx.app.postRunnable(new ItemAcceptTask(this, objects));
    }
}
