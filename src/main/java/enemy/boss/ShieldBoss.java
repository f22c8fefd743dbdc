/*
 * Boss that takes no damage. hit and getHitMod both return 0 and show a random line from a dialog
 * set instead, and a fixed list of spells is reported as immune. intro creates a particle entity
 * and fades its alpha in over 2. draw then paints a shield texture over the boss with that alpha,
 * so the shield fades in along with it.
 */
package enemy.boss;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import app.game.GameScreen;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.action.tween.ActionFactory;
import app.spell.Spell;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class ShieldBoss extends BossBase {

    /**
     * Reused between calls; it is cleared and refilled each time a dialog line is chosen.
     */
    private Array<String> dialogLines;
    private ComponentMapper<ParticleEffectComponent> tintMapper = ComponentMapper.getFor(ParticleEffectComponent.class);

    private Entity bossEntity;

    /**
     * Only the alpha changes, copied from the particle entity on each draw.
     */
    private final Color shieldColor = new Color(1, 1, 1, 1);

    public ShieldBoss(GameScreen game) {
        super(game);
    }

    private void showImmunityDialog() {
        // Does nothing while another message is showing, so a visible message is never replaced.
        if (!game.getPlayScreen().hud.messageBox.isShowing()) {
            // Created on the first dialog. Later calls clear it, so the unlock check below is
            // evaluated again every time.
            if (dialogLines == null) {
                dialogLines = new Array<>();
            } else {
                dialogLines.clear();
            }

            dialogLines.add(EventBus.translate("$T_DIALOG_IMMUNE_THING"));
            dialogLines.add(EventBus.translate("$T_DIALOG_POWER_SHIELD"));
            dialogLines.add(EventBus.translate("$T_DIALOG_COUNTERPRODUCTIVE"));
            dialogLines.add(EventBus.translate("$T_DIALOG_DO_SOMETHING_ELSE"));
            dialogLines.add(EventBus.translate("$T_DIALOG_FIND_SMTH_BETTER"));
            dialogLines.add(EventBus.translate("$T_DIALOG_LEAVE_IT"));
            dialogLines.add(EventBus.translate("$T_DIALOG_SMTH_ELSE_TO_DO"));
            // Seven fixed lines, plus three when aircraft_antenna is unlocked or two otherwise, so
            // the random pick is among 10 or 9 lines.
            if (game.progress.isUnlocked("aircraft_antenna")) {
                dialogLines.add(EventBus.translate("$T_DIALOG_LAUNCH_SPACESHIP"));
                dialogLines.add(EventBus.translate("$T_DIALOG_FORGET_AND_LAUNCH"));
                dialogLines.add(EventBus.translate("$T_DIALOG_JUST_SAYING_TO_LAUNCH"));
            } else {
                dialogLines.add(EventBus.translate("$T_DIALOG_BUILDING_SPACESHIP"));
                dialogLines.add(EventBus.translate("$T_DIALOG_SPACESHIP_NOT_YET_DONE"));
            }

            String line = dialogLines.random();

            game.getPlayScreen().hud.messageBox.show(line, 3);
        }
    }

    @Override
    public void addSpellToBlock(Spell spell) {
        super.addSpellToBlock(spell);
    }

    @Override
    public void draw(float x, float z) {
        super.draw(x, z);

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

        TextureRegion shield = game.engine.getAssets().getTextureRegion("game-aluminium-boss-shield");

        // Needs intro to have run first, because bossEntity is created there.
        shieldColor.a = tintMapper.get(bossEntity).item.alpha;
        batch.setColor(shieldColor);

        // Draws a 360×160 region 100 above the boss position, with its origin at the centre (180,
        // 80), so the item scale grows it around that point; rotation is 0.
        batch.draw(
            shield,
            pos.x, pos.y + 100,
            180, 80,
            360, 160,
            item.scaleX, item.scaleY,
            0
        );

        // Restores the batch colour to the block tint, so later draws are not faded by the shield
        // alpha.
        batch.setColor(tint);
    }

    @Override
    protected String getHitAnimName() {
        return super.getHitAnimName();
    }

    @Override
    public float getHitMod() {
        // Any request for the hit modifier also triggers a dialog line.
        showImmunityDialog();
        return 0;
    }

    @Override
    public float getEffectLineOffset() {
        return 136;
    }

    @Override
    public Array<String> getSpellImmunityList() {
        // Filled only while the list is empty, so repeated calls return the same eight entries
        // instead of adding duplicates.
        if (spellImmunityList.size == 0) {
            spellImmunityList.add("mining-laser");
            spellImmunityList.add("fire-cannon");
            spellImmunityList.add("ice-cannon");
            spellImmunityList.add("gold-cannon");

            spellImmunityList.add("nano-cloud");
            spellImmunityList.add("miracle-gas");

            spellImmunityList.add("electric-charge-fall");
            spellImmunityList.add("electric-zap");
        }
        return spellImmunityList;
    }

    @Override
    public float hit() {
        showImmunityDialog();
        return 0f;
    }

    @Override
    protected void intro() {
        super.intro();
        bossEntity = ParticleEffectComponent.create(game);
        ParticleEffectComponent particleEffectComponent = bossEntity.getComponent(ParticleEffectComponent.class);
        // Starts fully transparent; fadeIn(2) on the entity then raises the alpha that draw reads.
        particleEffectComponent.item.alpha = 0;

        Actions.addAction(
            bossEntity,
            ActionFactory.fadeIn(2)
        );
    }

    @Override
    protected String getHealAnimName() {
        return "healing";
    }
}
