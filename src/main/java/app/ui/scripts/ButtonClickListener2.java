/*
 * On click, runs the ClickListener base handling, plays the button sound and asks the play
 * screen's shaft controller to shake the camera. It reaches the game through the cash label script
 * it was built with.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonClickListener2 extends ClickListener {
                final CashLabelScript script;

                ButtonClickListener2(CashLabelScript cashLabelScript) {
                    script = cashLabelScript;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        script.game.getPlayScreen().shaftController.shakeCamera();
    }
}
