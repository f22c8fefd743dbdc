/*
 * A water block in an asteroid mine that switches between a liquid state and a frozen ("simple")
 * state. freeze or makeSimple fades an ice sprite in over successive draw calls. A fire cannon
 * spell added while frozen calls makeUnSimple, which starts a 1.5 second ice fade-out and a smoke
 * effect. While liquid, draw renders a translucent water strip plus a looping Spine wave skeleton
 * that act advances each frame, and damage-over-time spells are suppressed. init must run before
 * draw, since it builds the skeleton and sets the strip heights.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.gartevik.demolisher.logic.techs.Freezable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.ashley.core.Entity;
import app.game.GameScreen;
import app.core.EventBus;
import app.asteroid.AsteroidMine;
import app.asteroid.WaterSpecialAsteroid;
import app.spell.DpsSpell;
import app.spell.FireCannonSpell;
import app.spell.Spell;

public class AsteroidWaterBlock extends AsteroidExtraBlock implements Freezable {

	private Color waterColor, freezColor;
	private TextureRegion waterRegion, waterFreezRegion;
	/**
	 * simpleDurration drives the ice fade-in: it restarts at 0.3, climbs to 2, and the ice alpha
	 * is half of it.
	 */
	private float height, simpleDurration = 0.3f;

	private Color tmpColor = new Color();

	/**
	 * Remaining melt time in seconds; it is positive only after makeUnSimple, and draw counts it
	 * down to zero.
	 */
	private float meltingDelta = 0;
	private float freezedHeight;
	private Entity freezParticle;
	private SkeletonData skeletonData;
	private Skeleton skeleton;
	/**
	 * Vertical offset of the wave skeleton below the block position.
	 */
	private float vaweoffsetY = -65;
	private AnimationState animationState;

	public AsteroidWaterBlock(GameScreen game) {
		super(game);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
        // The skeleton exists only after init, so act skips the animation until then.
        if(null != animationState) {
			skeleton.update(delta);
			animationState.update(delta);
		}
	}

	@Override
	public void addSpecialEffect() {
		game.particleSystem.spawnEffect("freez.p", game.getPlayScreen().viewport.getWorldWidth() / 2 + 15, pos.y + 49.0f, 2.5f, false);
	}

	@Override
	public void addSpell(Spell spell) {
		super.addSpell(spell);

		// While liquid, damage-over-time spells are suppressed; while frozen, a fire cannon melts
		// the block back to liquid.
		if (!isSimple()) {
			if (spell instanceof DpsSpell) {
				((DpsSpell) spell).suppress();
			}
		} else {
			if (spell instanceof FireCannonSpell) {
				makeUnSimple();
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		removeSpecialEffect();
	}

	@Override
	public void draw(float alpha, float rate) {

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

		pos.set(alpha + item.x, rate + item.y);

		if (isSimple()) {

			// Alpha is set before the increment, so the first frame after makeSimple draws at
			// 0.15, and the ice reaches full opacity once simpleDurration hits 2, about 1.7
			// seconds of frame time later.
			freezColor.a = simpleDurration / 2f;

			// The batch colour is saved and restored so the ice tint does not leak into later
			// draws.
			tmpColor.set(batch.getColor());

			batch.setColor(freezColor);
			if (simpleDurration < 2f) {
				simpleDurration += Gdx.graphics.getDeltaTime();
				if (simpleDurration > 2f) {
					simpleDurration = 2f;
				}
				batch.draw(waterFreezRegion, pos.x, pos.y - 30, 180f, height / 2f, 360f, freezedHeight, item.scaleX, 1.0f * item.scaleY, 0);
			} else {
				// Cracks appear only once the fade-in has finished.
				drawCrack(batch);
                batch.draw(waterFreezRegion, pos.x, pos.y - 30, 180f, height / 2f, 360f, freezedHeight, item.scaleX, 1.0f * item.scaleY, 0);

            }

			batch.setColor(tmpColor);
        } else {
			// draw water
			tmpColor.set(batch.getColor());
			batch.setColor(waterColor);
			batch.draw(waterRegion, pos.x, pos.y, 180f, height / 2f, 360f, height, item.scaleX, 1.0f * item.scaleY, 0);
			batch.setColor(tmpColor);

			// Dividing by pixelToWorld converts the item scale into the scale applied to the
			// skeleton's root bone.
			float scaleX = item.scaleX / game.resourceManager.getProjectVO().pixelToWorld;
			float scaleY = item.scaleY / game.resourceManager.getProjectVO().pixelToWorld;

			skeleton.findBone("root").setScale(scaleX, scaleY);
			skeleton.updateWorldTransform();
			animationState.apply(skeleton);
			// The wave is centred horizontally in the viewport rather than placed at pos.x.
			skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + vaweoffsetY);
			game.spineManager.getRenderer().draw(batch, skeleton);

			// draw fading ice while melting
			if (meltingDelta > 0) {
				// Starting from 1.5, alpha stays clamped at 1 for the first half second, then
				// fades linearly to 0 over the last second.
				freezColor.a = meltingDelta;
				if (freezColor.a > 1)
					freezColor.a = 1f;
				meltingDelta -= Gdx.graphics.getDeltaTime();
				if (meltingDelta < 0) {
					// The smoke-effect reference is dropped once the melt finishes.
					freezParticle = null;
					meltingDelta = 0f;
				}
				tmpColor.set(batch.getColor());
				batch.setColor(freezColor);
				batch.draw(waterFreezRegion, pos.x, pos.y - 30, 180f, height / 2, 360f, 2 * height, item.scaleX, 1.0f * item.scaleY, 0);
				batch.setColor(tmpColor);
			}
		}

	}

	@Override
	public void drawStatic(int rowNr, float alpha, float rate) {

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

		// the last row of the mine shows the end background
		if (rowNr >= game.getPlayScreen().getAsteroidMine().getSegmentCount() * 9 - 1) {

			batch.draw(endBgRegionBack, alpha, rate + 65, 180f, height / 2f, 360f, height, 1.0f, 1.0f, 0);
			batch.draw(endBgRegionFront, alpha, rate, 180f, height / 2f, 360f, height, 1.0f, 1.0f, 0);

		} else {
			tmpColor.set(batch.getColor());
			batch.setColor(waterColor);

			// The static water strip is 160 tall, or 80 when the mine's asteroid is a water
			// special asteroid.
			float h = 160;

			AsteroidMine asteroidMine = EventBus.getGame().getPlayScreen().getAsteroidMine();
			if (asteroidMine.getAsteroid() instanceof WaterSpecialAsteroid) {
				h = 80;
			}
			batch.draw(waterRegion, alpha, rate, 180f, height / 2f, 360f, h, 1.0f, 1.0f, 0);
			batch.setColor(tmpColor);
		}
	}

	@Override
	public void freeze() {

		makeSimple();
	}

	@Override
	public String getBlockName() {
		return BLOCK_NAME;
	}

	@Override
	public Array<String> getSpellImmunityList() {
		// The four immunities are added only while the list is empty and the block is liquid;
		// makeSimple clears the list, after which only fire-cannon is added back.
		if (spellImmunityList.size == 0 && !isSimple()) {
			spellImmunityList.add("ice-cannon");
			spellImmunityList.add("miracle-gas");
			spellImmunityList.add("fire-cannon");
			spellImmunityList.add("bomb");
		}
		if (isSimple() && !spellImmunityList.contains("fire-cannon", false)) {
			spellImmunityList.add("fire-cannon");
		}
		return spellImmunityList;
	}

	@Override
	public void init(int level) {
		super.init(level);

		BLOCK_NAME = "AsteroidWaterBlock";
		// The skeleton and its looping wave animation are built once and kept across later init
		// calls.
		if(skeletonData == null) {
			skeletonData = game.resourceManager.getSkeletonData("asteroid-water");
			skeleton = new Skeleton(skeletonData);
			animationState = new AnimationState(new AnimationStateData(skeletonData));

			skeleton.updateWorldTransform();
			animationState.apply(skeleton);
			skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + vaweoffsetY);
			animationState.setAnimation(0, "animation", true);
		}

		AsteroidMine asteroidMine = EventBus.getGame().getPlayScreen().getAsteroidMine();
		if (asteroidMine.getAsteroid() instanceof WaterSpecialAsteroid) {
			height = 80;
			freezedHeight = 2 * 80;
		} else {
			height = 80;
			freezedHeight = 2 * 80;
		}
	}

	@Override
	public void makeSimple() {
		super.makeSimple();
		// Restarting at 0.3 makes every freeze fade the ice in from nearly transparent.
		simpleDurration = 0.3f;
		spellImmunityList.clear();
		addSpecialEffect();
	}

	@Override
	public void makeUnSimple() {
		super.makeUnSimple();
		freezParticle = game.particleSystem.spawnEffect("meltsmoke.p", game.getPlayScreen().viewport.getWorldWidth() / 2 + 15, pos.y + 70.0f, 3.1f, false);
		// Gives the ice overlay 1.5 seconds to fade out in draw.
		meltingDelta = 1.5f;
	}

	@Override
	public void removeSpecialEffect() {
	}

	public AsteroidWaterBlock() {
		// The water tint is drawn at 30 percent opacity over a white pixel region stretched to the
		// strip size.
		waterColor = new Color(59f / 255f, 173f / 255f, 176f / 255f, 0.3f);
		freezColor = new Color(Color.WHITE);
		waterRegion = game.assetManager.getAtlas().getTextureRegion("game-white-pixel");
		waterFreezRegion = game.assetManager.getAtlas().getTextureRegion("g-water-asteroid-freez-block");
		// Hint texts are translated once, at construction.
		hintTexts = new Array<String>();
		hintTexts.add(EventBus.translate("$CD_ULTRA_FREEZ_HELPER_1"));
		hintTexts.add(EventBus.translate("$CD_ULTRA_FREEZ_HELPER_2"));
	}

}
