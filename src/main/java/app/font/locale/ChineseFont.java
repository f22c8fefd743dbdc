package app.font.locale;

import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import app.assets.FontLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import game.resources.GameResourceManager;

import java.util.HashMap;

/**
 * Generated font shared by zh_CN and zh_TW, built from one zh_HK TTF with its own wrap rules.
 */
public class ChineseFont extends LocaleFont {

  HashMap<String, Integer> fontSizes = new HashMap<>();

  {
    fontPath = "localization.zh_HK/aura_zh_hk.ttf";
    customSizes = true;
    fontSizes.put("70", 39);
    fontSizes.put("60", 33);
    fontSizes.put("50", 28);
    fontSizes.put("40", 24);
  }

  public ChineseFont() {

  }

  @Override
  public void load(AssetManager assets, Array<FontSizePair> sizes) {
    FontLoader.FontParameter parameter = new FontLoader.FontParameter();
    parameter.fontSizes.addAll(sizes);

    // Each size gets its own generator parameters and its own LineBreakGenerator, both stored
    // under the same pair.
    for (FontSizePair pair : sizes) {
      FreeTypeFontParameter params = new FreeTypeFontParameter();
      params.incremental = true;
      // The lookup key is the size as a string, e.g. 50 becomes "50" and maps to 28.
      params.size = fontSizes.get(pair.fontSize + "");
      params.magFilter = params.minFilter = Texture.TextureFilter.Linear;

      // Only sizes above 40 set borderWidth and borderColor; size 40 keeps the defaults of a new FreeTypeFontParameter.
      if (pair.fontSize > 40) {
        params.borderWidth = 3f;
        params.borderColor = new com.badlogic.gdx.graphics.Color(0x423815ff);
      }

      com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData fontData = new LineBreakGenerator(this);
      fontData.breakChars = new char[]{'\u52a8'};
      fontData.xChars = new char[]{'\u52a8'};

      parameter.charsByPair.put(pair, params);
      ((ObjectMap) parameter.kerningByPair).put(pair, fontData);
    }

    // fontPath is relative to "fonts/android_mid/", giving
    // "fonts/android_mid/localization.zh_HK/aura_zh_hk.ttf".
    parameter.fontPath = "fonts/android_mid/" + fontPath;
    parameter.generated = true;
    assets.load("data.localefont", GameResourceManager.FontCache.class, parameter);
  }

  // Searches backwards from start for a glyph index where the line may be wrapped
  public static int findLineBreak(Array<Glyph> glyphs, int start) {
    for (int i = start - 1; i >= 1; i--) {

      int beginning = glyphs.get(i).id;

      // Glyph i would open the new line, so it must not be in the canEndLine list.
      if (!canEndLine(beginning)) {
        continue;
      }

      int char2 = glyphs.get(i - 1).id;
      // Glyph i-1 would close the current line, so it must not be in the canStartLine list.
      if (!canStartLine(char2)) {
        continue;
      }
      // Between two ASCII characters a break is only allowed at whitespace
      if (beginning < 127 && char2 < 127
          && !Character.isWhitespace(beginning)) {
        continue;
      }
      return i;
    }
    // If no index qualifies, start is returned unchanged; index 0 is never returned because the
    // loop stops at 1.
    return start;
  }

  /**
   * Returns false for glyphs that findLineBreak will not leave as the last glyph before a break.
   */
  private static boolean canStartLine(int character) {
    switch (character) {
      // opening brackets, quotes and currency signs
      case '$': // U+0024 DOLLAR SIGN
      case '(': // U+0028 LEFT PARENTHESIS
      case '*': // U+002A ASTERISK
      case ',': // U+002C COMMA
      case '\u00A3': // POUND SIGN
      case '\u00A5': // YEN SIGN
      case '\u00B7': // MIDDLE DOT
      case '\u2018': // LEFT SINGLE QUOTATION MARK
      case '\u201C': // LEFT DOUBLE QUOTATION MARK
      case '\u3008': // LEFT ANGLE BRACKET
      case '\u300A': // LEFT DOUBLE ANGLE BRACKET
      case '\u300C': // LEFT CORNER BRACKET
      case '\u300E': // LEFT WHITE CORNER BRACKET
      case '\u3010': // LEFT BLACK LENTICULAR BRACKET
      case '\u3014': // LEFT TORTOISE SHELL BRACKET
      case '\u3016': // LEFT WHITE LENTICULAR BRACKET
      case '\u301D': // REVERSED DOUBLE PRIME QUOTATION MARK
      case '\uFE57': // SMALL EXCLAMATION MARK
      case '\uFE59': // SMALL LEFT PARENTHESIS
      case '\uFE5B': // SMALL LEFT CURLY BRACKET
      case '\uFF04': // FULLWIDTH DOLLAR SIGN
      case '\uFF08': // FULLWIDTH LEFT PARENTHESIS
      case '\uFF0E': // FULLWIDTH FULL STOP
      case '\uFF3B': // FULLWIDTH LEFT SQUARE BRACKET
      case '\uFF5B': // FULLWIDTH LEFT CURLY BRACKET
      case '\uFFE1': // FULLWIDTH POUND SIGN
      case '\uFFE5': // FULLWIDTH YEN SIGN
        return false;
      default:
        return true;
    }
  }

