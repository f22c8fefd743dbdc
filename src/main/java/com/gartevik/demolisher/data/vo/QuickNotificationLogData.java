package com.gartevik.demolisher.data.vo;

import app.core.EventBus;
import app.util.UiTextureCache;

/**
 * One quick notification as it is shown and kept in the log. The type tells what name and extra
 * hold: a gathered material (name is the material id, extra the amount), a completed quest (name
 * is the quest name), a finished item (extra is the whole text) or a new collection item (name is
 * its id).
 */
public class QuickNotificationLogData {
    public static final int MATERIAL = 0;
    public static final int QUEST = 3;
    public static final int ITEM_READY = 4;
    public static final int COLLECTION_ITEM = 5;

    public int type;
    public String name;
    public String extra;

    public String getText() {
        switch (type) {
            case MATERIAL:
                // a sale's amount comes negative and reads with its own sign
                if (extra.startsWith("-")) return extra + " " + EventBus.getGame().gameData.materials.get(name).getTitle();
                return "+" + extra + " " + EventBus.getGame().gameData.materials.get(name).getTitle();
            case ITEM_READY:
                return extra;
            default:
                return name;
        }
    }

    public String getIconRegionName() {
        switch (type) {
            case MATERIAL:
                return UiTextureCache.PREFIX + name;
            case QUEST:
                return "ui-log-quest-icon";
            case ITEM_READY:
                return "ui-log-item-icon";
            default:
                return "ui-log-collection-icon";
        }
    }
}
