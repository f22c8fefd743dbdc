// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.resources;

/** A font name with a size: the key fonts are loaded and looked up under. */
public class FontSizePair {
    public String fontName;
    public int fontSize;

    public FontSizePair(String fontName, int fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FontSizePair)) return false;
        FontSizePair other = (FontSizePair) o;
        return fontSize == other.fontSize && (fontName == null ? other.fontName == null : fontName.equals(other.fontName));
    }

    @Override
    public int hashCode() {
        return (fontName == null ? 0 : fontName.hashCode()) * 31 + fontSize;
    }

    @Override
    public String toString() {
        return fontName + "_" + fontSize;
    }
}
