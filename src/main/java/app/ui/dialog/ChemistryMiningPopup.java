/*
 * A scrollable popup that lists one item per chemical in a mining building script's chemical
 * config. Each item is wired to a listener supplied by the caller. init sets the translated title.
 * loadChemicals shows the dialog, clears the table and adds one row per chemical, built from the
 * factory's chemistryMiningItem actor.
 */
package app.ui.dialog;

import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.scripts.ChemicalItemScript;
import com.gartevik.demolisher.data.vo.ChemicalConfigVO;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class ChemistryMiningPopup extends ScrollContainerDialog {
    /**
     * Implemented by the caller of loadChemicals and handed to every item built in the list.
     */
    public interface ChemicalSelectListener {
        void onChemicalSelected(ChemicalConfigVO conf);
    }

    public ChemistryMiningPopup(DialogManager dl, CompositeActor pane) {
        super(dl, pane);
    }

    public void loadChemicals(ChemistryMiningBuildingScript script, ChemicalSelectListener selectListener) {
        show();
        // Clearing first keeps rows from an earlier call out of the list. An empty chemicals map
        // leaves the table empty but still shown.
        table.clear();
        for (ChemicalConfigVO conf : script.getChemicalConfig().chemicals.values()) {
            CompositeActor actor = getGame().itemFactory.createActor("chemistryMiningItem");
            // Each item script gets the config of its own row together with the one shared
            // listener.
            ChemicalItemScript itemScript = new ChemicalItemScript(conf, selectListener);
            actor.addScript(itemScript);
            table.add(actor).row();
        }
    }

    /** Same as loadChemicals(script, selectListener): shows the list of the script's chemicals. */
    public void show(ChemistryMiningBuildingScript script, ChemicalSelectListener selectListener) {
        loadChemicals(script, selectListener);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        actor.getItem("title", com.badlogic.gdx.scenes.scene2d.ui.Label.class).setText(EventBus.translate("$O2D_LBL_CHOOSE_RESOURCE"));
    }
}
