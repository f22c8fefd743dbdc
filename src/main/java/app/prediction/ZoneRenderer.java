/*
 * Draws the vertically scrolling dig view for the current camera position and sets the bottom glow
 * colour. Each frame, render2 runs the inherited pass and then the zone-specific layers in a fixed
 * order, so later layers cover earlier ones. Row and decor callbacks from BlockRenderer pick their
 * textures from the ZoneRegionsVO of the row under a given world y. Expedition overlays are pooled
 * actors kept in the actors map: they are obtained once per name while an expedition row is on
 * screen and dropped when none is. The map, tint, clipRect and drawRect are shared across these
 * passes.
 */
package app.prediction;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ZoneRegionsVO;

import app.game.GameScreen;
import app.render.ClippedDrawer;
import app.scene.composite.CompositeInstance;
import app.util.MathHelper;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;

/**
 * Supplies the zone-specific row, overlay-row and border-colour callbacks to BlockRenderer and
 * adds its own layers in render2.
 */
public class ZoneRenderer extends BlockRenderer {

    /**
     * Maps an overlay name to its pooled actor. The name is also the pool key used by onMessage,
     * and each drawExpedition method draws only while its key is present.
     */
    protected HashMap<String, CompositeInstance> actors = new HashMap<>();


    public ZoneRenderer(GameScreen game) {
        super(game.renderer, game.renderer.getSpriteBatch(), game);
        // Set after the super call; every getBlockLayer() lookup below reads this layer.
        blockLayer = game.getWorld().getBlockLayer();
    }

    /**
     * Draws every row in view that the block layer reports as not unlocked, assuming 80-unit rows
     * that run downward. With camera y -800 and world height 800, startRow = (int)(400/80) - 1 = 4
     * and endRow = (int)(1200/80) = 15, so rows 15 down to 4 are checked.
     */
    private void renderBlocks() {
        float y = game.getCamera().y;

        int startRow = (int) (-(y + layout.getWorldHeight() / 2) / 80) - 1;
        int endRow = (int) (-(y - layout.getWorldHeight() / 2) / 80);
        int current = getBlockLayer().getCurrentSegment();

        for (int i = endRow; i >= startRow; i--) {
            // Nine rows form a segment, so row 20 falls in segment 2; integer division truncates
            // toward zero.
            int segment = i / 9;

            if (!getBlockLayer().isUnlocked(i)) {
                tint.set(1, 1, 1, 1);

                float width = 360;
                // Centres a 360-wide block horizontally.
                float x = (layout.getWorldWidth() - width) / 2;

                // Row i sits at y = (-i - 2) * 80, so row 3 is drawn at -400.
                float offset = (-i - 2) * 80f;

                // the block being dug in the current segment is drawn live, the rest statically
                if (getBlockLayer().getDamage(i - 1).getMantissa() <= 0 && segment == current && getBlockLayer().getCurrentBlock() != null) {
                    getBlockLayer().getCurrentBlock().render(x, offset);
                } else {
                    getBlockLayer().createBlock(i).drawStatic(i, x, offset);
                }
            }
        }
    }

