/*
 * Summons repair bots that hover over the current block and feed progress into other spells on it.
 * cast() creates botCount RepairBot objects with staggered delays and takes a pooled skeleton
 * renderer. update() ticks each bot, render() draws them, and stop() frees each bot and returns
 * the side slot to caster.botPositions. Each bot drops onto the block's effect line. Each frame it
 * keeps or picks a random Locatable spell on the current block and calls that spell's setProgress
 * with the frame delta. activate() and applyBlockState() shorten the remaining lifetime on certain
 * zones and blocks.
 */
package app.spell;

import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.prediction.BlockController;
import app.scene.composite.BlockItem;
import app.util.DebugLog;
import app.action.tween.ActionFactory;
import app.world.block.BlockPositions;
import app.world.block.SpellBlock;
import enemy.boss.LavaBlock;
import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.LocationBossBlock;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.badlogic.ashley.core.Entity;

public class RepairBotSpell extends Spell {

	private float dps;
	/**
	 * Skeleton scale before the pixelToWorld conversion in draw.
	 */
	private float scale = 0.6f;
	private Array<RepairBot> bots = new Array<RepairBot>();
	private int botCount;
	private SkeletonRenderer renderer;
	/**
	 * The side slot taken in initMove and handed back in stop().
	 */
	private BlockPositions.BlockSide botSlot;
	
	
	@Override
	public void activate(SpellBlock block) {
		super.activate(block);
		// Applies the lifetime cut for the block's row as soon as the spell activates.
		updateFromRow(block.getRow());
	}
	
	@Override
	public void init(){
		super.init();
		enabled = true;
		// Values come from the "repair-bot" entry: expiration becomes duration. The min and max
		// damage percents are assigned after super.init(), so these values are the ones that
		// remain.
		spellData = EventBus.getGame().config.spellConfigs.get("repair-bot");
		duration = Float.parseFloat(spellData.getConfig().get("expiration"));
		dps = Float.parseFloat(spellData.getConfig().get("dps"));
		botCount = 1;
		stoppable = false;
		running = true;
		minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
		maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
	}
	
	@Override
	public void cast() {
		super.cast();
		for (int i = 0; i < botCount; i++) {
			// Delays are staggered by 0.05 s: bot 0 starts after 0.1 s, bot 1 after 0.15 s.
			RepairBot bot = new RepairBot(0.1f + i * 0.05f);
			bots.add(bot);
		}
		// Fetched after the bots exist; render passes it to each bot's draw.
		renderer = EventBus.getGame().pools.getSkeletonRenderer();
	}

	@Override
	public void stop() {
		super.stop();
		for (RepairBot repairBot: bots) {
			// free2 returns early for a bot already freed, so pooled skeletons are freed at most
			// once per bot.
			repairBot.free2();
		}
		caster.botPositions.release(botSlot);
	}

	@Override
	public float update() {
		float delta = super.update();
		for (RepairBot repairBot : bots) {
			repairBot.update(delta);
		}

		return delta;
	}

	/** Re-checks the block at the caster's row for the spell (updateFromRow), once a bot has landed. */
	static void applyBlockState(RepairBotSpell spell, int row) {
		spell.updateFromRow(row);
	}

