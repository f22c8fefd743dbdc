/*
 * Buys one spell when its slot is released. The spell is removed from the inventory, the slot is
 * hidden, its cost is taken from spell points, and the data is saved. Then the window is marked as
 * having a purchase and the spell is assigned. Both touch handlers stop the event, so listeners on
 * parent actors never see these touches.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Buys and assigns one spell when its slot is released. touchDown and touchUp both call
 * event.stop().
 */
class SpellSlotListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpellWindow owner;
    final SpellData spell;
    final CompositeActor slotActor;

    SpellSlotListener(SpellWindow vc, SpellData data, CompositeActor actor) {
        this.owner = vc;
        this.spell = data;
        this.slotActor = actor;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        event.stop();
        // Returning the result of super.touchDown keeps the ClickListener's press state, which
        // this listener needs to receive touchUp.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // The purchase runs on every touchUp that follows a handled touchDown, even when the
        // pointer is released outside the slot.
        super.touchUp(event, x, y, pointer, button);
        EventBus.getGame().soundManager.playSound("button_click");
        this.owner.getGame().userData.removeFromInventory(this.spell.getName());
        this.slotActor.setVisible(false);
        this.owner.getGame().userData.spendSpellPoints(this.spell.getCost());
        // The save comes after the inventory and spell-point changes, and before assignSpell runs.
        this.owner.getGame().saveManager.save();
        this.owner.spellPurchased = true;
        this.owner.assignSpell(this.spell);
        event.stop();
    }
}
