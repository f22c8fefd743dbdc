/*
 * Shows a scrollable row per building from the space scene's electricity scripts, plus a bar
 * comparing electricity used with electricity produced. init creates the bar script and the panel
 * list, so it must run before show2 or any electricity event. show2 rebuilds the rows and the bar.
 * The two amount-changed events refresh only the bar, from the Prefs payload.
 */
package app.ui.dialog;

import app.game.Prefs;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.dialog.manager.DialogManager;
import app.ui.scripts.BuildingInfoPanel2;
import app.ui.scripts.ProgressBarScript;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class ElectricityDialog extends ScrollContainerDialog implements EventListener {

    private CompositeActor progressBar;
    private ProgressBarScript electricityScript;
    /**
     * Holds the panels built by the latest show2; cleared at each show.
     */
    Array<BuildingInfoPanel2> dialogItems;

    public ElectricityDialog(DialogManager dialogManager, CompositeActor itemRenderer) {
        super(dialogManager, itemRenderer);
        EventBus.addListener(this);
    }

    @Override
    public String[] getEvents() {
        return new String[]{ "USING_ELECTRICITY_AMOUNT_CHANGED", "PRODUCED_ELECTRICITY_AMOUNT_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor cmp) {
        super.init(cmp);

        progressBar = (CompositeActor)cmp.getItem("progressBar");
        electricityScript = new ProgressBarScript(EventBus.getGame());
        progressBar.addScript(electricityScript);
        dialogItems = new Array<BuildingInfoPanel2>();

        CompositeActor offBtn = (CompositeActor)cmp.getItem("offBtn");
        offBtn.addListener(new NotifyItemsListener(this));
    }

    @Override
    public void show2() {
        //Collect buildings

        Array<AbstractBuildingScript> buildings = getGame().getPlayScreen().getSpaceScene().getElectricityScripts();
        // Drops the previous panels and rows before rebuilding.
        dialogItems.clear();
        table.clear();

        buildings.sort(AbstractBuildingScript.comparator);

        //Building count

        int count = 0;

        for (int i = 0; i < buildings.size; i++) {

            // Mining stations below level 7 are not listed
            if(buildings.get(i).getBlueprint().id.equals("mining_station")){
                if(buildings.get(i).getLevel() < 7) continue;
            }
            CompositeActor itemRenderer;

            itemRenderer = getGame().actorFactory.createActor("electricityDialogItem");


            BuildingInfoPanel2 panel = new BuildingInfoPanel2(itemRenderer, buildings.get(i));
            dialogItems.add(panel);

            com.badlogic.gdx.scenes.scene2d.ui.Cell b = table.add(itemRenderer);
            // count advances only for rows actually added. So if the first building is a skipped
            // low-level mining station, the next one still gets the 15 padding.
            float topPadding = count == 0 ? 15.0f : 10.0f;
            b.padTop(topPadding);
            b.row();

            count++;

        }


        Prefs prefs = getGame().getPlayScreen().getSpaceScene().statistics;
        float producedElectricity = prefs.getValueOrDefault("producedElectricity", 0f);
        prefs = getGame().getPlayScreen().getSpaceScene().statistics;
        float usingElectricity = prefs.getValueOrDefault("usingElectricity", 0f);
        // Passes used and then produced amounts, each truncated to an int, so 12.9 becomes 12.
        // Both amounts default to 0 when absent.
        electricityScript.setLongProgress((long) (int) usingElectricity, (int) producedElectricity);

        // Called last, after the rows and the bar are filled.
        super.show2();
    }

    @Override
    public void onEvent(String eventCode, Object payload) {
        if(eventCode.equals("USING_ELECTRICITY_AMOUNT_CHANGED") || eventCode.equals("PRODUCED_ELECTRICITY_AMOUNT_CHANGED")) {
            Prefs prefs = (Prefs) payload;
            float producedElectricity = prefs.getValueOrDefault("producedElectricity", 0f);
            float usingElectricity = prefs.getValueOrDefault("usingElectricity", 0f);
            electricityScript.setLongProgress((long) (int) usingElectricity, (int) producedElectricity);
        }
    }

    /** Same as show2, under the name the electricity meter uses. */
    public void open() {
        show2();
    }
}
