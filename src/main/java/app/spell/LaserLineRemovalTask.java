/*
 * Timer task fired delay2 seconds after a laser cast; it redraws the electricity meter with the
 * spell's current usage and production, dropping the cast's preview.
 */
package app.spell;

import com.badlogic.gdx.utils.Timer;

import app.core.EventBus;

class LaserLineRemovalTask extends Timer.Task {
  final ElectricityLaserSpell spell;

  LaserLineRemovalTask(ElectricityLaserSpell spell) {
    this.spell = spell;
  }

  @java.lang.Override
  public void run() {
    EventBus.getGame().getPlayScreen().hud.electricityMeter.update(spell.usingElectricity, spell.producedElectricity);
  }
}
