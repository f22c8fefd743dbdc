/*
 * Base class for a row's block that carries spells. It keeps the running spells, tints its drawing
 * with a shader whose values drift toward the latest spell's target, and shows a crack animation
 * scaled by lost health. init(row) must run before rendering, because it sets the row used for hp
 * lookups and builds the crack skeleton and track entry that setCrackView and drawCrack rely on.
 * Each frame, act updates the spells, drops stopped ones and moves the shader values, and render
 * then draws the block and its spells with that shader. Spells are tracked both as objects in
 * spells and as names in activeSpells.
 */
package app.world.block;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.gartevik.demolisher.logic.techs.TechScript;

import app.game.GameScreen;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.scene.composite.BlockItem;
import app.util.ColorConverter;
import app.number.BigNumber;
import app.spell.ScaledSpell;
import app.spell.Spell;
import app.spell.SpellTarget;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

import java.util.Iterator;

public abstract class SpellBlock {

    protected String BLOCK_NAME;
    protected Skeleton crackSkeleton;
    protected AnimationState crackAnimationState;
    protected float shaderProgress = 0f;
    protected int row;
    protected SkeletonData crackSkeletonData;
    private TechScript currentTech;
    protected ShaderProgram shader;
    protected Entity entity;
    /**
     * Working copy of the latest spell's target that the shader reads; null until a spell with an
     * effect arrives, and reset to null by destroy.
     */
    protected SpellTarget shaderColor = null;
    protected Array<Spell> spells = new Array<>();
    protected Array<String> spellImmunityList = new Array<>();
    protected Vector3 tmpVec3 = new Vector3();
    protected Color tmpcColor = new Color();
    protected float timeSpeedMultiplier = 1;

    public float hitMod = 1.0f;
    protected float healMod = 1.0f;
    public boolean locked = false;

    private AnimationState.TrackEntry cracktrackEntry;
    private Color crackColor;

    /**
     * Names parallel to spells, one entry per added spell, so a name can appear several times
     * until its copies are removed in act.
     */
    private Array<String> activeSpells = new Array<String>();
    public final float bigBotsPosY = 120;
    public final float smallBotsPosY = 75;
    public BlockPositions botPositions = new BlockPositions();

    public GameScreen game;
    protected Vector2 pos = new Vector2();

    protected BlockItem item = new BlockItem();

    /**
     * The newest spell is the last one added, because spells only grows by add, so peek gives the
     * spell that drives the tint.
     */
    private Spell getLatestSpell() {
        if (spells.size == 0) {
            return null;
        } else {
            return spells.peek();
        }
    }

    /**
     * The block's particle entity is registered once here, and its component's item, block and
     * position all point to this block's own BlockItem.
     */
    public SpellBlock(GameScreen game) {
        this.game = game;

        shader = EventBus.getGame().renderer.getShader("spell-color-shader");

        entity = game.engine.createEntity();
        final ParticleEffectComponent particleComponent = game.engine.createComponent(ParticleEffectComponent.class);

        particleComponent.item = item;
        particleComponent.block = particleComponent.position = particleComponent.item;
        entity.add(particleComponent);

        game.engine.addEntity(entity);

    }

    /**
     * Spells are updated before the removal pass, so one that stops during its update leaves both
     * lists in the same frame. The shader values move only afterwards, toward whatever spell is
     * latest at that point.
     */
    public void act(float delta) {
        for (Spell spell : spells) {
            spell.update();
        }

        Iterator<Spell> iterator = spells.iterator();
        while (iterator.hasNext()) {
            Spell spell = iterator.next();
            if (spell.isStopped()) {
                // The name is dropped before the object so that hasSpell stays consistent with
                // what remains in spells.
                removeSpellFromBlock(spell);
                iterator.remove();
            }
        }

        interpolateShaderColor(delta);
    }


    /**
     * The modifier is multiplicative, so removeHitMod with the same factor undoes it: addHitMod(2)
     * then removeHitMod(2) takes 1 to 2 and back to 1.
     */
    public void addHitMod(float mod) {
        hitMod *= mod;
    }

