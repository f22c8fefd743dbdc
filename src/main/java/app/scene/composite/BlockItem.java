package app.scene.composite;

import com.badlogic.gdx.graphics.Color;

/**
 * Mutable per-item render state: the position of an effect or entity, or the per-child overrides
 * of a composite (CompositeLayout.createGrids gives one per named child, ItemRenderer reads them).
 * The defaults are neutral: visible, facing right, scale 1, alpha 1, no offset, no extra size, no
 * tint, no glow; not enabled, the state of a main floor item that nobody has placed (a collection
 * item such as the pumpkin takes taps only once moveItem places it, and resetItem disables it again).
 * A block's skeletons (its crack, its slime) are scaled by its width and height: 1, their own size.
 */
public class BlockItem {
    public float x;
    public float y;
    public float z;
    public float width = 1.0f;
    public float height = 1.0f;
    public float offsetX;
    public float offsetY;
    public float extraWidth;
    public float extraHeight;
    public float rotation;
    public float scale = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public float baseAlpha = 1.0f;
    public boolean visible = true;
    public boolean enabled;
    /** 1 when the item faces right, -1 when it faces left. */
    public int facing = 1;
    public Color tint;
    public boolean glow;
    public Color glowColor;
    public float glowIntensity = 1.0f;
    public boolean outlined;
    public Color outlineColor;
    public float outlineScale = 1.0f;
    public String group;
}
