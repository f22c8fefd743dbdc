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
	public int compare(ItemData arg0, ItemData arg1) {
		if (arg0.zIndex > arg1.zIndex) {
			return 1;
		}
		if (arg0.zIndex < arg1.zIndex) {
			return -1;
		}
		return 0;
	}
	
}
