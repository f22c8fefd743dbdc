/*
 * Hides the "brain" child of the panel's upgrade button; the item must be a CompositeActor or the
 * cast throws.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class HideBrainRunnable implements Runnable {
    final SpellUpgradePanel panel;

    HideBrainRunnable(SpellUpgradePanel spellUpgradePanel) {
        this.panel = spellUpgradePanel;
    }

    @Override
    public void run() {
        ((CompositeActor) this.panel.upgradeButton.getItem("brain")).setVisible(false);
    }
}
