/*
 * Finish callback that passes its fixed index to the owning TerraformingDialog's
 * buildingScript.handleItemClick when onClick is called.
 */
package app.ui.dialog;

import app.ui.drop.FinishCrystalScript;

class ItemClickCallback implements FinishCrystalScript.FinishCallback {
    final TerraformingDialog owner;
    final int index;

    ItemClickCallback(TerraformingDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick() {
        owner.buildingScript.handleItemClick(index);
    }
}
