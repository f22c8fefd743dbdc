package app.font.locale;

import com.badlogic.gdx.graphics.g2d.d_2.b_2;
import com.badlogic.gdx.utils.a_2;

/**
 * Font data whose wrap-point search is ChineseFont.findLineBreak, so Chinese text can wrap between
 * glyphs.
 */
class LineBreakGenerator extends com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 {
  final ChineseFont chineseFont;

  LineBreakGenerator(ChineseFont chineseFont) {
    this.chineseFont = chineseFont;
  }

  @Override
  public int a(a_2<b_2> glyphs, int start) {
    return ChineseFont.findLineBreak(glyphs, start);
  }
}
