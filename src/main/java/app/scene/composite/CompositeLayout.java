/*
 * Turns editor CompositeVO data into sorted ItemData lists. buildItems makes one item per image,
 * nine-patch, spine, particle effect and nested composite, filling in type code, size, scale and
 * region name, recursing into nested composites and sorting by a layer-based zIndex. load keeps
 * the top-level list and registers every named item, nested ones included, in itemsByName, which
 * createGrids and CompositeInstance read afterwards.
 */
package app.scene.composite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.CompositeVO;
import com.uwsoft.editor.renderer.data.Image9patchVO;
import com.uwsoft.editor.renderer.data.LayerItemVO;
import com.uwsoft.editor.renderer.data.ParticleEffectVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.data.SpineVO;

import game.resources.GameResourceManager;
import app.util.SkeletonBounds;

import java.util.Comparator;
import java.util.HashMap;

public class CompositeLayout {
	private Array<ItemData> items;
	public HashMap<String,ItemData> itemsByName;
	private Comparator<ItemData> comparator;
	
	private int depth=3;
	
	private GameResourceManager project;
	
	public CompositeLayout(GameResourceManager project){
		this.project=project;
		comparator=new LayerComparator(this);
	}
	
	public void load(CompositeVO items){
		this.items=buildItems(items);
		registerNames(this.items);
	}
	
	public Array<ItemData> buildItems(CompositeVO data){
		Array<ItemData> itemData=new Array<ItemData>();
		
		//find out layer hierarchy. Assume that last layer is the most forward.
		HashMap<String,Integer> layers=new HashMap<String,Integer>();
		// Each layer name maps to its rank in the list; an item whose layerName is missing here
		// makes layers.get return null, and unboxing that below throws NullPointerException.
		for(LayerItemVO layer: data.layers){
			layers.put(layer.layerName, data.layers.indexOf(layer));
		}
		
		float pixelScale=project.getPixelScale();
		
		for (SimpleImageVO item: data.sImages) {
			ItemData eItem = new ItemData(item);
			eItem.type = 0;
			eItem.width = project.getTextureRegion(item.imageName).getRegionWidth() * pixelScale;
			eItem.height = project.getTextureRegion(item.imageName).getRegionHeight() * pixelScale;
			eItem.regionName = item.imageName;
			// Layer rank dominates: an item with zIndex 7 on layer 2 gets 2007 and sorts after
			// every item on layers 0 and 1 whose zIndex is under 1000.
			eItem.zIndex=layers.get(item.layerName)*1000+item.zIndex;
			itemData.add(eItem);
		}
		for (Image9patchVO item: data.sImage9patchs) {
			ItemData eItem = new ItemData(item);
			eItem.type = 4;
			eItem.width = item.width;
			eItem.height = item.height;
			eItem.regionName = item.imageName;
			eItem.zIndex=layers.get(item.layerName)*1000+item.zIndex;
			itemData.add(eItem);
		}
		for (SpineVO item: data.sSpineAnimations) {
			ItemData eItem = new ItemData(item);
			eItem.type = 1;
			// Scale is multiplied by the VO scale and by its own value over pixelToWorld: a
			// starting scale of 1, a VO scale of 1 and a pixelToWorld of 2 give a divX of 0.5 and
			// a final scaleX of 0.5.
			float divX = eItem.scaleX / project.getProjectVO().pixelToWorld;
			float divY = eItem.scaleY / project.getProjectVO().pixelToWorld;
			eItem.scaleX *= item.scaleX * divX;
			eItem.scaleY *= item.scaleY * divY;
			
			// A throwaway Skeleton, built only to measure: the item is shifted by the first
			// returned vector times the scale factor and sized by the second, unscaled.
			Skeleton skeleton=new Skeleton(project.getSkeletonData(item.animationName));
			Vector2[] bounds =SkeletonBounds.getBounds(skeleton);
			eItem.x-=bounds[0].x*divX;
			eItem.y-=bounds[0].y*divY;
			
			eItem.width = bounds[1].x;
			eItem.height = bounds[1].y;
			
			eItem.regionName = item.animationName;
			eItem.zIndex=layers.get(item.layerName)*1000+item.zIndex;
			itemData.add(eItem);
		}
		for (ParticleEffectVO item: data.sParticleEffects) {
			ItemData eItem = new ItemData(item);
			eItem.type = 2;
			eItem.regionName = item.particleName;
			
			float divX = eItem.scaleX / project.getProjectVO().pixelToWorld;
			float divY = eItem.scaleY / project.getProjectVO().pixelToWorld;
			eItem.scaleX*= (divX*item.scaleX);
			eItem.scaleY*= (divY*item.scaleY);
			
			eItem.zIndex=layers.get(item.layerName)*1000+item.zIndex;
			itemData.add(eItem);
		}
		
		for (CompositeItemVO item: data.sComposites) {
			ItemData eItem = new ItemData(item);
			eItem.type = 3;
			eItem.width = item.width;
			eItem.height = item.height;
			eItem.children=buildItems(item.composite);
			eItem.zIndex=layers.get(item.layerName)*1000+item.zIndex;
			itemData.add(eItem);
		}
		
		// libGDX's Array.sort is stable, so equal zIndex values keep the order added above:
		// images, nine-patches, spines, particles, composites.
		itemData.sort(comparator);
		return itemData;
	}

	private void registerNames(Array<ItemData> itemData) {
		// The map is created once and never cleared, so a second load adds to the first one's
		// names, and a repeated identifier keeps the last item registered.
		if(itemsByName==null)itemsByName=new HashMap<String,ItemData>();
		for(ItemData it: itemData){
			if(it.identifier.length()>0)itemsByName.put(it.identifier, it);
			Array<ItemData> children=it.children;
			if(children!=null && children.size>0){
				registerNames(children);
			}
		}
	}
	
	/**
	 * Needs load to have run first, since itemsByName is null before then.
	 */
	public HashMap<String, BlockItem> createGrids(){
		HashMap<String, BlockItem> out=new HashMap<String, BlockItem>();
		for(String item: itemsByName.keySet()){
			BlockItem blockItem=new BlockItem();
			out.put(item, blockItem);
		}
		return out;
	}
	
	public Array<ItemData> getItems(){
		return items;
	}
}
