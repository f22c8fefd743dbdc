/*
 * Generates a Russian UI font from a bundled TTF at load time instead of loading a prebuilt one.
 * The instance initializer sets the TTF path and maps each UI size to a smaller pixel size. load
 * builds one FreeType parameter set per requested size, limited to a fixed list of Cyrillic,
 * digit, punctuation and lowercase Latin characters, and queues one generated FontCache asset.
 */
package app.font.locale;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import app.assets.FontLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import game.resources.GameResourceManager;

import java.util.HashMap;

public class RussianFont extends LocaleFont {

  /**
   * Keys are sizes as strings because load looks them up with pair.fontSize + ""; only 70, 60, 50
   * and 40 are present, and any other size returns null, which throws when unboxed into the int
   * size.
   */
  HashMap<String, Integer> fontSizes = new HashMap<>();

  {
    fontPath = "localization.ru_RU/roboto_bold.ttf";
    customSizes = true;
    fontSizes.put("70", 37);
    fontSizes.put("60", 32);
    fontSizes.put("50", 27);
    fontSizes.put("40", 23);
  }


  public RussianFont() {
  }

  @Override
  public void load(AssetManager assets, Array<FontSizePair> sizes) {
    FontLoader.FontParameter parameter = new FontLoader.FontParameter();
    parameter.fontSizes.addAll(sizes);

    for (FontSizePair pair : sizes) {
      FreeTypeFontParameter params = new FreeTypeFontParameter();
      params.incremental = true;
      params.size = fontSizes.get(pair.fontSize + "");
      params.magFilter = params.minFilter = Texture.TextureFilter.Linear;

      // Sizes above 40 get a 2px border and one spaceX of -2; size 40 gets a 1px border of the
      // same color and default spacing.
      if (pair.fontSize > 40) {
        params.borderWidth = 2f;
        params.borderColor = new com.badlogic.gdx.graphics.Color(0x423815ff);
        params.spaceX = -2;
      } else {
        params.borderWidth = 1f;
        params.borderColor = new com.badlogic.gdx.graphics.Color(0x423815ff);
      }
      // Only these characters are rasterized; uppercase Latin letters are not in the list.
      params.characters = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя" +
        "1234567890.,:;_¡!¿?\"'+-*/()[]={}@qwertyuiopasdfghjklzxcvbnm";

      parameter.charsByPair.put(pair, params);
    }

    // The directory is prefixed here, so fontPath holds only the part below fonts/android_mid/.
    parameter.fontPath = "fonts/android_mid/" + fontPath;
    parameter.generated = true;
    assets.load("data.localefont", GameResourceManager.FontCache.class, parameter);
  }
}
