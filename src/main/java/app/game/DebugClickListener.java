package app.game;

import android.util.Log;
import app.game.scripts.ChatPanel;

class DebugClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ChatPanel owner;

    DebugClickListener(ChatPanel ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        // Unlike the other click listeners, super.clicked is not called here.
        Log.i("testuser", "g-guanyu-clicked");
    }
}
