/*
 * A boss block that takes no damage multiplier: hit and getHitMod both return 0, may show a random
 * taunt in the dialog panel, and play a hit animation about one time in eleven. On init, if
 * progress has not recorded recovery yet, it starts a chain of delayed SegmentRecoveryTask steps,
 * activates a quest group, grants a material and saves. heal and startHeal are empty, and drawing
 * adds a stone texture under the Spine skeleton. markUnlocked stores an unlock value and stops
 * further taunts.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import app.game.GameScreen;
import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class IronBossBlock extends BossBase {
	/**
	 * True only on the instance that ran the recovery; intro plays the base intro only then.
	 */
	private boolean recovered;
	private Array<String> dialogLines;
	private String unlockKey;
	/**
	 * Starts false on every instance and is set only by markUnlocked.
	 */
	private boolean unlocked;

	public IronBossBlock(GameScreen game) {
		super(game);
		this.unlockKey = "IRON_BOSS_UNLOCKED";
	}

	private void checkBlockesRecovered() {
		// The progress flag makes this run once per save; state is saved and flushed straight
		// away.
		if(!this.game.progress.isIronBossBlocksRecovered()) {
			this.recoverPrevSegment(0);
			this.game.progress.setIronBossBlocksRecovered(true);
			this.recovered = true;
			EventBus.getGame().quests.activateGroup("rocket_quest_group");
			EventBus.getGame().progress.addMaterialAmount("rocket-base-one", 1);
			this.game.transitions.saveState();
			this.game.transitions.flush();
		}
	}

	private void showBossDialog() {
		if(!this.unlocked) {
			if(!this.game.getPlayScreen().hud.dialogPanel.isShowing()) {
				String selectedPhrase;
				// The list is reused and refilled on each call, so the three lines are translated
				// afresh every time.
				if(this.dialogLines == null) {
					this.dialogLines = new Array<>();
				} else {
					this.dialogLines.clear();
				}

				this.dialogLines.add(EventBus.translate("$T_DIALOG_ZONE_10_BOSS_TXT_1"));
				this.dialogLines.add(EventBus.translate("$T_DIALOG_ZONE_10_BOSS_TXT_2"));
				this.dialogLines.add(EventBus.translate("$T_DIALOG_ZONE_10_BOSS_TXT_3"));
				selectedPhrase = this.dialogLines.random();
				// MathUtils.random(10) returns 0 to 10 inclusive, so the fourth line replaces the
				// pick one time in eleven, leaving each of the other three about 30%.
				if(MathUtils.random(10) < 1) {
					selectedPhrase = EventBus.translate("$T_DIALOG_ZONE_10_BOSS_TXT_4");
				}

				this.game.getPlayScreen().hud.dialogPanel.show(selectedPhrase, 3.0F);
			}
		}
	}

	private void playHitAndIdle() {
		this.animationState.addAnimation(0, "hit", false, 0.0F);
		this.animationState.addAnimation(0, "idle", true, 0.0F);
	}

	// segments are restored one after another through delayed actions
	final void recoverPrevSegment(int n) {
		Entity actor = this.game.world.createEntity();
		this.game.world.addEntity(actor);
		// Segments 0 and 9 wait 1 second and segments 1 to 8 wait 0.25, so the full chain from 0
		// to 9 takes 1 + 8 × 0.25 + 1 = 4 seconds.
		Actions.addAction(actor, Actions.sequence(Actions.delay(n != 0 && n != 9 ? 0.25F : 1.0F), Actions.run(new SegmentRecoveryTask(this, n, actor))));
	}

	@Override
	public void draw(float parentAlpha, float batchAlpha) {
		super.draw(parentAlpha, batchAlpha);
		com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch = (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch) this.game.renderer.getBatch();
		TextureRegion segment = this.game.world.getResources().getTextureRegion("g-zone-10-end-stones");
		this.pos.set(parentAlpha + this.item.x, batchAlpha + this.item.y);
		this.skeleton.findBone("root").setScale(this.item.scaleX / this.game.project.getProjectVO().pixelToWorld, this.item.scaleY / this.game.project.getProjectVO().pixelToWorld);
		this.skeleton.updateWorldTransform();
		this.animationState.apply(this.skeleton);
		this.skeleton.setColor(this.tint);
		this.skeleton.setPosition(this.game.getPlayScreen().viewport.getWorldWidth() / 2.0F, this.pos.y + this.getBossOffset());
		// Integer division: for non-negative rows the skeleton is drawn only from row 9 onward,
		// while the stone texture below is drawn for every row.
		if(this.row / 9 > 0) {
			this.game.particles.getSkeletonRenderer().draw(batch, this.skeleton);
		}

		batch.setColor(this.tint);
		// The origin 180,80 is the centre of the 360 by 160 quad, so scaling by the item's scale
		// happens around the middle.
		batch.draw(segment, this.pos.x, this.pos.y, 180.0F, 80.0F, 360.0F, 160.0F, 1 * this.item.scaleX, 1.0F * this.item.scaleY, 0.0F);
	}

	@Override
	public void drawStatic(int row, float x, float y) {
		com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch = (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch) this.game.renderer.getBatch();
		TextureRegion segment = this.game.world.getResources().getTextureRegion("g-zone-10-end-stones");
		batch.setColor(this.tint);
		batch.draw(segment, x, y, 180.0F, 80.0F, 360.0F, 160.0F, 1.0F, 1.0F, 0.0F);
		// drawStatic resets the batch colour to white afterwards, while draw leaves the tint set.
		batch.setColor(Color.WHITE);
	}

	@Override
	public float getHitMod() {
		this.showBossDialog();
		// Same one-in-eleven chance as in hit.
		if(MathUtils.random(10) < 1) {
			this.playHitAndIdle();
		}

		return 0.0F;
	}

	@Override
	protected void heal(float amount) {
	}

	@Override
	public SpellData.BlockType getType() {
		return SpellData.BlockType.IRONBOSS;
	}

	@Override
	public float hit() {
		this.showBossDialog();
		if(MathUtils.random(10) < 1) {
			this.playHitAndIdle();
		}

		return 0.0F;
	}

	@Override
	public void init(int lvl) {
		super.init(lvl);
		this.hitMod = this.getConfigValue("hitMod");
		this.healLimit = this.getConfigValue("healTime");
		// The heal pool is scaled here even though heal and startHeal do nothing in this class.
		this.healPool.multiply(this.getConfigValue("healSpeedCoeff").floatValue());
		this.checkBlockesRecovered();
	}

	@Override
	protected void intro() {
		// On loads where recovery had already happened, only the idle animation starts.
		if(this.recovered) {
			super.intro();
		}

		this.idle();
	}

	@Override
	protected String getIntroAnimName() {
		return "idle";
	}

	@Override
	public void startHeal() {
	}

	public void playScanning() {
		this.animationState.addAnimation(0, "scaning", true, 0.0F);
	}

	public void playIdle() {
		this.animationState.addAnimation(0, "idle", true, 0.0F);
	}

	public void markUnlocked() {
		// The value is stored as the string "true" and saved and flushed at once.
		EventBus.getGame().transitions.putValue(this.unlockKey, "true");
		this.unlocked = true;
		this.game.transitions.saveState();
		this.game.transitions.flush();
	}
}
