/*
 * Maps locale codes to LocaleFont entries and queues loading of the entry for a chosen locale. The
 * constructor builds every entry from the game name: the six western locales share one font and
 * atlas, hy uses its own localization folder and atlas, zh_CN and zh_TW each get a separate
 * ChineseFont, and ru gets a RussianFont. load fixes four ui-font sizes and passes them to the
 * font that forLocale picks.
 */
package app.font.locale;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import com.badlogic.gdx.assets.AssetManager;
import game.resources.GameResourceManager;

import java.util.HashMap;

public class LocaleFontTable {
  private HashMap<String, LocaleFont> fontsByLocale = new HashMap<>();

  private GameResourceManager assets;

  public LocaleFontTable(String name, GameResourceManager assets) {
    this.assets = assets;
    // For a name of "x", this gives the atlas path x/ui/pack.atlas and the font name
    // fonts/x/ui-font.
    String atlasPath = name + "/ui/pack.atlas";
    fontsByLocale.put("en", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("fr", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("de", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("pt", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("it", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("es", new LocaleFont("fonts/" + name + "/ui-font", atlasPath));
    fontsByLocale.put("hy", new LocaleFont("fonts/" + name + "/localization.hy_AM/ui-font", "fonts/android_mid/localization.hy_AM/atlas.atlas"));

    fontsByLocale.put("zh_CN", new ChineseFont());
    fontsByLocale.put("zh_TW", new ChineseFont());

    fontsByLocale.put("ru", new RussianFont());
  }

  public LocaleFont forLocale(String locale) {
    // Any locale without an entry, such as "ja", falls back to the en entry.
    return fontsByLocale.containsKey(locale) ? fontsByLocale.get(locale) : fontsByLocale.get("en");
  }

  public void setAssets(GameResourceManager assets) {
    this.assets = assets;
  }

  public void load(AssetManager assets, String locale) {
    Array<FontSizePair> sizes = new Array<>();
    // These four sizes match the keys in the fontSizes maps of the TTF-based subclasses, which
    // look each size up by its string form.
    sizes.add(new FontSizePair("ui-font", 70));
    sizes.add(new FontSizePair("ui-font", 60));
    sizes.add(new FontSizePair("ui-font", 50));
    sizes.add(new FontSizePair("ui-font", 40));
    LocaleFont font = forLocale(locale);
    font.load(assets, sizes);

  }

}
