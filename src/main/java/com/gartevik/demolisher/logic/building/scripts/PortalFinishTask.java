/*
 * Runnable that calls completeExpedition on the portal script it was built with, so it can be
 * queued as a deferred step.
 */
package com.gartevik.demolisher.logic.building.scripts;

class PortalFinishTask implements Runnable {
  final PortalExpeditionBuildingScript script;

  PortalFinishTask(final PortalExpeditionBuildingScript script) {
    this.script = script;
  }

  @Override
  public void run() {
    this.script.completeExpedition();
  }
}
