/*
 * Click handler for the settings panel; each click writes one fixed info line to the log and does
 * nothing else.
 */
package app.game;

import app.util.Log;

class DebugClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SettingsPanel owner;

    DebugClickListener(SettingsPanel ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        Log.i("testuser", "g-guanyu-clicked");
    }
}
