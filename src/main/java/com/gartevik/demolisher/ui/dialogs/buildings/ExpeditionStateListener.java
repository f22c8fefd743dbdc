/*
 * Relays a finish-timer button's progress events to the expedition dialog. end advances the dialog
 * through tickTime. start launches the expedition on the building script, switches the character
 * to the walking animation, resumes the timer and shows the entrance text.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.drop.FinishTimerButton;

class ExpeditionStateListener implements FinishTimerButton.ProgressListener {
    final ExpeditionBuildingDialog owner;

    ExpeditionStateListener(ExpeditionBuildingDialog owner){
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.tickTime();
    }

    @Override
    public void start() {
        ((ExpeditionBuildingScript)owner.script).startExpedition();
        owner.characterAnimation.setAnimation("walking");
        owner.resumeTimer();
        owner.pageText.setText(((ExpeditionBuildingScript)owner.script).getEntranceText2());
    }
}
