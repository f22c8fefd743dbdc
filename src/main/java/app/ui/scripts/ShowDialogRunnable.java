/*
 * Wraps a call to the panel's playPulse on the button actor given at construction, so it can be
 * run later as a Runnable.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ShowDialogRunnable implements Runnable {
    final Actor button;
    final SpellUpgradePanel panel;

    ShowDialogRunnable(SpellUpgradePanel spellUpgradePanel, Actor actor) {
        this.panel = spellUpgradePanel;
        this.button = actor;
    }

    @Override
    public void run() {
        this.panel.playPulse(this.button);
    }
}
