package com.dralevia.deeptown.gpgs;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a save: the game hears whether the commit succeeded, and the saver is free for the next
 * save.
 */
class SaveResultHandler implements OnCompleteListener<SnapshotMetadata> {
    final SavedGamesSaver saver;

    SaveResultHandler(SavedGamesSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onComplete(Task<SnapshotMetadata> task) {
        if (task.isSuccessful()) {
            Gdx.app.postRunnable(new SaveDoneTask(this));
        } else {
            Gdx.app.postRunnable(new SaveErrorTask(this));
        }
        Gdx.app.postRunnable(new StopSavingTask(saver));
    }
}
