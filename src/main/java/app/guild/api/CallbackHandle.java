/*
 * Callback handed out by the pool: when onSuccess or onFailure fires, it removes its SlotBinding
 * from the manager's map, returns itself to the pool and posts the result through RequestManager.
 */
package app.guild.api;

import d.d.a.n.a.binding.SlotBinding;

class CallbackHandle implements ResponseCallback {
    final CallbackPool owner;

    CallbackHandle(CallbackPool owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Removing the binding before freeing keeps a reused handle from losing a newer binding
        // made by send.
        SlotBinding request = owner.owner.requestsByCallback.remove(this);
        owner.owner.freeCallback(this);
        RequestManager.instance.postResponse(response, request);
    }

    @Override
    public void onFailure() {
        SlotBinding request = owner.owner.requestsByCallback.remove(this);
        owner.owner.freeCallback(this);
        RequestManager.instance.postError(request);
    }
}
