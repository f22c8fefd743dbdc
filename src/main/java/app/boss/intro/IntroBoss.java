/*
 * Boss with two phases: intro animations until the third hit, then healing. startHealing sets
 * healing3, queues the transformation animation and adds a BossDoneListener. After that, idle, hit
 * and heal animation names come from the superclass, with "healing" for heals. Hits reach
 * super.hit only while hitsEnabled is set. destroy logs, flushes and syncs services, then runs a
 * RefreshTask after three seconds.
 */
package app.boss.intro;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.systems.action.Actions;

import java.util.HashMap;

import app.game.GameScreen;
import app.core.EventBus;
import app.model.DropBundle;

public class IntroBoss extends LocationBossBlock {

	private int hitCount = 0;
	private boolean healing3 = false;
	boolean hitsEnabled = false;
	
	public IntroBoss(GameScreen gameScreen) {
		super(gameScreen);
	}

	private void startHealing() {
		healing3 = true;
		// Old listeners are cleared so only the new BossDoneListener reacts to the transformation.
		animationState.clearListeners();
		animationState.addAnimation(0, "transformation", false, 0);
		BossDoneListener doneListener = new BossDoneListener(this);
		animationState.addListener(doneListener);
		idle();
	}

	@Override
	protected String getHealAnimName() {
		if(healing3)
			return "healing";
		else return "intro-idle";
	}



	@Override
	protected String getHitAnimName() {
		if(healing3)
			return super.getHitAnimName();
		else return "intro-hit";
	}

	@Override
	public void destroy() {
		super.destroy();
		EventBus.getGame().services.logEvent("HALLOWEEN_BOSS_DESTROYED",""+RemoteConfigConst.getConstIntValue("special_event_iteration"));
		EventBus.getGame().services.flush();
		EventBus.getGame().services.sync();
		Actions.addAction(entity, Actions.sequence(Actions.delay(3), Actions.run(new RefreshTask(this))));
	}

	@Override
	public void drop() {
		drop(15);
	}

	@Override
	protected String getIdleAnimName() {
		if(healing3)
			return super.getIdleAnimName();
		else return "intro-idle";
	}


	@Override
	protected void onHealStart() {
		super.onHealStart();
		if(healing3)
			Actions.addAction(entity, Actions.sequence(Actions.delay(0.1f), Actions.run(new HealEffectTask(this))));
	}



	@Override
	protected void heal(float deltaTime) {
		super.heal(deltaTime);
	}

	@Override
	public float hit() {
		hitCount++;
		// The extra increment moves the count from 3 to 4, so later hits never equal 3 again and
		// healing is not restarted.
		if(hitCount == 3) {
			startHealing();
			hitCount ++;
		}
		// Until hitsEnabled is set, hits still count toward the phase change but return 0.
		if (hitsEnabled) {
			return super.hit();
		}
		return 0;
	}


	@Override
	protected void stopHeal() {
		super.stopHeal();
	}

	@Override
	public void drop(int dropsNum) {
		// fire-spark is the only key, so every drop is generated from that one entry.
		HashMap<String, Float> map = new HashMap<>();
		map.put("fire-spark", 1f);
		DropBundle dropBundle = game.getPlayScreen().getLootGenerator().generate(map, dropsNum);
		dropBundle.spawnX = 240;
		dropBundle.spawnY = pos.y + 170;
		game.dataService.addDrops(dropBundle);
		EventBus.dispatch("LOOT_DROPPED",dropBundle);
	}

	@Override
	protected float getHealOffsetY() {
		return 130;
	}
}
