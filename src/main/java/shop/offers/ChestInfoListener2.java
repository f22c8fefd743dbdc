/*
 * On a click, shows the translated chest-info dialog and then registers a ProbabilityInfoListener
 * through the dialogs' setCloseListener, right after that dialog is shown.
 */
package shop.offers;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChestInfoListener2 extends ClickListener {

        final ChestSlotListener parent;

        ChestInfoListener2(ChestSlotListener parent) {
            this.parent = parent;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            EventBus.getGame().ui.dialogs.show(EventBus.translate("$CD_CHESTS_INFO_DIALOG_DESCRIPTION"), EventBus.translate("$CD_CHESTS_INFO_DIALOG_TITLE"), EventBus.translate("$CD_CHESTS_INFO_DIALOG_BTN"));
            EventBus.getGame().ui.dialogs.setCloseListener(new ProbabilityInfoListener(this));
        }
    }
