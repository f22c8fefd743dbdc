/*
 * A magnetic block that blocks damage from every spell except the fire cannon while it is not
 * simple. It keeps its own simple flag instead of the parent's, and makeSimple and makeUnSimple
 * switch that flag, blockDamage and the electric particle together. While active, act pulses the
 * shader progress, interpolateShaderColor moves the shader colour toward a fixed Lab target, and
 * render draws the block and its spells with that shader. removeSpecialEffect lets the particle
 * fade out and clears the shader state.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;

import app.core.EventBus;
import app.game.GameScreen;
import app.spell.FireCannonSpell;
import app.spell.IceCannonSpell;
import app.spell.Spell;
import app.spell.SpellTarget;
import app.util.ColorConverter;
import com.badlogic.ashley.core.Entity;
import app.game.core.components.PointComponent;

public class AsteroidMagneticBlock extends AsteroidExtraBlock {


    /**
     * This holds the particle entity created by addSpecialEffect; it is null when no effect is
     * running.
     */
    private Entity electricParticle;

    private static final float SHADER_PROGRESS = 0.5f;

    /**
     * When true, hit and getHitMod return 0, so no damage gets through.
     */
    private boolean blockDamage;

    /**
     * Returned by isSimple; it starts false, so a new block is magnetic until makeSimple runs.
     */
    private boolean isMagneticSimple;

    private int progressDirection = 1;

    public AsteroidMagneticBlock() {
        super();

        this.hintTexts = new Array<String>();
        hintTexts.add(EventBus.translate("$CD_MAGNETIC_HELPER_1"));
        hintTexts.add(EventBus.translate("$CD_MAGNETIC_HELPER_2"));
    }

    public AsteroidMagneticBlock(GameScreen gameScreen) {
        super(gameScreen);
    }

    /**
     * A new target is built on every call. An RGB triple is converted in place to Lab, and minX,
     * minY and maxX later feed the grayMix, brightnessAdd and brightnessMul uniforms in render.
     */
    private SpellTarget getTargetShaderColor() {
        SpellTarget sp = new SpellTarget();
        Vector3 c = new Vector3(0.9f, 0.4f, 3);

        ColorConverter.rgbToLab(c);

        sp.position = c;
        sp.minX = ( + 0.4f);

        sp.minY = 0.03f;
        sp.maxX = 1.72f;
        return sp;
    }

    @Override
    protected void interpolateShaderColor(float delta) {

        // The rate is proportional to frame time, so the approach speed does not depend on frame
        // rate.
        float factor = 1 * delta;

        SpellTarget target = getTargetShaderColor();
        if (target == null) return;

        if (shaderColor == null) {
            // The first call takes the target object as-is; later calls move each component toward
            // a fresh target.
            shaderColor = target;
        } else {

            // The lightness channel gets a step of 100·delta, the two colour channels 256·delta,
            // and the three scalar uniforms only delta.
            shaderColor.position.x = valueToTarget(shaderColor.position.x, target.position.x, 10 * 10f * factor);
            shaderColor.position.y = valueToTarget(shaderColor.position.y, target.position.y, 256 * factor);
            shaderColor.position.z = valueToTarget(shaderColor.position.z, target.position.z, 256 * factor);

            shaderColor.minX = valueToTarget(shaderColor.minX, target.minX, factor);
            shaderColor.minY = valueToTarget(shaderColor.minY, target.minY, factor);
            shaderColor.maxX = valueToTarget(shaderColor.maxX, target.maxX, factor);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isSimple()) {
            // Pulse the shader progress back and forth between 0.25 and 0.5.
            if (shaderProgress <= 0.25f) {
                progressDirection = 1;
            } else if (shaderProgress >= 0.5f) {
                progressDirection = -1;
            }
            // At 0.3 per second, one sweep from 0.25 to 0.5 takes about 0.83 seconds before the
            // direction flips.
            setShaderProgress(getShaderProgress() + progressDirection * delta * 0.3f);

        }

    }

    @Override
    public void addSpecialEffect() {
        // The particle sits 15 units right of the viewport centre and 135 above the block's y
        // position.
        electricParticle = game.particles.createEffect("asteroid-magnetic-pe", game.getPlayScreen().viewport.getWorldWidth() / 2 + 15, pos.y + 135, 2.2f, false);
        setShaderProgress(SHADER_PROGRESS);

    }

    @Override
    public void addSpell(Spell spell) {
        if(!isMagneticSimple) {
            // Any spell other than the fire cannon turns damage blocking back on, so a fire shot
            // only opens the block until the next non-fire spell.
            blockDamage = !(spell instanceof FireCannonSpell);
            inputSpell();
        }
        // This calls justAddSpell rather than super.addSpell, so the parent's addSpell override is
        // not run for this block.
        super.justAddSpell(spell);


    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the electric particle and resets the shader once the parent's destroy has run.
        removeSpecialEffect();
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public float getHitMod() {
        if (blockDamage) return 0;
        return super.getHitMod();
    }

    @Override
    public Array<String> getSpellImmunityList() {
        addSpellImmunities();
        return spellImmunityList;
    }

    @Override
    public float hit() {
        if (blockDamage) return 0;
        return super.hit();
    }

    @Override
    public void init(int row) {
        super.init(row);

        BLOCK_NAME = "AsteroidMagneticBlock";

        // isSimple reads isMagneticSimple, so a fresh block always gets blockDamage and the
        // particle here.
        if (!isSimple()) {
            blockDamage = true;
            addSpecialEffect();
        } else {
            blockDamage = false;

        }

    }

    @Override
    public boolean isSimple() {
        return isMagneticSimple;
    }

    @Override
    public void makeSimple() {
        // This does not call super.makeSimple; the block's state lives only in these fields and
        // the effect.
        isMagneticSimple = true;
        blockDamage = false;
        removeSpellImmunities();
        removeSpecialEffect();
    }

    @Override
    public void makeUnSimple() {
        isMagneticSimple = false;
        blockDamage = true;
        addSpellImmunities();
        addSpecialEffect();
    }

    @Override
    public void removeSpecialEffect() {
        if (electricParticle != null) {
            // The particle is allowed to finish its current emission, and the attached
            // PointComponent with timeLeft 2 takes it from there. Dropping the reference makes
            // repeated calls skip this part.
            electricParticle.getComponent(ParticleComponent.class).particleEffect.allowCompletion();
            PointComponent pointComponent = new PointComponent();
            pointComponent.timeLeft = 2;
            electricParticle.add(pointComponent);
            electricParticle = null;
        }
        shaderColor = null;
        setShaderProgress(0);
    }

    @Override
    protected void removeSpellFromBlock(Spell spell) {
        super.removeSpellFromBlock(spell);
        // After an ice or fire cannon spell leaves the block, the pulse resets to its 0.5 starting
        // value.
        if (!isSimple() && (spell instanceof IceCannonSpell || spell instanceof FireCannonSpell)) {
            setShaderProgress(SHADER_PROGRESS);
        }


    }

    @Override
    public void render(float delta, float offset) {


        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();
        // The batch's current shader is saved so it can be restored after the block and after the
        // spells are drawn.
        ShaderProgram prevShader = batch.getShader();
        if (shaderColor != null) {
            batch.setShader(shader);

            tmpVec3.set(shaderColor.position);
            // shaderColor is kept in Lab so it can be interpolated, and it is converted back to
            // RGB only for the uniform.
            ColorConverter.labToRgb(tmpVec3);
            tmpVec3 = tmpVec3;
            tmpcColor.set(tmpVec3.x, tmpVec3.y, tmpVec3.z, 1);

            shader.setUniformf("colorValue", tmpcColor);
            shader.setUniformf("grayMix", shaderColor.minX);
            shader.setUniformf("brightnessAdd", shaderColor.minY);
            shader.setUniformf("brightnessMul", shaderColor.maxX);
            shader.setUniformf("progress", shaderProgress);
        }

        draw(delta, offset);
        // The shader is reset, then set again before the spell loop, so spells are drawn with the
        // same tint as the block.
        batch.setShader(prevShader);
        EventBus.getGame().renderer.camera.update();
        if (shaderColor != null) {
            batch.setShader(shader);
        }

        for (Spell spell : spells) {
            if (!spell.enabled) continue;

            spell.render(batch, delta, getYOffset() + offset);

        }
        batch.setShader(prevShader);
    }

    private void addSpellImmunities() {

    }

    private void removeSpellImmunities() {

    }


}
