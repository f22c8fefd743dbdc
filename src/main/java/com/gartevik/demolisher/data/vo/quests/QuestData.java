/*
 * Describes one quest read from XML: id, type, reward count, progress target and a resetable flag,
 * plus a translated name and description whose placeholders are filled in at construction.
 * Placeholders come from the optional values child, where each element name is a key and its text
 * is the substitution; resource keys become material titles. {progressMax} is substituted last.
 * The owning group sets the group id afterwards, and the reported reward depends on claim state
 * held in game progress.
 */
package com.gartevik.demolisher.data.vo.quests;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class QuestData {

    private String id;
    private String name;
    private String description;
    private String region;
    private int progressMax;
    private int rewardCount;
    private String type;
    private String androidId;
    private boolean isAchievement;
    private String groupId;
    private boolean resetable;

    private XmlReader.Element values;

    public boolean BLPValues = false;

    public QuestData(XmlReader.Element data) {

        id = data.getAttribute("id");
        type = data.getAttribute("type");
        name = EventBus.translate(data.getChildByName("name").getText());
        description = EventBus.translate(data.getChildByName("description").getText());

        if (data.hasAttribute("resetable")) {
            resetable = Boolean.parseBoolean(data.getAttribute("resetable"));
        }

        // Every quest gets the same icon region; it is not read from XML.
        region = "ui-gem-icon";
        // reward and progressMax default to 1 when the attributes are absent.
        rewardCount = Integer.parseInt(data.getAttribute("reward", "1"));
        progressMax = Integer.parseInt(data.getAttribute("progressMax","1"));

        /**Replace the valued strings in name/description **/
        values = data.getChildByName("values");
        if (values != null) {
            for (int i = 0; i < values.getChildCount(); i++) {
                String key = values.getChild(i).getName();
                String value = values.getChild(i).getText();

                if (key.equals("resource")) {
                    // A resource tagged groupGathering shows a fixed translated label instead of a
                    // material title.
                    if (values.getChild(i).getAttributes() != null && values.getChild(i).getAttributes().get("tag") != null && values.getChild(i).getAttributes().get("tag").equals("groupGathering")) {
                        value = EventBus.translate("$CD_WINTERTALE_FEST");
                    } else {
                        // Ids not found in the materials map stay as the raw id text.
                        if (EventBus.getGame().gameData.materials.containsKey(value)) {
                            value = EventBus.getGame().gameData.materials.get(value).getTitle();
                        }
                    }
                }
                // Example: key resource with material title Gold turns "Collect {progressMax}
                // {resource}" into "Collect {progressMax} Gold"; the replacement is literal and
                // hits every occurrence.
                description = description.replace("{" + key + "}", value);
                name = name.replace("{" + key + "}", value);
            }
        }

        // Runs after the values loop, so a values child named progressMax would already have
        // replaced this placeholder.
        description = description.replace("{progressMax}", "" + progressMax);
        name = name.replace("{progressMax}", "" + progressMax);
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The reward becomes 0 once game progress reports this id as claimed, whatever count the XML
     * configured.
     */
    public int getReward() {
        if (EventBus.getGame().gameProgress.isResetableQuestClaimed(id)) { // If it has already been claimed.
            return 0;
        }

        return rewardCount;
    }

    public String getType() {
        return type;
    }

    public XmlReader.Element getValues() {
        return values;
    }

    public boolean isResetable() {
        return resetable;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Changes only the target; the number already substituted into the name and description keeps
     * the old value.
     */
    public void setProgressMax(int progessMax){
        this.progressMax = progessMax;
    }
}
