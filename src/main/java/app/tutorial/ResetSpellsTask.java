/*
 * Runnable that resumes the play screen's spells, calls setCooldown(0, .7f), stops all HUD spells,
 * and clears the tutorial spell bar.
 */
package app.tutorial;

class ResetSpellsTask implements Runnable {
    final TutorialController owner;

    ResetSpellsTask(TutorialController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().spells.resume();
        owner.game.getPlayScreen().spells.setCooldown(0, .7f);
        owner.game.getHud().spells().stopAllSpells();
        owner.ui.spellBar.clear();
    }
}
