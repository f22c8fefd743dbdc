package app.game;

import android.util.Log;

class DebugClickListener extends d.b.b.g.a.c.f_2 {
    final ChatPanel owner;

    DebugClickListener(ChatPanel ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 ev, float a, float b) {
        // Unlike the other click listeners, super.clicked is not called here.
        Log.i("testuser", "g-guanyu-clicked");
    }
}
