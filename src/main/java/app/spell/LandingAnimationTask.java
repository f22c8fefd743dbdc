/*
 * Runs when a pumper bot reaches the block. It plays the one-shot landing animation and the
 * landing sound, and completes the spell at once if the spell is immune.
 */
package app.spell;

import app.core.EventBus;

class LandingAnimationTask implements Runnable {
  final PumperBotEffect.PumperBotSlot slot;

  LandingAnimationTask(PumperBotEffect.PumperBotSlot slot) {
    this.slot = slot;
  }

  @java.lang.Override
  public void run() {
    slot.animationState.setAnimation(0, "landing", false);
    EventBus.getGame().sounds.playSound("pumper_bot_land", EventBus.getGame().getPlayScreen().getBlockController().getEffectY(), 0.2f);
    if (slot.effect.isImmune()) {
      slot.effect.complete();
    }
  }
}
