/*
 * Counts how many of the quest ids listed as quest children are complete, stores that count as
 * progress, and completes at progressMax; all work happens in check.
 */
package app.quests;

import app.core.EventBus;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class QuestCompleteHandler extends QuestGoal {

	@Override public String[] getEvents() { return new String[]{"QUEST_COMPLETE"}; }

	@Override public void onEvent(String eventId, Object payload) {}

	@Override
	public void check() {
		Array<XmlReader.Element> achievements = questData.getValues().getChildrenByName("quest");
		int progressNum = 0;
		for (int i=0;i<achievements.size;i++) {
			XmlReader.Element prop = achievements.get(i);
			String achievementId = prop.getText();
			if (EventBus.getGame().gameProgress.isAchievementComplete(achievementId)) {
				progressNum++;
			}
		}
		// Progress is recomputed from scratch on each check: with 2 of 3 listed ids complete it
		// becomes 2, whatever it was before.
		setProgress(progressNum);
		if (progressNum >= questData.getProgressMax()) {
			complete();
		}
	}
}
