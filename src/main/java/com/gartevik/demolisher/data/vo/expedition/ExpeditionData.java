/*
 * Holds one expedition: the item it yields, its translated story pages, duration, order and
 * optional media name, all parsed from XML. The discovery id is not in the element; the caller
 * sets it through setDiscoveryId after construction. The constructor never assigns price, and
 * there is no setter for it, so it stays 0.
 */
package com.gartevik.demolisher.data.vo.expedition;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class ExpeditionData {

    private String discoveryId;
    private String itemId;
    private String itemTitle;
    private String itemRegion;
    private Array<String> pages = new Array<String>();
    private int price;
    private int time;
    private int order;
    private String media;

    public ExpeditionData (XmlReader.Element data) {
        XmlReader.Element itemNode = data.getChildByName("item");
        itemId = itemNode.getAttribute("id");
        itemTitle = EventBus.translate(itemNode.getChildByName("title").getText());
        itemRegion = itemNode.getChildByName("region").getText();
        XmlReader.Element storyNode = data.getChildByName("story");
        // Pages keep document order, and the last one is what getFinalText returns.
        for(XmlReader.Element pageNode:storyNode.getChildrenByName("page")) {
            pages.add(EventBus.translate(pageNode.getText()));
        }
        // Duration and order are required attributes; a missing or non-numeric value throws
        // NumberFormatException.
        time = Integer.parseInt(data.getAttribute("duration"));
        order = Integer.parseInt(data.getAttribute("order"));

        if(data.getChildByName("media") != null) {
            media = data.getChildByName("media").getText();
        }
    }

    public String getDiscoveryId() {
        return discoveryId;
    }

    public String getFinalText () {
        // Throws an index exception when the story has no pages, because size-1 is then -1.
        return pages.get(pages.size-1);
    }

    public String getItemId() {
        return itemId;
    }

    public String getMedia() {
        return media;
    }

    public int getOrder() {
        return order;
    }

    public Array<String> getPages() {
        return pages;
    }

    public int getPrice() {
        return price;
    }

    public String getRegion() {
        return itemRegion;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return itemTitle;
    }

    public String getRegion(String region) {
        return null;
    }

    public void setDiscoveryId(String discoveryId) {
        this.discoveryId = discoveryId;
    }
}
