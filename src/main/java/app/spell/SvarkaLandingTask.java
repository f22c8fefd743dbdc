/*
 * Plays a repair bot's one-shot landing-svarka animation and completes its spell immediately when
 * that spell is immune.
 */
package app.spell;

class SvarkaLandingTask implements Runnable {
  final RepairBotSpell.RepairBot bot;

  SvarkaLandingTask(RepairBotSpell.RepairBot bot) {
    this.bot = bot;
  }

  @java.lang.Override
  public void run() {
    bot.animationState.setAnimation(0, "landing-svarka", false);
    if (bot.spell.isImmune()) {
      bot.spell.complete();
    }
  }
}
