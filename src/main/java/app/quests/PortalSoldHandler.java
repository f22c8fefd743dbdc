/*
 * Counts portal sales of one configured resource: each ITEM_SOLD_PORTAL event whose resource
 * matches adds its count to progress, and the goal completes once progress reaches progressMax.
 */
package app.quests;

import app.model.GameProgress;
import app.util.MessageParams;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class PortalSoldHandler extends QuestGoal {
    private String resourceName;

    @Override
    public void load(QuestData questData, GameProgress gameProgress) {
        super.load(questData, gameProgress);
        resourceName = questData.getValues().getChildByName("resource").getText();
    }

    @Override
    public String[] getEvents() {
        return new String[]{"ITEM_SOLD_PORTAL"};
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        if (eventId.equals("ITEM_SOLD_PORTAL")) {
            MessageParams messageParams = (MessageParams) payload;
            String RecievedrecourceName = messageParams.get("resource");
            if (RecievedrecourceName.equals(resourceName)) {
                int amount = Integer.parseInt(messageParams.get("count"));
                // Counts add up across events: with progressMax 5, portal sales of 2 and then 3
                // reach 5, and the second event completes the goal.
                setProgress(getCurrentProgress() + amount);
                if (getCurrentProgress() >= questData.getProgressMax()) {
                    complete();
                }
            }
        }
    }

    /**
     * Progress comes only from events, so the check on release does nothing.
     */
    @Override
    public void check() {

    }
}
