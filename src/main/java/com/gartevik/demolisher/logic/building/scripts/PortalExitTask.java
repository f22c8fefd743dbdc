/*
 * Runnable that tears down a finished portal expedition. It shows the top bar again, detaches the
 * script from the building layer and deletes its building record. It then records the building's
 * segment index as a removed expedition segment, fades the UI root back in over 0.2 seconds and
 * re-enables touch.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class PortalExitTask implements Runnable {
  final PortalExpeditionBuildingScript script;

  PortalExitTask(final PortalExpeditionBuildingScript script) {
    this.script = script;
  }

  @Override
  public void run() {
    this.script.game.getGameStage().topBar.show();
    this.script.game.getGameStage().getBuildingLayer().removeScript(this.script);
    final AbstractBuildingScript building = this.script;
    building.game.dataManager.removeBuilding(building.buildingVO);
    final AbstractBuildingScript owner = this.script;
    owner.game.dataManager.addRemovedExpeditionSegment(owner.buildingVO.segmentIndex);
    this.script.game.getGameStage().uiRoot.addAction(Actions.fadeIn(2.0E-1f));
    this.script.game.getGameStage().uiRoot.setTouchable(Touchable.enabled);
  }
}
