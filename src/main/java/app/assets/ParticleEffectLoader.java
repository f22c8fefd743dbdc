package app.assets;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;

import game.resources.NamedAtlas;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;

public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {

    public ParticleEffectLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ParticleEffect load(com.badlogic.gdx.assets.AssetManager manager, String s, com.badlogic.gdx.files.FileHandle f, ParticleEffectParameter localParameter) {
        ParticleEffect effect = new ParticleEffect();
        // Image source precedence is atlasPath, then imageFile, then the effect file's parent
        // directory. getDependencies queues the atlas under the same condition, so the two checks
        // must stay in step.
        if (localParameter != null && localParameter.atlasPath != null)
            effect.load(f, manager.get(localParameter.atlasPath, NamedAtlas.class), localParameter.imagesDir);
        else if (localParameter != null && localParameter.imageFile != null)
            effect.load(f, localParameter.imageFile);
        else
            effect.load(f, f.parent());
        return effect;
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, ParticleEffectParameter param) {
        // Stays null when no atlas is used, since the other two image sources need no dependency.
        Array deps = null;
        if (param != null && param.atlasPath != null) {
            deps = new Array();
            deps.add(new com.badlogic.gdx.assets.AssetDescriptor<>(param.atlasPath, NamedAtlas.class));
        }
        return deps;
    }

    static public class ParticleEffectParameter extends com.badlogic.gdx.assets.AssetLoaderParameters<ParticleEffect> {
        /** Atlas holding the particle images; used instead of {@link #imageFile} when set. */
        public String atlasPath;
        /** Passed to the effect together with the atlas; unused if {@link #atlasPath} is null. */
        public String imagesDir;
        /** Directory of the particle images when no atlas is set; the effect file's parent is used if null. */
        public com.badlogic.gdx.files.FileHandle imageFile;
    }

}
