/*
 * Builds a cache of bitmap fonts keyed by font-size pair, in one of two modes chosen by the
 * parameter's generated flag. In the generated mode, getDependencies asks the AssetManager for a
 * FreeType generator stored under fontPath plus ".gen". In the other mode it asks for the named
 * atlas. load later fetches that same asset by the same key and makes one font per requested size.
 * The parameter is the only state passed between the two calls, so both calls must see the same
 * flag and paths.
 */
package app.assets;

import java.util.Iterator;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.Gdx;

public class FontLoader extends SynchronousAssetLoader<GameResourceManager.FontCache, FontLoader.FontParameter> {

    public FontLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, FontParameter parameter) {
        // The parameter is read without a null check, so a FontParameter must be given; with the
        // default generated=false, the atlas at atlasPath is requested.
        if (!parameter.generated) {
            Array importedAtlases = new Array();
            importedAtlases.add(new com.badlogic.gdx.assets.AssetDescriptor<>(parameter.atlasPath, NamedAtlas.class));
            return importedAtlases;
        } else {
            Array importedGen = new Array();
            // This key must match the one load passes to manager.get, or the generator will not be
            // found.
            importedGen.add(new com.badlogic.gdx.assets.AssetDescriptor<>(parameter.fontPath + ".gen", FreeTypeFontGenerator.class));
            return importedGen;
        }
    }

    @Override
    public GameResourceManager.FontCache load(com.badlogic.gdx.assets.AssetManager manager, String fileName, com.badlogic.gdx.files.FileHandle file, FontParameter parameter) {
        GameResourceManager.FontCache bitmapFonts = new GameResourceManager.FontCache();

        if (parameter.generated) {
            FreeTypeFontGenerator fontLoader = manager.get(parameter.fontPath + ".gen", FreeTypeFontGenerator.class);
            // Each size pair takes its generator settings from charsByPair; when kerningByPair
            // also holds data for the pair, that data is passed to generateFont as the font data
            // to fill.
            Iterator it = parameter.fontSizes.iterator();

            while (it.hasNext()) {
                FontSizePair sizePair = (FontSizePair) it.next();

                FreeTypeFontGenerator.FreeTypeFontParameter chars = parameter.charsByPair.get(sizePair);
                FreeTypeFontGenerator.FreeTypeBitmapFontData kerning = parameter.kerningByPair.get(sizePair);
                BitmapFont font;
                if (kerning != null) {
                    font = fontLoader.generateFont(chars, kerning);
                } else {
                    font = fontLoader.generateFont(chars);
                }
                // ObjectMap.put replaces the value, so a pair listed twice in fontSizes keeps only
                // its last font.
                bitmapFonts.fonts.put(sizePair, font);
            }
        } else {
            NamedAtlas atlas = manager.get(parameter.atlasPath, NamedAtlas.class);

            for (FontSizePair p : parameter.fontSizes) {
                // Each size reads its own .fnt file and atlas region: with fontPath "fonts/ui" and
                // fontSize 24, this opens internal file "fonts/ui24.fnt" with region "ui-font24".
                BitmapFont f = new BitmapFont(Gdx.files.internal(parameter.fontPath + p.fontSize + ".fnt"), atlas.findRegion("ui-font" + p.fontSize));
                bitmapFonts.fonts.put(p, f);
            }
        }
       return bitmapFonts;
    }

    public static class FontParameter extends com.badlogic.gdx.assets.AssetLoaderParameters<GameResourceManager.FontCache> {
        public String atlasPath, fontPath;
        /**
         * Defaults to the atlas mode; charsByPair and kerningByPair are read only when this is
         * true.
         */
        public boolean generated = false;
        /**
         * Both modes make one font per entry; an empty list yields an empty cache.
         */
        public Array<FontSizePair> fontSizes = new Array();
        public ObjectMap<FontSizePair, FreeTypeFontGenerator.FreeTypeFontParameter> charsByPair = new ObjectMap();
        public ObjectMap<FontSizePair, FreeTypeFontGenerator.FreeTypeBitmapFontData> kerningByPair = new ObjectMap();
    }

}
