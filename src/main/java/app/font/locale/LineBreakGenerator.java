/*
 * FreeType font data whose wrap point search is handed to ChineseFont.findLineBreak, so any text
 * laid out with this font data breaks lines by the punctuation rules defined there.
 */
package app.font.locale;

import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.utils.Array;

class LineBreakGenerator extends com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData {
  final ChineseFont chineseFont;

  LineBreakGenerator(ChineseFont chineseFont) {
    this.chineseFont = chineseFont;
  }

  @Override
  public int getWrapIndex(Array<Glyph> glyphs, int start) {
    return ChineseFont.findLineBreak(glyphs, start);
  }
}
