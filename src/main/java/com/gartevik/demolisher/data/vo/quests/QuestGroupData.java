/*
 * Groups quests from one XML element with an id, translated name, segment range, optional event
 * unlock step and tags. Each quest is parsed, given this group's id and kept in document order.
 * getActiveQuest depends on that order: the first quest whose stored progress is below its target
 * counts as active. Other methods filter resetable quests, test the segment range and unlock
 * conditions, and register the quests in a shared id map.
 */
package com.gartevik.demolisher.data.vo.quests;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;
import app.model.GameProgress;

import java.util.HashMap;

public class QuestGroupData {

    private String id;
    private String name;
    private Array<QuestData> quests = new Array<QuestData>();
    private Array<String> tags = new Array<String>();
    private int segmentFrom;
    private int segmentTo;
    private int eventUnlockStep;

    public QuestGroupData (XmlReader.Element data) {
        id = data.getAttribute("id");
        name = EventBus.translate(data.getAttribute("name"));
        segmentFrom = Integer.parseInt(data.getAttribute("segmentFrom"));
        segmentTo = Integer.parseInt(data.getAttribute("segmentTo"));

        // -1 means the group has no event step requirement; isUnlockedBySpecialEventStep treats it
        // as unlocked.
        if (data.getAttributes().get("eventUnlockStep") != null) {
            eventUnlockStep = Integer.parseInt(data.getAttribute("eventUnlockStep"));
        } else {
            eventUnlockStep = -1;
        }

        Array<XmlReader.Element> questNodes = data.getChildrenByName("quest");

        for (XmlReader.Element questNode:questNodes) {
            QuestData q = new QuestData(questNode);
            q.setGroupId(getId());
            quests.add(q);
        }

        Array<XmlReader.Element> tagNodes = data.getChildrenByName("tags");
        if (tags != null) {
            // Each tags child adds its text as one tag.
            for (XmlReader.Element tagNode : tagNodes) {
                tags.add(tagNode.getText());
            }
        }
    }

    /**
     * A missing entry counts as 0 progress. Example: targets 1 and 5 with progress {q1: 1, q2: 3}
     * return q2; when every target is met the result is null.
     */
    public QuestData getActiveQuest (HashMap<String,Long> progressMap) {
        for (QuestData quest:quests) {
            long progress = 0;
            if (progressMap.containsKey(quest.getId())) {
                progress = progressMap.get(quest.getId());
            }
            if (progress < quest.getProgressMax()) {
                return quest;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Array<QuestData> getQuests() {
        return quests;
    }

    public Array<QuestData> getResetableQuests () {
        Array<QuestData> result = new Array<QuestData>();
        for (QuestData quest:quests) {
            if (quest.isResetable()) {
                result.add(quest);
            }
        }
        return result;
    }

    public Array<String> getTags() {
        return tags;
    }

    public boolean isInRange (int segment) {
        // Both ends are inclusive, e.g. range 3-5 accepts 3, 4 and 5.
        return segment >= segmentFrom && segment <= segmentTo;
    }

    public boolean isUnlocked(GameProgress gameProgress) {
        return gameProgress.isQuestAvailable(id);
    }

    /**
     * Unlocks once the current step reaches the required step, e.g. a requirement of 2 rejects 1
     * and accepts 2 or more.
     */
    public boolean isUnlockedBySpecialEventStep(int currentEventStep) {
        if (eventUnlockStep == -1) {
            return true;
        }
        if(currentEventStep < eventUnlockStep) return false;

        return true;
    }

    /**
     * A quest whose id is already in the map, from this group or another, replaces the earlier
     * entry.
     */
    public void putQuestsToMap(HashMap<String,QuestData> questsMap) {
        for(QuestData quest:quests) {
            questsMap.put(quest.getId(), quest);
        }
    }
}
