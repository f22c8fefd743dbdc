/*
 * Loads a skeleton animation asset whose images come from a named atlas. getDependencies makes the
 * atlas at atlasPath a dependency and throws when no path is set, so the AssetManager loads the
 * atlas before load runs. load then reads the skeleton JSON against that atlas. It packs the JSON
 * reader, the skeleton data, the animation state data and the atlas into one asset.
 */
package app.assets;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;

public class SpineLoader extends SynchronousAssetLoader<GameResourceManager.SpineAsset, SpineLoader.SpineParameter> {

    public SpineLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public GameResourceManager.SpineAsset load(com.badlogic.gdx.assets.AssetManager manager, String s, com.badlogic.gdx.files.FileHandle file, SpineParameter parameter) {
        GameResourceManager.SpineAsset spineAsset = new GameResourceManager.SpineAsset();

        // getDependencies already rejects a missing atlas path; if load still gets one, it returns
        // an asset with all four fields unset.
        if (parameter != null && parameter.atlasPath != null) {
            NamedAtlas atlas = manager.get(parameter.atlasPath, NamedAtlas.class);
            SkeletonJson json = new SkeletonJson(atlas);
            SkeletonData skeletonData = json.readSkeletonData(file);
            // The state data is built from the skeleton just read, so it covers that skeleton's
            // animations.
            AnimationStateData stateData = new AnimationStateData(skeletonData);
            spineAsset.skeletonJson = json;
            spineAsset.skeletonData = skeletonData;
            spineAsset.animationStateData = stateData;
            spineAsset.atlas = atlas;
        }

        return spineAsset;
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String s, com.badlogic.gdx.files.FileHandle file, SpineParameter parameter) {
        if (parameter != null && parameter.atlasPath != null) {
            Array deps = new Array();
            deps.add(new com.badlogic.gdx.assets.AssetDescriptor<>(parameter.atlasPath, NamedAtlas.class));
            return deps;
        } else {
            // Throwing here ends the load before load is reached, since a skeleton cannot be read
            // without its atlas.
            throw new com.badlogic.gdx.utils.GdxRuntimeException("Spine animation must have parent atlas param set.");
        }
    }

    public static class SpineParameter extends com.badlogic.gdx.assets.AssetLoaderParameters<GameResourceManager.SpineAsset> {
        public String atlasPath;
    }

}
