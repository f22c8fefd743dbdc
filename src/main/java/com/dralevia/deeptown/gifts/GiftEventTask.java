package com.dralevia.deeptown.gifts;

import app.core.EventBus;

/**
 * Dispatches an event of the gift flow on the game thread.
 */
class GiftEventTask implements Runnable {

    private final GiftShareHelper owner;
    private final String event;
    private final Object data;

    GiftEventTask(GiftShareHelper owner, String event, Object data) {
        this.owner = owner;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        EventBus.dispatch(event, data);
    }
}
