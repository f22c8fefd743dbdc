/*
 * Forwards a click to the row's ScriptCallback: while the script has a cooldown or no listener is
 * set, the click is dropped without a sound; otherwise button_click plays and the row's script is
 * passed on.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TechClickListener extends ClickListener {
    final TechItem owner;

    TechClickListener(TechItem paramTechItem) {
        this.owner = paramTechItem;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent paramEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramEvent, paramFloat1, paramFloat2);
        if ((this.owner.script.hasCooldown())
                || (this.owner.listener == null)) {
            return;
        }

        EventBus.game().soundManager.play("button_click");
        this.owner.listener.onScriptChanged(this.owner.script);
    }
}
