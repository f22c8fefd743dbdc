/*
 * On an upgrade result it always upgrades the panel's spell, adds one upgrade only on success,
 * then saves either way.
 */
package app.ui.scripts;

class ResultCallback implements SpellUpgradePanel.UpgradeResultCallback {
    final SpellUpgradePanel panel;

    ResultCallback(SpellUpgradePanel spellUpgradePanel) {
        this.panel = spellUpgradePanel;
    }

    @Override
    public void onResult(boolean success) {
        this.panel.upgradeSpell();
        if (success) {
            this.panel.owner.dataManager.addUpgrades(1);
        }
        this.panel.owner.saveManager.save();
    }
}
