/*
 * Runnable that calls playIntroAnimation on the portal script it was built with, so it can be
 * queued as a deferred step.
 */
package com.gartevik.demolisher.logic.building.scripts;

class PortalStartTask implements Runnable {
  final PortalExpeditionBuildingScript script;

  PortalStartTask(final PortalExpeditionBuildingScript script) {
    this.script = script;
  }

  @Override
  public void run() {
    this.script.playIntroAnimation();
  }
}
