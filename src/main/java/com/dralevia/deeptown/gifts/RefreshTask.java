/*
 * Asks the launcher controller's save manager to refresh, wrapped as a Runnable for posting.
 */
package com.dralevia.deeptown.gifts;

class RefreshTask implements Runnable {

    private final GiftShareHelper owner;

    RefreshTask(GiftShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.controller.saveManager.refresh();
    }
}
