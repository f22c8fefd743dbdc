/*
 * Restarts a slot's one-shot working animation and its looping working sound, reaching the slot
 * through the hit listener.
 */
package app.spell;

class WorkingRestartTask implements Runnable {
  final PumperBotHitListener listener;

  WorkingRestartTask(PumperBotHitListener listener) {
    this.listener = listener;
  }

  @java.lang.Override
  public void run() {
    listener.slot.animationState.setAnimation(0, "working", false);
    listener.slot.startWorking();
  }
}
