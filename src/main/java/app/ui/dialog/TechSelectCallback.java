/*
 * Tech item callback that passes each changed tech script straight to the tech lab panel's
 * onTechSelected, with no filtering.
 */
package app.ui.dialog;

import app.ui.scripts.TechItem;
import com.gartevik.demolisher.logic.techs.TechScript;

class TechSelectCallback implements TechItem.ScriptCallback {
    final TechLabPanel panel;

    TechSelectCallback(TechLabPanel techLabPanel) {
        panel = techLabPanel;
    }

    @Override
    public void onScriptChanged(TechScript techScript) {
        panel.onTechSelected(techScript);
    }
}