    /**
     * Stoppable spells with the same getName2 are stopped, not removed. They stay in both lists
     * until the next act removes them, so for a moment two entries share the name.
     */
    public void addSpell(Spell spell) {
        for (Spell s : spells) {
            if (!s.isStoppable()) continue;
            if (spell.getName2().equals(s.getName2())) {
                s.stop();
            }
        }

        addSpellToBlock(spell);
    }

    public void addSpellToBlock(Spell spell) {
        spells.add(spell);
        activeSpells.add(spell.getName2());
        // On difficulty 2, a ScaledSpell has its duration halved, and an effect is spawned at the
        // centre of the viewport, 120 above the world's effect line.
        if (game.player.getDifficulty() == 2 && spell instanceof ScaledSpell) {
            ((ScaledSpell) spell).scaleDuration(1f / 2f);

            game.effects.spawnEffect("mini-charge-effect", game.renderer.layers.viewport.getWorldWidth() / 2f, game.getPlayScreen().getWorld().getEffectY() + 120, 4.5f);
        }
    }

    public void destroy() {
        shaderColor = null;
        shaderProgress = 0;
    }

    public abstract void drop();

    protected void drawCrack(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch spriteBatch) {
        // The root bone is rescaled on every draw from the item's size divided by the project's
        // pixelToWorld, so the crack follows any change to the block's size.
        crackSkeleton.getData().findBone("root").setScale(item.width / game.project.getProjectVO().pixelToWorld, item.height / game.project.getProjectVO().pixelToWorld);
        crackSkeleton.setColor(this.crackColor);
        crackSkeleton.updateWorldTransform();

        // A StackOverflowError from applying the animation is printed, and drawing continues with
        // the skeleton as it was.
        try {
            crackAnimationState.apply(crackSkeleton);
        } catch (StackOverflowError error) {
            error.printStackTrace();
        }

        // The crack is centred horizontally in the play viewport and placed 77 above the block's
        // y.
        crackSkeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2f, pos.y + 77);
        game.skeletonRendering.getRenderer().draw(spriteBatch, crackSkeleton);
    }

    public abstract void drawStatic(int row, float x, float y);

    protected AnimationState.TrackEntry getCrackEntity() {
        return cracktrackEntry;
    }

    public TechScript getCurrentTech() {
        return currentTech;
    }

    public abstract String getBlockName();

    public abstract float getEffectLineOffset();

    public float getHitMod() {
        return hitMod;
    }

    /**
     * Health belongs to the world row, not to the block, so it is always read for the row set by
     * init.
     */
    protected BigNumber getHp() {
        return game.getPlayScreen().getWorld().getRowHp(row);
    }

    protected BigNumber getMaxHp() {
        return game.getPlayScreen().getWorld().getRowMaxHp(row);
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getRow() {
        return row;
    }

    public float getShaderProgress() {
        return shaderProgress;
    }

    public Array<Spell> getSpells() {
        return spells;
    }

    public SpellData.BlockType getType() {
        return SpellData.BlockType.SIMPLE;
    }

    /**
     * This is true while any name remains, including names of spells that have stopped but have
     * not yet been removed by act.
     */
    public boolean hasSpell() {
        boolean newSpells = activeSpells.size > 0;
        return newSpells;
    }

    /**
     * Clearing the lists does not stop the spells in them; it only forgets them. The crack
     * skeleton is built only on the first init, but every init restarts the non-looping "cracking"
     * animation on track 0 and then sets its frame from the row's current health.
     */
    public void init(int row) {
        this.row = row;
        spells.clear();
        activeSpells.clear();
        healMod = 1;

        pos.y = game.getPlayScreen().getWorld().getBlockY();


        if (crackSkeletonData == null) {
            crackSkeletonData = game.project.loadSkeletonData("crack");
            crackSkeleton = new Skeleton(crackSkeletonData);
            crackAnimationState = new AnimationState(new AnimationStateData(crackSkeletonData));
            crackSkeleton.findBone("root").setScale(item.width / game.project.getProjectVO().pixelToWorld, item.height / game.project.getProjectVO().pixelToWorld);
            crackSkeleton.updateWorldTransform();
            crackAnimationState.apply(crackSkeleton);
        }
        cracktrackEntry = crackAnimationState.setAnimation(0, "cracking", false);
        setCrackView();
    }

    protected void interpolateShaderColor(float delta) {
        // The step scales only with delta: at delta 0.016 the x value moves 1.6, y and z move
        // about 4.1, and minX, minY and maxX move 0.016 per frame.
        final float interpolation = 1f / 1f * delta;
        final Spell latestSpell = getLatestSpell();
        if (latestSpell == null) return;

        SpellTarget target = latestSpell.getEffect();
        if (target == null) return;
        if (shaderColor == null) {
            // A copy, so moving towards later targets leaves this spell's own target as it is.
            shaderColor = new SpellTarget();
            // A new Vector3 is built from the target's position, so stepping x, y and z below
            // never writes into the spell's own target.
            shaderColor.position = new Vector3(target.position);
            shaderColor.minX = target.minX;
            shaderColor.minY = target.minY;
            shaderColor.maxX = target.maxX;
        } else {
            // move each shader value towards the latest spell's target
            float tolerance = 100f;
            float targetX = valueToTarget(shaderColor.position.x, target.position.x, tolerance * interpolation);

            float targetY = valueToTarget(shaderColor.position.y, target.position.y, 256f * interpolation);
            float targetZ = valueToTarget(shaderColor.position.z, target.position.z, 256f * interpolation);

            shaderColor.position.x = targetX;
            shaderColor.position.y = targetY;
            shaderColor.position.z = targetZ;


            shaderColor.minX = valueToTarget(shaderColor.minX, target.minX, interpolation);
            shaderColor.minY = valueToTarget(shaderColor.minY, target.minY, interpolation);
            shaderColor.maxX = valueToTarget(shaderColor.maxX, target.maxX, interpolation);
        }
    }

    /**
     * Immunity is decided by name: the spell's data gives a name, and that name is looked up in
     * the subclass's immunity list using equals rather than identity.
     */
    public boolean isImmuneTo(Spell spell) {
        return isImmuneTo(spell.spellData);
    }

    public void removeHitMod(float mod) {
        hitMod /= mod;
    }

    /**
     * Stopping only marks the spells; they leave the lists on the next act.
     */
    public void removeSpecllsFromBlock() {
        for (Spell spell : spells) {
            spell.stop();
        }
    }

    protected void removeSpellFromBlock(Spell spell) {
        activeSpells.removeValue(spell.getName2(), false);
    }

    /**
     * The tint is used only when there is a latest spell and shaderColor has been set. Its
     * position passes through ColorConverter.labToRgb to become colorValue, and minX, minY and
     * maxX feed grayMix, brightnessAdd and brightnessMul.
     */
    public void render(float delta, float offsetY) {
        com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch shaderBatch = (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch) game.renderer.getBatch();

        ShaderProgram defaultShader = shaderBatch.getShader();

        boolean modShader = getLatestSpell() != null;
        if (modShader && shaderColor != null) {
            shaderBatch.setShader(shader);
            tmpVec3.set(shaderColor.position);
            ColorConverter.labToRgb(tmpVec3);


            tmpcColor.set(tmpVec3.x, tmpVec3.y, tmpVec3.z, 1);

            shader.setUniformf("colorValue", tmpcColor);
            shader.setUniformf("grayMix", shaderColor.minX);
            shader.setUniformf("brightnessAdd", shaderColor.minY);
            shader.setUniformf("brightnessMul", shaderColor.maxX);
            shader.setUniformf("progress", shaderProgress);
        }
        draw(delta, offsetY);

        // The default shader is restored and the layers are flushed before the spells draw, so the
        // block's own sprites are sent with the tint before the spells are drawn on top.
        if (modShader) {
            shaderBatch.setShader(defaultShader);
        }
        EventBus.getGame().renderer.layers.flush();
        if (modShader && shaderColor != null) {
            shaderBatch.setShader(shader);
        }


        // Disabled spells are skipped, and each enabled spell is drawn at the block's y offset
        // plus the caller's offset.
        for (Spell spell : spells) {
            if (spell.enabled)
                spell.render(shaderBatch, delta, getYOffset() + offsetY);
        }


        if (modShader) {
            shaderBatch.setShader(defaultShader);
        }

    }

    public float getYOffset() {
        return 0;
    }

    public abstract float hit();

    public void shake() {
    }

    /**
     * Steps val toward target by t without passing it: val 10, target 12, t 5 gives 15, which is
     * clamped to 12. Equal values return at once.
     */
    protected float valueToTarget(float val, float target, float t) {
        if (val == target) return val;
        if (val < target) {
            val += t;
            if (val > target) val = target;
        }

        if (val > target) {
            val -= t;
            if (val < target) val = target;
        }
        return val;
    }

    public abstract Array<String> getSpellImmunityList();

    public void draw(float delta, float offsetY) {
    }

    public void setCrackView() {
        // Crack alpha is one minus the hp-to-max quotient. With a quotient of 0.7, the alpha is
        // 0.3.
        float delta = 1f - getHp().quotient(getMaxHp());

        crackColor = new Color(1, 1, 1, delta);

        BigNumber diff = getMaxHp().copy();
        diff.subtract(getHp());

        BigNumber tenPercentLive = getMaxHp().copy();
        tenPercentLive.divide(10.0f);

        // The crack shows only when lost hp is greater than a tenth of max hp. At hp 70 of 100,
        // the loss of 30 is greater than 10, so the track time becomes 0.3 of the animation end.
        // At hp 95 the loss is 5, and the alpha stays 0.
        if (diff.compareTo(tenPercentLive) == 1) {
            crackColor = new Color(1, 1, 1, delta);
            float end = cracktrackEntry.getAnimationEnd();
            cracktrackEntry.setTrackTime(end - end * getHp().quotient(getMaxHp()));
        } else {
            crackColor = new Color(1, 1, 1, 0);
        }

        // Both copies are freed once the comparison is done; getHp and getMaxHp are not freed
        // here.
        diff.free();
        tenPercentLive.free();
    }

    public void setCurrentTech(TechScript currentTech) {
        this.currentTech = currentTech;
    }

    public void setShaderProgress(float shaderProgress) {
        this.shaderProgress = shaderProgress;
    }

    public void setTimeSpeed(float speed) {
        this.timeSpeedMultiplier = speed;
    }

    public void stopAllSpells() {
        for (Spell spell : spells) {
            spell.stop();
        }
    }

    public void stopSpell(Spell spell) {
        stopSpell(spell.getName2());
    }

    /**
     * The spell is listed on this block before activate is called, so it is already present when
     * it activates against this block.
     */
    public void transitionSpell(Spell spell) {
        addSpellToBlock(spell);
        spell.activate(this);
    }

    /**
     * Running spells from another block carry over; the rest are stopped. The parameter hides the
     * spells field, so the loop never iterates this block's own list.
     */
    public void tryExtendingSpells(Array<Spell> spells) {
        for (Spell spell : spells) {
            if (spell.isRunning()) {
                transitionSpell(spell);
            } else {
                spell.stop();
            }
        }
    }

    /**
     * Steps toward target along the shorter way around a [min, max] range, moving perc of the
     * range each call. With range 0..360, val 350, target 10 and perc 0.01, the direct gap of 340
     * is longer than the wrapped gap of 20, so val rises by 3.6 and jumps to 0 once it reaches
     * 360.
     */
    protected float valueToTargetCircular(float val, float target, float min, float max, float perc) {
        if (val == target) return val;
        float range = max - min;
        float tt = perc * range;

        float difA = Math.max(val, target) - Math.min(val, target);
        float difB = range - difA;
        if (difA < difB) {
            if (val < target) {
                val += tt;
                if (val > target) val = target;
            } else if (val > target) {
                val -= tt;
                if (val < target) val = target;
            }
        } else {
            // the shorter way wraps around the range
            if (val < target) {
                val -= tt;
                // On wrapping, val snaps to the opposite bound instead of carrying over the
                // remainder.
                if (val <= min) val = max;
            } else if (val > target) {
                val += tt;
                if (val >= max) val = min;
            }
        }

        return val;
    }

    public boolean hasSpell(String spellName) {
        boolean found = false;
        for (String s : activeSpells) {
            if (s.equals(spellName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean isImmuneTo(SpellData spellData) {
        return isImmuneTo(spellData.getName());
    }

    public void stopSpell(String spellName) {
        for (Spell spell : spells) {
            if (spell.getName2().equals(spellName)) {
                spell.stop();
            }
        }
    }

    public boolean isImmuneTo(String spellName) {
        boolean isImmune = getSpellImmunityList().contains(spellName, false);
        return isImmune;
    }
}
