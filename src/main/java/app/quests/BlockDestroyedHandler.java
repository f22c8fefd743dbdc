/*
 * Reads a target row at load, and check completes the goal once the HUD's current block index
 * passes that row.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class BlockDestroyedHandler extends QuestGoal {

	private int targetRow;

	@Override
	public void load(QuestData data, GameProgress gameProgress) {
		super.load(data, gameProgress);
		targetRow = Integer.parseInt(data.getValues().getChildByName("row").getText());
	}

	@Override
	public String[] getEvents() { return new String[] { "BLOCK_DESTROYED" }; }

	@Override
	public void check() {
		int currentRow = EventBus.getGame().getHud().getCurrentBlockIndex();
		// The comparison is strict: with row 5 configured, the goal completes only at block index
		// 6 or more.
		if (currentRow > targetRow) {
			complete();
		}
	}
}
