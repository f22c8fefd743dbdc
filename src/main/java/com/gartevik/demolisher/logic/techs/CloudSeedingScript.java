/*
 * Tech that starts rain. On start the view moves to the first water collector, using the shaft
 * controller's buildings or underground mode depending on the script type; with no collector, the
 * camera moves to the top. getResult disables the tech while it is raining. clearCurrentTech sets
 * RainController's duration from the config and starts rain.
 */
package com.gartevik.demolisher.logic.techs;

import app.camera.ShaftController;
import app.core.EventBus;
import app.effects.lightning.Lightning;
import app.tutorial.RainController;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.WaterCollectorBuildingScript;

public class CloudSeedingScript extends TechScript {

    /**
     * Building id used to look up water collectors through BuildingManager.
     */
    private final String buildingId2 = "water_collector_building";
    private Lightning.BoltColor effectColor;

    public CloudSeedingScript() {
        requirement = "$TEXT_TECH_LAB_RAIN_POSITION_REQUIREMENT";
        segmentNum = 0;
        startDelay = 1.8f;
        endDelay = 0.5f;
    }

    @Override
    public void setTechVO(TechVO techVO) {
        super.setTechVO(techVO);
        // valueOf throws IllegalArgumentException if the config color is not a BoltColor name.
        effectColor = Lightning.BoltColor.valueOf(techVO.config.getString("effectColor"));
    }

    @Override
    protected void onStart() {
        // Only element 0 of the collector list is used, so with several collectors the first in
        // list order is targeted. The list is looked up again for each use.
        if (EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById(buildingId2).size > 0) {
            // Element 0 must be a WaterCollectorBuildingScript for the cast below. Its terraform
            // tiles are updated before the camera moves.
            AbstractBuildingScript script = EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById(buildingId2).get(0);

            ((WaterCollectorBuildingScript) EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById(buildingId2).get(0)).updateTerraformTiles();

            // Topground scripts are reached by floor in buildings mode, and underground ones by
            // level in underground mode. A script of neither type gets its tiles updated but
            // leaves the camera where it is.
            if (script instanceof TopgroundBuildingScript) {
                EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.BUILDINGS);
                EventBus.getGame().getMainScene().shaftController.goToFloor(((TopgroundBuildingScript) script).getFloor());
            } else if (script instanceof UndergroundBuildingScript) {
                EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.UNDERGROUND);
                EventBus.getGame().getMainScene().shaftController.selectSegment(((UndergroundBuildingScript) script).getLevel2());
            }
        } else {
            // With no collector, the camera moves to the top with argument 0.5.
            EventBus.getGame().getMainScene().cameraController.moveToTop(0.5f);
        }
    }

    @Override
    public TechResult getResult() {
        result = super.getResult();

        // This check runs after super.getResult(), so ongoing rain overrides any enabled state the
        // base computed.
        if (EventBus.getGame().engine.getSystem(RainController.class).isRaining()) {
            result.enabled = false;
            result.message = EventBus.translate("$TEXT_CLOUD_SEEDING_DOS_NOT_WORK_WHEN_RAINING");
        }

        return result;
    }

    @Override
    public void onTick() {
    }

    @Override
    protected void onBegin() {
        getTechLab().setEffectColor(effectColor);
    }

    @Override
    public void execute() {
        super.execute();

        logUsage("CLOUD_SEEDING_PARAM", techVO.name);
    }

    @Override
    protected void clearCurrentTech() {
        super.clearCurrentTech();

        // The duration goes into a static field of RainController and is set before startRain is
        // called, so it applies to every user of that field, not just this tech.
        RainController.rainDurationMinutes = techVO.config.get("duration").asFloat();
        EventBus.getGame().engine.getSystem(RainController.class).startRain();
    }
}
