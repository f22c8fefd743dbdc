package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.LinkedHashMap;

/**
 * An event offer, read from an eventOffer element of offers.xml: one store product with its cost
 * and the crossed-out cost it is compared to, a bundle, and tags naming the events and groups it
 * belongs to.
 */
public class EventOfferVO {
    public String id;
    public String libraryItemName;
    public BundleVO bundle;
    /** Seconds the offer stays up once it starts. */
    public int duration;
    /** Seconds before the offer can start again. */
    public long cooldown;

    private String productId;
    private String cost;
    private String discount;
    private Array<String> tags = new Array<String>();
    private final LinkedHashMap<ChestVO, Integer> chestTypesCount = new LinkedHashMap<ChestVO, Integer>();

    public EventOfferVO(XmlReader.Element node) {
        id = node.getAttribute("id");
        libraryItemName = node.getChildByName("libraryItem").getText();
        duration = node.getIntAttribute("duration", 0);
        cooldown = node.getIntAttribute("cooldown", 0);
        productId = node.getAttribute("productId");
        cost = node.getAttribute("cost");
        discount = node.getAttribute("discount");
        XmlReader.Element tagsNode = node.getChildByName("tags");
        if (tagsNode != null) {
            for (XmlReader.Element tag : tagsNode.getChildrenByName("tag")) {
                tags.add(tag.getText());
            }
        }
        XmlReader.Element bundleNode = node.getChildByName("bundle");
        bundle = OfferVO.parseBundle(bundleNode);
        // One entry per chest element, with its count.
        for (XmlReader.Element chest : bundleNode.getChildrenByName("chest")) {
            chestTypesCount.put(new ChestVO(chest), chest.getIntAttribute("count", 1));
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getCost() {
        return cost;
    }

    public String getDiscount() {
        return discount;
    }

    public Array<String> getTags() {
        return tags;
    }

    /**
     * Each chest type of the bundle with how many of it the bundle gives.
     */
    public LinkedHashMap<ChestVO, Integer> getChestTypesCount() {
        return chestTypesCount;
    }
}
