/*
 * Holds one event location's configuration, read once from an XML element in the constructor:
 * translated name, depth, boss animation names and hit modifiers, a weighted resource table, a
 * location set and optional colours. The scalar children are optional and keep Java defaults when
 * absent. The resources and set children are read without a null check. After construction the
 * values are reached through getters, apart from the two public colour fields.
 */
package com.gartevik.demolisher.data.vo.eventlocation;

import com.badlogic.gdx.utils.XmlReader;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;

import com.badlogic.gdx.graphics.Color;

import app.core.EventBus;

import java.util.HashMap;

public class EventLocationVO {

    private String id;
    private String name;
    private int depth;
    private String corruptedBossAnimName;
    private float corruptedBossHitModCoeff;
    private String bossAnimName;
    private float bossHitMod;

    private final HashMap<String,Float> materialProbabilities;
    private LocationSetVO locationSetVO;
    private Color mineBg;
    public Color blocksColor;
    private Color backblocksColor;
    public Color backBlockColor;

    /**
     * Reads the id and name attributes; the name goes through EventBus.translate, so the stored
     * name is whatever that call returns, not the raw attribute.
     */
    public EventLocationVO (XmlReader.Element eventConfigNode) {
        id = eventConfigNode.getAttribute("id");
        name = EventBus.translate(eventConfigNode.getAttribute("name"));
        // An absent depth leaves 0; absent boss children below leave null animation names and 0
        // modifiers.
        if(eventConfigNode.getChildByName("depth") != null) {
            depth = eventConfigNode.getInt("depth");
        }

        if(eventConfigNode.getChildByName("corruptedBossAnimName") != null) {
            corruptedBossAnimName = eventConfigNode.get("corruptedBossAnimName");
        }
        if(eventConfigNode.getChildByName("corruptedBossHitModCoeff") != null) {
            corruptedBossHitModCoeff = eventConfigNode.getFloat("corruptedBossHitModCoeff");
        }
        if(eventConfigNode.getChildByName("bossAnimName") != null) {
            bossAnimName = eventConfigNode.get("bossAnimName");
        }
        if(eventConfigNode.getChildByName("bossHitMod") != null) {
            bossHitMod = eventConfigNode.getFloat("bossHitMod");
        }

        materialProbabilities = new HashMap<String,Float>();
        XmlReader.Element resourcesNode = eventConfigNode.getChildByName("resources");
        // Each resource child adds id -> weight parsed from its text, e.g. <resource
        // id="x">0.5</resource> gives x -> 0.5; a repeated id keeps the last weight, and without a
        // resources child this line throws NullPointerException.
        for(XmlReader.Element resourceNode:resourcesNode.getChildrenByName("resource")) {
            String rid = resourceNode.getAttribute("id");
            Float weight = Float.valueOf(resourceNode.getText());
            materialProbabilities.put(rid, weight);
        }
        locationSetVO = new LocationSetVO(eventConfigNode.getChildByName("set"));

        XmlReader.Element mineBgNode = eventConfigNode.getChildByName("mineBg");
        if(mineBgNode != null) {
            // Channels are integer 0-255 attributes scaled to 0-1 with alpha fixed at 1, e.g.
            // r=255 g=128 b=0 gives (1.0, about 0.502, 0.0, 1).
            mineBg = new Color(Integer.parseInt(mineBgNode.getAttribute("r")) / 255f, Integer.parseInt(mineBgNode.getAttribute("g")) / 255f, Integer.parseInt(mineBgNode.getAttribute("b")) / 255f, 1f);
        }
        XmlReader.Element blocksColorNode = eventConfigNode.getChildByName("blocksColor");
        if(blocksColorNode != null) {
            blocksColor = new Color(Integer.parseInt(blocksColorNode.getAttribute("r"))/255f, Integer.parseInt(blocksColorNode.getAttribute("g")) / 255f, Integer.parseInt(blocksColorNode.getAttribute("b")) / 255f, 1f);
        }

        XmlReader.Element backblocksColorNode = eventConfigNode.getChildByName("backblocksColor");
        if(backblocksColorNode != null) {
            // Both fields point to the same Color instance, so changing it through the public
            // field also changes the private one.
            backBlockColor = backblocksColor = new Color(Integer.parseInt(backblocksColorNode.getAttribute("r"))/255f,Integer.parseInt(backblocksColorNode.getAttribute("g"))/255f,Integer.parseInt(backblocksColorNode.getAttribute("b"))/255f,1);
        }


    }

    public String getBossAnimName() {
        return bossAnimName;
    }

    public float getBossHitMod() {
        return bossHitMod;
    }

    public String getCorruptedBossAnimName() {
        return corruptedBossAnimName;
    }

    public float getCorruptedBossHitModCoeff() {
        return corruptedBossHitModCoeff;
    }

    public int getDepth() {
        return depth;
    }

    public String getEventName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public LocationSetVO getLocationSetVO() {
        return locationSetVO;
    }

    /**
     * Returns the live map, so a caller that edits it changes this location's weights.
     */
    public HashMap<String, Float> getMaterialProbabilities() {
        return materialProbabilities;
    }

    /**
     * Null when the config has no mineBg element.
     */
    public Color getMineBg() {
        return mineBg;
    }
}
