/*
 * Lazily creates and keeps one pool per resource name for each kind of runtime object: particle
 * effects, skeletons, animation states, composite groups, nine-patch sprites, scaled particle
 * actors, and lightning grids keyed by size. Each getter builds its pool from GameResourceManager
 * data on the first request for a name, mostly with arguments 3 and 100. It returns that same pool
 * on every later call, so objects freed back are reused by the next caller. disposeAll clears the
 * pools but keeps them registered.
 */
package app.scene.composite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.core.EventBus;
import app.effects.lightning.LightningPool;
import app.util.Log;
import app.util.ParticleActorPool;
import game.resources.GameResourceManager;

import java.util.HashMap;

public class ResourceCache
 {
	private HashMap<String, app.util.SpritePool> particleCache;
	private HashMap<String, SkeletonPool> skeletonCache;
	private HashMap<String, AnimationStatePool> spineCache;
	private HashMap<String, CompositeInstancePool> groupCache;
	private HashMap<String, SpritePool> spriteCache;
	private HashMap<String, ParticleActorPool> spineScaledCache;
	private HashMap<Integer, LightningPool> gridCache;
	
	private GameResourceManager project;
	private SkeletonRenderer skeletonRenderer;
	
	public ResourceCache(GameResourceManager project)
	 {
		particleCache= new HashMap<String, app.util.SpritePool>();
		skeletonCache= new HashMap<String, SkeletonPool>();
		spineCache= new HashMap<String, AnimationStatePool>();
		groupCache= new HashMap<String, CompositeInstancePool>();
		spriteCache= new HashMap<String, SpritePool>();
		spineScaledCache=new HashMap<String, ParticleActorPool>();
		gridCache = new HashMap<Integer, LightningPool>();
		
		this.project = project;
		skeletonRenderer = new SkeletonRenderer();
	 }
	
	public LightningPool getGrid(int width, int height) 
	 {
		// The key is unique only while height stays within 0 to 199: (1, 250) and (2, 50) both
		// give 450 and share one pool.
		Integer key = width * 200 + height;
		if(!gridCache.containsKey(key)) 
		 {
			LightningPool pool = new LightningPool(width, height);
			gridCache.put(key, pool);
		 }		
		return gridCache.get(key);
	 }
	
	public app.util.SpritePool getParticle(String name)
	 {
		// Logs the name on every call, whether the pool already exists or not.
		Log.info(name);
		if(!particleCache.containsKey(name))
		 {
			app.util.SpritePool pool = new app.util.SpritePool(project.getParticleEffect(name), 3, 100);
			particleCache.put(name, pool);
		 }
		return particleCache.get(name);
	 }
	
	public CompositeInstancePool getGroup(String name)
	 {	
		if(!groupCache.containsKey(name))
		 {
			// Passing this lets each composite instance take its parts from this same cache.
			CompositeInstancePool pool = new CompositeInstancePool(this, project.getGroupData(name), 3, 100);
			groupCache.put(name, pool);
		 }
		return groupCache.get(name);
	 }

	public SpritePool getSprite(String name)
	 {
		if(!spriteCache.containsKey(name))
		 {
			// The region must be an AtlasRegion; any other TextureRegion makes the cast throw
			// ClassCastException.
			SpritePool pool = new SpritePool((TextureAtlas.AtlasRegion)project.getTextureRegion(name), 3, 100, project.getPixelScale());
			
			spriteCache.put(name, pool);
		}
		return spriteCache.get(name);
	 }
	
	public SkeletonPool getSkeleton(String name)
	 {
		if (!skeletonCache.containsKey(name)) 
		 {
			SkeletonPool pool = new SkeletonPool(project.getSkeletonData(name), 3, 100);
			skeletonCache.put(name, pool);
		 }
		return skeletonCache.get(name);
	 }

	public SkeletonRenderer getRenderer() 
	 {
		return skeletonRenderer;
	 }

	/** Same as getSkeleton, getParticle, getGroup, getRenderer and getSpine, under the names most callers use. */
	public SkeletonPool getSkeletonPool(String name)
	 {
		return getSkeleton(name);
	 }

	public app.util.SpritePool getEffectPool(String name)
	 {
		return getParticle(name);
	 }

	/** Same as getGroup, under the name the event location's backdrop uses. */
	public CompositeInstancePool getCompositePool(String name)
	 {
		return getGroup(name);
	 }

	public CompositeInstancePool getPool(String name)
	 {
		return getGroup(name);
	 }

	public SkeletonRenderer getSkeletonRenderer()
	 {
		return getRenderer();
	 }

	public AnimationStatePool getAnimationPool(String name)
	 {
		return getSpine(name);
	 }

	public AnimationStatePool getStatePool(String name)
	 {
		return getSpine(name);
	 }

	public AnimationStatePool getSpine(String name) 
	 {
		if (!spineCache.containsKey(name)) 
		 {
			AnimationStatePool pool = new AnimationStatePool(project.getSpineAnimation(name).animationStateData, 3, 100);
			spineCache.put(name, pool);
		 }
		return spineCache.get(name);
	 }

	public ParticleActorPool getSpineScaled(String name, float s) 
	 {
		// Keyed by name alone: s is used only when the pool is first made, and later calls with
		// another scale get that first pool.
		if(!spineScaledCache.containsKey(name))
		 {
			ParticleActorPool pool = new ParticleActorPool(EventBus.getGame().sceneLoader, name, s, 3, 100);
			spineScaledCache.put(name, pool);
		 }
		return spineScaledCache.get(name);		
	 }

	public void disposeAll()
	 {
		// Calls clear on each pool, but the grid pools are left as they are and every pool stays
		// in its map; getRenderer returns null afterwards.
		for (app.util.SpritePool p : particleCache.values()) 
		 {
			p.clear();
		 }
		
		for (SkeletonPool p : skeletonCache.values()) 
		 {
			p.clear();
		}
			
		for (AnimationStatePool p : spineCache.values())
		 {
			p.clear();
		 }
		
		for (CompositeInstancePool p : groupCache.values()) 
		 {
			p.clear();
		 }
		
		for (SpritePool p : spriteCache.values()) 
		 {
			p.clear();
		 }
		
		for (ParticleActorPool p : spineScaledCache.values())
		 {
			p.clear();
		 }
		
		skeletonRenderer = null;
	 }
 }
