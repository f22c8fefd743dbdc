/*
 * Last step of a pumper bot's arrival: starts the working animation, reapplies the spell's
 * block-state rules for the caster's current row, and starts the looping working sound.
 */
package app.spell;

class WorkingAnimationTask implements Runnable {
  final PumperBotEffect.PumperBotSlot slot;

  WorkingAnimationTask(PumperBotEffect.PumperBotSlot slot) {
    this.slot = slot;
  }

  @java.lang.Override
  public void run() {
    slot.animationState.setAnimation(0, "working", false);
    PumperBotEffect.applyBlockState(slot.effect, slot.effect.caster.getRow());
    slot.startWorking();
  }
}
