/*
 * A TextureAtlas whose findRegion answers from a name-to-region hash map built once in the
 * constructor, instead of scanning the region list; dispose clears that map before the atlas
 * itself.
 */
package game.resources;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class NamedAtlas extends TextureAtlas {
	HashMap<String, AtlasRegion> regionsByName;

	public NamedAtlas(final TextureAtlasData data) {
		super(data);

		buildRegionMap();
	}

	private void buildRegionMap() {
		Array<AtlasRegion> regions = getRegions();
		this.regionsByName = new HashMap<>(regions.size);

		// When a region name repeats, the map keeps the last region put.
		for (int i = 0, n = regions.size; i < n; i++) {
			this.regionsByName.put(regions.get(i).name, regions.get(i));
		}
	}

	@Override
	public AtlasRegion findRegion(String name) {
		return this.regionsByName.get(name);
	}

	@Override
	public void dispose() {
		if (this.regionsByName != null) {
			this.regionsByName.clear();
			this.regionsByName = null;
		}

		super.dispose();
	}
}
