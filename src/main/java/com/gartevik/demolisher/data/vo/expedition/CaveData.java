package com.gartevik.demolisher.data.vo.expedition;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

import java.util.HashMap;

/**
 * One cave, parsed from XML, with its discoveries in document order and expedition costs keyed by
 * order.
 */
public class CaveData {

    private String id;
    private int segment;
    private String title;
    private String description;
    private String entranceText;

    private Array<DiscoveryData> discoveries = new Array<DiscoveryData>();
    private HashMap<Integer,Integer> costMap = new HashMap<Integer, Integer>();

    public CaveData (XmlReader.Element data) {
        id = data.b("id");
        // The segment attribute must be an integer or NumberFormatException is thrown.
        segment = Integer.parseInt(data.b("segment"));
        title = EventBus.translate(data.c("title").d());
        description = EventBus.translate(data.c("description").d());
        entranceText = EventBus.translate(data.c("entrancetext").d());

        XmlReader.Element discoveriesNode = data.c("discoveries");
        for(XmlReader.Element discoveryNode:discoveriesNode.d("discovery")) {
            DiscoveryData discoveryData = new DiscoveryData(discoveryNode);
            discoveries.add(discoveryData);
        }
        XmlReader.Element costsMapNode = data.c("costsMap");
        for(XmlReader.Element costNode:costsMapNode.d("cost")) {
            // A repeated order keeps the last cost.
            costMap.put(Integer.parseInt(costNode.b("order")), Integer.parseInt(costNode.d()));
        }
    }

    /**Returns the expedition cost based on order. **/
    public int getCost(int order) {
        // Unboxes the stored Integer, so an order with no cost entry throws NullPointerException.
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
