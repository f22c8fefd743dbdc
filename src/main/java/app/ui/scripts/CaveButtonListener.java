/*
 * Click handler for the cave actor that acts only on Earth. It clears any shown hint, scrolls the
 * route to segment 113 over one second, then opens the cave location through CaveOpenAction after
 * 1.1 seconds.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class CaveButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final CaveScript owner;

    CaveButtonListener(CaveScript owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (EventBus.getGame().getPlayScreen().location != LocationScreen.LocationType.EARTH) {
            return;
        }
        if (this.owner.hintShown) {
            this.owner.onClicked();
        }
        EventBus.getGame().getPlayScreen().routeController.focusSegment(113, 1.0f);
        // Clearing first means rapid clicks restart the delay instead of queueing several opens.
        this.owner.caveActor.clearActions();
        this.owner.caveActor.addAction(Actions.sequence(Actions.delay(1.1f), Actions.run(new CaveOpenAction(this))));
    }
}
