/*
 * Completes a goal for one configured asteroid: check completes it if the game already has that
 * asteroid, and an ASTEROID_JUMPED_MOVIE event whose payload equals the code also completes it.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class AsteroidJumpHandler extends QuestGoal {

	private String asteroidCode;

	@Override
	public void load(QuestData questData, GameProgress gameProgress) {
		super.load(questData, gameProgress);
		// onEvent calls equals on asteroidCode, so load must run before any event arrives.
		asteroidCode = questData.getValues().getChildByName("asteroid_code").getText();
	}

	@Override public String[] getEvents() { return new String[] { "ASTEROID_JUMPED_MOVIE" }; }

	@Override
	public void check() {

		if (EventBus.getGame().asteroids.hasAsteroid(asteroidCode)) {
			complete();
		}
	}

	@Override
	public void onEvent(String eventId, Object payload) {
		String code = (String) payload;
		if (asteroidCode.equals(code)) {
			complete();
		}
	}
}
