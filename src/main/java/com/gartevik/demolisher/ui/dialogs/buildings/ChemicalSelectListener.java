/*
 * Passes a choice made in the chemistry mining popup back to its dialog. The picked chemical is
 * first stored on the building script, then shown by ChemistryMiningDialog.showChemical, which
 * hands its duration to the progress bar.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.ChemicalConfigVO;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;

import app.ui.dialog.ChemistryMiningPopup;

class ChemicalSelectListener implements ChemistryMiningPopup.ChemicalSelectListener {
    final ChemistryMiningDialog dialog;

    ChemicalSelectListener(ChemistryMiningDialog chemistryMiningDialog) {
        this.dialog = chemistryMiningDialog;
    }

    @Override
    public void onChemicalSelected(ChemicalConfigVO selectedChem) {
        ((ChemistryMiningBuildingScript)dialog.getScript()).selectChemical(selectedChem);
        dialog.showChemical(selectedChem);
    }
}
