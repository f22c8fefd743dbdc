/*
 * Draws drifting cloud sprites in horizontal rows 20 units apart. For each row, noise keyed by the
 * row index picks whether a cloud appears and sets its position, speed factor, size, alpha and
 * texture. A shared time value slides every cloud sideways. update must run each frame to advance
 * time, ease the speed toward its accelerating or resting limit and count down the fade offset.
 * terraform and restoreClouds swap the three cloud textures and push the clouds right by the
 * display width, and they slide back as the fade timer runs down. draw covers the rows the camera
 * sees under the saturation-mix shader, and drawLayers draws the low rows.
 */
package app.render;

import app.core.EventBus;
import app.prediction.NoiseGenerator;
import app.tutorial.RainController;
import app.util.MathHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class CloudLayer {

    private PostProcessRenderer game;
    private com.badlogic.gdx.graphics.Color tint = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);
    /**
     * Row spacing: row i sits at y = i * 20.
     */
    private float cellSize = 20;
    private TextureRegion[] cloudRegions;
    private com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch;
    private float speed = 1;
    private com.badlogic.gdx.utils.viewport.Viewport viewport;
    /**
     * Accumulated scroll distance; each cloud moves left by time times its own speed factor.
     */
    private double time = 0;
    private boolean terraformed = false;
    private boolean accelerating;
    /**
     * Extra x offset after a texture swap; it counts down to 0 at 1000 units per second.
     */
    private float fadeTimer;

    public CloudLayer(PostProcessRenderer game, com.badlogic.gdx.utils.viewport.Viewport viewport, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        this.game = game;
        this.viewport = viewport;
        this.batch = batch;

        this.cloudRegions = new TextureRegion[3];
        cloudRegions[0] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-1");
        cloudRegions[1] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-2");
        cloudRegions[2] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-3");
    }

    public void update(float delta) {
        if(accelerating) {
            // Speed gains 100 per second up to 1500; when not accelerating it loses 130 per second
            // down to 1, so the clouds never stop.
            speed += (100 * delta);
            if (speed >= 1500) {
                speed = 1500;
            }
        } else {
            speed -= (130 * delta);

            if(speed < 1) {
                speed = 1;
            }
        }

        // Adding up distance rather than using speed directly keeps the cloud positions continuous
        // when the speed changes.
        time += speed * delta;

        if(fadeTimer > 0) {
            fadeTimer -= delta * 1000f;
            if(fadeTimer < 0) {
                fadeTimer = 0;
            }
        }
    }

    public void drawLayers() {
        // drawCloud returns for rows below 2, so only rows 2 to 5 appear.
        for(int i = 0; i <= 5; i++) {
            drawCloud(i);
        }
    }

    public void restoreClouds() {
        // Acts only after terraform; a second call does nothing.
        if(!terraformed) {
            return;
        }

        terraformed = false;

        cloudRegions[0] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-1");
        cloudRegions[1] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-2");
        cloudRegions[2] = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-cloud-3");

        // The clouds restart shifted right by the display width; a 1080-wide display gives about
        // 1.08 s for them to slide back.
        fadeTimer = EventBus.getGame().display.getWidth();
    }

    public void terraform() {
        if(terraformed) {
            return;
        }

        terraformed = true;

        cloudRegions[2] = game.gameScreen.services.getAtlas().getTextureRegion("game-terraforming-claud");
        cloudRegions[0] = game.gameScreen.services.getAtlas().getTextureRegion("game-terraforming-claud-one");
        cloudRegions[1] = game.gameScreen.services.getAtlas().getTextureRegion("game-terraforming-claud-two");

        fadeTimer = EventBus.getGame().display.getWidth();
    }

    public void accelerate() {
        accelerating = true;
    }


    public void decelerate() {
        accelerating = false;
    }

    public void draw() {
        float top = viewport.getCamera().position.y + viewport.getWorldHeight() / 2;
        float bottom = viewport.getCamera().position.y - viewport.getWorldHeight() / 2;

        // Rows run from 10 below the view to 5 above it, with row 5 as the floor: camera y 400 and
        // height 800 give rows 5 to 45.
        int maxI = (int) (top / cellSize) + 5;
        int minI = ((int) (bottom / cellSize) - 10 < 5) ? 5 : (int) (bottom / cellSize) - 10;

        // The batch's current shader is saved and restored afterwards so that later drawing keeps
        // it.
        ShaderProgram shader = batch.getShader();
        batch.setShader(game.getShader("saturation-mix"));

        for(int i = minI; i <= maxI; i++) {
            drawCloud(i);
        }

        batch.setShader(shader);
    }

    private void drawCloud(int i) {

        NoiseGenerator generator = game.gameScreen.noise;

        if(i < 2) return;
        // Rows above 3000 / 20 = 150 are never drawn, and rows above 100 use a chance of 0.8
        // instead of 0.45.
        if(i > 3000 / cellSize) return;

        float chance  = 0.45f;

        if(i > 2000 / cellSize) {
            chance = 0.8f;
        }

        if(generator.chance(12, i, chance)) {
            // (n + 1) / 2 maps a noise value in -1..1 to 0..1, so the start x falls in 0..780 and
            // the speed factor in 0.5..3.5.
            float x    = ((generator.noise2D(200, i * 1) + 1) / 2) * 780;
            float sped = ((generator.noise2D(67, i * 10) + 1) / 2) * 3 + 0.5f;
            x += -(float) (time * sped);
            // Java's % keeps the sign, so negative values get 780 added: a start of 100 with time
            // * sped of 250 gives -150, then 630, then 330 after the -300 shift, so x stays within
            // -300..480 before the fade offset.
            x %= 780;
            if(x < 0) {
                x += 780;
            }

            x -= 300;
            x += fadeTimer;

            // Size is 100..250 and alpha 0.3..0.8 before the texture adjustments.
            float size = ((generator.noise2D(200, i * 20) + 1) / 2) * 150 + 100;
            float a = (generator.noise2D(40, i * 15)   + 1) / 2;
            a *= 0.5f;
            a += 0.3f;

            // The texture index is 0..2, and rows below 10 use texture 2 instead of 1.
            int index = (int) (((generator.noise2D(100, i * 1) + 1) / 2) * 3);
            if(i < 10 && index == 1) {
                index = 2;
            }

            // Texture 2 is drawn twice as large, texture 0 at 40% alpha and texture 1 at 80%.
            if(index == 2) {
                size *= 2f;
            }

            if(index == 0) {
                a *= 0.4f;
            }

            if(index == 1) {
                a *= 0.8f;
            }

            // The red channel grows with row height starting from 0.3, while rows 2 to 5 keep full
            // red.
            if(i > 5) {
                tint.r = MathHelper.inverseLerp(i, 10, 400) * 0.7f + 0.3f;
            } else {
                tint.r = 1f;
            }

            // Rain fades the clouds, and at full intensity 1 the alpha becomes 0.
            tint.a = a * (1 - EventBus.getGame().services.get(RainController.class).getIntensity());
            batch.setColor(tint);

            // Catches an index of 3, which the truncation gives if the noise value reaches 1.
            if(index < 0 || index > 2) {
                index = 0;
            }

            drawRegion(cloudRegions[index], x, i * cellSize, size);

            // Resets the batch color so the tint does not carry into later draws.
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        }
    }


    private void drawRegion(TextureRegion region, float x, float y, float scale) {
        // Width equals the scale and height keeps the region's aspect ratio: a 200 by 100 region
        // at scale 150 is drawn 150 by 75.
        float height = (float) region.getRegionHeight() / region.getRegionWidth();

        batch.draw(region, x, y, scale, scale * height);
    }

    /** Same as terraform: the atmosphere is dense enough for the terraforming clouds. */
    public void enable() {
        terraform();
    }

    /** Same as restoreClouds: back to the plain clouds. */
    public void disable() {
        restoreClouds();
    }

    /** Same as decelerate: the clouds slow back down to their drift. */
    public void stop() {
        decelerate();
    }
}
