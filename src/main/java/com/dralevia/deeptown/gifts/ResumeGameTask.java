/*
 * Resumes the launcher's controller, wrapped as a Runnable so it can be posted.
 */
package com.dralevia.deeptown.gifts;

class ResumeGameTask implements Runnable {

    private final GiftShareHelper owner;

    ResumeGameTask(GiftShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.controller.resume();
    }
}
