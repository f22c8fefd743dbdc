/*
 * Click listener for a RewardCageDialog: it runs ClickListener's own click handling first, then
 * tells the dialog its watch-video action was pressed.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ActionClickListener extends ClickListener {

    final RewardCageDialog owner;

    ActionClickListener(RewardCageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.onWatchVideoPressed();
    }
}
