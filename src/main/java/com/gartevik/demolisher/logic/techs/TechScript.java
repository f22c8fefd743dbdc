/*
 * Base class for a tech: getResult decides whether the tech may run now, and execute plays it as a
 * timed action on the current block. getResult resets the result to enabled and lets onPrepare
 * adjust it. It then may disable it for a block restriction, a segment mismatch or a scheduler
 * cooldown, with each later check overwriting the message. execute creates an engine entity and
 * queues TechStartTask (onBegin plus sound), a startDelay wait, TechUpdateTask (onStart), an
 * endDelay wait and TechEndTask. getResult reads the building set by setBuildingId, so that call
 * must come first.
 */
package com.gartevik.demolisher.logic.techs;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.world.block.SpellBlock;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.badlogic.ashley.core.Entity;

import java.util.AbstractMap;
import java.util.Map;

public abstract class TechScript {
    protected TechResult result = new TechResult();
    String requirement;
    /**
     * Holds the message key paired with the required block name; it stays null when the tech works
     * on any block.
     */
    Map.Entry<String, String> restriction;
    float startDelay;
    float endDelay;
    /**
     * Set by cancel and cleared by execute; the start and end tasks read it when they run.
     */
    boolean cancelled;
    /**
     * Segment index the building must have for getResult to stay enabled; WaterFreezeScript sets
     * it before each check.
     */
    int segmentNum;
    TechVO techVO;
    private String buildingId;
    private BuildingVO building;
    private SpellBlock techBuilding;
    private Entity action;

    static void playSoundOf(TechScript techScript) {
        techScript.playSound();
    }

    private void setRestriction(String str, String str2) {
        if (str2 != null) {
            this.restriction = new AbstractMap.SimpleEntry<>(str, str2);
        }
    }

    private void checkRestriction() {
        // Any current block whose name differs from the required one disables the tech, with the
        // restriction's key as the message.
        if (this.restriction != null && !this.restriction.getValue().equals(EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock().getBlockName())) {
            this.result.enabled = false;
            this.result.message = this.restriction.getKey();
        }
    }

    protected void playSound() {
        if (this.techVO.soundName != null) {
            EventBus.getGame().sounds.play(this.techVO.soundName);
        }
    }

    public TechResult getResult() {
        this.result = new TechResult();
        this.result.enabled = true;
        this.result.message = "";
        onPrepare();
        checkRestriction();
        updateSegment(this.segmentNum);
        // Checked last, so the cooldown message replaces any earlier one.
        if (hasCooldown()) {
            this.result.enabled = false;
            this.result.message = EventBus.translate("$TECH_COOLDOWN_WAIT_MSG");
        }
        return this.result;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void execute() {
        EventBus.dispatch("TECH_EXECUTED",techVO);
        this.cancelled = false;
        this.techBuilding = EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock();
        this.techBuilding.setCurrentTech(this);
        this.action = EventBus.getGame().engine.createEntity();
        EventBus.getGame().engine.addEntity(this.action);
        // Each task reads the cancelled flag only when it runs, so a cancel after execute still
        // stops onBegin and the end clearing; TechUpdateTask does not check the flag.
        Actions.addAction(this.action, Actions.sequence(Actions.run(new TechStartTask(this)), Actions.delay(this.startDelay), Actions.run(new TechUpdateTask(this)), Actions.delay(this.endDelay), Actions.run(new TechEndTask(this))));
    }

    protected TechLabBuildingScript getTechLab() {
        // Takes the first building registered under buildingId.
        return (TechLabBuildingScript) EventBus.getGame().engine.getSystem(BuildingManager.class).getBuildingsById(this.buildingId).get(0);
    }

    public TechVO getTechVO() {
        return this.techVO;
    }

    public String getTechId() {
        // Builds the scheduler key as uID, an underscore, then the tech name; with no building it
        // returns an empty string.
        return this.building != null ? this.building.uID + "_" + this.techVO.name : "";
    }

    public boolean hasCooldown() {
        // A positive remaining time on the scheduler for getTechId counts as a cooldown.
        return EventBus.getGame().dataService.getScheduler().getRemainingTime(getTechId()) > 0.0f;
    }

    public boolean isCompleted() {
        return EventBus.getGame().dataService.getScheduler().isFinished(getTechId());
    }

    protected void onStart() {
    }

    public abstract void onTick();

    protected void onBegin() {
    }

    protected void onPrepare() {
    }

    protected void onEnd() {
    }

    protected void clearCurrentTech() {
        this.techBuilding.setCurrentTech(null);
    }

    public void setTechVO(TechVO vo) {
        this.techVO = vo;
        setRestriction(vo.blockRestriction, vo.worksWithBlock);
    }

    public void setBuildingId(String str) {
        this.buildingId = str;
        this.building = EventBus.getGame().dataService.findBuilding(str);
    }

    public void onDispose() {
    }

    public void onReset() {
    }

    protected void logUsage(String str, String str2) {
        AnalyticsTracker.getInstance().logEvent("TECH_USAGE", str, str2, "SEGMENT_NUM", "" + EventBus.getGame().getWorld().getCurrentLocation().getSegmentNum(), "OVERALL_GAMPLAY_TIME", EventBus.getGame().dataService.getOverallGameplayTime());
    }

    private void updateSegment(int i) {
        // A mismatch disables the tech with the translated title followed by the translated
        // requirement.
        if (this.building.segmentIndex != i) {
            this.result.enabled = false;
            this.result.message = EventBus.translate(this.techVO.title) + " " + EventBus.translate(this.requirement);
        }
    }

    public static class TechResult {
        public boolean enabled;
        public String message;
    }

    /** Same as clearCurrentTech: after a reset the block no longer holds this tech. */
    public void refresh() {
        clearCurrentTech();
    }
}
