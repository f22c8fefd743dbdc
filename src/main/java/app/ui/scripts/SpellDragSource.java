/*
 * Drag source on the spell panel's root actor. It starts a drag only for the first pointer, and
 * only once the panel holds a spell. The panel's spell icon serves as both the valid and the
 * invalid drag actor. When the drag stops, the source clears the held spell, takes the icon off
 * the stage and hides the play screen's overlay.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import app.util.DebugLog;

class SpellDragSource extends DragAndDrop.Source {
    final SpellUpgradePanel panel;

    SpellDragSource(SpellUpgradePanel panel, Actor actor) {
        super(actor);
        this.panel = panel;
    }

    @Override
    public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
        // Every pointer but the first is ignored; a null payload tells DragAndDrop to start no
        // drag.
        if(pointer != 0) {
            return null;
        } else {
            // Set before the spell check, so it becomes true even when no drag starts.
            this.panel.spellDragging = true;
            if(!this.panel.hasSpell) {
                return null;
            } else {
                DebugLog.log("STARTED");
                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject(payload);
                payload.setDragActor(this.panel.spellIcon);
                payload.setInvalidDragActor(this.panel.spellIcon);
                // Keep the dragged icon centred under the pointer.
                this.panel.dragAndDrop.setDragActorPosition(-this.panel.spellIcon.getWidth() / 2.0F, this.panel.spellIcon.getHeight() / 2.0F);
                return payload;
            }
        }
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
        if(pointer != 0) {
            return;
        }
        super.dragStop(event, x, y, pointer, payload, target);
        if(this.panel.hasSpell) {
            this.panel.hasSpell = false;
        }
        // The icon was on the stage before the drag began, so DragAndDrop leaves it there.
        this.panel.spellIcon.remove();

        this.panel.owner.getPlayScreen().hud.overlay.hide();
    }
}
