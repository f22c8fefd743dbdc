package com.gartevik.demolisher.data.vo.spell;

import java.util.Locale;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

/**
 * One spell, read from a spell element of spells.xml. The config child holds the values the
 * spell's own class reads (damage percents, durations, materials); this class only keeps it.
 */
public class SpellData {

    /**
     * What kind of block a spell hits; bosses with their own rules report their own type.
     */
    public enum BlockType {
        SIMPLE, IRONBOSS
    }

    private String name;
    private String title;
    private String description;
    private String icon;
    private int cost;
    private int unlockLevel;
    private float cooldown;
    private Array<String> locations = new Array<String>();
    private String eventLocation;
    private XmlReader.Element config;

    public SpellData(XmlReader.Element node) {
        name = node.getAttribute("id");
        title = EventBus.translate(node.getChildByName("title").getText());
        description = EventBus.translate(node.getChildByName("description").getText());
        icon = node.getChildByName("icon").getText();
        cost = node.getInt("cost", 0);
        unlockLevel = node.getInt("unlockLevel", 0);
        cooldown = node.getFloat("cooldown", 0);
        XmlReader.Element locationsNode = node.getChildByName("locations");
        if (locationsNode != null) {
            for (XmlReader.Element location : locationsNode.getChildrenByName("location")) {
                locations.add(location.getText());
            }
        }
        if (node.getChildByName("eventLocation") != null) {
            eventLocation = node.getChildByName("eventLocation").getText();
        }
        config = node.getChildByName("config");
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesciption() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getCost() {
        return cost;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public float getCooldown() {
        return cooldown;
    }

    /**
     * The id of the event location the spell belongs to, or null for a regular spell.
     */
    public String getEventLocation() {
        return eventLocation;
    }

    public XmlReader.Element getConfig() {
        return config;
    }

    /**
     * The height the spell's effects are shifted by over a block of this type, read from the
     * config value named after the type ("simpleOffset", "ironbossOffset"); 0 when none is given.
     */
    public float getBlockOffset(BlockType type) {
        if (config == null) {
            return 0;
        }
        return config.getFloat(type.name().toLowerCase(Locale.ROOT) + "Offset", 0);
    }

    /**
     * True when the location the player is in is one of the spell's locations.
     */
    public boolean isSpellVisibleInLocation() {
        return locations.contains(EventBus.getGame().getPlayScreen().getLocation().getName(), false);
    }
}
