/*
 * A boss variant of the corrupted water block that sets hitMod to 0.35 and drops 100 units of loot
 * picked from the current asteroid. On one row of each nine-row segment it draws its own Spine
 * skeleton before the inherited drawing, using the batch cached in init, so init must run before
 * draw. intro plays a one-shot intro animation and then switches to a looping idle.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.gartevik.demolisher.data.vo.DropVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogResourceVO;

import app.game.GameScreen;
import app.core.EventBus;
import app.asteroid.AsteroidMine;
import app.model.DropBundle;

import java.util.HashMap;
import java.util.Map;

public class AsteroidWaterBossBlock extends AsteroidWaterCorruptedBlock {

	private PolygonSpriteBatch batch;
	private static final int DROP_QUANTITY = 100;

	public AsteroidWaterBossBlock(GameScreen game) {
		super(game);
		hitMod = 0.35f;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void draw(float alpha, float rate) {

		// row % 9 == 7 selects one row per segment, for example rows 7, 16 and 25.
		if(row % 9 == 7){
			float scaleX = item.scaleX / game.resourceManager.getProjectVO().pixelToWorld;
			float scaleY = item.scaleY / game.resourceManager.getProjectVO().pixelToWorld;

			skeleton.findBone("root").setScale(scaleX, scaleY);
			skeleton.updateWorldTransform();
			animationState.apply(skeleton);
			skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y);
			game.spineManager.getRenderer().draw(batch, skeleton);
		}

		super.draw(alpha, rate);
	}

	@Override
	public void drop() {
		drop(DROP_QUANTITY);

	}

	@Override
	public String getAnimName() {
		return "water-boss";
	}

	@Override
	public String getBlockName() {
		return BLOCK_NAME;
	}

	@Override
	protected void idle(){
		animationState.setAnimation(0, "idle", true);
	}

	@Override
	public void init(int id) {
		super.init(id);
		BLOCK_NAME = "AsteroidBossBlock";
		// The batch is cached here, and draw relies on it being set.
		batch = (PolygonSpriteBatch) game.renderer.getBatch();
	}

	@Override
	protected void intro(){
		// Clearing earlier listeners keeps a repeated intro from stacking several listeners that
		// would each restart idle.
		animationState.clearListeners();

		AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
			@Override
			public void start(AnimationState.TrackEntry trackEntry) {

			}

			@Override
			public void interrupt(AnimationState.TrackEntry trackEntry) {

			}

			@Override
			public void end(AnimationState.TrackEntry trackEntry) {

			}

			@Override
			public void dispose(AnimationState.TrackEntry trackEntry) {

			}

			@Override
			public void complete(AnimationState.TrackEntry trackEntry) {
				// The listener removes itself on completion, so completions of the idle loop do
				// not restart idle.
				animationState.removeListener(this);
				idle();
			}

			@Override
			public void event(AnimationState.TrackEntry trackEntry, Event event) {

			}
		};

		animationState.addListener(listener);
		animationState.setAnimation(0, "intro", false);
	}

    @Override
	public void drop(int amount) {
		AsteroidMine re = game.getPlayScreen().getAsteroidMine();

		HashMap<String, Float> chanceMap = new HashMap<String, Float>();
		// A single name with weight 1.0 means every picked block comes from the current asteroid.
		chanceMap.put(re.getAsteroid().getName(), 1.0f);

		DropBundle loot = re.pickWeightedBlocks(chanceMap, amount);
		// The loot spawns at x 240, 170 units above the block.
		loot.spawnX = 240;
		loot.spawnY = pos.y + 170;
		// The drops are added to the session first, then announced on the event bus.
		game.session.addDrops(loot);
		EventBus.dispatch("LOOT_DROPPED", loot);
		// Each dropped resource key and amount is copied into a log entry.
		Array<AsteroidLogResourceVO> dropArr = new Array<AsteroidLogResourceVO>();
		for (Map.Entry<String, DropVO> e : loot.drops.entrySet()) {
			dropArr.add(new AsteroidLogResourceVO(e.getKey(), e.getValue().amount));
		}
	}

}
