/*
 * A mining spell that drops one toxic bomb on the current block and leaves a spreading puddle.
 * fire() computes the impact point, then spawnSprites creates the bomb, a hidden broken bomb and a
 * hidden puddle. It chains helper Runnables that swap these over time, deal damage and remove
 * them. When the block is destroyed, onEvent recomputes positions and render() slides the sprites
 * down to the new line until the puddle timeline ends. Asteroid and event-location blocks get a
 * message instead of a bomb.
 */
package app.spell;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.prediction.BlockCache;
import app.number.BigNumber;
import app.world.block.CorruptedBlock;
import app.world.block.SpellBlock;
import enemy.boss.BossBase;
import app.boss.intro.EventLocationBlock;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.gdx.Gdx;
import com.badlogic.ashley.core.Entity;

public class ToxicBombSpell extends BaseMiningSpell implements EventListener {
	/**
	 * Transforms of the three effect entities; the helper actions and render move them through
	 * these.
	 */
	TransformComponent bombSprite;
	TransformComponent brokenBombSprite;
	TransformComponent puddleSprite;
	private Entity bubbleEffect;
	private float damage;
	private float spawnX;
	private float spawnY;
	Entity toxicBomb;
	Entity toxicBrokenBomb;
	Entity toxicPuddle;
	/**
	 * puddleY is the bomb's start height, 500 above impact. brokenY is 10 above the impact point
	 * and groundY is 8 below it.
	 */
	float puddleY;
	float brokenY;
	/**
	 * Units per second that render moves the sprites while blockDestroyed is set.
	 */
	private final float fallSpeed;
	float groundY;
	/**
	 * Set on BLOCK_DESTROYED once the sprites exist; ToxicBombPuddleAction clears it.
	 */
	boolean blockDestroyed;
	private float bombDuration;
	private final float fadeInTime;
	private final float brokenFadeOut;
	private final float burstFadeOut;
	private final float spawnFadeIn;
	private final float burstFadeIn;
	private final float scaleDuration;
	private final float puddleDuration;
	private final float burstDelay;
	private final float sideOffset;

	public ToxicBombSpell() {
		fallSpeed = 1700;
		blockDestroyed = false;
		bombDuration = 1;
		fadeInTime = 0.01f;
		brokenFadeOut = 0.3f;
		burstFadeOut = 0.4f;
		spawnFadeIn = fadeInTime;
		burstFadeIn = fadeInTime;
		scaleDuration = 2.3f;
		puddleDuration = 1.0f;
		burstDelay = 0.2f;
		sideOffset = 15.0f;
	}

	final void spawnBubble() {
		// The bubble lasts 2.8 s, 15 above impact; onEvent moves it if the block line shifts.
		bubbleEffect = EventBus.getGame().effects.spawn("bubble-pe", spawnX, spawnY + 15.0f, 2.8f);
	}

	private void adjustForBlock() {
		SpellBlock block = EventBus.getGame().getScreen().getBlockController().getBlock();
		// Corrupted minibosses shift the impact point by a few units per animation name; bosses
		// use a per-type offset from the spell config.
		if (block instanceof CorruptedBlock) {
			String animName = ((CorruptedBlock) EventBus.getGame().getScreen().getBlockController().getBlock()).getAnimName();
			if (animName.equals("zone-2-miniboss")) {
				spawnY -= 5;
			}
			if (animName.equals("zone-3-miniboss")) {
				spawnY += 7;
			}
			if (animName.equals("zone-5-miniboss")) {
				spawnY -= 10;
			}
			if (animName.equals("zone-6-miniboss")) {
				spawnY -= 8;
			}
			if (animName.equals("zone-7-miniboss")) {
				spawnY -= 10;
			}
			if (animName.equals("zone-8-miniboss")) {
				spawnY -= 8;
			}
		} else if (block instanceof BossBase) {
			spawnY += spellData.getBlockOffset(EventBus.getGame().getScreen().getBlockController().getBlock().getType());
		}
	}

	private void computePositions() {
		float lineOffset = EventBus.getGame().getScreen().getBlockController().getEffectY();
		spawnX = 230.0f;
		spawnY = lineOffset + 98.0f;
		// The adjustment runs before the derived heights, so all three follow the corrected
		// spawnY.
		adjustForBlock();
		puddleY = spawnY + 500.0f;
		brokenY = spawnY + 10.0f;
		groundY = spawnY - 8.0f;
	}

