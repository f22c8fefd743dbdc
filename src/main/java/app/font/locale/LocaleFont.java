/*
 * Describes one locale's UI font by a font name and an atlas path. load puts the given sizes, the
 * atlas path and the font name into a FontLoader parameter and queues one FontCache asset named
 * data.localefont. Subclasses override load to generate glyphs from a TTF instead.
 */
package app.font.locale;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import app.assets.FontLoader;
import com.badlogic.gdx.assets.AssetManager;
import game.resources.GameResourceManager;

public class LocaleFont {
  public String fontName;
  public String atlasPath;
  public String fontPath;
  private boolean enabled = true;
  public boolean customSizes = false;

  public LocaleFont() {

  }

  public LocaleFont(String fontName) {
    this.fontName = fontName;
  }

  public LocaleFont(String fontName, String atlasPath) {
    this(fontName);
    this.atlasPath = atlasPath;
  }

  public void load(AssetManager assets, Array<FontSizePair> sizes) {
    FontLoader.FontParameter parameter = new FontLoader.FontParameter();
    parameter.fontSizes.addAll(sizes);

    parameter.atlasPath = atlasPath;
    // fontName, not fontPath, goes into the parameter's fontPath here; the fontPath field is only
    // set and read by subclasses.
    parameter.fontPath = fontName;
    assets.load("data.localefont", GameResourceManager.FontCache.class, parameter);
  }

  public void release() {
  }

}
