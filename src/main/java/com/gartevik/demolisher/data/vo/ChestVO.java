/*
 * Describes a chest by type, region, animation name, parameter map, priority and add time. It is
 * built either from an XML element or from region, type and params. The XML constructor fills only
 * the children that are present and defaults chestId to the type. copy produces a new chest with
 * its own params map.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

public class ChestVO {
    private String type;
    private String spineName;
    private HashMap<String, String> params;
    private String region;
    private String id;

    public String getChestId() {
        return chestId;
    }

    public void setChestId(String chestId) {
        this.chestId = chestId;
    }

    private String chestId;

    private int priority;

    private long addingDate;

    public ChestVO() {

    }

    /**
     * Requires params to be non-null, as set by a params child, setParams or the three-argument
     * constructor; keys already present are overwritten.
     */
    public void addParams(HashMap<String, String> data) {
        this.params.putAll(data);
    }

    /**
     * Only region, type and a copy of params carry over; chestId, spineName, priority and
     * addingDate start at their defaults. The values are strings, so copying the map keeps the two
     * chests independent.
     */
    public ChestVO copy() {
        HashMap<String, String> copyParams = new HashMap<>();
        for (String key : params.keySet()) {
            copyParams.put(key, params.get(key));
        }
        return new ChestVO(getRegion(), getType(), copyParams);
    }

    public long getAddingDate() {
        return addingDate;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getPriority() {
        return priority;
    }

    public String getRegion() {
        return region;
    }

    public String getSpineName() {
        return spineName;
    }

    public String getType() {
        return this.type;
    }

    public void setAddingDate(long addingDate) {
        this.addingDate = addingDate;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSpineName(String spineName) {
        this.spineName = spineName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChestVO(XmlReader.Element jsonObject) {
        type = jsonObject.getAttribute("type");

        if (jsonObject.getChildByName("id") != null) {
            setChestId(jsonObject.getChildByName("id").getText());
        } else {
            // When jsonObject.getChildByName("id") is null, the chest id falls back to the type value.
            setChestId(type);
        }

        // Region and spineName stay null when their child element is absent.
        if (jsonObject.getChildByName("region") != null) {
            region = jsonObject.getChildByName("region").getText();
        }

        if (jsonObject.getChildByName("spineName") != null) {
            spineName = jsonObject.getChildByName("spineName").getText();
        }

        if (jsonObject.getChildByName("params") != null) {
            XmlReader.Element jsonParams = jsonObject.getChildByName("params");
            params = new HashMap<>();
            // Each child becomes one entry mapping tag name to text, so
            // <params><coins>100</coins></params> gives {coins=100}; a repeated tag keeps its last
            // value.
            for (int i = 0; i < jsonParams.getChildCount(); i++) {
                XmlReader.Element jsonParam = jsonParams.getChild(i);
                String key = jsonParam.getName();
                String value = jsonParam.getText();
                params.put(key, value);
            }
        }

    }

    public ChestVO(String region, String type, HashMap<String, String> params) {
        this.region = region;
        this.type = type;
        this.params = params;
    }
}
