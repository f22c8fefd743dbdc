/*
 * A mining spell that drops a series of bombs on the current block. fire() drops one bomb at once
 * and schedules a libGDX timer task for the rest; for a hitTotal of 2 or more, that makes hitTotal
 * drops in total. Each drop picks a random x, falls from 500 units above the impact line, applies
 * its hit through explodeAt, fades, and is removed. Damage is split evenly across the hits.
 * hitCount is shared across drops: it limits the explosion effect to every other hit and the
 * delayed spawn to the first hit.
 */
package app.spell;

import app.core.EventBus;
import app.prediction.BlockCache;
import app.number.BigNumber;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

public class BombSpell extends BaseMiningSpell {

	/**
	 * Read from the "dps" config entry. It is a multiplier on the level's block cost, split over
	 * hitTotal hits in damageAt.
	 */
	private float damage;
	protected int hitTotal;
	protected float moveDuration;
	protected float fadeDuration;
	protected float holdDuration;
	protected float interval;
	protected String soundName;
	private Timer timer;
	protected String effectName;
	protected String spellKey;
	protected float scale;
	/**
	 * Counts the hits of the current fire(); explodeAt reads it before incrementing.
	 */
	private int hitCount = 0;
	
	protected boolean damagesBlock = true;
	
	@Override
	public void init() {
		// spellKey must be set before init runs, because it selects the config entry assigned here
		// before super.init().
		spellData = EventBus.getGame().config.spellConfigs.get(spellKey);
		super.init();
		damage = Float.parseFloat(spellData.getConfig().get("dps"));
		scale = 1f;
		timer = Timer.instance();
	}
	
	@Override
	protected void fire(){
		// Reset so the first hit of each volley again gets the explosion effect and the delayed
		// spawn.
		hitCount = 0;
		explode();
		// The task runs once after interval and then repeats hitTotal−2 times. For example,
		// hitTotal 5 gives the immediate drop plus 1 + 3 timer drops, 5 in all.
		timer.scheduleTask(new BombTimerTask(this), interval, interval, hitTotal-2);
		timer.start();
	}

	@Override
	protected float getCooldown() {
		// Also used as the lifetime of each bomb effect created in explode().
		return moveDuration+fadeDuration+holdDuration;
	}

	private void damageAt(float x, float y){
		if (EventBus.getGame().getScreen().getBlockController().getBlock().isImmuneTo(this)) {
			return;
		}
		
		// The cached cost is copied so that multiplying it doesn't change the cache; the copy is
		// released with free() after the hit.
		BigNumber damageValue = BlockCache.getCostBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
		
		// Each hit gets damage/hitTotal. For example, damage 2 and hitTotal 4 give 0.5× the block
		// cost per hit.
		damageValue.multiply(damage/hitTotal);
				
		EventBus.getGame().getScreen().getBlockController().hitWith(damageValue, minDamage, maxDamage, x, EventBus.getGame().viewport.getViewWidth() / 2f);
		
		damageValue.free();
	}
	protected void explodeAt(float x, float y) {
		if (damagesBlock) {
			damageAt(x, y);
		}
		// The explosion effect appears on hits 0, 2, 4… only.
		if (hitCount % 2 == 0) {
			EventBus.getGame().effects.spawn("explosion-pe", x, y, 2);
		}
		if (hitCount == 0) {
			// Only on the first hit: with hitCount 0 the delay is 1.5 s.
			EventBus.getGame().effects.spawnDelayed(hitCount + 1.5f, 3, new BombCallback(this));
		}
		EventBus.getGame().sounds.playSoundAt("bomb_hit", 0.2f, false);
		hitCount++;
	}

	final void explode() {
		
		float lineOffset = EventBus.getGame().getScreen().getBlockController().getEffectY();
		// MathUtils.random(int, int) returns an integer from 70 to 390 inclusive.
		float x = MathUtils.random(70, 390);
		float y = lineOffset+ 130; 

		EventBus.getGame().sounds.playSoundAt(soundName, 0.2f, false);

		// The bomb starts 500 units above its impact point and lives as long as the full cooldown.
		Entity bubble = EventBus.getGame().effects.create(effectName, x, y + 500, getCooldown());
		
		ComponentRetriever.get(bubble, TintComponent.class).color.a = 1;

		DimensionsComponent dimensions = ComponentRetriever.get(bubble, DimensionsComponent.class);
		dimensions.width *= scale;
		dimensions.height *= scale;

		// The sequence falls with pow5In over moveDuration, applies the hit at the landing point,
		// fades over fadeDuration, then sets y and removes the entity.
		Actions.addAction(
				bubble,
				Actions.sequence(Actions.moveTo(x, y, moveDuration, Interpolation.pow5In),
						Actions.run(new BombHitAction(this, x, y)), Actions.fadeOut(fadeDuration),
						Actions.run(new BombExplodeAction(this, bubble, y))));

	}

	void setEntityY(Entity entity, float y) {
		ComponentRetriever.get(entity, TransformComponent.class).y = y;
		EventBus.getGame().engine.removeEntity(entity);
	}
}
