/*
 * Handles the cancel button of the chemistry mining dialog. A click clears the chemical on the
 * building script, hides the info view and resource panel that showChemical revealed, and finishes
 * the progress script.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;

class MiningCancelListener extends ClickListener {
	final ChemistryMiningDialog dialog;

	MiningCancelListener(ChemistryMiningDialog cmb) {
		this.dialog = cmb;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		((ChemistryMiningBuildingScript)dialog.getScript()).clearChemical();
		dialog.infoView.setVisible(false);
		dialog.resContainer.setVisible(false);
		dialog.progressScript.finish();
	}
}
