/*
 * Closes the given beacon message view on each click, after ClickListener's own click handling;
 * closing shows the beacon's text and marks it seen.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BeaconCloseListener extends ClickListener {

    final BeaconMessageView view;

    BeaconCloseListener(BeaconMessageView view) {
        this.view = view;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        view.close();
    }
}
