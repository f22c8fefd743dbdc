/*
 * Describes a cave built from XML: translated title, description and entrance text, a segment
 * number, the discoveries found in it and a cost per expedition order. The constructor reads
 * everything eagerly. It needs the segment attribute and the title, description, entrancetext,
 * discoveries and costsMap children, and throws when any of them is missing. Only the segment can
 * change afterwards, through its setter.
 */
package com.gartevik.demolisher.data.vo.expedition;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

import java.util.HashMap;

public class CaveData {

    private String id;
    private int segment;
    private String title;
    private String description;
    private String entranceText;

    private Array<DiscoveryData> discoveries = new Array<DiscoveryData>();
    private HashMap<Integer,Integer> costMap = new HashMap<Integer, Integer>();

    public CaveData (XmlReader.Element data) {
        id = data.getAttribute("id");
        segment = Integer.parseInt(data.getAttribute("segment"));
        title = EventBus.translate(data.getChildByName("title").getText());
        description = EventBus.translate(data.getChildByName("description").getText());
        entranceText = EventBus.translate(data.getChildByName("entrancetext").getText());

        XmlReader.Element discoveriesNode = data.getChildByName("discoveries");
        for(XmlReader.Element discoveryNode:discoveriesNode.getChildrenByName("discovery")) {
            DiscoveryData discoveryData = new DiscoveryData(discoveryNode);
            discoveries.add(discoveryData);
        }
        XmlReader.Element costsMapNode = data.getChildByName("costsMap");
        for(XmlReader.Element costNode:costsMapNode.getChildrenByName("cost")) {
            // The order attribute is the key and the text is the cost, e.g. <cost
            // order="2">50</cost> maps 2 -> 50; a repeated order overwrites the earlier cost.
            costMap.put(Integer.parseInt(costNode.getAttribute("order")), Integer.parseInt(costNode.getText()));
        }
    }

    /**Returns the expedition cost based on order. **/
    public int getCost(int order) {
        // Unboxing throws NullPointerException when the map has no cost for that order.
        return costMap.get(order);
    }

    public HashMap<Integer, Integer> getCostMap () {
        return costMap;
    }

    public String getDescription () {
        return description;
    }

    public Array<DiscoveryData> getDiscoveries () {
        return discoveries;
    }

    public String getEntranceText () {
        return entranceText;
    }

    public String getId() {
        return id;
    }

    public int getSegment() {
        return segment;
    }

    public String getTitle() {
        return title;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }
}
