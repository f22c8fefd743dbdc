package app.assets;

import com.badlogic.gdx.utils.a_2;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import d.b.b.a.a.n;

/**
 * An atlas path is mandatory: getDependencies throws without one, and load leaves the asset empty.
 */
public class SpineLoader extends n<GameResourceManager.SpineAsset, SpineLoader.SpineParameter> {

    public SpineLoader(d.b.b.a.a.e_2 resolver) {
        super(resolver);
    }

    @Override
    public GameResourceManager.SpineAsset a(d.b.b.a.e_2 manager, String s, d.b.b.c.b_2 file, SpineParameter parameter) {
        GameResourceManager.SpineAsset spineAsset = new GameResourceManager.SpineAsset();

        // Without atlasPath, the returned asset has every field unset.
        if (parameter != null && parameter.atlasPath != null) {
            NamedAtlas atlas = manager.a(parameter.atlasPath, NamedAtlas.class);
            // Skeleton data is read through the atlas, and the state data is built from that
            // skeleton data, so these steps must stay in this order.
            SkeletonJson json = new SkeletonJson(atlas);
            SkeletonData skeletonData = json.readSkeletonData(file);
            AnimationStateData stateData = new AnimationStateData(skeletonData);
            spineAsset.json = json;
            spineAsset.skeletonData = skeletonData;
            spineAsset.stateData = stateData;
            spineAsset.atlas = atlas;
        }

        return spineAsset;
    }

    @Override
    public com.badlogic.gdx.utils.a_2<d.b.b.a.a_2> getDependencies(String s, d.b.b.c.b_2 file, SpineParameter parameter) {
        if (parameter != null && parameter.atlasPath != null) {
            a_2 deps = new a_2();
            deps.add(new d.b.b.a.a_2<>(parameter.atlasPath, NamedAtlas.class));
            return deps;
        } else {
            throw new com.badlogic.gdx.utils.n("Spine animation must have parent atlas param set.");
        }
    }

    public static class SpineParameter extends d.b.b.a.c_2<GameResourceManager.SpineAsset> {
        public String atlasPath;
    }

}
