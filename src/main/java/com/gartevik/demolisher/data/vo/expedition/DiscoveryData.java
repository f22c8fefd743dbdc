/*
 * Represents one discovery in a cave, parsed from XML with a translated title and description, an
 * untranslated region string, an integer reward and its expeditions. Each expedition is built from
 * its own child element and then stamped with this discovery's id, which links it back to its
 * parent.
 */
package com.gartevik.demolisher.data.vo.expedition;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class DiscoveryData {

    private String id;
    private String title;
    private String description;
    private String region;
    private int reward;
    private Array<ExpeditionData> expeditions = new Array<ExpeditionData>();

    public DiscoveryData (XmlReader.Element data) {
        id = data.getAttribute("id");
        title = EventBus.translate(data.getChildByName("title").getText());
        description = EventBus.translate(data.getChildByName("description").getText());
        // Region is stored as raw text, unlike the translated title and description.
        region = data.getChildByName("region").getText();
        reward = Integer.parseInt(data.getChildByName("reward").getText());
        XmlReader.Element expeditionsNode = data.getChildByName("expeditions");
        for(XmlReader.Element expNode:expeditionsNode.getChildrenByName("expedition")) {
            ExpeditionData expeditionData = new ExpeditionData(expNode);
            // ExpeditionData's constructor does not read a discovery id, so this is the step that
            // sets it.
            expeditionData.setDiscoveryId(id);
            expeditions.add(expeditionData);
        }
    }

    public String getDescription() {
        return description;
    }

    public Array<ExpeditionData> getExpeditions() {
        return expeditions;
    }

    public String getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public int getReward() {
        return reward;
    }

    public String getTitle() {
        return title;
    }

}
