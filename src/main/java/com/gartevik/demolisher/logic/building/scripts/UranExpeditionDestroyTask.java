/*
 * Tears down a uranium expedition building when run: the panel is hidden, the script and its
 * building record are removed, and the segment index is recorded as a removed expedition segment
 * before EXPEDITION_BUILDING_DESTROY is dispatched with the stored message.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class UranExpeditionDestroyTask implements Runnable {

    final UranExpeditionBuildingScript script;
    final String message;

    UranExpeditionDestroyTask(UranExpeditionBuildingScript script, String message) {
        this.script = script;
        this.message = message;
    }

    @Override
    public void run() {
        script.game.getMainScene().buildingPanel.hide();
        script.game.getMainScene().getBuildingsLayer().removeScript(script);
        script.game.buildingData.removeBuilding(script.buildingVO);
        script.game.buildingData.addRemovedExpeditionSegment(script.buildingVO.segmentIndex);
        EventBus.dispatch("EXPEDITION_BUILDING_DESTROY", message);
        // The root actor then fades in over 0.2 and is made touchable again, so the scene shows
        // and accepts input once teardown is done.
        script.game.getMainScene().rootActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f));
        script.game.getMainScene().rootActor.setTouchable(Touchable.enabled);
    }
}
