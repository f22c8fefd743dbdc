/*
 * Info dialog that records the shaft's segment index when shown. When hidden, it moves the shaft
 * to the side of the segment at that index minus two.
 */
package app.ui.dialog;

import app.camera.ShaftController;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class SlotDialog extends InfoDialog {

    private int slotIndex;
    private ShaftController spellData;

    public SlotDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);
    }

    @Override
    public void hide() {
        super.hide();
        // Relies on show2 having run first, because show2 sets spellData and slotIndex.
        spellData.moveToSegmentSide(slotIndex - 2);
    }

    @Override
    public void show2() {
        super.show2();
        if (spellData == null) {
            spellData = EventBus.getGame().getPlayScreen().shaftController;
        }
        slotIndex = spellData.getSegmentIndex();
    }
}