	// On these zones and blocks the bots only stay for the last 2.1 seconds
	private void updateFromRow(int row){
		// Setting elapsed to duration − 2.1 leaves 2.1 s to run; for example, duration 10 gives
		// elapsed 7.9. When several checks match, they all set the same value, so their order does
		// not matter.
		if (EventBus.getGame().getScreen().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.CORRUPTED || EventBus.getGame().getScreen().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.BOSS) {
			elapsed = duration - 2.1f;
		}
		if (EventBus.getGame().getScreen().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.BOSS) {
			elapsed = duration - 2.1f;
		}
		// Lava blocks count only while not frozen, and asteroid extra blocks only when not simple.
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof LavaBlock && !((LavaBlock)EventBus.getGame().getScreen().getBlockController().getBlock()).isFrozen()) {
			elapsed = duration - 2.1f;
		}
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof AsteroidExtraBlock && !((AsteroidExtraBlock)EventBus.getGame().getScreen().getBlockController().getBlock()).isSimple()) {
			elapsed = duration - 2.1f;
		}
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof LocationBossBlock) {
			elapsed = duration - 2.1f;
		}
		if (EventBus.getGame().getScreen().getBlockController().getBlock() instanceof CorruptedBossBlock) {
			elapsed = duration - 2.1f;
		}
	}

	@Override
	public void render(PolygonSpriteBatch batch, float x, float y) {
		super.render(batch, x, y);
		for (RepairBot repairBot : bots) {
			// Bots are drawn raised by energy above the given y.
			repairBot.draw(renderer, batch, x, y+energy);
		}
	}
	

	/**
	 * One bot. Its descent runs as actions on moveEntity, whose ParticleEffectComponent points at
	 * the BlockItem position; draw reads that position until the bot attaches to a target.
	 */
	public class RepairBot {

		private boolean freed;
		private Entity moveEntity;
		private BlockItem position;
		private ParticleEffectComponent particle;
		/**
		 * An empty entity added to the engine; free2 removes its actions and the entity itself.
		 */
		private final Entity particleEntity;
		private Skeleton skeleton;
		AnimationState animationState;
		private Locatable target;
		private boolean hasTarget;
		/**
		 * Set to ±1 at random; it mirrors the skeleton horizontally in draw.
		 */
		private float direction = 1;
		/**
		 * Reused by draw each frame, so no vector is allocated per frame.
		 */
		private Vector2 moveVector = new Vector2();
		boolean attached = false;
		/** The spell this bot works for (the outer RepairBotSpell). */
		final RepairBotSpell spell = RepairBotSpell.this;

		public RepairBot(float delay) {
			moveEntity = EventBus.getGame().engine.createEntity();
			position = new BlockItem();
			particle = EventBus.getGame().engine.createComponent(ParticleEffectComponent.class);
			particle.item = position;
			// block, position and item all refer to the same BlockItem, so the actions moving it
			// also move what draw reads.
			particle.block = particle.position = particle.item;
			
			moveEntity.add(particle);
			EventBus.getGame().engine.addEntity(moveEntity);

			particleEntity = EventBus.getGame().engine.createEntity();
			EventBus.getGame().engine.addEntity(particleEntity);
			
			// Both come from the "repair-bot" pools, and free2 returns them to the same pools.
			skeleton = EventBus.getGame().pools.getSkeletonPool("repair-bot").obtain();
			animationState = EventBus.getGame().pools.getAnimationPool("repair-bot").obtain();
			
			direction = MathUtils.randomBoolean(0.5f) ? 1 : -1;
			
			initMove(delay);
		}

		private void initMove(float delay) {
			// The bot starts at y 700 and falls to 120 above the current block's effect line.
			position.y = 700;

			// The slot's offset becomes the bot's x for the whole descent.
			botSlot = caster.botPositions.takeFreeSide();
			position.x = botSlot.getOffset();
			animationState.setAnimation(0, "down", false);
			// Waits for the delay, falls for 0.6 s, runs the landing task, waits 0.5 s, then runs
			// SvarkaTask.
			Actions.addAction(moveEntity, Actions.sequence(
					Actions.delay(delay),
					ActionFactory.moveTo(position.x, EventBus.getGame().getScreen().getBlockController().getCurrentBlock().getEffectLineOffset()+120, 0.6f),
					Actions.run(new SvarkaLandingTask(this)),
					Actions.delay(0.5f),
					Actions.run(new SvarkaTask(this))
				));

		}

		private boolean isTargetValid(Locatable candidate) {
			if (candidate == null)
				return false;
			
			Array<Spell> spells = EventBus.getGame().getScreen().getBlockController().getCurrentBlock().getSpells();
			
			// contains(…, true) compares by identity, so a target stays valid only while that same
			// spell object is still on the current block.
			if (spells.contains((Spell)candidate, true)) {
				return true;
			}
			return false;
		}

		public void update(float delta) {
			// A freed bot no longer animates or feeds progress.
			if (freed) {
				return;
			}
			animationState.update(delta);
			animationState.apply(skeleton);
			// Picks again when the target is null or no longer on the current block.
			if (!isTargetValid(target)) {
				findSpellTarget();
			}
			if (target != null) {
				// The target receives this frame's delta as progress on every update.
				target.setProgress(delta);
			}
			
		}

		private void findSpellTarget() {
			
			Array<Spell> spells = EventBus.getGame().getScreen().getBlockController().getCurrentBlock().getSpells();
			// A new list is built on each call; only spells that implement Locatable qualify.
			Array<Locatable> spellTargets = new  Array<Locatable>();

			for (int i=0; i<spells.size; i++) {
				Spell spell = spells.get(i);
				if (spell instanceof Locatable) {
					spellTargets.add((Locatable)spell);
				}
				
			}
			
			if (spellTargets.size > 0) {
				target = spellTargets.random();
				hasTarget = true;
			} else {
				target = null;
				// With nothing to work on, the bot loops "idle". The name check keeps it from
				// restarting the animation every frame.
				if (!animationState.getCurrent(0).getAnimation().getName().equals("idle")) {
					animationState.setAnimation(0, "idle", true);
				}
			}
		}

		public void draw(SkeletonRenderer renderer, PolygonSpriteBatch batch, float xpos, float ypos) {
			
			if (particle != null && particle.item != null) {
				// For example, scale 0.6 and pixelToWorld 2 give a root scale of (±0.3, 0.3);
				// direction flips x.
				skeleton.findBone("root").setScale(direction*scale/EventBus.getGame().project.getProjectVO().pixelToWorld, scale/EventBus.getGame().project.getProjectVO().pixelToWorld);
				// Until the bot is attached to a target, it follows the BlockItem moved by its
				// actions, offset by xpos and ypos.
				if (hasTarget && attached) {
					// If the target is null or stopped, the skeleton keeps its last position for
					// this frame.
					if (target != null && !((Spell) target).isStopped()) {
						Vector2 targetPos = target.getPosition();
						
						// The goal is the top of the target (target y + height). Beyond 4 units
						// the bot steps 5 units per draw call, not scaled by time. Within 4 units
						// it snaps to the goal and loops "svarka".
						if (targetPos.dst(skeleton.getX(), skeleton.getY()-target.getHeight())>4) {
							moveVector.set(targetPos.x - skeleton.getX(),
									targetPos.y - skeleton.getY()+target.getHeight());
							
							moveVector.nor();
							moveVector.scl(5f);
							skeleton.setX(skeleton.getX()+moveVector.x);
							skeleton.setY(skeleton.getY()+moveVector.y);
							
							if (!animationState.getCurrent(0).getAnimation().getName().equals("idle")) {
								animationState.setAnimation(0, "idle", true);
							}
						} else {
							skeleton.setX(targetPos.x);
							skeleton.setY(targetPos.y+target.getHeight());
							if (!animationState.getCurrent(0).getAnimation().getName().equals("svarka")) {
								animationState.setAnimation(0, "svarka", true);
							}
						}
					}
					
				} else {
					skeleton.setPosition(xpos + particle.item.x, ypos + particle.item.y);
				}
				skeleton.updateWorldTransform();
				skeleton.getRootBone().setRotation(position.rotation);
				DebugLog.log("Repair bot Y: ",skeleton.getY());
				renderer.draw(batch,	skeleton);
			}
		}

		/**
		 * Returns at once when already freed, so the death effect and the pool frees happen once
		 * per bot.
		 */
		public void free2() {
			if (freed) {
				return;
			}
			freed = true;
			
			// A 4-second death effect plays where the skeleton last stood.
			EventBus.getGame().effects.spawn(
					"death-effect", 
					skeleton.getX(), skeleton.getY(),
					4);
			
			EventBus.getGame().pools.getSkeletonPool("repair-bot").free(skeleton);
			EventBus.getGame().pools.getAnimationPool("repair-bot").free(animationState);
			
			
			// Removing the actions first drops any pending steps of the descent sequence before
			// the entity leaves the engine.
			Actions.removeActions(moveEntity);
			EventBus.getGame().engine.removeEntity(moveEntity);

			Actions.removeActions(particleEntity);
			EventBus.getGame().engine.removeEntity(particleEntity);
		}
	}

	@Override
	public SpellTarget getEffect() {
		// This spell reports no SpellTarget.
		return null;
	}

}
