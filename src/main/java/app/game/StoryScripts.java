package app.game;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The story's scripted movies by name (such as "minkovski_movie_script"), each made on first ask.
 */
public class StoryScripts {
    private final GameScreen game;
    private final ObjectMap<String, StoryScript> scripts = new ObjectMap<>();

    public StoryScripts(GameScreen game) {
        this.game = game;
    }

    public StoryScript get(String name) {
        StoryScript script = scripts.get(name);
        if (script == null) {
            script = new StoryScript(game, name);
            scripts.put(name, script);
        }
        return script;
    }
}
