/*
 * Holds ten integer amounts drawn at random and redraws them on resource-change events. The
 * constructor registers the instance with EventBus, then fills the fields. onEvent redraws all ten
 * together when a RESOURCE_AMOUNT_CHANGED event passes a random roll.
 */
package app.util;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.math.MathUtils;

public class ResourceAmounts implements EventListener {
	private int resourceAmount1;
	private int resourceAmount2;
	private int resourceAmount3;
	private int resourceAmount4;
	private int resourceAmount5;
	private int resourceAmount6;
	private int resourceAmount7;
	private int resourceAmount8;
	private int resourceAmount9;
	private int resourceAmount10;

	public ResourceAmounts() {
		EventBus.addListenerWithResource(this, true);

		randomizeAmounts();
	}

	private void randomizeAmounts() {
		// Each amount is set from MathUtils.random(1, 100000000).
		resourceAmount1 = MathUtils.random(1, 100000000);
		resourceAmount2 = MathUtils.random(1, 100000000);
		resourceAmount3 = MathUtils.random(1, 100000000);
		resourceAmount4 = MathUtils.random(1, 100000000);
		resourceAmount5 = MathUtils.random(1, 100000000);
		resourceAmount6 = MathUtils.random(1, 100000000);
		resourceAmount7 = MathUtils.random(1, 100000000);
		resourceAmount8 = MathUtils.random(1, 100000000);
		resourceAmount9 = MathUtils.random(1, 100000000);
		resourceAmount10 = MathUtils.random(1, 100000000);
	}

	@Override
	public void onEvent(String eventName, Object data) {
		if (eventName.equals("RESOURCE_AMOUNT_CHANGED")) {
			// The amounts are recomputed only when MathUtils.random(100) returns more than 50.
			int chance = MathUtils.random(100);
			if (chance > 50) {
				randomizeAmounts();
			}
		}
	}

	@Override
	public String[] getEvents() {
		// The single event name here must match the string tested in onEvent.
		return new String[]{
				"RESOURCE_AMOUNT_CHANGED"
		};
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[0];
	}
}
