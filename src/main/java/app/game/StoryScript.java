package app.game;

/**
 * One scripted movie of the story. Whether it has been played to its end is kept in the save,
 * as an unlocked feature under the movie's name.
 */
public class StoryScript {
    private final GameScreen game;
    public final String name;

    public StoryScript(GameScreen game, String name) {
        this.game = game;
        this.name = name;
    }

    /** True once the movie has been played to its end. */
    public boolean isFinished() {
        return game.player.isFeatureUnlocked(name);
    }

    /** The movie has been played to its end: kept in the save (see isFinished). */
    public void finish() {
        game.player.unlockFeature(name);
        game.saveManager.markDirty();
    }

    /** The scene that plays the movie; made when the movie is first played. */
    private d.d.a.i.event.SpecialEventScript scene;

    /**
     * Plays the movie: its scene sets itself up and joins the engine (onRemove). Each scene plays
     * under its name: minkovski_movie_script the time travel, expedition_scan_script the iron
     * elder's scan, aircraft_mining_script the intro flight, peak_script the flight over the peak.
     */
    public void play() {
        if (scene == null) {
            if (name.equals("minkovski_movie_script")) {
                scene = new app.intro.TimeTravelScene(game);
            } else if (name.equals("expedition_scan_script")) {
                scene = new app.intro.ExpeditionScanScript(game);
            } else if (name.equals("aircraft_mining_script")) {
                scene = new app.intro.AircraftMiningScript(game);
            } else if (name.equals("peak_script")) {
                scene = new app.intro.IntroScene(game);
            } else {
                throw new com.badlogic.gdx.utils.GdxRuntimeException("No scene for the story script " + name);
            }
        }
        scene.onRemove();
    }
}
