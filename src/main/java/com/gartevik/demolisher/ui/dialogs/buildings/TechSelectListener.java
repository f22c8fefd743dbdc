/*
 * Callback for a tech pick in the selector: refreshTechLab first clears the lab's current tech and
 * hides its panel, then applyTech stores the picked tech on the script and shows it.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.scripts.TechItem;
import com.gartevik.demolisher.logic.techs.TechScript;

class TechSelectListener implements TechItem.ScriptCallback {
    final TechLabBuildingDialog dialog;

    TechSelectListener(TechLabBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScriptChanged(TechScript script) {
        dialog.refreshTechLab();
        dialog.applyTech(script);
    }
}
