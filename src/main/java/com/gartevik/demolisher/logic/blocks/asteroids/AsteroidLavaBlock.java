/*
 * A lava block that takes no damage and is immune to ice cannon, miracle gas and fire cannon until
 * it is frozen. freeze calls makeSimple, which clears the immunities, swaps in the alternate
 * texture and lets getHitMod return the normal modifier. init picks the texture set from the
 * current simple state.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.logic.techs.Freezable;

import app.game.GameScreen;
import app.core.EventBus;

public class AsteroidLavaBlock extends AsteroidExtraBlock implements Freezable {


    public AsteroidLavaBlock() {
        super();

        this.hintTexts=new Array<String>();
        hintTexts.add(EventBus.translate("$CD_LAVA_HELPER_1"));
        hintTexts.add(EventBus.translate("$CD_LAVA_HELPER_2"));
    }


    public AsteroidLavaBlock(GameScreen gameScreen) {
        super(gameScreen);
    }

    @Override
    public void addSpecialEffect() {

    }

    @Override
    public void removeSpecialEffect() {

    }


    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }



    @Override
    public float getHitMod() {
        // A block that is not yet simple takes no damage at all; after makeSimple the stored
        // hitMod applies.
        if (!isSimple()) return 0;
        return hitMod;
    }

    @Override
    public Array<String> getSpellImmunityList() {
        // The list is filled lazily, and only when it is empty and the block is not simple. After
        // makeSimple clears it, the simple check stops the three ids from coming back.
        if (spellImmunityList.size == 0 && !isSimple()) {
            spellImmunityList.add("ice-cannon");
            spellImmunityList.add("miracle-gas");
            spellImmunityList.add("fire-cannon");
        }
        return spellImmunityList;
    }

    @Override
    public void init(int row) {
        super.init(row);

        BLOCK_NAME = "AsteroidLavaBlock";
        blockRegions.clear();

        // Both branches add the same region three times, so whichever region resetBlockRegion
        // picks looks the same.
        if(!isSimple()){

            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-one"));
            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-one"));
            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-one"));

        }else{

            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));
            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));
            blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));

        }

        resetBlockRegion();
    }

    @Override
    public void makeSimple() {
        super.makeSimple();
        // Clearing here leaves getSpellImmunityList returning an empty list from now on.
        spellImmunityList.clear();

        blockRegions.clear();
        blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));
        blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));
        blockRegions.add(game.textures.getAtlas().getTextureRegion("g-zone-9-plast-alt-one"));
        resetBlockRegion();

    }

    @Override
    public void freeze() {

        // Freezing weakens the block at once, with no animation or delay.
        makeSimple();
    }
}