	@Override
	public void cast() {
		// On these blocks a 2-second message is shown and super.cast() is not called.
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof AsteroidBlock) {
			EventBus.getGame().getScreen().hud.messages.showText(
				EventBus.translate("$TEXT_ASTEROID_BLOCK_SPELL_ANAVAILABLE"),
				2.0f,
				null,
				true
			);
		} else if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof EventLocationBlock) {
			EventBus.getGame().getScreen().hud.messages.showText(
				EventBus.translate("$TEXT_LOCATION_BLOCK_SPELL_ANAVAILABLE"),
				2.0f,
				null,
				true
			);
		} else {
			super.cast();
		}
	}

	@Override
	protected void fire() {
		// The same guard applies here, so no sprites spawn on these blocks even if fire() is
		// reached directly.
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof AsteroidBlock) {
			EventBus.getGame().getScreen().hud.messages.showText(
				EventBus.translate("$TEXT_ASTEROID_BLOCK_SPELL_ANAVAILABLE"),
				2.0f,
				null,
				true
			);
		} else if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof EventLocationBlock) {
			EventBus.getGame().getScreen().hud.messages.showText(
				EventBus.translate("$TEXT_LOCATION_BLOCK_SPELL_ANAVAILABLE"),
				2.0f,
				null,
				true
			);
		} else {
			computePositions();
			spawnSprites(spawnX, spawnY);
		}
	}

	@Override
	protected float getCooldown() {
		// The puddle timeline plus a 1.5 s margin. With bombDuration 1: 1 fall + 0.01 bomb fade +
		// 0.01 puddle fade-in + 2.3 growth + 0.2 wait + 0.4 fade + 1.5 = 5.42 s.
		return bombDuration + 0.01f + 0.01f + 2.3f + 0.2f + 0.4f + 1.5f;
	}

	void applyDamage(float x, float y) {
		BigNumber damageValue = BlockCache.getCostBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
		// The full damage lands in one hit, multiplied by a copy of the level's block cost; the
		// copy is freed afterward.
		damageValue.multiply(damage);
		EventBus.getGame().getScreen().getBlockController().hitWithShake(
			damageValue,
			minDamage,
			maxDamage,
			x,
			EventBus.getGame().viewport.getViewWidth() / 2.0f,
			false
		);
		damageValue.free();
	}

	private void spawnSprites(float x, float y) {
		// Each lifetime is its own action chain plus 1.5 s. The bomb gets 1 + 0.01 + 1.5 = 2.51 s,
		// and the broken bomb 3.82 s.
		toxicBomb = EventBus.getGame().effects.create("game-spell-toxic-bomb", x, puddleY, bombDuration + 0.01f + 1.5f);

		ComponentRetriever.get(toxicBomb, TintComponent.class).color.a = 1;
		bombSprite = ComponentRetriever.get(toxicBomb, TransformComponent.class);

		toxicBrokenBomb = EventBus.getGame().effects.create(
			"game-spell-toxic-broken-bomb",
			x - 15.0f,
			brokenY,
			bombDuration + 0.01f + 0.01f + 1.0f + 0.3f + 1.5f
		);

		// Hidden at alpha 0 until ToxicBombSequenceAction fades it in.
		ComponentRetriever.get(toxicBrokenBomb, TintComponent.class).color.a = 0;
		brokenBombSprite = ComponentRetriever.get(toxicBrokenBomb, TransformComponent.class);

		toxicPuddle = EventBus.getGame().effects.create("game-spells-toxic-puddle", x + 10.0f, groundY, getCooldown());
		ComponentRetriever.get(toxicPuddle, TintComponent.class).color.a = 0;

		float w = ComponentRetriever.get(toxicPuddle, DimensionsComponent.class).width;
		puddleSprite = ComponentRetriever.get(toxicPuddle, TransformComponent.class);

		// The starting scale is saved so ToxicBombPuddleAction can restore it after the 1.4×
		// growth.
		float originalX = puddleSprite.scaleX;
		float originalY = puddleSprite.scaleY;

		// Both origin values come from the width, halved; x is then shifted left by originX.
		puddleSprite.originX = w * 0.5f;
		puddleSprite.originY = w * 0.5f;
		puddleSprite.x -= puddleSprite.originX;
		// The bomb rotates 70° while falling with pow2In over bombDuration, fades over 0.01 s,
		// then hands over to ToxicBombSequenceAction.
		Actions.addAction(
			toxicBomb,
			Actions.sequence(
				Actions.parallel(
					Actions.rotateBy(70.0f, bombDuration),
					Actions.moveTo(x, y, bombDuration, Interpolation.pow2In)
				),
				Actions.fadeOut(fadeInTime),
				Actions.run(new ToxicBombSequenceAction(this, x, y, originalX, originalY))
			)
		);
	}

	@Override
	public void init() {
		// Registered on every init; ToxicBombPuddleAction removes the listener when a puddle
		// timeline finishes.
		EventBus.addListener(this);
		enabled = true;
		running = true;
		spellData = EventBus.getGame().config.spellConfigs.get("toxic-bomb");
		// spellData is assigned before super.init() runs, and messageKey after it.
		super.init();
		messageKey = "$SPELL_REQUIRE_DESC_TOXIC_BOMB";
		damage = Float.parseFloat(spellData.getConfig().get("dps"));
	}

	@Override
	public void onEvent(String eventName, Object data) {
		// Both events in getEvents arrive here, but only BLOCK_DESTROYED is acted on.
		if (eventName.equals("BLOCK_DESTROYED")) {
			computePositions();
			// Only when sprites have been created, since render dereferences all three once the
			// flag is set.
			if (puddleSprite != null) {
				blockDestroyed = true;
			}
			if (bubbleEffect != null) {
				ComponentRetriever.get(bubbleEffect, TransformComponent.class).y = spawnY + 15.0f;
			}
		}
	}

	@Override
	public void render(PolygonSpriteBatch batch, float x, float y) {
		super.render(batch, x, y);
		if (blockDestroyed) {
			// Let the sprites fall down to the new block line
			float deltaY = Gdx.graphics.getDeltaTime();
			if (puddleSprite.y - deltaY * fallSpeed <= groundY) {
				puddleSprite.y = groundY;
				brokenBombSprite.y = brokenY;
				bombSprite.y = puddleY;
			} else {
				puddleSprite.y -= deltaY * fallSpeed;
				brokenBombSprite.y -= deltaY * fallSpeed;
				bombSprite.y -= deltaY * fallSpeed;
			}
		}
	}

	@Override
	public GameMode[] getModes() {
		// An empty array of game modes.
		return new GameMode[0];
	}

	@Override
	public String[] getEvents() {
		return new String[] {"BLOCK_DESTROYED", "ASTEROID_BLOCK_DESTROYED"};
	}

	@Override
	public SpellTarget getEffect() {
		return null;
	}
}
