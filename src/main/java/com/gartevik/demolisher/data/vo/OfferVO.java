package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A shop offer pack, read from an offer element of offers.xml. Its price comes in steps: the
 * staircase maps each step's store product id to its dollar cost, in file order. Offers without a
 * staircase have a single step.
 */
public class OfferVO {
    public String id;
    public String title;
    public String libraryItemName;
    public BundleVO bundle;
    /** Seconds the offer stays up once it starts. */
    public int duration;
    /** Seconds before the offer can start again. */
    public long cooldown;
    public boolean staircaseEnabled;
    public LinkedHashMap<String, String> staircaseMap = new LinkedHashMap<String, String>();

    private final ArrayList<String> productIds = new ArrayList<String>();

    public OfferVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        title = EventBus.translate(node.getChildByName("title").getText());
        libraryItemName = node.getChildByName("libraryItem").getText();
        duration = node.getIntAttribute("duration", 0);
        cooldown = node.getIntAttribute("cooldown", 0);
        staircaseEnabled = node.getBooleanAttribute("staircase", false);
        bundle = parseBundle(node.getChildByName("bundle"));
        for (XmlReader.Element step : node.getChildByName("prices").getChildrenByName("price")) {
            staircaseMap.put(step.getAttribute("productId"), step.getAttribute("cost"));
            productIds.add(step.getAttribute("productId"));
        }
    }

    /**
     * The store product id of staircase step index.
     */
    public String getProductId(int index) {
        return productIds.get(index);
    }

    /**
     * The dollar cost of staircase step index, as written in the file.
     */
    public String getCost(int index) {
        return staircaseMap.get(getProductId(index));
    }

    /**
     * The cost of the first step.
     */
    public String getCost() {
        return getCost(0);
    }

    /**
     * Reads a bundle element: coins and crystals as attributes, then any number of chest elements
     * (each with a count attribute, one ChestVO added per count) and material elements (id and
     * count attributes).
     */
    static BundleVO parseBundle(XmlReader.Element node) {
        BundleVO bundle = new BundleVO();
        bundle.setsCoins(node.getAttribute("coins", "0"));
        bundle.setCrystals(node.getIntAttribute("crystals", 0));
        for (XmlReader.Element chest : node.getChildrenByName("chest")) {
            int count = chest.getIntAttribute("count", 1);
            for (int i = 0; i < count; i++) {
                bundle.addChestVO(new ChestVO(chest));
            }
        }
        for (XmlReader.Element material : node.getChildrenByName("material")) {
            bundle.getMaterials().put(material.getAttribute("id"), material.getIntAttribute("count"));
        }
        return bundle;
    }
}
