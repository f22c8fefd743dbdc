/*
 * Binds each outgoing request to its caller's RequestCallback through a pooled ResponseCallback
 * and moves results onto libGDX's render thread. send obtains a handle, stores a SlotBinding for
 * it and returns it. When the handle fires, CallbackHandle removes that binding and calls
 * postResponse or postError, which queue a ResponseTask or ErrorTask with postRunnable.
 */
package app.guild.api;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.JsonReader;

import java.util.HashMap;
import java.util.Map;

import d.d.a.n.a.binding.SlotBinding;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class RequestManager {
    /**
     * Read directly by CallbackHandle; it is set before any handle exists, since handles come only
     * from send on an instance and the constructor is private.
     */
    static RequestManager instance;
    // Parses raw response bodies into JSON trees.
    final JsonReader pendingCallbacks = new JsonReader();
    final Map<ResponseCallback, SlotBinding> requestsByCallback = new HashMap<>();
    private final Pool<ResponseCallback> callbackPool = new CallbackPool(this);


    private RequestManager() {
    }

    public synchronized static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void postResponse(String rawJson, SlotBinding request) {
        Application platform = Gdx.app;
        // Without a running libGDX application the result is dropped and no callback runs.
        if (platform == null) return;
        platform.postRunnable(new ResponseTask(this, request, rawJson));
    }

    public void postError(SlotBinding request) {
        Application platform = Gdx.app;
        if (platform == null) return;
        platform.postRunnable(new ErrorTask(this, request));
    }

    public ResponseCallback send(BaseRequest slot, RequestCallback room) {
        ResponseCallback callback = this.callbackPool.obtain();
        SlotBinding jlRequest = new SlotBinding(slot, room);
        this.requestsByCallback.put(callback, jlRequest);
        return callback;
    }

    void freeCallback(ResponseCallback callback) {
        this.callbackPool.free(callback);
    }

}
