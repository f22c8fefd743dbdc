package app.asteroid;

import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;

import app.game.GameScreen;
import app.timer.Scheduler;

import java.util.HashMap;

/**
 * Where the player's asteroid travels stand: the asteroid of the play screen's asteroid mine,
 * the log of every asteroid probed or visited, and the travel counts the quests read. It keeps no
 * state of its own; the logs and the timers are the player's, the states come from the tracker.
 */
public class AsteroidNavigation {

    private final GameScreen game;

    public AsteroidNavigation(GameScreen game) {
        this.game = game;
    }

    /** The asteroid the asteroid mine is set to. */
    public AbstractAsteroid getCurrentAsteroid() {
        return game.getPlayScreen().getAsteroidLocation().getAsteroid();
    }

    /** One log per asteroid probed or visited, by asteroid id. */
    public HashMap<String, AsteroidLogData> getLogs() {
        return game.player.getAsteroidLogs();
    }

    public AsteroidState getStateOf(String asteroidId) {
        return game.asteroidStates.getState(asteroidId);
    }

    /** The player's timers, which hold the probing and travel timers. */
    public Scheduler getTimers() {
        return game.player.getUniversalScheduler();
    }

    /** How much of the material the player owns, to pay a travel with. */
    public int getAmount(String materialId) {
        return game.player.getMaterialAmount(materialId);
    }

    /** Whether the player has already been to the asteroid with that code. */
    public boolean hasAsteroid(String asteroidCode) {
        return game.asteroidStates.isVisited(asteroidCode);
    }

    /** The number of basic asteroids visited; water asteroids (ids starting with "C") are not counted. */
    public int getBasicTravelCount() {
        return game.asteroidStates.countVisitedNonCluster();
    }

    /** The number of water asteroids (ids starting with "C") visited. */
    public int getWaterTravelCount() {
        return game.asteroidStates.countVisitedCluster();
    }

    /** The travel target: the player's asteroid selection, whose id is the asteroid being travelled to (empty for none). */
    public app.model.AsteroidState2 getTarget() {
        return game.player.selection();
    }
}
