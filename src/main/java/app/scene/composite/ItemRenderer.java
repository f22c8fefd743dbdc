/*
 * Draws composite scene items onto a shared PolygonSpriteBatch and advances their animations. draw
 * builds the composite from the resource cache on first use, then drawItems walks the item tree.
 * For each item, a grid entry in composite.grids may hide, offset, resize, rescale, retint or
 * rotate it, or wrap it in a glow pass. The item's type then picks texture, skeleton, particle,
 * nine-patch or child-group drawing. update advances every animation state and particle effect
 * unless the game is paused.
 */
package app.scene.composite;

import app.core.EventBus;
import app.render.PostProcessRenderer;
import game.resources.GameResourceManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

public class ItemRenderer {
    private PolygonSpriteBatch batch;
    private GameResourceManager assets;

    private ResourceCache movie;

    /**
     * Only particle items (type 2) check this flag; skeletons are still drawn.
     */
    public boolean spineHidden = false;
    /**
     * Set by a building for the one draw while it is busy or upgrading (the underground and
     * topground buildings under these two names): its items are drawn darkened by busyTint.
     */
    public boolean tinted = false, forceDraw = false;
    /**
     * Multiplied into each item's tint while tinted or forceDraw is set.
     */
    private final Color busyTint = new Color(0.6f, 0.6f, 0.6f, 1f);
    private GlowRenderer tintBatch;
    private PostProcessRenderer skeletonPool;

    /**
     * Scratch colour reused for every item, so no Color is allocated per draw.
     */
    private Color tint = new Color(1f, 1f, 1f, 1f);

    public ItemRenderer(PolygonSpriteBatch batch, GameResourceManager assets, ResourceCache movie, PostProcessRenderer skeletonPool) {
        this.batch = batch;
        this.assets = assets;
        this.movie = movie;
        this.skeletonPool = skeletonPool;
        tintBatch = new GlowRenderer(batch, skeletonPool);
    }

    public void draw2(CompositeInstance composite, float x, float y, float alpha) {
        if (!composite.isBuilt()) {
            composite.build(movie);
        }
        drawItems(composite, composite.getItems(), x, y, alpha);
        // Resets the batch colour so later draws on the shared batch are not tinted by the last
        // item.
        batch.setColor(Color.WHITE);
    }

    /** Same as draw2 and update2, under the names most callers use. */
    public void draw(CompositeInstance composite, float x, float y, float alpha) {
        draw2(composite, x, y, alpha);
    }

    public void update(CompositeInstance composite, float delta) {
        update2(composite, delta);
    }

    /**
     * The incoming x and y are the parent's origin. Nested groups recurse with their own draw
     * position, so offsets add up down the tree.
     */
    private void drawItems(CompositeInstance composite, Array<ItemData> items, float x, float y, float alpha) {
        for (ItemData item : items) {
            Color itemTint = item.tint;
            float itemX = 0.0f;
            float itemY = 0.0f;
            float sizeW = 0.0f; // additional width
            float sizeH = 0.0f; // additional height
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            float opacity = 1.0f;
            float rotation = 0.0f;
            Color glowColor = null;
            float glowIntensity = 1.0f;
            boolean glow = false;

            // Without a grid entry, the defaults above apply: no offset, no extra size, scale 1,
            // opacity 1, no extra rotation and no glow.
            if (composite.grids != null && composite.grids.containsKey(item.identifier)) {

                BlockItem gridItem = composite.grids.get(item.identifier);

                if (!gridItem.visible) {
                    continue;
                }

                itemX = gridItem.offsetX;
                itemY = gridItem.offsetY;
                sizeW = gridItem.extraWidth;
                sizeH = gridItem.extraHeight;
                scaleX = gridItem.scaleX;
                scaleY = gridItem.scaleY;
                opacity = gridItem.alpha;
                rotation = gridItem.rotation;
                Color grdTint = gridItem.tint;
                if (grdTint != null) {
                    itemTint = grdTint;
                }

                // Glow is applied only while the composite itself is visible.
                if (gridItem.glow && composite.visible) {
                    glow = true;
                    glowColor = gridItem.glowColor;
                    glowIntensity = gridItem.glowIntensity;
                }
            }

            float drawX = x + item.x + itemX;
            float drawY = y + item.y + itemY;
            // The world position goes to tintBatch.begin, with the item's size and a factor of
            // 1.17. The item itself is then drawn at 0,0 between begin and render.
            if (glow) {
                tintBatch.setGlowColor(glowColor);
                tintBatch.begin(
                        drawX,
                        drawY,
                        item.width,
                        item.height,
                        1.17f,
                        glowIntensity);
                drawX = 0;
                drawY = 0;
            }
            tint.set(itemTint);
            // Opacity replaces the tint's alpha rather than multiplying it.
            tint.a = opacity;
            if (tinted || forceDraw) {
                // For example, a white tint times busyTint gives (0.6, 0.6, 0.6), and the alpha is
                // kept.
                tint.mul(busyTint);
            }
            batch.setColor(tint);
            float actualWidth;
            float actualHeight;
            switch (item.type) {
                case 0:
                    batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                    // Texture items use only the item's own scale. The grid rotation is added to
                    // the item's rotation.
                    batch.draw(assets.getTextureRegion(item.regionName),
                            drawX, drawY,
                            item.originX, item.originY,
                            item.width,
                            item.height,
                            item.scaleX,
                            item.scaleY,
                            item.rotation + rotation);
                 break;
                case 1:
                    Skeleton skeleton = composite.skeletons.get(item);
                    AnimationState animState = composite.animStates.get(item);

                    // The root bone scale is item scale times grid scale, so 2 × 0.5 gives 1.
                    skeleton.findBone("root").setScale(item.scaleX * scaleX, item.scaleY * scaleY);
                    skeleton.findBone("root").setRotation(item.rotation);
                    skeleton.setPosition(drawX, drawY);
                    animState.apply(skeleton);
                    // Runs after the animation is applied, so world positions reflect the posed
                    // bones before drawing.
                    skeleton.updateWorldTransform();
                    skeleton.setColor(tint);
                    EventBus.getGame().renderers.getRenderer().draw(batch, skeleton);
                    break;
                case 2:
                    if (!spineHidden) {
                        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        ParticleEffect effect = composite.effects.get(item);
                        effect.setPosition(drawX, drawY);
                        effect.draw(batch);
                    }
                    break;
                case 4:
                    batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                    NinePatch s = composite.sprites.get(item);
                    s.setColor(tint);
                    // For example, width 100 plus extra 20 at grid scale 1.5 draws 180 wide.
                    actualWidth = (item.width + sizeW) * scaleX;
                    actualHeight = (item.height + sizeH) * scaleY;
                    s.draw(batch, drawX, drawY, actualWidth, actualHeight);
                    break;
                case 3:
                    drawItems(composite, item.children, drawX, drawY, alpha);
                    break;
            }
            if (glow) {
                // Completes the glow pass that was opened before this item was drawn.
                tintBatch.render();
            }
        }
    }

    public void update2(CompositeInstance composite, float delta) {
        // While paused, nothing advances, so skeletons and effects freeze on their current frame.
        if (EventBus.getGame().paused) return;

        for (int i = 0; i < composite.animStateList.size; i++) {
            composite.animStateList.get(i).update(delta);
        }

        for (int i = 0; i < composite.effectList.size; i++) {
            ((ParticleEffect) composite.effectList.get(i)).update(delta);
        }
    }

    public void dispose() {
        // Only the glow renderer is released here; the batch and assets are left to their owners.
        tintBatch.dispose();
    }
}
