package splash.stage;

import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * The game's UI stage. It builds the scene project's library items as actors and tells the
 * click callbacks about every touch on the screen.
 */
public class SplashStage extends Stage {

    /** Told about a touch anywhere on the screen. */
    public interface ClickCallback {
        void clicked();
    }

    public final GameScreen game;

    private final Array<ClickCallback> clickCallbacks = new Array<>();

    public SplashStage(GameScreen game) {
        super(new ScreenViewport());
        this.game = game;
    }

    /** Builds the library item of the scene project with the given name. */
    public CompositeActor createActor(String libraryName) {
        return new CompositeActor(game.assets.getProjectVO().libraryItems.get(libraryName), game.assets);
    }

    public void addClickCallback(ClickCallback callback) {
        clickCallbacks.add(callback);
    }

    public float getScreenWidth() {
        return getViewport().getScreenWidth();
    }

    public float getScreenHeight() {
        return getViewport().getScreenHeight();
    }

    public float getViewWidth() {
        return getViewport().getWorldWidth();
    }

    public float getViewHeight() {
        return getViewport().getWorldHeight();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (ClickCallback callback : clickCallbacks) {
            callback.clicked();
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }
}
