/*
 * Dialog for a timed smelting boost; its boost button is enabled only when the player can afford
 * one fire-pumpkin-torch. startBoost shows the boosting state, schedules BOOST_KEY on the player's
 * scheduler with this dialog as callback, and saves. act then refreshes the progress bar about
 * once a second. onFire for BOOST_KEY clamps the smelting buildings and brings the boost button
 * back. The constructor registers the dialog on EventBus, so onEvent also runs on scheduler report
 * requests and at game start.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.social.HalloweenEvent;
import app.timer.TimerCallback;
import app.ui.scripts.ProgressBarScript;
import app.util.ActorTint;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class PumpkinBoostDialog extends BaseDialog implements TimerCallback, EventListener {
  /**
   * Scheduler key shared by startBoost, the progress reads, the registration in onEvent and the
   * match in onFire; all of them must use this same value.
   */
  private static String BOOST_KEY = "MEGA_PUMPKIN_BOOST_SMELTING_KEY";
  private CompositeActor travelButton;
	protected CompositeActor boostButton;
	protected CompositeActor progressBar;
  private ProgressBarScript progressScript;
	protected Label mainDesc;
	protected Label boostDesc;
	PriceVO priceVO;
  /**
   * Time accumulated since the last progress refresh; see act.
   */
  private float elapsed;
  /**
   * Chooses between progress bar and boost button in show2 and gates updates in onBoostTick. It is
   * cleared only in onFire.
   */
  private boolean boosting = false;

  public PumpkinBoostDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
    EventBus.addListener(this);
    alpha = 0.7f;
  }

	final void startBoost() {
    showBoosting(true);
    // 7200 is repeated as the progress total in showBoosting and onBoostTick, so changing one
    // means changing all three.
    EventBus.getGame().player.getScheduler().schedule(BOOST_KEY, 7200, this);
		EventBus.getGame().storage.save();

		int num = 0;
		Array<AbstractBuildingScript> smeltingScripts = EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("smelting_building");
		for (AbstractBuildingScript script : smeltingScripts) {
			num = ((SmeltingBuildingScript) script).getStoredCount();
			break;
		}
		// The HUD is refreshed last, after the buildings are boosted and storage is saved.
		EventBus.getGame().getMainScreen().hud.refresh();
	}

	private void endBoost() {
		showBoosting(false);
	}

	private void resetBuildings() {
		Array<AbstractBuildingScript> scripts = EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("smelting_building");
		for (AbstractBuildingScript x : scripts) {
			SmeltingBuildingScript script = (SmeltingBuildingScript) x;
			script.clampStoredTimes();
		}
		Array<AbstractBuildingScript> arr = EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("main_floor");
		// Takes the first main_floor script, so at least one must exist or get(0) fails.
		DummyBuildingScript dummyBuildingScript = (DummyBuildingScript) arr.get(0);
		dummyBuildingScript.getRenderIndex();
	}

	private void onBoostTick() {
		if (boosting) {
      progressScript.setIntProgress((int) EventBus.getGame().player.getScheduler().getRemaining(BOOST_KEY), 7200);
		}
	}

	final void openTravel() {
		EventBus.getGame().getMainScreen().openTravel();
	}


  @Override
  public void act(float delta) {
    super.act(delta);
    // Ticks at most once per frame. For example, elapsed 0.9 and delta 0.2 trigger a tick and
    // reset elapsed to 0, dropping the extra 0.1.
    if (elapsed + delta >= 1.0f) {
      elapsed = 0;
      onBoostTick();
    } else {
      elapsed += delta;
    }
  }

  @Override
  public void hide() {
    super.hide();
    EventBus.fire("INFO_DIALOG_CLOSED");
  }

  @Override
	public void init(CompositeActor actor) {
		super.init(actor);

		priceVO = new PriceVO();
		// The price is one unit of fire-pumpkin-torch, stored as the string "1"; show2 checks it
		// with canAfford.
		priceVO.resources.put("fire-pumpkin-torch", "1");

		mainDesc = (Label) actor.getItem("main_desc");
		mainDesc.setWrap(true);
		boostDesc = (Label) actor.getItem("boost_desc");
		boostDesc.setWrap(true);

		travelButton = (CompositeActor) actor.getItem("travelBtn");
		travelButton.addListener(new TouchUpCloseListener(this));

		boostButton = (CompositeActor) actor.getItem("boostBtn");
		boostButton.addListener(new ItemActionListener(this));

		progressBar = (CompositeActor) actor.getItem("progressBar");
    progressScript = new ProgressBarScript(EventBus.getGame(), ProgressBarScript.BarColor.GREEN);
    progressBar.addScript(progressScript);
	}

	@Override
	public void show2() {
    // The dimmer is shown first, and the base show2 is called last, after visibility is decided.
    screen.showDimmer();
		if (EventBus.getGame().player.canAfford(priceVO)) {
			boostButton.setTouchable(Touchable.enabled);
			ActorTint.resetTint(boostButton);
		} else {
			boostButton.setTouchable(Touchable.disabled);
			ActorTint.tintRed(boostButton);
		}

    int halloweenBossDestroyed = EventBus.getGame().storage.getBulkInt("HALLOWEEN_BOSS_DESTROYED");
    progressBar.setVisible(false);
    // Below the remote special_event_iteration count the boost stays hidden. Only an active
    // HalloweenEvent whose step equals its bonus count shows the travel button.
    if (halloweenBossDestroyed < RemoteConfigConst.getConstIntValue("special_event_iteration")) {
      if (getGame().specialEvents.isActive() && getGame().specialEvents.getCurrentEvent() instanceof HalloweenEvent && getGame().specialEvents.getCurrentEvent().getStep() == getGame().specialEvents.getCurrentEvent().getBonusCount()) {
        travelButton.setVisible(true);
        boostButton.setVisible(false);
        boostDesc.setVisible(false);
      } else {
        travelButton.setVisible(false);
        boostButton.setVisible(false);
        boostDesc.setVisible(false);
      }
    } else {
      // Once enough bosses are destroyed, the travel button hides, and either the boost controls
      // or, while boosting, the progress bar show.
      travelButton.setVisible(false);
      if (!boosting) {
        boostButton.setVisible(true);
        boostDesc.setVisible(true);
      } else {
        progressBar.setVisible(true);
      }
    }

		super.show2();
	}

	private void showBoosting(boolean show) {
    // boosting becomes true and the boost controls hide whatever show is; show reaches only each
    // smelting script's applyBoost.
    boosting = true;
    boostButton.setVisible(false);
    boostDesc.setVisible(false);
    progressBar.setVisible(true);

		Array<AbstractBuildingScript> scripts = EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("smelting_building");
		for (AbstractBuildingScript x : scripts) {
			SmeltingBuildingScript script = (SmeltingBuildingScript) x;
      script.applyBoost(show);
			script.getStoredCount();
		}

		Array<AbstractBuildingScript> arr = EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("main_floor");
		DummyBuildingScript dummyBuildingScript = (DummyBuildingScript) arr.get(0);
		dummyBuildingScript.updateTerraformTiles();

    progressScript.setIntProgress((int) EventBus.getGame().player.getScheduler().getRemaining(BOOST_KEY), 7200);
	}

  @Override
  public String[] getEvents() {
    return new String[]{
        "SCHEDULER_REPORT_REQUEST",
        "GAME_STARTED"
    };
  }

  @Override
  public void onEvent(String key, Object data) {
    if (key.equals("SCHEDULER_REPORT_REQUEST")) {
      // Registers this dialog as the BOOST_KEY callback whenever SCHEDULER_REPORT_REQUEST is
      // fired.
      EventBus.getGame().player.getScheduler().register(BOOST_KEY, this);
    } else if (key.equals("GAME_STARTED") && EventBus.getGame().player.getScheduler().isScheduled(BOOST_KEY)) {
      // restore mining boost state based on its registration in scheduler
      endBoost();
    }
  }

  @Override
  public void onFire(String key) {
    if (key.equals(BOOST_KEY)) {
			// The buildings are reset before the flag is cleared and the boost button and
			// description come back.
			resetBuildings();
      boosting = false;
      boostButton.setVisible(true);
      boostDesc.setVisible(true);
      progressBar.setVisible(false);
    }
  }

  @Override
  public GameMode[] getModes() {
    return new GameMode[0];
  }
}
