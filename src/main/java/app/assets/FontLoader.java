package app.assets;

import java.util.Iterator;

import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.freetype.b_2;
import com.badlogic.gdx.utils.D;
import com.badlogic.gdx.utils.a_2;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import d.b.b.a.a.n;
import d.b.b.g_2;

/**
 * Loads a FontCache keyed by FontSizePair, either from a generator file or from per-size .fnt
 * files backed by one atlas. A parameter is required, because both methods read it without a null
 * check.
 */
public class FontLoader extends n<GameResourceManager.FontCache, FontLoader.FontParameter> {

    public FontLoader(d.b.b.a.a.e_2 resolver) {
        super(resolver);
    }

    @Override
    public a_2<d.b.b.a.a_2> getDependencies(String fileName, d.b.b.c.b_2 file, FontParameter parameter) {
        // The dependency queued here must match what load fetches: atlasPath for prebuilt fonts,
        // or fontPath plus ".gen" for generated ones, e.g. "fonts/main" gives "fonts/main.gen".
        if (!parameter.generated) {
            a_2 importedAtlases = new a_2();
            importedAtlases.add(new d.b.b.a.a_2<>(parameter.atlasPath, NamedAtlas.class));
            return importedAtlases;
        } else {
            a_2 importedGen = new a_2();
            importedGen.add(new d.b.b.a.a_2<>(parameter.fontPath + ".gen", b_2.class));
            return importedGen;
        }
    }

    @Override
    public GameResourceManager.FontCache a(d.b.b.a.e_2 manager, String fileName, d.b.b.c.b_2 file, FontParameter parameter) {
        GameResourceManager.FontCache bitmapFonts = new GameResourceManager.FontCache();

        if (parameter.generated) {
            b_2 fontLoader = manager.a(parameter.fontPath + ".gen", b_2.class);
            Iterator it = parameter.fontSizes.iterator();

            while (it.hasNext()) {
                FontSizePair sizePair = (FontSizePair) it.next();

                b_2.b_3 chars = parameter.charsByPair.b(sizePair);
                b_2.a_2 kerning = parameter.kerningByPair.b(sizePair);
                d_2 font;
                // Kerning is optional for each size. Without an entry, the chars-only overload is
                // used.
                if (kerning != null) {
                    font = fontLoader.b(chars, kerning);
                } else {
                    font = fontLoader.a(chars);
                }
                bitmapFonts.fonts.b(sizePair, font);
            }
        } else {
            NamedAtlas atlas = (NamedAtlas)manager.a(parameter.atlasPath, NamedAtlas.class);

            for (FontSizePair p : parameter.fontSizes) {
                // Each size reads its own file and region: fontPath "fonts/main" with size 24
                // gives "fonts/main24.fnt" and region "ui-font24".
                d_2 f = new d_2(g_2.e.a(parameter.fontPath + p.fontSize + ".fnt"), atlas.b("ui-font" + p.fontSize));
                bitmapFonts.fonts.b(p, f);
            }
        }
       return bitmapFonts;
    }

    public static class FontParameter extends d.b.b.a.c_2<GameResourceManager.FontCache> {
        public String atlasPath, fontPath;
        public boolean generated = false;
        public a_2<FontSizePair> fontSizes = new a_2();
        public D<FontSizePair, b_2.b_3> charsByPair = new D();
        public D<FontSizePair, b_2.a_2> kerningByPair = new D();
    }

}
