package com.dralevia.deeptown.gpgs;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * A saved game that could not be opened: the game hears of the error, and the saver is free for
 * the next save.
 */
class SaveErrorHandler implements OnFailureListener {
    final SavedGamesSaver saver;

    SaveErrorHandler(SavedGamesSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onFailure(Exception e) {
        Gdx.app.postRunnable(new GameSaveErrorTask(this));
        Gdx.app.postRunnable(new StopSavingTask(saver));
    }
}
