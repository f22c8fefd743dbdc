/*
 * Shuts down the launcher's services and then finishes the launcher activity, in that order.
 */
package com.dralevia.deeptown.gifts;

class FinishShareTask implements Runnable {

    private final GiftShareHelper owner;

    FinishShareTask(GiftShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.services.shutdown();
        owner.launcher.finish();
    }
}
