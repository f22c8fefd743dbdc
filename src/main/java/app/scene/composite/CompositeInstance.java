/*
 * Holds the runtime objects that one composite layout needs. setLayout takes a layout and makes
 * one BlockItem per named item. build obtains Skeletons, AnimationStates, NinePatches and
 * FadeSprites from a ResourceCache's pools for the layout's items, nested composites included.
 * free3 hands them back and allows a fresh build. The maps are keyed by the layout's ItemData
 * objects, and the two Arrays hold the same animation states and effects in obtain order; hitTest
 * and setColor look only at top-level items.
 */
package app.scene.composite;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

import app.util.SpritePool.FadeSprite;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class CompositeInstance
 {	
	public CompositeLayout layout;
	
	/**
	 * One fresh BlockItem per non-empty identifier in the layout, nested items included; items
	 * without an identifier have no entry.
	 */
	public HashMap<String, BlockItem> grids;
	
	private boolean built;
	
	public HashMap<ItemData, Skeleton> skeletons = 
			new HashMap<ItemData, Skeleton>();
	public HashMap<ItemData, AnimationState> animStates = 
			new HashMap<ItemData, AnimationState>();
	public HashMap<ItemData, NinePatch> sprites = 
			new HashMap<ItemData, NinePatch>();
	public HashMap<ItemData, FadeSprite> effects = 
			new HashMap<ItemData, FadeSprite>();

	/** The same map as animStates, under the names its callers use. */
	public HashMap<ItemData, AnimationState> animationStates = animStates, animations = animStates;

	/** The same map as grids, under the names its callers use; setLayout keeps them in step. */
	public HashMap<String, BlockItem> items, blockItems, elements, positions, itemsByName, parts;

	public Array<AnimationState> animStateList = new Array<AnimationState>();
	public Array<FadeSprite> effectList = new Array<FadeSprite>();
	
	public boolean visible;
	
	public CompositeInstance() 
	 {
		built = false;
		visible = true;
	 }
	
	public void free3(ResourceCache resourceManager) 
	 {
		// Each object goes back to the pool named by its item's regionName, the same pool
		// obtainItems took it from.
		for(Map.Entry<ItemData, Skeleton> it: skeletons.entrySet())
		 {
			ItemData item = it.getKey();
			SkeletonPool pool = resourceManager.getSkeleton(item.regionName);
			pool.free(it.getValue());
		 }
		for(Map.Entry<ItemData, AnimationState> it: animStates.entrySet())
		 {
			ItemData item = it.getKey();
			AnimationStatePool pool = resourceManager.getSpine(item.regionName);
			pool.free(it.getValue());	
		 }
		
		for(Map.Entry<ItemData, FadeSprite> it: effects.entrySet())
		 {
			ItemData item = it.getKey();
			// Effects use app.util.SpritePool, while the nine-patches below use this package's
			// SpritePool, so the two are cached separately.
			app.util.SpritePool pool = resourceManager.getParticle(item.regionName);
			pool.free(it.getValue());
		 }
				
		for(Map.Entry<ItemData, NinePatch> it: sprites.entrySet())
		 {
			ItemData item = it.getKey();
			SpritePool pool = resourceManager.getSprite(item.regionName);
			pool.free(it.getValue());			
		 }
				
		skeletons.clear();
		animStates.clear();
		effects.clear();
		sprites.clear();
		animStateList.clear();
		effectList.clear();
		
		built = false;
	 }

	public void setLayout(CompositeLayout composite) 
	 {
		layout = composite;
		grids = composite.createGrids();
		items = blockItems = elements = positions = itemsByName = parts = grids;
		// Clearing here hands nothing back to the pools; free3 is the method that does.
		skeletons.clear();
		animStates.clear();
		sprites.clear();
		effects.clear();
		animStateList.clear();
		effectList.clear();
	 }

	public boolean isBuilt() 
	 {
		return built;
	 }

	public void build(ResourceCache resourceManager)
	 {
		// A second call does nothing until free3 clears built, so each obtain from
		// CompositeInstancePool builds at most once.
		if(built)
		 {
			return;
		 }
		obtainItems(resourceManager, layout.getItems());
		built = true;
	 }

	// item types: 1 = spine, 4 = nine-patch, 2 = particle effect, 3 = nested composite
	private void obtainItems(ResourceCache resourceManager, Array<ItemData> items2)
	 {
		// Simple images (type 0) get no runtime object here; nested composites are flattened into
		// the same maps, each child keyed by its own ItemData.
		for(ItemData eItem: items2) 
		 {
			if(eItem.type == 1) 
			 {
				Skeleton skeleton = resourceManager.getSkeleton(eItem.regionName).obtain();
				AnimationState animState = resourceManager.getSpine(eItem.regionName).obtain(); 
				// Starts the first animation of the skeleton data looping on track 0; a skeleton
				// with no animations makes get(0) throw.
				animState.setAnimation(0, skeleton.getData().getAnimations().get(0).getName(), true);					
				skeletons.put(eItem, skeleton);
				animStates.put(eItem, animState);
				animStateList.add(animState);	
			 }
			if(eItem.type == 4) 
			 {
				NinePatch sprite = resourceManager.getSprite(eItem.regionName).obtain();			
				sprites.put(eItem, sprite);		
			 }
			if(eItem.type == 2) 
			 {
				// The cast assumes the particle pool hands out FadeSprite objects; scaleEffect
				// uses the scale that CompositeLayout derived for the item.
				FadeSprite effect = (FadeSprite)resourceManager.getParticle(eItem.regionName).obtain();
				effect.scaleEffect(eItem.scaleX);	
				effects.put(eItem, effect);
				effectList.add(effect);
			 }
			if(eItem.type == 3)
			 {			
				obtainItems(resourceManager, eItem.children);
			 }
		 }		
	 }

	public BlockItem getGrid(String name)
	 {
		return grids.get(name);	
	 }

	/** The layout's item with this identifier, nested composites included; null when there is none. */
	public ItemData findItem(String name)
	 {
		return layout.itemsByName.get(name);
	 }

	/** Same as findItem, under the names some callers use (the item keys the spine maps). */
	public ItemData getSpine(String name)
	 {
		return findItem(name);
	 }

	public ItemData getIndex(String name)
	 {
		return findItem(name);
	 }

	public ItemData findAnimation(String name)
	 {
		return findItem(name);
	 }

	/** Same as getGrid, under the names most callers use. */
	public BlockItem getItem(String name)
	 {
		return getGrid(name);
	 }

	public BlockItem getElement(String name)
	 {
		return getGrid(name);
	 }

	public BlockItem getTransform(String name)
	 {
		return getGrid(name);
	 }

	public BlockItem getLayer(String name)
	 {
		return getGrid(name);
	 }

	/** Same as free3, under the names its callers use. */
	public void release(ResourceCache resourceManager)
	 {
		free3(resourceManager);
	 }

	public void free(ResourceCache resourceManager)
	 {
		free3(resourceManager);
	 }

	/** Same as setColor, under the name its callers use. */
	public void setTint(Color color)
	 {
		setColor(color);
	 }

	public Array<ItemData> getItems()
	 {
		return layout.getItems();
	 }

	public String hitTest(float x, float y) 
	 {
		// Scans top-level items in layout order, which is ascending zIndex, and returns the first
		// hit, so where items overlap the one with the lower zIndex wins. Only named items with a
		// visible BlockItem count, placed at the item's x and y plus the BlockItem offset.
		for (int i = 0; i < layout.getItems().size; i++) 
		 {
			ItemData item = layout.getItems().get(i);
			if (grids.containsKey(item.identifier) && grids.get(item.identifier).visible) 
			 {
				float w = item.width;
				float h = item.height;
				float ox = item.x;
				float oy = item.y;
				ox += grids.get(item.identifier).offsetX;
				oy += grids.get(item.identifier).offsetY;
				// The left edge is inclusive and the bottom, right and top edges are exclusive: an
				// item at (10, 20) sized 5 by 5 is hit for x in [10, 15) and y in (20, 25).
				if (x >= ox && y > oy && x < ox + w && y < oy + h) 
				 {
					return item.identifier;
				 }
			 }
		 }
		return null;
	 }

	public void setColor(Color color) 
	 {
		// Tints only top-level items; children of nested composites are not visited here.
		for (int i = 0; i < layout.getItems().size; i++) 
		 {
			ItemData item = layout.getItems().get(i);
			item.setTint(color);
		 }		
	 }
 }
