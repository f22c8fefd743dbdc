/*
 * Shows the offline mining boost card. setup reads the multiplier, duration and price from remote
 * config, fills the text and the price, and picks the active or inactive state from whether the
 * boost timer key exists. The active state hides the buy button and shows the time label, which
 * updateTimer then fills; the inactive state does the reverse.
 */
package shop.offers;

import app.core.EventBus;
import app.util.TimeFormat;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class OfflineBoostView {

	private CompositeActor view;
	private Label timeLabel;
	private boolean boostActive;

	public OfflineBoostView (CompositeActor view) {
		this.view = view;
	}

	/**
	 * Call this before showActiveState, showInactiveState or updateTimer, since it is what assigns
	 * timeLabel.
	 */
	public void setup () {
		float boostMultiplier = RemoteConfigConst.getConstFloatValue("mine_offline_boost_mul");
		// The int config value widens to float here and is passed on as the duration.
		float boostTime = RemoteConfigConst.getConstIntValue("mine_offline_boost_time");
		int boostPrice = RemoteConfigConst.getConstIntValue("mine_offline_boost_price");

		Label text = (Label) view.getItem("text");
		text.setWrap(true);
		// Markup is enabled on the font's shared data, so other labels drawing with this
		// BitmapFont also parse color markup.
		text.getStyle().font.getData().markupEnabled = true;
		text.setText(EventBus.translateFormat("$O2D_LBL_BOOST_OFFLINE_MINING", boostMultiplier, boostTime));

		CompositeActor buyBtn = (CompositeActor) view.getItem("buyBtn");
		Label cost = (Label) buyBtn.getItem("cost");
		cost.setText("" + boostPrice);

		timeLabel = (Label) view.getItem("timeText");
		timeLabel.setText("");

		// Whether the timer key exists decides the state; its remaining time does not.
		boolean offlineMiningBoosted = EventBus.getGame().player.getTimers().hasKey("OFFLINE_MINING_BOOS_TIME_KEY");

		if (offlineMiningBoosted) {
			showActiveState();
		} else {
			showInactiveState();
		}

		buyBtn.clearListeners();
		buyBtn.addListener(new OfflineBoostClickListener(this, boostPrice, boostMultiplier, boostTime));
	}

	/**
	 * Needs timeLabel from setup; a null view makes this a no-op.
	 */
	public void showActiveState () {
		if (view == null) return;

		CompositeActor buyBtn = (CompositeActor) view.getItem("buyBtn");
		buyBtn.setVisible(false);

		timeLabel.setVisible(true);

		boostActive = true;
	}

	public void showInactiveState () {
		if (view == null) return;

		CompositeActor buyBtn = (CompositeActor) view.getItem("buyBtn");
		buyBtn.setVisible(true);

		timeLabel.setVisible(false);

		boostActive = false;
	}

	/**
	 * Writes only while boostActive; the remaining time is cast to int milliseconds before it is
	 * formatted.
	 */
	public void updateTimer () {
		if (boostActive) {
			String timerKey = "OFFLINE_MINING_BOOS_TIME_KEY";

			int remainingMiliseconds = (int)EventBus.getGame().player.getTimers().getRemaining(timerKey);

			timeLabel.setText(TimeFormat.formatClock(remainingMiliseconds, false));
		}
	}
}
