/*
 * Final step of the laser's sweep action: removes the moving particle entity from the engine.
 */
package app.spell;

import app.core.EventBus;

class LaserRemoveTask implements Runnable {
  final ElectricityLaserSpell spell;

  LaserRemoveTask(ElectricityLaserSpell spell) {
    this.spell = spell;
  }

  @java.lang.Override
  public void run() {
    EventBus.getGame().engine.removeEntity(spell.effectEntity);
  }
}
