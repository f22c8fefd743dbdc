/*
 * Tech that attaches a configured multiplier to every building script with a configured id.
 * setTechVO reads the color, target id, multiplier and particle name from the tech config. onStart
 * plays the particle and onBegin tints the tech lab. clearCurrentTech calls addMultiplier with
 * apply true on each match, while onReset calls it with false and onDispose removes each entry,
 * keyed per building.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import app.effects.lightning.Lightning;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

public class BoostTechScript extends TechScript {

    /**
     * Config field names read in setTechVO.
     */
    public static String affectedBuildingKey = "affectedBuilding";
    public static String effectColorKey = "effectColor";
    public static String boostMultiplierKey = "boostMultiplier";
    public static String particleEffectKey = "particleEffect";

    private Lightning.BoltColor effectColor;
    private String affectedBuilding;
    private float boostMultiplier;
    private String particleEffect;

    public BoostTechScript() {

        requirement = "$TEXT_TECH_LAB_RAIN_POSITION_REQUIREMENT";
        startDelay = 1.5f;
        endDelay = 0.5f;
        segmentNum = 0;
    }

    /**
     * Builds the per-building key as key + "_" + tech name. For example, uID "b7" with tech
     * "boost_a" gives "b7_boost_a". Without a techVO it returns an empty key.
     */
    private String keyFor(String key) {
        if (techVO == null)
            return "";

        return key + "_" + techVO.name;
    }

    @Override
    public void setTechVO(TechVO techVO) {
        super.setTechVO(techVO);
        // valueOf throws IllegalArgumentException if the configured name is not a BoltColor
        // constant.
        effectColor = Lightning.BoltColor.valueOf(techVO.config.getString(effectColorKey));
        affectedBuilding = techVO.config.getString(affectedBuildingKey);
        boostMultiplier = techVO.config.getFloat(boostMultiplierKey);
        particleEffect = techVO.config.getString(particleEffectKey);

        // A tech already completed when its VO arrives runs onReset at once, which calls
        // addMultiplier with apply false on every matching building.
        if (isCompleted())
            onReset();
    }

    @Override
    protected void onStart() {
        // The particle is placed 10 right of the viewport's horizontal centre and 160 below the
        // camera y, with argument 4.
        float x = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2 + 10;
        float y = EventBus.getGame().getCamera().y - 160;
        EventBus.getGame().effects.playEffect(particleEffect, x, y, 4);

        new Array<>().clear();
    }

    @Override
    protected void onBegin() {
        getTechLab().setEffectColor(effectColor);
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onDispose() {
        super.onDispose();

        // Each matching building drops the entry under its own uID key, the same keys that
        // applyBoost writes.
        Array<AbstractBuildingScript> scripts = EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById(affectedBuilding);

        for (AbstractBuildingScript s : scripts) {
            s.removeMultiplier(keyFor(s.getVO().uID));
        }
    }

    @Override
    public void execute() {
        super.execute();

        logUsage("BOOST_TECH_PARAM", techVO.name);
    }

    /**
     * After the base cleanup, the boost is applied with apply true to every matching building.
     */
    @Override
    protected void clearCurrentTech() {
        super.clearCurrentTech();

        applyBoost(true);
    }

    @Override
    public void onReset() {
        super.onReset();

        applyBoost(false);
    }

    /**
     * Looks the matching scripts up on each call, so buildings added since an earlier call are
     * included. The apply flag is passed straight through to addMultiplier.
     */
    public void applyBoost(boolean apply) {
        Array<AbstractBuildingScript> scripts = EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById(affectedBuilding);

        for (AbstractBuildingScript s : scripts) {
            s.addMultiplier(keyFor(s.getVO().uID), boostMultiplier, apply);
        }
    }
}
