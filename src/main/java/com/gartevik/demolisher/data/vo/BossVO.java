/*
 * Holds a boss's id, animation name, vertical offset, display name and script name. The id is
 * given at construction and the rest is filled through setters.
 */
package com.gartevik.demolisher.data.vo;

import app.core.EventBus;

public class BossVO {

    private String id;
    private String animName;
    private int offsetY;
    private String bossName;
    private String scriptName;

    public BossVO(String id) {
        this.id = id;
    }

    public String getAnimName() {
        return animName;
    }

    /**
     * Passes the stored name through EventBus.translate on every call rather than caching it, so
     * setBossName stores the untranslated value.
     */
    public String getBossName() {
        return EventBus.translate(bossName);
    }

    public String getId() {
        return id;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setAnimName(String animName) {
        this.animName = animName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }
}
