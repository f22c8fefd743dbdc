/*
 * Runs on the game thread to hand one gift ID to the game's gifts object, then fires
 * DEEP_LINK_RECEIVED on the event bus.
 */
package com.dralevia.deeptown.deeplink;

import app.core.EventBus;

class DeepLinkNotifier implements Runnable {

    private final DeepLinkHandler handler;
    private final String link;

    DeepLinkNotifier(DeepLinkHandler handler, String link) {
        this.handler = handler;
        this.link = link;
    }

    @Override
    public void run() {
        EventBus.getGame().gifts.receiveGift(link);
        EventBus.fire("DEEP_LINK_RECEIVED");
    }
}
