/*
 * Loads a texture atlas as a NamedAtlas in two steps, which the AssetManager calls in order.
 * getDependencies parses the atlas file into the atlas field and lists one texture per page,
 * carrying that page's format, mipmap and filter settings. load then gives each parsed page the
 * texture the manager loaded for it and wraps the data. The field is the only state shared between
 * the two calls, so load relies on getDependencies having just run for the same file.
 */
package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import game.resources.NamedAtlas;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class SpriteAtlasLoader extends SynchronousAssetLoader<NamedAtlas, SpriteAtlasLoader.SpriteAtlasParameter> {

    /**
     * Parsed atlas data held from getDependencies until load; each getDependencies call replaces
     * it.
     */
    TextureAtlas.TextureAtlasData atlas;

    public SpriteAtlasLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public NamedAtlas load(com.badlogic.gdx.assets.AssetManager manager, String s, com.badlogic.gdx.files.FileHandle typelessFile, SpriteAtlasLoader.SpriteAtlasParameter parameter) {
        // Backslashes in page paths become forward slashes so the key matches the one the texture
        // descriptor was registered under, e.g. "atlas\page1.png" is looked up as
        // "atlas/page1.png".
        for (TextureAtlas.TextureAtlasData.Page region : atlas.getPages()) {
            (region).texture = manager.get(region.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }
        return new NamedAtlas(atlas);
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, SpriteAtlasLoader.SpriteAtlasParameter parameter) {
        com.badlogic.gdx.files.FileHandle parent = file.parent();
        // preload is passed as TextureAtlasData's third argument, its flip flag; without a
        // parameter, false is used.
        if (parameter != null)
            atlas = new TextureAtlas.TextureAtlasData(file, parent, parameter.preload);
        else
            atlas = new TextureAtlas.TextureAtlasData(file, parent, false);

        Array importedTextures = new Array();
        for (TextureAtlas.TextureAtlasData.Page region : atlas.getPages()) {
            // A fresh parameter per page, so each texture loads with the settings from its own
            // page.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = region.format;
            params.genMipMaps = region.useMipMaps;
            params.minFilter = region.minFilter;
            params.magFilter = region.magFilter;
            importedTextures.add(new com.badlogic.gdx.assets.AssetDescriptor<>(region.textureFile, Texture.class, params));

        }
        return importedTextures;
    }

    static public class SpriteAtlasParameter extends com.badlogic.gdx.assets.AssetLoaderParameters<NamedAtlas> {
        public boolean preload = false;
    }

}
