/*
 * Starts the looping svarka animation, reapplies the block-state rules for the caster's row, then
 * marks the bot as attached.
 */
package app.spell;

class SvarkaTask implements Runnable {
  final RepairBotSpell.RepairBot bot;

  SvarkaTask(RepairBotSpell.RepairBot bot) {
    this.bot = bot;
  }

  @java.lang.Override
  public void run() {
    bot.animationState.setAnimation(0, "svarka", true);
    RepairBotSpell.applyBlockState(bot.spell, bot.spell.caster.getRow());
    bot.attached = true;
  }
}