  /**
   * Returns false for glyphs that findLineBreak will not put first on a new line. ',' and U+00B7,
   * U+3008, U+300A, U+300C, U+300E and U+FF0E appear in both lists, so no break is allowed on
   * either side of them.
   */
  private static boolean canEndLine(int character) {
    switch (character) {
      // closing brackets and punctuation
      case '!': // U+0021 EXCLAMATION MARK
      case '%': // U+0025 PERCENT SIGN
      case ')': // U+0029 RIGHT PARENTHESIS
      case ',': // U+002C COMMA
      case '.': // U+002E FULL STOP
      case ':': // U+003A COLON
      case ';': // U+003B SEMICOLON
      case '>': // U+003E GREATER-THAN SIGN
      case '?': // U+003F QUESTION MARK
      case ']': // U+005D RIGHT SQUARE BRACKET
      case '}': // U+007D RIGHT CURLY BRACKET
      case '\u00A2': // CENT SIGN
      case '\u00A8': // DIAERESIS
      case '\u00B0': // DEGREE SIGN
      case '\u00B7': // MIDDLE DOT
      case '\u02C7': // CARON
      case '\u02C9': // MODIFIER LETTER MACRON
      case '\u2015': // HORIZONTAL BAR
      case '\u2016': // DOUBLE VERTICAL LINE
      case '\u2019': // RIGHT SINGLE QUOTATION MARK
      case '\u201D': // RIGHT DOUBLE QUOTATION MARK
      case '\u201E': // DOUBLE LOW-9 QUOTATION MARK
      case '\u201F': // DOUBLE HIGH-REVERSED-9 QUOTATION MARK
      case '\u2020': // DAGGER
      case '\u2021': // DOUBLE DAGGER
      case '\u203A': // SINGLE RIGHT-POINTING ANGLE QUOTATION MARK
      case '\u2103': // DEGREE CELSIUS
      case '\u2236': // RATIO
      case '\u3001': // IDEOGRAPHIC COMMA
      case '\u3002': // IDEOGRAPHIC FULL STOP
      case '\u3003': // DITTO MARK
      case '\u3006': // IDEOGRAPHIC CLOSING MARK
      case '\u3008': // LEFT ANGLE BRACKET
      case '\u300A': // LEFT DOUBLE ANGLE BRACKET
      case '\u300C': // LEFT CORNER BRACKET
      case '\u300E': // LEFT WHITE CORNER BRACKET
      case '\u3015': // RIGHT TORTOISE SHELL BRACKET
      case '\u3017': // RIGHT WHITE LENTICULAR BRACKET
      case '\u301E': // DOUBLE PRIME QUOTATION MARK
      case '\uFE58': // SMALL EM DASH
      case '\uFE5A': // SMALL RIGHT PARENTHESIS
      case '\uFE5C': // SMALL RIGHT CURLY BRACKET
      case '\uFF01': // FULLWIDTH EXCLAMATION MARK
      case '\uFF02': // FULLWIDTH QUOTATION MARK
      case '\uFF05': // FULLWIDTH PERCENT SIGN
      case '\uFF07': // FULLWIDTH APOSTROPHE
      case '\uFF09': // FULLWIDTH RIGHT PARENTHESIS
      case '\uFF0C': // FULLWIDTH COMMA
      case '\uFF0E': // FULLWIDTH FULL STOP
      case '\uFF1A': // FULLWIDTH COLON
      case '\uFF1B': // FULLWIDTH SEMICOLON
      case '\uFF1F': // FULLWIDTH QUESTION MARK
      case '\uFF3D': // FULLWIDTH RIGHT SQUARE BRACKET
      case '\uFF40': // FULLWIDTH GRAVE ACCENT
      case '\uFF5C': // FULLWIDTH VERTICAL LINE
      case '\uFF5D': // FULLWIDTH RIGHT CURLY BRACKET
      case '\uFF5E': // FULLWIDTH TILDE
        return false;
    }
    return true;
  }

}
