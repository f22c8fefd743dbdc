/*
 * Click handler on the warehouse dialog's amount field: off desktop it opens the game's text input
 * dialog in numeric mode, wired to the dialog's selectionListener so that typed amounts reach the
 * warehouse; on desktop a click does nothing.
 */
package app.guild.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;
import app.input.TextInputDialog;

class NumericFieldListener extends ClickListener {
    final WarehouseDialog dialog;

    NumericFieldListener(WarehouseDialog warehouseDialog) {
        this.dialog = warehouseDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().inputDialog.show(dialog.selectionListener);
            EventBus.getGame().inputDialog.setInputType(TextInputDialog.InputType.NUMERIC);
        }
    }
}
