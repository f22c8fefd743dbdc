/*
 * Forwards a tap on a warehouse chest's actor to its ChestWidget, whose onClicked hands the
 * chest's list position to the remove callback when one is set.
 */
package app.ui.widget.anim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on a warehouse chest picks it.
 */
class ChestWidgetClickListener extends ClickListener {
    final ChestWidget owner;

    ChestWidgetClickListener(ChestWidget owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.onClicked();
    }
}
