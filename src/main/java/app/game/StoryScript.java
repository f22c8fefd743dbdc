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
     * Plays the movie: its scene sets itself up and joins the engine (onRemove). The minkovski
     * movie is the time travel scene; a name with no scene in the game has none to play.
     */
    public void play() {
        if (scene == null) {
            if (!name.equals("minkovski_movie_script")) {
                throw new com.badlogic.gdx.utils.GdxRuntimeException("No scene for the story script " + name);
            }
            scene = new app.intro.TimeTravelScene(game);
        }
        scene.onRemove();
    }
}
