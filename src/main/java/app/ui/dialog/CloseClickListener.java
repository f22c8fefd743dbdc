/*
 * Click listener that hides its RewardCageDialog on click, after running ClickListener's own click
 * handling first.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {

    final RewardCageDialog owner;

    CloseClickListener(RewardCageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.hide();
    }
}
