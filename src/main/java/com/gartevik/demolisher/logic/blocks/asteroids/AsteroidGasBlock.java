/*
 * Implements a block that, while not simple, emits smoke, is immune to four named spells and
 * suppresses DPS spells added to it. After repeated spells it shows one of two translated hints.
 * Becoming simple clears the immunity, stops the smoke and plays an explosion. Three craters are
 * drawn over the base block.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.game.GameScreen;
import app.core.EventBus;
import app.spell.DpsSpell;
import app.spell.Spell;
import com.badlogic.ashley.core.Entity;

public class AsteroidGasBlock extends AsteroidExtraBlock {

    private TextureRegion cratorRegion;

    private Entity smokeParticle;

    public AsteroidGasBlock(GameScreen game) {
        super(game);
    }

    public AsteroidGasBlock() {
        super();
        hintTexts = new Array<String>();
        hintTexts.add(EventBus.translate("$CD_FLAMMABLE_HELPER_1"));
        hintTexts.add(EventBus.translate("$CD_FLAMMABLE_HELPER_2"));

        cratorRegion = game.sceneLoader.getResources().getTextureRegion("g-asteroid-crator");
    }

    @Override
    public void init(int row) {
        super.init(row);
        BLOCK_NAME = "AsteroidGasBlock";

        if(!isSimple()) {
            addSpecialEffect();
        }
    }

    @Override
    public void draw(float delta, float delay) {
        super.draw(delta, delay);

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();
        pos.set(delta + item.offsetX, delay + item.offsetY);

        // The craters sit at fixed x offsets of 35, 157 and 285 from the block position.
        batch.draw(cratorRegion, pos.x + 35, pos.y + 112);
        batch.draw(cratorRegion, pos.x + 35 + 122, pos.y + 90);
        batch.draw(cratorRegion, pos.x + 35 + 250, pos.y + 112);
    }

    @Override
    public Array<String> getSpellImmunityList() {
        // The list is filled lazily on the first call while not simple. makeSimple clears it, and
        // from then on isSimple() keeps it empty.
        if(spellImmunityList.size == 0 && !isSimple()) {
            spellImmunityList.add("ice-cannon");
            spellImmunityList.add("miracle-gas");
            spellImmunityList.add("fire-cannon");
            spellImmunityList.add("bomb");
        }
        return spellImmunityList;
    }

    @Override
    public void addSpell(Spell spell) {
        super.addSpell(spell);
        // This runs after the base addSpell, which has already counted the spell toward a hint.
        if(!isSimple() && spell instanceof DpsSpell) ((DpsSpell)spell).suppress();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeSpecialEffect();
    }

    @Override
    public void addSpecialEffect() {
        // The smoke is centered horizontally in the viewport, 155 above pos.y as last set by draw.
        smokeParticle = game.effectsManager.createParticleEffect("asteroid-block-smoke", game.getPlayScreen().viewport.getWorldWidth() / 2.0f,  pos.y + 155.0f, 2.5f, false);
    }

    @Override
    public void removeSpecialEffect() {
        // The null check makes repeated calls do nothing, for example makeSimple followed by
        // destroy.
        if(smokeParticle != null) {
            game.effectsManager.setEntityValue(smokeParticle, 0.5f);
            smokeParticle = null;
        }
    }

    @Override
    public void makeSimple() {
        super.makeSimple();
        spellImmunityList.clear();
        removeSpecialEffect();

        // The explosion is placed 300 above pos.y, and its z-index is set to 100 only when the
        // entity was created.
        Entity explossion = game.effectsManager.createEntityAt("toxic-explossion", game.getPlayScreen().viewport.getWorldWidth() / 2.0f,  pos.y + 320.0f - 20.0f, 3);
        if(explossion != null) {
            ZIndexComponent zIndexComponent = ComponentRetriever.get(explossion, ZIndexComponent.class);
            zIndexComponent.setZIndex(100);
        }
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

}