    /**
     * Shows the expedition cave overlay for EXPEDITION rows whose index is not in the progress
     * segments. The actor is requested only when the top or bottom edge row matches. It is kept
     * while any row between the edges still matches and removed once none does.
     */
    private void drawExpeditionCave0() {
        float y = game.getCamera().y;
        float top = y + (layout.getWorldHeight() / 2);
        float bottom = y - (layout.getWorldHeight() / 2);

        int topRow = game.getWorld().getBlockController().rowIndexAt(top);
        int bottomRow = game.getWorld().getBlockController().rowIndexAt(bottom);

        // Only the two edge rows are tested here, so an overlay first appears when an expedition
        // row reaches the edge of the view.
        if ((getBlockLayer().getZone(bottomRow) == BlockController.LocationType.EXPEDITION || getBlockLayer().getZone(topRow) == BlockController.LocationType.EXPEDITION) &&
                !game.progress.getSegments().contains(bottomRow, false) && !game.progress.getSegments().contains(topRow, false)) {
            onMessage("expeditionCave0");
        }

        int ave = 0;
        boolean gg1 = true;

        // The scan runs from bottomRow down to topRow, so ave ends as the lowest matching index.
        // When nothing matches, gg1 stays true.
        for (int i = bottomRow; i >= topRow; i--) {
            if (getBlockLayer().getZone(i) == BlockController.LocationType.EXPEDITION && !game.progress.getSegments().contains(i, false)) {
                ave = i;
                gg1 = false;
            }
        }

        // Removing the entry makes actors.get return null below, so the default ave of 0 is never
        // used for drawing.
        if (gg1) {
            removeActor("expeditionCave0");
        }

        if (actors.get("expeditionCave0") != null) {
            if (!game.progress.getSegments().contains(ave, false)) {

                // Anchors the actor on row ave. The fixed x and y offsets passed to draw differ
                // between the expedition kinds.
                float cy = BlockController.rowOffset(ave) - BlockController.getRowHeight() / 2;
                // The frame delta time is passed so the background renderer can advance the
                // actor's animation.
                game.renderer.backgroundRenderer.draw(actors.get("expeditionCave0"), 60, cy + 295, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            }
        }
    }

    /**
     * Same pass as drawExpeditionCave0, but for IRON_EXPEDITION rows under the key
     * expeditionCave2, drawn at x 100 and 310 above the row anchor.
     */
    private void drawExpeditionCave2() {
        float y = game.getCamera().y;
        float top = y + (layout.getWorldHeight() / 2);
        float bottom = y - (layout.getWorldHeight() / 2);

        int topRow = game.getWorld().getBlockController().rowIndexAt(top);
        int bottomRow = game.getWorld().getBlockController().rowIndexAt(bottom);

        if ((getBlockLayer().getZone(bottomRow) == BlockController.LocationType.IRON_EXPEDITION || getBlockLayer().getZone(topRow) == BlockController.LocationType.IRON_EXPEDITION)
                && !game.progress.getSegments().contains(bottomRow, false) && !game.progress.getSegments().contains(topRow, false)) {
            onMessage("expeditionCave2");
        }

        int ave = 0;
        boolean gg1 = true;

        for (int i = bottomRow; i >= topRow; i--) {
            if (getBlockLayer().getZone(i) == BlockController.LocationType.IRON_EXPEDITION && !game.progress.getSegments().contains(i, false)) {
                ave = i;
                gg1 = false;
            }
        }

        if (gg1) {
            removeActor("expeditionCave2");
        }

        if (actors.get("expeditionCave2") != null) {
            if (!game.progress.getSegments().contains(ave, false)) {

                float cy = BlockController.rowOffset(ave) - BlockController.getRowHeight() / 2;
                game.renderer.backgroundRenderer.draw(actors.get("expeditionCave2"), 100, cy + 310, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            }
        }
    }

    /**
     * Same pass as drawExpeditionCave0, but for PORTAL_EXPEDITION rows under the key
     * expeditionPortal0, with the same 60 and 295 placement.
     */
    private void drawExpeditionPortal0() {
        float y = game.getCamera().y;
        float top = y + (layout.getWorldHeight() / 2);
        float bottom = y - (layout.getWorldHeight() / 2);


        int topRow = game.getWorld().getBlockController().rowIndexAt(top);
        int bottomRow = game.getWorld().getBlockController().rowIndexAt(bottom);

        if ((getBlockLayer().getZone(bottomRow) == BlockController.LocationType.PORTAL_EXPEDITION || getBlockLayer().getZone(topRow) == BlockController.LocationType.PORTAL_EXPEDITION) &&
                !game.progress.getSegments().contains(bottomRow, false) && !game.progress.getSegments().contains(topRow, false)) {
            onMessage("expeditionPortal0");
        }

        int ave = 0;
        boolean gg1 = true;

        for (int i = bottomRow; i >= topRow; i--) {
            if (getBlockLayer().getZone(i) == BlockController.LocationType.PORTAL_EXPEDITION && !game.progress.getSegments().contains(i, false)) {
                ave = i;
                gg1 = false;
            }
        }

        if (gg1) {
            removeActor("expeditionPortal0");
        }

        if (actors.get("expeditionPortal0") != null) {
            if (!game.progress.getSegments().contains(ave, false)) {

                float cy = BlockController.rowOffset(ave) - BlockController.getRowHeight() / 2;
                game.renderer.backgroundRenderer.draw(actors.get("expeditionPortal0"), 60, cy + 295, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            }
        }
    }

    /**
     * Draws square corner tiles at both screen edges for each band in view, with one extra band on
     * each side. For example, with bandPadding 100, camera y -800 and height 800, r1 = 4 - 1 = 3
     * and r2 = 12 + 1 = 13.
     */
    private void drawCornerBlocks() {
        float y = game.getCamera().y;

        int r1 = (int) (-(y + (layout.getWorldHeight() / 2)) / bandPadding) - 1;
        int r2 = (int) (-(y - (layout.getWorldHeight() / 2)) / bandPadding) + 1;

        for (int i = r1; i <= r2; i++) {

            // Bands above index 0 get no corner tiles.
            if (i < 0) {
                continue;
            }

            float offset = -(i + 1) * bandPadding;

            tint.set(1, 1, 1, 1);

            // The region is looked up at the camera y rather than at each band, so every band in
            // one frame uses the same corner texture.
            if (getRegionAt(y).cornerBlock != null) {
                TextureRegion stoneSnow = game.atlas.getTextureRegion(getRegionAt(y).cornerBlock);
                batch.draw(stoneSnow, 0, offset, bandPadding, bandPadding);
                batch.draw(stoneSnow, layout.getWorldWidth() - bandPadding, offset, bandPadding, bandPadding);
            }
        }
    }

    /**
     * Tiles 420-high wall strips down both sides, from the top of the view downward, with at most
     * four tiles. For example, with yOff -1000 and height 800, y1 = -600, y2 = -1400 and rest =
     * -1300 % 420 = -40 (Java keeps the dividend's sign). Tile 0 at -560 is skipped, tiles 1 and 2
     * at -980 and -1400 are drawn, and tile 3 at -1820 is skipped.
     */
    private void drawSideWalls() {
        drawCornerBlocks();

        float yOff = game.getCamera().y;
        float height = layout.getWorldHeight();

        float y1 = yOff + (height / 2);
        float y2 = yOff - (height / 2);

        // side walls scroll slightly faster than the camera
        float poka = yOff * 1.3f;

        int w = 420;

        float rest = poka % w;

        for (int i = 0; i <= 3; i++) {
            float y = y1 - rest - (i * w);

            // y is the tile's bottom edge; tiles lying wholly above y1 or wholly below y2 are
            // skipped.
            if (y >= y1) {
                continue;
            } else if (y + w <= y2) {
                continue;
            }

            // sideWalls must hold at least two names, left then right.
            Array<String> paths = getRegionAt(y).sideWalls;

            TextureRegion left = game.atlas.getTextureRegion(paths.get(0)),
                    right = game.atlas.getTextureRegion(paths.get(1));

            // In both branches the clip rectangle's top is y = 0, so walls never draw above the
            // surface. For example, y1 = -600 gives a clip from -1400 with height 1400.
            if (y1 > 0) {
                clipRect.set(0, -layout.getWorldHeight(), layout.getWorldWidth(), layout.getWorldHeight());
            } else {
                clipRect.set(0, y1 - layout.getWorldHeight(), layout.getWorldWidth(), Math.abs(y1 - layout.getWorldHeight()));
            }
            // Both walls are 56 wide: the left one at x 0, the right one flush with the right
            // edge.
            ClippedDrawer.drawClipped(batch, left, 0, y, 56, w, true, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
            ClippedDrawer.drawClipped(batch, right, layout.getWorldWidth() - 56, y, 56, w, false, clipRect.x, clipRect.y, clipRect.width, clipRect.height);

            if (getRegionAt(y).sideItem != null) {
                TextureRegion sideItem = game.atlas.getTextureRegion(getRegionAt(y).sideItem);

                float fixedWidth = 60f;

                // Keeps the side item's aspect ratio at a width of 60; a 30x90 region becomes 180
                // high.
                float paddY = fixedWidth * ((float) sideItem.getRegionHeight() / sideItem.getRegionWidth());

                // The left and right items are shifted vertically by fadeRange[0] and fadeRange[1]
                // so they do not line up.
                ClippedDrawer.drawClipped(batch, sideItem, 0, y + fadeRange[0], 60, paddY, true, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
                ClippedDrawer.drawClipped(batch, sideItem, layout.getWorldWidth() - fixedWidth, y + fadeRange[1], 60, paddY, false, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
            }
        }

    }

    private void drawExpeditionCave1() {
        float y = game.getCamera().y;
        float top = y + (layout.getWorldHeight() / 2);
        float bottom = y - (layout.getWorldHeight() / 2);

        int topRow = game.getWorld().getBlockController().rowIndexAt(top);
        int bottomRow = game.getWorld().getBlockController().rowIndexAt(bottom);

        if ((getBlockLayer().getZone(bottomRow) == BlockController.LocationType.URAN_EXPEDITION || getBlockLayer().getZone(topRow) == BlockController.LocationType.URAN_EXPEDITION) &&
                !game.progress.getSegments().contains(bottomRow, false) && !game.progress.getSegments().contains(topRow, false)) {
            onMessage("expeditionCave1");
        }

        int ave = 0;
        boolean gg1 = true;

        for (int i = bottomRow; i >= topRow; i--) {
            if (getBlockLayer().getZone(i) == BlockController.LocationType.URAN_EXPEDITION && !game.progress.getSegments().contains(i, false)) {
                ave = i;
                gg1 = false;
            }
        }

        if (gg1) {
            removeActor("expeditionCave1");
        }

        if (actors.get("expeditionCave1") != null) {
            if (!game.progress.getSegments().contains(ave, false)) {

                float cy = BlockController.rowOffset(ave) - BlockController.getRowHeight() / 2;
                game.renderer.backgroundRenderer.draw(actors.get("expeditionCave1"), 100, cy + 310, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            }
        }
    }

    /**
     * Treats the message as a pool key and holds at most one actor per key. Repeat messages do
     * nothing while the actor is present.
     */
    @Override
    public void onMessage(String message) {

        if (actors.get(message) != null) return;

        actors.put(message, game.pools.getPool(message).obtain());
    }

    /**
     * Converts a world y to a row through the block layer, then reads that row's regions from the
     * world data.
     */
    public ZoneRegionsVO getRegionAt(float offset) {
        int row = getBlockLayer().rowAt(offset);
        ZoneRegionsVO region = getZoneRegionsVO(row);

        return region;
    }

    public void removeActor(String title) {
        if (actors.containsKey(title)) {
            actors.remove(title);
        }
    }

    /**
     * Row 50 draws a single centred image. Every other row draws four bump tiles, and sub-rows
     * that are not visible get decor instead.
     */
    @Override
    public void drawOverlayRow(int i) {
        float offset = BlockController.rowOffset(i - 1) - BlockController.getRowHeight() / 2;

        if (i == 50) {
            TextureRegion viewImage = game.assets.getAtlas().getTextureRegion("g-zone-5-ufo");
            float cWidth = viewImage.getRegionWidth();
            // cWidth equals the region width, so ufoScale is 1 and the image keeps its native
            // size.
            float ufoScale = cWidth / viewImage.getRegionWidth();
            float imagePad = viewImage.getRegionHeight() * ufoScale;

            // The image is placed three image-heights below the row anchor.
            if(ClippedDrawer.overlaps(drawRect, layout.getWorldWidth()/2 - cWidth/2,offset - 3 * imagePad, cWidth, imagePad)) {
                batch.draw(viewImage, layout.getWorldWidth() / 2 - cWidth / 2, offset - 3 * imagePad, cWidth / 2, imagePad / 2, cWidth, imagePad, 1, 1, 0);
            }
        } else {
            for (int j = 4; j > 0; j--) {

                TextureRegion viewImage = game.assets.getAtlas().getTextureRegion(getRegionAt(offset).bgBump);
                float cWidth = bandHeight;
                float imagePad = viewImage.getRegionHeight() * (cWidth / viewImage.getRegionWidth());

                // fY is passed as scaleX, so even j mirrors the tile horizontally about its
                // centre.
                float fY = j % 2 == 0 ? -1 : 1;

                // Sub-row indices are i * 4 + j. The decor index i * 8 + j * 2 + 1 is always odd,
                // unlike drawRow's even index, so the two passes read different noise.
                if (isRowVisible(i * 4 + j)) {
                    if(ClippedDrawer.overlaps(drawRect, layout.getWorldWidth() / 2 - cWidth / 2, offset - (j * (imagePad + 20)) + 35, cWidth, imagePad)) {
                        batch.draw(viewImage, layout.getWorldWidth() / 2 - cWidth / 2, offset - (j * (imagePad + 20)) + 35, cWidth / 2, imagePad / 2, cWidth, imagePad, fY, 1, 0);
                    }
                } else {
                    int ii = j;

                    // Decor here sits 80 above the step position, versus 35 for the bump tile.
                    drawDecor(i * 8 + j * 2 + 1, offset - (ii * (imagePad + 20)) + 80);
                }
            }
        }
    }

    @Override
    public Color getBorderColor(float offset) {
        return getRegionAt(offset).bgColor;
    }

    /** The bottom glow's colour away from a too hot block: none (black). */
    private static final class DayPhase {
        static final float red = 0f, green = 0f, blue = 0f;
    }

    /** The bottom glow's colour right beside a too hot block: the hot orange of the terraforming view. */
    private static final class NightPhase {
        static final float red = 0.99609375f, green = 0.5f, blue = 0.00390625f;
    }

    /**
     * Blends each channel between the DayPhase and NightPhase values with MathHelper.lerp at
     * getAlpha(), keeps the colour opaque, and stores the same alpha as the bottom light level.
     */
    public void loadShader() {
        float alpha = getAlpha();

        final float a = DayPhase.red, b = NightPhase.red;

        game.renderer.bottomColor.set(
                MathHelper.lerp(alpha, a, b),
                MathHelper.lerp(alpha, DayPhase.green, NightPhase.green),
                MathHelper.lerp(alpha, DayPhase.blue, NightPhase.blue), 1f);

        game.renderer.bottomLight = alpha;
    }

    /**
     * Order sets the stacking: blocks, expedition actors, the separator, locked rows, then side
     * walls on top. The glow colour is set last.
     */
    @Override
    public void render2() {
        super.render2();

        drawBlocks();
        drawExpeditionCave0();
        drawExpeditionPortal0();
        drawExpeditionCave1();
        drawExpeditionCave2();
        drawTexture("game-segment-separator");
        renderBlocks();

        drawSideWalls();

        loadShader();
    }

    /**
     * Draws four wall tiles per row, each stretched to 1.1 times its aspect height and stepped
     * imagePad - 20 apart so they overlap. For example, a 400x200 region with bandHeight 400 gives
     * imagePad 220 and steps of 200. A tile is drawn only when both its sub-row and the next one
     * are visible; otherwise decor is drawn.
     */
    @Override
    public void drawRow(int i) {
        float offset = BlockController.rowOffset(i - 1) - BlockController.getRowHeight() / 2;

        for (int j = 4; j > 0; j--) {

            TextureRegion viewImage = game.assets.getAtlas().getTextureRegion(getRegionAt(offset).bgWall);
            float cWidth = bandHeight;
            float imagePad = (viewImage.getRegionHeight() * (cWidth / viewImage.getRegionWidth())) * 1.1f;

            float fY = j % 2 == 0 ? -1 : 1;

            if (isRowVisible(i * 4 + j) && isRowVisible(i * 4 + j + 1)) {
                if(ClippedDrawer.overlaps(drawRect,layout.getWorldWidth() / 2 - cWidth / 2, offset - (j * (imagePad - 20)), cWidth, imagePad)) {
                    batch.draw(viewImage, layout.getWorldWidth() / 2 - cWidth / 2, offset - (j * (imagePad - 20)), cWidth / 2, imagePad / 2, cWidth, imagePad, fY, 1, 0);
                }
            } else {
                drawDecor(i * 8 + j * 2, offset - (j * (imagePad - 20)));
            }
        }
    }

    /**
     * The noise results are shifted from -1..1 into 0..1. Seed 86 decides the item, and seed 46
     * decides each of two slots placed 50 apart.
     */
    private void drawDecor(int i, float offsetY) {

        double chance = (game.noise.noise2D(86, i) + 1) / 2;
        for (int j = 0; j < 2; j++) {
            // noise picks between a background layer, a pair of stones or nothing
            double noise = (game.noise.noise2D(46, i * 2 + j) + 1) / 2;
            // Scaled to 0..3: up to 1 draws a layer, above 1 and up to 2.5 draws a pair of stones,
            // and above 2.5 draws nothing in that slot.
            noise *= 3f;

            if (noise <= 1) {

                float cc = 1;

                // A noise value in 0.5..1 mirrors the layer horizontally.
                if (noise > 0.5) {
                    cc = -1;
                }

                float dest = 50 * j;
                float layerY = offsetY + dest;

                String bgLayers = getRegionAt(layerY).bgLayers;
                TextureRegion viewImage = game.assets.getAtlas().getTextureRegion(bgLayers);
                float cWidth = bandHeight;
                float imagePad = viewImage.getRegionHeight() * (cWidth / viewImage.getRegionWidth());

                if(ClippedDrawer.overlaps(drawRect, layout.getWorldWidth() / 2 - cWidth / 2, layerY, cWidth, imagePad)) {
                    batch.draw(viewImage, layout.getWorldWidth() / 2 - cWidth / 2, layerY, cWidth / 2, imagePad / 2, cWidth, imagePad, cc, 1, 0);
                }
            } else if (noise > 1 && noise <= 2.5) {
                float dest = 50 * j;
                float poka = offsetY + dest;
                ZoneRegionsVO regions = getRegionAt(poka);

                TextureRegion viewImage = game.assets.getAtlas().getTextureRegion(regions.bgStones);
                // Each stone is half a band wide; the left copy ends at the screen centre and the
                // right copy starts there.
                float cWidth = bandHeight / 2;
                float imagePad = (viewImage.getRegionHeight() * (cWidth / viewImage.getRegionWidth())) * 1.1f;

                float offs = poka;

                batch.setColor(Color.WHITE);

                if(ClippedDrawer.overlaps(drawRect,layout.getWorldWidth() / 2 - cWidth / 2, offs, cWidth, imagePad)) {
                    batch.draw(viewImage, layout.getWorldWidth() / 2 - cWidth, offs, 0, imagePad / 2, cWidth, imagePad, 1, 1, 0);
                }
                if(ClippedDrawer.overlaps(drawRect,layout.getWorldWidth() / 2, offs, cWidth, imagePad)) {
                    batch.draw(viewImage, layout.getWorldWidth() / 2, offs, 0, imagePad / 2, cWidth, imagePad, 1, 1, 0);
                }
                batch.setColor(Color.WHITE);
            }
        }

        // About 30% of the mapped chance range adds an item.
        if (chance < 0.3f) {
            float b = ((game.noise.noise2D(87, i) + 1) / 2);
            // The item sits 40 to 140 from the centre. For example, b = 0.5 gives 90, and a > 0.5
            // picks the right side at W/2 + 65; otherwise it goes at W/2 - 90.
            float x = 40 + 100f * b;
            float poka = layout.getWorldWidth() / 2 - x;
            float a = ((game.noise.noise2D(88, i) + 1) / 2);
            float offset = a > 0.5f ? layout.getWorldWidth() / 2 + x - 25 : poka;

            // Warm orange tint at 0.6 alpha.
            tint.set(1, 204 / 255f, 104 / 255f, 0.6f);
            // b > 0.5 passes true, which drawRegionTexture turns into scaleX 1; otherwise the item
            // is mirrored.
            drawRegionTexture(getRegionAt(offsetY).bgItem, 40, offset, offsetY, tint, b > 0.5f);
        }
    }

    /**
     * Zone data is indexed directly by row number.
     */
    private ZoneRegionsVO getZoneRegionsVO(int row) {
        return game.data.world.zones.get(row).regionsVO;
    }

    /**
     * A key with no atlas region is skipped. The width is fixed and the height follows the aspect
     * ratio, so a 50x100 region at width 40 becomes 80 high.
     */
    private void drawRegionTexture(String key, float wt, float x, float y, Color color, boolean flip) {
        TextureRegion asset = game.assets.getAtlas().getTextureRegion(key);
        if (asset == null) {
            return;
        }

        float aspect = (float) asset.getRegionHeight() / asset.getRegionWidth();
        float width = wt;
        float height = aspect * width;

        // true gives scaleX 1 and false gives -1, which mirrors the texture about its centre.
        float flipK = flip ? 1 : -1;

        if(ClippedDrawer.overlaps(drawRect, x, y, width, height)) {
            batch.draw(asset, x, y, width / 2, height / 2, width, height, flipK, 1, 0);
        }
    }
}
