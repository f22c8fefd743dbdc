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

    /**
     * The item, story, duration and order are required; media is optional and stays null when
     * absent.
     */
    public ExpeditionData (XmlReader.Element data) {
        XmlReader.Element itemNode = data.c("item");
        itemId = itemNode.b("id");
        itemTitle = EventBus.translate(itemNode.c("title").d());
        itemRegion = itemNode.c("region").d();
        XmlReader.Element storyNode = data.c("story");
        // Pages keep document order; the last one is read as the final text.
        for(XmlReader.Element pageNode:storyNode.d("page")) {
            pages.add(EventBus.translate(pageNode.d()));
        }
        // Time comes from the duration attribute.
        time = Integer.parseInt(data.b("duration"));
        order = Integer.parseInt(data.b("order"));

        if(data.c("media") != null) {
            media = data.c("media").d();
        }
    }

    /**
     * Null until setDiscoveryId is called.
     */
    public String getDiscoveryId() {
        return discoveryId;
    }

    public String getFinalText () {
        // Needs at least one page; with none the index is -1 and the read throws.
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
