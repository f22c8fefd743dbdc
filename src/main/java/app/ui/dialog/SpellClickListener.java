/*
 * Click handler for one spell row of SpellWindow, holding that row's spell, button and overlay. A
 * click runs ClickListener's own handling, plays the click sound, makes this spell the window's
 * selected one, has SpellWindow.selectRowOf update the row and then hides the overlay.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class SpellClickListener extends ClickListener {
    final SpellWindow outer;

    final SpellData spellData;

    final CompositeActor button;

    final CompositeActor overlay;

    SpellClickListener(SpellWindow window, SpellData spellData, CompositeActor button, CompositeActor overlay) {
        this.outer = window;
        this.spellData = spellData;
        this.button = button;
        this.overlay = overlay;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        // The selection is stored before SpellWindow.selectRowOf gets the button, so that call
        // runs with the new spell already selected.
        this.outer.selectedSpell = this.spellData;
        SpellWindow.selectRowOf(this.outer, this.button);
        this.overlay.setVisible(false);
    }
}
