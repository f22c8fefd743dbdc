package com.dralevia.deeptown.gpgs;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends the current player request: the loader keeps the player for getDisplayName.
 */
class LootLandTask implements OnCompleteListener<Player> {
    final PlayerStatsLoader loader;

    LootLandTask(PlayerStatsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete(Task<Player> task) {
        // A failed request leaves currentPlayer as it was.
        if (task.isSuccessful()) {
            loader.currentPlayer = task.getResult();
        }
    }
}
