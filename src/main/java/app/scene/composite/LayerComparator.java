/*
 * Orders ItemData by ascending zIndex for CompositeLayout.buildItems, so lower layers come first;
 * compare never reads the stored layout.
 */
package app.scene.composite;

import java.util.Comparator;

class LayerComparator implements Comparator<ItemData> {
	
	final CompositeLayout layout;
	
	LayerComparator(CompositeLayout layout) {
		this.layout=layout;
	}
	
	/**
	 * Ascending by zIndex. Ties return 0.
	 */
	public int compare(ItemData o1, ItemData o2) {
		if (o1.zIndex > o2.zIndex) {
			return 1;
		}
		if (o1.zIndex < o2.zIndex) {
			return -1;
		}
		return 0;
	}
	
}
