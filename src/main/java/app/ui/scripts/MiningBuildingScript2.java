/*
 * Fills one list row for a group of mining or tech buildings: the entry's key is the building
 * shown, and its value is the number printed after the title. init must run first. It sets the
 * title and icon by building type, fills the boost, level and area labels, adds an electricity
 * line for oil mines and high-level floor mines, and then builds the scrolling row of resource
 * icons through buildInfoItems. After that, the row listens for electricity change events and
 * rewrites the electricity line whenever that line exists.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.Prefs;
import app.prediction.BlockController;
import app.util.MapSorter;
import app.util.ViewportHelper;
import app.world.segment.BuildingManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MiningBuildingScript2 implements IActorScript, EventListener {
    private CompositeActor rootActor;
    private com.badlogic.gdx.scenes.scene2d.ui.Table itemTable;
    /**
     * Horizontal gap around each resource item, in design units scaled through
     * ViewportHelper.scaleWidth.
     */
    private int padding = 10;
    private Map.Entry<BuildingVO, Integer> entry;
    /**
     * Stays null unless init decided the row shows electricity; onEvent checks it before updating.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label electricityLabel;

    public MiningBuildingScript2(Map.Entry<BuildingVO, Integer> entry) {
        this.entry = entry;
        // Registration happens in the constructor, before init, so electricity events can arrive
        // while no label exists yet.
        EventBus.addListener(this);
    }

    /**
     * Adds a trailing item with the share of blocks that no icon covers. The value is rounded to a
     * whole percent with US formatting, so 23.6 shows as "24%".
     */
    private void setPercentLabel(float percent) {
        CompositeActor item = EventBus.getGame().actorFactory.createActor("mineUnknownItem");
        com.badlogic.gdx.scenes.scene2d.ui.Label percLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) (item.getItem("text"));

        String value = String.format(Locale.US, "%.0f", percent);
        percLabel.setText(value + "%");

        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = itemTable.add(item);
        cell.padLeft(ViewportHelper.scaleWidth(padding));
        cell.padRight(ViewportHelper.scaleWidth(padding));
    }

    private int getElectricityUsage() {
        BuildingVO building = this.entry.getKey();
        BuildingBluePrintVO bp = EventBus.getGame().gameData.buildings.blueprints.get(building.blueprint);

        // Usage comes from the upgrade entry at the building's current level index, so level 0
        // reads the first upgrade's electricityUsage.
        return bp.upgrades.get(building.currentLevel).config.getInt("electricityUsage");
    }

    private void buildInfoItems() {
        itemTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        CompositeActor infoCont = (CompositeActor) this.rootActor.getItem("container");
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scroller = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.itemTable);
        // Scrolling is allowed only horizontally, so a long row of icons scrolls sideways inside
        // the container bounds.
        scroller.setScrollingDisabled(false, true);
        scroller.setWidth(infoCont.getWidth());
        scroller.setHeight(infoCont.getHeight());
        infoCont.addActor(scroller);

        BuildingVO building = this.entry.getKey();
        // The type checks run in this order, so a blueprint that matches several types is shown as
        // the first match.
        if (this.isFloorMine()) {
            float percentTotal = 0f;
            float walls;

            BlockController blockManager = EventBus.getGame().getPlayScreen().getCurrentLocation();
            // Weights come from the block controller for this building's segment and are passed
            // through MapSorter.sortByReverseValue; the returned map's key order decides the icon
            // order below.
            HashMap<String, Float> sorted = MapSorter.sortByReverseValue(
                    blockManager.getWeights(blockManager.getSegmentCount(building.segmentIndex), building.segmentIndex));

            // Dirt counts as wall material. Its weight times 100 is the percentage left out of the
            // other shares, or 0 when there is no dirt entry.
            if (sorted.get("dirt") != null) {
                walls = sorted.get("dirt") * 100f;
            } else {
                walls = 0f;
            }

            for (String item : sorted.keySet()) {
                if (item.equals("dirt"))
                    continue;

                // Share of this block among the non-dirt blocks, in percent
                float value = sorted.get(item) * 100 * 100 / (100 - walls);

                // Shares under 11 percent get no icon and fall into the unknown remainder.
                // Example: weights of dirt 0.5, iron 0.3, gold 0.15 and coal 0.05 give walls 50,
                // iron 0.3*10000/50 = 60, gold 30 and coal 10. Coal is skipped, the total is 90,
                // and the unknown item shows 10%.
                if (value < 11) continue;

                percentTotal += value;

                CompositeActor actor = EventBus.getGame().actorFactory.createActor("mineInfoItem");
                IActorScript iconScript = new ResourceIconScript(item, value);
                actor.addScript(iconScript);

                com.badlogic.gdx.scenes.scene2d.ui.Cell cell = this.itemTable.add(actor);
                cell.padLeft(ViewportHelper.scaleWidth(padding));
            }

            // The cap keeps the remainder passed to setPercentLabel from going below 0.
            if (percentTotal > 100) {
                percentTotal = 100;
            }

            setPercentLabel(100 - percentTotal);

        } else if (this.isChemistryMine()) {
            CompositeActor actor = EventBus.getGame().actorFactory.createActor("mineInfoItem");
            // Chemistry mines keep their current chemical in the building's progress data, which
            // is cast to the chemistry progress type.
            ChemistryMiningBuildingScript.ChemistryProgressData data = (ChemistryMiningBuildingScript.ChemistryProgressData) building.progressData;
            String chemicalName = data.chemicalName;

            // An empty chemical name stops here, before any icon script is attached or the item is
            // added to the table.
            if (chemicalName != null && chemicalName.equals("")) {
                return;
            }

            IActorScript iconScript = new ResourceIconScript(chemicalName, 100f);
            actor.addScript(iconScript);

            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = this.itemTable.add(actor);
            cell.padLeft(ViewportHelper.scaleWidth(this.padding));

        } else if (this.isOilMine()) {
            CompositeActor actor = EventBus.getGame().actorFactory.createActor("mineInfoItem");
            // Oil mines show the fixed oil-barell material at 100 percent.
            String miningType = "oil-barell";
            IActorScript iconScript = new ResourceIconScript(miningType, 100f);
            actor.addScript(iconScript);

            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = this.itemTable.add(actor);
            cell.padLeft(ViewportHelper.scaleWidth(this.padding));
        }
    }

    private boolean isChemistryMine() {
        return this.entry.getKey().blueprint.equals("chemistry_mining_station");
    }

    private boolean isFloorMine() {
        return EventBus.getGame().worldState.isFloorBlueprint(this.entry.getKey().blueprint);
    }

    private boolean isOilMine() {
        return EventBus.getGame().worldState.isOilBuilding(this.entry.getKey().blueprint);
    }

    @Override
    public String[] getEvents() {
        // Both events lead to the same recomputation of the required/produced pair.
        return new String[]{"USING_ELECTRICITY_AMOUNT_CHANGED", "PRODUCED_ELECTRICITY_AMOUNT_CHANGED"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("USING_ELECTRICITY_AMOUNT_CHANGED") || eventName.equals("PRODUCED_ELECTRICITY_AMOUNT_CHANGED")) {
            if (this.electricityLabel == null) return;
            // The label reads required/produced, so a usage of 5 with 12 produced shows "5/12".
            int currentAmount = (int) this.getProducedElectricity((Prefs) data);
            int requiredAmount = this.getElectricityUsage();

            this.electricityLabel.setText(Integer.toString(requiredAmount) + "/" + Integer.toString(currentAmount));
        }
    }

    private float getProducedElectricity(Prefs prefs) {
        // The produced amount is read through the static Prefs lookup under producedElectricity,
        // with 0 when nothing is stored.
        return Prefs.getValueOrDefault("producedElectricity", (float) 0);
    }

    @Override
    public void init(CompositeActor actor) {
        this.rootActor = actor;

        BuildingVO building = this.entry.getKey();

        com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("floorLbl");
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image) actor.getItem("icon");
        // Tech buildings get the tech title only when they match none of the three mine types.
        boolean tech = EventBus.getGame().uiManager.techRules.isTech(building);

        if (this.isFloorMine()) {
            String floor = EventBus.translate("$O2D_LBL_MINING_FLOOR");
            // The title is the translated type name followed by the entry's value in parentheses,
            // so a count of 3 appends " (3)".
            titleLabel.setText(floor + " (" + String.valueOf(this.entry.getValue()) + ")");
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-main-mining-building-icon")));
        } else if (this.isChemistryMine()) {
            String floor = EventBus.translate("$O2D_LBL_CHEMISTRY_MINING");
            titleLabel.setText(floor + " (" + String.valueOf(this.entry.getValue()) + ")");
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-main-mine-chemistry-building-icon")));
        } else if (this.isOilMine()) {
            String floor = EventBus.translate("$O2D_LBL_OIL_MINING");
            titleLabel.setText(floor + " (" + String.valueOf(this.entry.getValue()) + ")");
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-main-oil-mining-building-icon")));
        } else if (tech) {
            String floor = EventBus.translate("$BLD_NAME_TECH_LAB").toUpperCase();
            titleLabel.setText(floor + " (" + String.valueOf(this.entry.getValue()) + ")");
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-main-tech-building-icon")));
        }

        com.badlogic.gdx.scenes.scene2d.ui.Label boostedLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("boostedLbl");

        if (building.isBoostActive) {
            String boosted = EventBus.translate("$O2D_LBL_BOOSTED");
            boostedLabel.setText(boosted);
        } else {
            boostedLabel.setText("");
        }

        com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("lvlNum");
        // Levels and segment indexes are zero-based in the data and shown from 1, so a
        // currentLevel of 0 reads "1".
        levelLabel.setText(Integer.toString(building.currentLevel + 1));

        com.badlogic.gdx.scenes.scene2d.ui.Label areaNumLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("areaNumLbl");
        areaNumLabel.setText(Integer.toString(building.segmentIndex + 1));

        CompositeActor electricityItem = (CompositeActor) actor.getItem("electricityItem");
        BuildingManager bm = EventBus.getGame().systems.getSystem(BuildingManager.class);
        BuildingBluePrintVO bluePrint = EventBus.getGame().gameData.buildings.blueprints.get(building.blueprint);

        // Oil mines, and floor mines from the eighth level on, show their electricity use
        boolean needElectricity = this.isOilMine() || (this.isFloorMine() && building.currentLevel >= 7);

        if (needElectricity) {
            // The label is kept in a field so that onEvent can update it later.
            this.electricityLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) electricityItem.getItem("elecLbl");
            Prefs prefs = EventBus.getGame().getPlayScreen().getSpaceScene().mineProgress;
            int currentAmount = (int) this.getProducedElectricity(prefs);
            int requiredAmount = this.getElectricityUsage();

            this.electricityLabel.setText(Integer.toString(requiredAmount) + "/" + Integer.toString(currentAmount));
        } else {
            // Rows without an electricity need drop the item from the layout rather than hiding
            // it.
            electricityItem.remove();
        }

        // Runs after rootActor is set, because the info items are placed in its container child.
        this.buildInfoItems();

        CompositeActor visitButton = (CompositeActor) actor.getItem("visitBtn");

        IActorScript learnScript = new LearnButtonScript();
        visitButton.addScript(learnScript);
        // The visit button gets the learn-button script and a click listener bound to this
        // building.
        visitButton.addListener(new BuildingSegmentClickListener(this, building));
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }


    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
