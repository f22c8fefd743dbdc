/*
 * Draws the terraforming backdrop on top of SkyBackdrop's state. Each render2 call refreshes rain,
 * colors and parallax through update, and checks snow and weather. While the camera is within a
 * height band, it draws shades, stars, sky layers and a lazily obtained skeleton group. Finally it
 * sets the renderer's near and far opacities from the backdrop alpha, rain and depth below zero.
 * initSprites drops the group so the next render2 obtains a fresh one.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.tutorial.RainController;
import app.util.MathHelper;

public class TerraformBackground extends SkyBackdrop {


    public TerraformBackground(PostProcessRenderer renderer, Viewport viewport, PolygonSpriteBatch batch) {
        super(renderer, viewport, batch);
    }

    @Override
    public void render2() {

        update();

        if (!stormActive) {
            checkSnowEvent();
        }
        if (!this.weatherChecked) {
            checkWeather();
        }
        // Nothing is drawn here once the view's top edge is below -360.
        if (viewport.getCamera().position.y + viewport.getWorldHeight() / 2 > -360) {
            // Below this height the full scene is drawn; above it, only the starfield.
            if (viewport.getCamera().position.y < viewport.getWorldHeight() / 2 + 800) {
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                shadeBottom.render(batch);
                shadeTop.render(batch);
                renderStarfield();
                // Obtained on first draw. update runs again so the bg1 offset applies before the
                // group is drawn, and any pending grass is applied once the group exists.
                if (this.skeletonActor == null) {
                    skeletonActor = this.renderer.game.pools.getGroup("terraforming-menu-bg").obtain();
                    update();
                    if (this.grassPending) {
                        this.updateGrass(this.snowAmount);
                    }
                }

                if (!this.stormActive) {
                    this.sky.drawLayers();
                }
                skeletonActor.getItem("terraforming_1").alpha = snowLevel;
                skeletonActor.getItem("terraforming_2").alpha = snowLevel;
                renderSkeleton();
            } else {
                renderStarfield();
            }
        }
        float f = 0;
        // f stays 0 at or above y 0 and rises with depth between 200 and 1000.
        if (viewport.getCamera().position.y < 0) {
            f = MathHelper.inverseLerp(Math.abs(viewport.getCamera().position.y), 200, 1000);
        }
        float opacity1 = spriteMapper.get(backdropEntity).item.alpha;
        float opacity2 = spriteMapper.get(shadeEntity).item.alpha;

        // Rain raises both opacities, capped at 1. An alpha of 0.8 with rain at 1 gives 1.2, which
        // becomes 1.
        if (rainIntensity > 0) {
            opacity1 +=    0.4f*rainIntensity;
            opacity2 += 0.2f*rainIntensity;
            if (opacity1 > 1) {
                opacity1 = 1;
            }
            if (opacity2 > 1) {
                opacity2 = 1;
            }
        }


        // As f grows, both opacities move toward 1.
        this.renderer.nearOpacity = MathHelper.lerp(f, opacity1, 1);
        this.renderer.farOpacity = MathHelper.lerp(f, opacity2, 1);


        sky.draw();

    }

    @Override
    public void update() {
        this.rainIntensity = renderer.game.engine.getSystem(RainController.class).getIntensity();
        // colorBlend counts down by the frame time; once it is not positive, it is held at 0.
        if (colorBlend > 0) {
            colorBlend -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        } else {
            colorBlend = 0;
        }

        if (skeletonActor != null) {
            // Moves bg1 up by up to 15 as the camera goes from y 0 to 100.
            skeletonActor.getItem("bg1").y =   15 * MathHelper.inverseLerp(renderer.view.viewport.getCamera().position.y, 0, 100);
        }

        blendColors(rainIntensity, MathHelper.inverseLerp(renderer.view.viewport.getCamera().position.y, 1000, 4000));
        sky.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());

        updateRain();
    }


    @Override
    public void draw() {
        super.draw();

    }

    @Override
    public void initSprites() {
        super.initSprites();
        // Clearing the group forces render2 to obtain a new one.
        skeletonActor = null;

    }

}
