/*
 * Lists the player's mining, chemistry, oil and tech lab buildings for the current planet type,
 * with a count for each category. Four category toggles filter the list, and a button prices
 * boosting every listed building at once. show2 rebuilds sortedEntries from player data.
 * applyFilter narrows sortedEntries into filteredEntries. rebuildList, updateBoostPrice and
 * cancelBoosts all read filteredEntries, so show2 must run before any of them. A
 * NOTIFY_BOOST_ENDED event reprices the current list.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.MiningBuildingScript2;
import app.ui.scripts.ToggleScript;
import app.util.ActorTint;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoostStationDialog extends BaseRewardDialog implements EventListener {

    /**
     * Combined price after the half-price rule; a value of 0 makes the button red and untouchable.
     */
    int totalBoostPrice;
    private int miningCount;
    private int chemCount;
    private int oilCount;
    private int techCount;
    /**
     * Every counted building, in the order set by BuildingSegmentComparator; rebuilt on each
     * show2.
     */
    private List<Map.Entry<BuildingVO, Integer>> sortedEntries;
    /**
     * Subset of sortedEntries that passes the toggles; the rows, the price and cancelBoosts all
     * use it.
     */
    private List<Map.Entry<BuildingVO, Integer>> filteredEntries;
    /**
     * Maps each building to its running index within its own category, so the second mining
     * station maps to 2.
     */
    private HashMap<BuildingVO, Integer> buildingCounts;
    final ToggleScript miningIconScript;
    final ToggleScript chemIconScript;
    final ToggleScript oilIconScript;
    final ToggleScript techIconScript;
    private CompositeActor boostAllButton;
    private Label priceLabel;

    public BoostStationDialog(DialogManager dialogManager, CompositeActor itemRenderer) {
        super(dialogManager, itemRenderer);
        EventBus.addListener(this);

        buildingCounts = new HashMap<>();

        CompositeActor countItem = (CompositeActor) itemRenderer.getItem("countItem");

        CompositeActor miningIcon = (CompositeActor) countItem.getItem("miningIcon");
        CompositeActor chemIcon = (CompositeActor) countItem.getItem("chemIcon");
        CompositeActor oilIcon = (CompositeActor) countItem.getItem("oilIcon");
        CompositeActor techIcon = (CompositeActor) countItem.getItem("techIcon");

        miningIconScript = new ToggleScript();
        chemIconScript = new ToggleScript();
        oilIconScript = new ToggleScript();
        techIconScript = new ToggleScript();

        miningIcon.addScript(miningIconScript);
        chemIcon.addScript(chemIconScript);
        oilIcon.addScript(oilIconScript);
        techIcon.addScript(techIconScript);

        miningIcon.addListener(new ResetClickListener(this));
        chemIcon.addListener(new ClearClickListener(this));
        oilIcon.addListener(new ResetClickListener2(this));
        techIcon.addListener(new ResetClickListener3(this));

        boostAllButton = (CompositeActor) itemRenderer.getItem("boostAllBtn");
        boostAllButton.addScript(new LearnButtonScript());

        priceLabel = (Label) boostAllButton.getItem("price");
        boostAllButton.addListener(new BoostAllClickListener(this));
    }

    private boolean isOilBuilding(BuildingVO building) {
        return building.blueprint.equals("oil-building");
    }

    /**
     * Starts a boost for each filtered building that is not a tech lab and has no active boost. It
     * does this through the underground script at that building's segmentIndex, then reprices,
     * which drops the newly boosted buildings from the total.
     */
    final void cancelBoosts() {
        for (Map.Entry<BuildingVO, Integer> entry : filteredEntries) {
            BuildingVO building = entry.getKey();
            if(isTechLab(building)) continue;

            if(!building.isBoostActive) {
                getGame().getPlayScreen().getSpaceScene().getUndergroundScript(entry.getKey().segmentIndex).startBoost();
            }
        }

        updateBoostPrice();
    }

    /**
     * Sums each blueprint's boost price over the filtered buildings that are not tech labs and
     * have no active boost. Before show2 has run, it returns here with the label and button
     * untouched.
     */
    private void updateBoostPrice() {
        totalBoostPrice = 0;

        if(sortedEntries == null) return;

        for (Map.Entry<BuildingVO, Integer> entry : filteredEntries)
        {
            BuildingVO building = entry.getKey();
            if(isTechLab(building)) continue;
            if(!building.isBoostActive) {
                final BuildingBluePrintVO buildingBluePrint = EventBus.getGame().itemData.blueprintConfig.blueprints.get(building.blueprint);
                totalBoostPrice += buildingBluePrint.boost.getBoostPrice();
            }
        }

        // Boosting all at once costs half
        if(totalBoostPrice > 1){
            // Integer division, so 3 becomes 1 and 250 becomes 125; a total of 1 stays 1.
            totalBoostPrice = totalBoostPrice / 2;
        }

        priceLabel.setText("" + totalBoostPrice);

        // Nothing is left to boost, so the button is disabled.
        if(totalBoostPrice == 0){
            ActorTint.tintRed(boostAllButton);
            boostAllButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        }else{
            ActorTint.resetTint(boostAllButton);
            boostAllButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        }

    }

    /**
     * When all four toggles are on, or all four are off, every entry passes. Otherwise an entry
     * passes if its category's toggle is on. For example, with mining and oil on, only mining
     * stations and oil buildings stay.
     */
    final void applyFilter(){

        filteredEntries.clear();
        List<Map.Entry<BuildingVO, Integer>> finalList = new ArrayList<>();

        for (Map.Entry<BuildingVO, Integer> counter : sortedEntries)
        {
            final BuildingVO bt = counter.getKey();
            if(miningIconScript.isOn() && chemIconScript.isOn() && oilIconScript.isOn() && techIconScript.isOn() || !miningIconScript.isOn() && !chemIconScript.isOn() && !oilIconScript.isOn() && !techIconScript.isOn()){
                finalList.add(counter);
                filteredEntries.add(counter);
            }else if((miningIconScript.isOn() && isMiningStation(bt)) || (chemIconScript.isOn() && isChemStation(bt)) || (oilIconScript.isOn() && isOilBuilding(bt)) || (techIconScript.isOn() && isTechLab(bt))){
                finalList.add(counter);
                filteredEntries.add(counter);
            }
        }

        rebuildList();
        updateBoostPrice();
    }

    /**
     * Replaces the table rows with one info item per filtered entry, each given its map entry so
     * it can show the category index.
     */
    private void rebuildList(){
        clearTable();
        int count = 0;
        for (Map.Entry<BuildingVO, Integer> counter : filteredEntries)
        {
            CompositeActor l_infoRenderer = EventBus.getGame().actorFactory.createActor("miningBuildingInfoItem");
            l_infoRenderer.addScript(new MiningBuildingScript2(counter));
            addCellAtTop(l_infoRenderer);

            // Only the last row gets the scaled cell padding.
            if (count == (filteredEntries.size() - 1)) {
                getTable().getCell(l_infoRenderer).pad(ViewportHelper.scaleHeight(getCellPadding()));
            }

            count++;
        }
    }

    /**
     * Resets the counts and switches all toggles off, then recounts, relabels, sorts and rebuilds
     * the list and price from scratch. As a result, filters never carry over between openings.
     */
    @Override
    public void show2() {

        super.show2();

        buildingCounts.clear();

        miningCount = 0;
        chemCount = 0;
        oilCount = 0;
        techCount = 0;

        miningIconScript.setOn(false);
        chemIconScript.setOn(false);
        oilIconScript.setOn(false);
        techIconScript.setOn(false);

        CompositeActor countItem = (CompositeActor)rootActor.getItem("countItem");

        final Label miningLbl = (Label)countItem.getItem("miningLbl");
        final Label chemMiningLbl = (Label)countItem.getItem("chemMiningLbl");
        final Label oilMiningLbl = (Label)countItem.getItem("oilMiningLbl");
        final Label techLbl = (Label)countItem.getItem("techLbl");


        Array<BuildingVO> m_buildings = null;

        // Earth uses the owned buildings and an asteroid uses the asteroid buildings.
        switch (EventBus.getGame().getPlayScreen().planetType) {
            case EARTH:
                m_buildings = EventBus.getGame().playerData.getOwnedBuildings();
                break;
            case ASTEROID:
                m_buildings = EventBus.getGame().playerData.getAsteroidBuildings();
                break;
        }

        for (BuildingVO buildingVO : m_buildings)
        {
            // Each category keeps its own counter. For example, the order mining, chem, mining
            // maps to 1, 1, 2, and the final counters feed the X labels.
            if(isMiningStation(buildingVO)){
                miningCount++;
                buildingCounts.put(buildingVO, miningCount);
            }else if(isChemStation(buildingVO)){
                chemCount++;
                buildingCounts.put(buildingVO, chemCount);
            }else if(isOilBuilding(buildingVO)){
                oilCount++;
                buildingCounts.put(buildingVO, oilCount);
            }else if(isTechLab(buildingVO)){
                techCount++;
                buildingCounts.put(buildingVO, techCount);
            }
        }

        miningLbl.setText("X " + Integer.toString(miningCount));
        chemMiningLbl.setText("X " + Integer.toString(chemCount));
        oilMiningLbl.setText("X " + Integer.toString(oilCount));
        techLbl.setText("X " + Integer.toString(techCount));


        sortedEntries = new ArrayList<>(buildingCounts.entrySet());

        Collections.sort(sortedEntries, new BuildingSegmentComparator(this));

        // Starts unfiltered, which matches the all-off toggles set above.
        filteredEntries = new ArrayList<>();
        filteredEntries.addAll(sortedEntries);

        rebuildList();
        updateBoostPrice();

    }

    private boolean isChemStation(BuildingVO building) {
        return building.blueprint.equals("chemistry_mining_station");
    }

    private boolean isMiningStation(BuildingVO building) {
        return building.blueprint.equals("mining_station") || building.blueprint.equals("asteroid_mining_station");
    }

    /**
     * Tech labs are counted and listed, but they are skipped by both pricing and cancelBoosts.
     */
    public boolean isTechLab(BuildingVO building) {
        return building.blueprint.equals("tech_lab_building") || building.blueprint.equals("asteroid_tech_lab_building");
    }

    @Override
    public String[] getEvents() {
        return new String[]{"NOTIFY_BOOST_ENDED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void onEvent(String eventCode, Object payload) {

        // Reprices so buildings whose boost just ended are charged again.
        if(eventCode.equals("NOTIFY_BOOST_ENDED")) {
            updateBoostPrice();
        }
    }

    /** Same as isTechLab, under the name the mining building rows use. */
    public boolean isTech(BuildingVO building) {
        return isTechLab(building);
    }
}
