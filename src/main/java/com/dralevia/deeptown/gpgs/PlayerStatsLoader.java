/*
 * Fetches the signed-in player's stats and profile from Play Games and passes the predicted stats
 * to the game as PLAYER_STATS_RECEIVED. loadPlayerStats starts two asynchronous requests, and
 * LootArrivalTask and LootLandTask handle their results. The fields are package-private so that
 * these tasks can read them.
 */
package com.dralevia.deeptown.gpgs;

import android.app.Activity;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.gartevik.demolisher.data.vo.gpgs.PlayerPredictedStats;

import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

public class PlayerStatsLoader extends GpgsBase implements EventListener{
	Player currentPlayer;
	PlayerPredictedStats predictedStats = null;
	boolean gameStarted = false;
	public PlayerStatsLoader(Activity activity) {
		super(activity);
	}

	public void loadPlayerStats () {
		// Both requests use the current account without checking hasSignedInAccount first, so
		// callers need a signed-in account.
		Games.getPlayerStatsClient(context, getSignedInAccount()).loadPlayerStats(true).addOnCompleteListener(new LootArrivalTask(this));
		Games.getPlayersClient(context, getSignedInAccount()).getCurrentPlayer().addOnCompleteListener(new LootLandTask(this));
	}

	public String getDisplayName () {
		if (currentPlayer != null) {
			return currentPlayer.getDisplayName();
		}
		return null;
	}

	@Override
	public String[] getEvents() {
		return new String[] {
		        "GAME_STARTED"
        };
	}

	@Override
	public void onEvent(String eventName, Object data) {
		if (eventName.equals("GAME_STARTED")) {
			if (predictedStats != null) {
				// Stats that are already loaded when the game starts are sent on the libGDX render
				// thread through postRunnable.
				Gdx.app.postRunnable(new PlayerStatsReadyTask(this));
			}
		}
		// Set on every received event. Since getEvents lists only GAME_STARTED, this means the
		// game has started.
		gameStarted = true;
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[0];
	}
}
