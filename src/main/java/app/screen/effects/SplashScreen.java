/*
 * Draws the startup sequence in render, one frame at a time. First comes a splash logo for 1.5
 * seconds, then the game logo over a progress bar while the game's asset loader is pumped each
 * frame. When the loader reports its queue done, loadAllAssets is called once. After 0.4 seconds
 * of further completed frames the game is initialised once, and play starts on any frame where
 * save and log data exist.
 */
package app.screen.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.game.GameScreen;
import app.util.DebugLog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class SplashScreen implements Screen {

    GameScreen game;
    SpriteBatch batch;

    private boolean paused = false;
    /**
     * Makes loadAllAssets run only on the first frame where the loader reports completion.
     */
    private boolean loadingStarted = false;

    float displayProgress = 0;

    /**
     * Seconds counted only on frames that reach the end of render, that is after loading
     * completes; it gates initGame at 0.4.
     */
    private float elapsed = 0f;

    private float logoWidth, logoHeight, logoTimer;
    private TextureRegion logo;
    /**
     * Keeps initGame to a single call while render waits for the save data.
     */
    private boolean postLoadDone;

    private ShapeRenderer shapeRenderer;

    public SplashScreen(GameScreen game) {

        this.game = game;

        batch = new SpriteBatch();

        // On iOS no splash logo is loaded and logoTimer starts at 2.0, above the 1.5 threshold, so
        // render skips the logo phase; logo stays null, which dispose checks.
        if (com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.iOS) {
            loadLogo();
            computeLogoScale();
        } else {
            logoTimer = 2.0f;
        }
        shapeRenderer = new ShapeRenderer();

        game.assets.getLoader().setErrorListener(new AssetErrorListener(this));
    }

    private void computeLogoScale() {
        float actualAspectRatio_1 = game.gameLogo.getRegionWidth() * 1f / game.gameLogo.getRegionHeight() * 1f;
        float actualAspectRatio_2 = logo.getRegionWidth() * 1f / logo.getRegionHeight() * 1f;

        // If the game logo's aspect ratio is wider than the screen's, height is fixed and width
        // follows; e.g. a 2:1 logo on a 1920x1080 screen (1.78) takes this branch.
        if (actualAspectRatio_1 > com.badlogic.gdx.Gdx.graphics.getWidth() * 1f / com.badlogic.gdx.Gdx.graphics.getHeight() * 1f   ) {
            logoHeight = game.logoHeight / 3f;
            logoWidth = logoHeight * actualAspectRatio_2;
        } else {
            logoWidth = game.logoWidth / 3f;
            logoHeight = logoWidth / actualAspectRatio_2;
        }
    }

    private void loadLogo() {
        String name = game.assets.getLoadedResolution().name;
        logo = new TextureRegion(new Texture(com.badlogic.gdx.Gdx.files.internal("splash/" + name + "/dralevia-logo.png")));
        logo.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void render(float delta) {

        if (game.paused) return;

        // Clearing background
        com.badlogic.gdx.Gdx.gl.glClearColor(1, 1, 1, 1);
        com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // If not on iOS, draw the splash logo first
        if(logoTimer < 1.5f) {
            logoTimer += delta;

            // drawing the splash logo
            batch.begin();
            batch.draw(logo, com.badlogic.gdx.Gdx.graphics.getWidth() / 2f - logoWidth / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2f - logoHeight / 2, logoWidth, logoHeight);
            batch.end();
            return;
        }

        // Lets the loader work for up to 100 ms this frame; true means its queue is finished.
        boolean loadingCompleted = game.assets.getLoader().update(100);
        float progress = game.assets.getLoader().getProgress();

        batch.begin();
        batch.draw(game.gameLogo, com.badlogic.gdx.Gdx.graphics.getWidth() / 2f - game.logoWidth / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2f - game.logoHeight / 2, game.logoWidth, game.logoHeight);
        batch.end();

        // With alpha 1 the fade interpolation returns its end value, so the bar tracks the
        // loader's progress directly.
        displayProgress = com.badlogic.gdx.math.Interpolation.fade.apply(displayProgress, progress, 1f);

        // The bar sits 10% in from the left and bottom and spans 80% of the width and 1% of the
        // height: a yellow fill over a black track.
        float x = com.badlogic.gdx.Gdx.graphics.getWidth() * 0.10f;
        float y = com.badlogic.gdx.Gdx.graphics.getHeight() * 0.10f;

        float w = com.badlogic.gdx.Gdx.graphics.getWidth() * 0.80f;
        float h = com.badlogic.gdx.Gdx.graphics.getHeight() * 0.01f;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(x, y, w, h);

        shapeRenderer.setColor(Color.YELLOW);
        shapeRenderer.rect(x, y, w * displayProgress, h);

        shapeRenderer.end();


        if(!loadingCompleted) {
            DebugLog.log("Loading progress: ", game.assets.getLoader().getProgress());
            return;
        }

        if(!loadingStarted) {
            game.assets.loadAllAssets();
            loadingStarted = true;
        }

        if(elapsed > 0.4f) {
            if(!postLoadDone) {
                game.initGame();
                postLoadDone = true;
            }

            // start playing once the save data is available
            if(game.saveManager != null && game.saveManager.getSaveData() != null && game.saveManager.getLogData() != null) {
                game.startPlay();
            }
        }
        elapsed += delta;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        batch = null;
        shapeRenderer.dispose();
        if (logo != null) {
            // Only the splash texture this screen created in loadLogo is freed; game.gameLogo is
            // left alone.
            logo.getTexture().dispose();
        }
    }
}
