/*
 * Plays the asteroid-jump cutscene into a batch each frame. A speed ramp moves a travelled
 * distance forward. Stars are drawn into a frame buffer and blitted through a blur shader whose
 * strength follows speed. Light streaks, a control panel and a swinging pendulum figure are drawn
 * on top. After seven seconds of ramp, a screen flash starts and MovieListener takes over. Stars
 * and streaks share one StarPool, and render restores the screen camera's projection at the end.
 */
package game.render.movie;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Array;

import app.core.EventBus;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class AsteroidMovie extends RenderLayer {
    private static class Pendulum {
        private float x;
        private float y;
        private float size = 1.3333334f;
        private float angle;
        private float length = 4f;
        private float angularVelocity;
        private float acceleration;
        private float impulse;
        private float limit = 0.31415927f;

        private void step(float delta) {
            // Keeps the angle within one turn before the physics update.
            angle = angle % (2f * (float) Math.PI);
            float gravity = 9.81f;
            // The pull grows with distance from π and points away from it, so the swing runs out
            // to π±limit and bounces there. For example, π+0.1 with length 4 gives about +0.245.
            acceleration = gravity / length * (angle - (float) Math.PI);
            acceleration += impulse;
            // The impulse decays by 10% and the velocity by 0.8% on every call.
            impulse *= 0.9f;
            angularVelocity *= 0.992f;
            angularVelocity += acceleration * delta;
            angle += angularVelocity * delta;
            // bounce back at the swing limits
            if (angle < (float) Math.PI - limit) {
                angularVelocity *= -1f;
                angle = (float) Math.PI - limit;
            } else if (angle > (float) Math.PI + limit) {
                angularVelocity *= -1f;
                angle = (float) Math.PI + limit;
            }
        }

        public void draw(Batch spriteBatch, Sprite legs, Sprite torso) {
            legs.setSize(size, size);
            legs.setPosition(x - size / 2f, y);
            legs.draw(spriteBatch);
            torso.setSize(length * 0.7f, length);
            torso.setOrigin(torso.getWidth() / 2f, length * 0.1f);
            // Converts radians to degrees, plus 180. At angle π this gives 360°, which leaves the
            // torso upright.
            torso.setRotation(angle * 57.295776f + 180f);
            torso.setPosition(x - torso.getWidth() / 2f, y + size * 0.8f);
            torso.draw(spriteBatch);
        }

        public void addImpulse(float strength) {
            impulse += strength;
        }
    }

    static class Streak {
        float x;
        float y;
        float depth;
        float speed; // actually scale
        float stretch;
        /**
         * Holds packed colour bits, not an angle, and is used with setPackedColor.
         */
        float rotation;

        public Streak() {

        }

        public void init(float x, float y, float depth, float speed, float stretch, float rotation) {
            this.x = x;
            this.y = y;
            this.depth = depth;
            this.speed = speed;
            this.stretch = stretch;
            this.rotation = rotation;
        }
    }


    /**
     * Seconds spent in the ramp before started is set.
     */
    private float timer;
    private boolean started;

    private Array<Streak> streaks = new Array<>();
    private Array<Streak> deadStreaks = new Array<>();
    private Array<Streak> stars = new Array<>();

    private Pool<Streak> starPool = new StarPool(this);

    private float speed = 0;
    private float maxSpeed = 100f;

    private Vector2 tmpVector = new Vector2();
    /**
     * Distance travelled so far, compared against each streak's depth.
     */
    private float distance;

    private float starAlpha = Color.WHITE.toFloatBits();

    private Color background = Color.valueOf("0d0d0d");

    private Rectangle viewRect = new Rectangle();
    private OrthographicCamera screenCamera;
    private OrthographicCamera viewport;
    private Sprite lightbar;
    private Sprite lightbarHighlight;
    private Sprite star;
    private Sprite controlPanel;
    private Sprite legs;
    private Sprite torso;
    private com.badlogic.gdx.graphics.glutils.FrameBuffer frameBuffer;
    private ShaderProgram blurShader;

    public AsteroidMovie(OrthographicCamera screenCamera) {
        this.screenCamera = screenCamera;
        // The view is 20 units wide with height from the screen aspect, so 1920×1080 gives 11.25.
        viewport = new OrthographicCamera(20f, 20f / ((float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight()));

        // Centres the camera so the view spans 0 to 20 horizontally, starting at the origin.
        viewport.position.set(viewport.viewportWidth / 2f, viewport.viewportHeight / 2f, 0);
        viewport.update();

        lightbar = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-lightbar"));
        lightbarHighlight = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-lightbarhighlight"));
        star = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-star"));
        controlPanel = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-controlPanel"));
        legs = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-legs"));
        torso = new Sprite(EventBus.getGame().atlas.getTextureRegion("asteroid-movie-torso"));

        int starCount = 500;

        for (int i = 0; i < starCount; i++) {
            // p runs from 0 to 0.998 and sets each star's size through spawnStar.
            float p = i / (float) starCount;
            spawnStar(p);
        }

        frameBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);

        blurShader = new ShaderProgram(Gdx.files.internal("shaders/blurshader.vert.glsl"), Gdx.files.internal("shaders/blurshader.frag.glsl"));
        pendulum = new Pendulum();
    }

    private void spawnStreak() {
        // These are int arguments, so MathUtils returns a whole number from -2 to 2.
        float x = MathUtils.random(-2, 2);
        float y = MathUtils.random(-2, 2);
        int speed = MathUtils.random(5, 7);
        float stretch = MathUtils.random(0.4f,0.8f);

        Streak streak = starPool.obtain();
        // A depth ten units ahead makes the streak start at scale 0 and grow as distance catches
        // up.
        streak.init(viewport.position.x + x, viewport.position.y + y, distance + 10f, speed, stretch, starAlpha);
        streaks.add(streak);
    }

    private Pendulum pendulum;

    @Override
    public void render(Batch spriteBatch) {
        spriteBatch.setProjectionMatrix(viewport.combined);

        pendulum.step(Gdx.graphics.getDeltaTime());

        if (!started) {
            if (timer < 7) {
                // Each frame moves speed 5% of the way to maxSpeed, giving 5, 9.75, 14.3, 18.6,
                // then 22.6, so percent passes 0.2 on the fifth frame.
                speed = Interpolation.linear.apply(speed, maxSpeed, 0.05f);
                timer += Gdx.graphics.getDeltaTime();
            } else {
                started = true;
                // The flash hands control to MovieListener, which disposes this movie.
                EventBus.getGame().uiEffects.showScreenFlash(0.5f, 0.25f, 0.2f, new MovieListener(this));
            }
        }
        distance += Gdx.graphics.getDeltaTime() * speed;
        float percent = speed / maxSpeed;

        // Above 20% speed, one streak is spawned every frame.
        if (percent > 0.2f) {
            spawnStreak();
        }
        // Kicks the pendulum in its current swing direction whenever it slows below 5.
        if (percent > 0.2f && Math.abs(pendulum.angularVelocity) < 5f) {
            pendulum.addImpulse(Math.signum(pendulum.angularVelocity) * 20f);
        }
        // Only the stars go into the frame buffer, so only they receive the blur.
        frameBuffer.begin();
        Gdx.gl.glClearColor(
                background.r,
                background.g,
                background.b,
                1f);
        Gdx.gl.glClear(
                GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();

        for (Streak streak : stars) {
            float distance = streak.depth - this.distance;

            float scale = streak.speed;
            float vel = 1f;

            tmpVector.set(viewport.position.x, viewport.position.y);
            tmpVector.sub(streak.x, streak.y);
            tmpVector.nor();

            float angle = tmpVector.angle();

            tmpVector.set(streak.x, streak.y);
            tmpVector.sub(viewport.position.x, viewport.position.y);

            float dst = tmpVector.len();
            float dist2 = dst * dst;

            tmpVector.nor();
            float vecX = tmpVector.x;
            float vecY = tmpVector.y;

            // Each star creeps outward from the centre, and faster the higher the speed.
            streak.x += vecX * vel * 1f * 0.001f * percent;
            streak.y += vecY * vel * 1f * 0.001f * percent;

            // Stars are stretched and pushed outward by the squared distance. At distance 3 and
            // full speed, the width grows by 0.045 and the position shifts by 0.09.
            star.setSize(scale * vel + MathUtils.clamp(0.005f * percent * dist2, 0f, 0.3f), scale * vel);
            star.setOriginCenter();
            star.setRotation(angle);
            star.setPosition(
                    streak.x - star.getWidth() / 2f + vecX * percent * dist2 * 0.01f,
                    streak.y - star.getHeight() / 2f + vecY * percent * dist2 * 0.01f);
            star.setPackedColor(streak.rotation);
            star.draw(spriteBatch);
        }
        // Flushes before the buffer ends so the stars land in it rather than on screen.
        spriteBatch.flush();
        frameBuffer.end();

        spriteBatch.setShader(blurShader);
        // Blur strength runs from 0 at rest to 1 at maxSpeed.
        blurShader.setUniformf("u_blurStrength", percent);

        spriteBatch.draw(
                frameBuffer.getColorBufferTexture(),
                viewport.position.x - viewport.viewportWidth / 2f,
                viewport.position.y - viewport.viewportHeight / 2f,  viewport.viewportWidth, viewport.viewportHeight);
        spriteBatch.setShader(null);

        for (Streak streak : streaks) {
            float distance = streak.depth - this.distance;
            // At spawn depth this is 0, and after 5 units of travel it is 0.5.
            float scale = 1f - (distance / 10f);


            float vel = streak.speed; // vel = streak scale

            lightbar.setSize(vel * scale * percent, vel * streak.stretch * 0.234375f * scale * percent);
            lightbar.setOriginCenter();

            tmpVector.set(viewport.position.x, viewport.position.y);
            tmpVector.sub(streak.x, streak.y);
            tmpVector.nor();

            float angle = tmpVector.angle();
            tmpVector.set(streak.x, streak.y);
            tmpVector.sub(viewport.position.x, viewport.position.y);
            tmpVector.nor();

            streak.x += tmpVector.x * scale * percent;
            streak.y += tmpVector.y * scale * percent;

            lightbar.setRotation(angle);

            float distanceFromCenter = viewport.viewportHeight * 0.2f;
            // Streaks are drawn 20% of the view height above their tracked point.
            lightbar.setPosition(streak.x - lightbar.getWidth() / 2f, streak.y - lightbar.getHeight() / 2f + distanceFromCenter);
            lightbar.setPackedColor(streak.rotation);
            lightbar.draw(spriteBatch);

            if (isOffScreen(lightbar)) {
                deadStreaks.add(streak);
            }
        }

        // Dead streaks are gathered during the loop and removed afterwards, so the array is not
        // changed while being iterated.
        streaks.removeAll(deadStreaks, true);
        starPool.freeAll(deadStreaks);
        deadStreaks.clear();

        controlPanel.setSize(viewport.viewportWidth, viewport.viewportWidth * 0.7f);
        controlPanel.draw(spriteBatch);
        pendulum.x = viewport.viewportWidth * 0.20f;
        // Places the pendulum on the panel, at 20% of its width and 88% of its height.
        pendulum.y = viewport.viewportWidth * 0.7f * 0.88f;
        pendulum.draw(spriteBatch, legs, torso);
        spriteBatch.end();
        spriteBatch.setProjectionMatrix(screenCamera.combined);
    }

    /**
     * The brightness bands alternate by star scale: white below 0.04, 8e99d3 below 0.08, white
     * below 0.15, and 8e99d3 above that.
     */
    private Color pickColor(float dst2) {
        if (dst2 < 0.04f) {
            return Color.WHITE;
        } else if (dst2 < 0.08f) {
            return Color.valueOf("8e99d3");
        } else if (dst2 < 0.15) {
            return Color.WHITE;
        } else {
            return Color.valueOf("8e99d3");
        }
    }

    private void spawnStar(float percent) {
        float x = MathUtils.random(-viewport.viewportWidth / 2f, viewport.viewportWidth / 2f);
        float y = MathUtils.random(-viewport.viewportHeight / 2f, viewport.viewportHeight / 2f);

        // Size rises steeply with percent: p=0 gives about 0.02 and p=1 gives about 0.22, so most
        // stars are tiny.
        float scale = (float) Math.pow(Math.E, ((double) percent - 1.3) * 10.0) * 4f + 0.02f;
        float stretch = MathUtils.random(0.01f, 0.2f);
        float rotation = MathUtils.random(0.4f, 0.8f);
        Color colour = pickColor(scale);

        Streak star = starPool.obtain();
        // Stars sit 1000 units deep. The random value named rotation fills the stretch slot, and
        // the colour bits fill the rotation slot.
        star.init(viewport.position.x + x, viewport.position.y + y, distance + 1000f, scale, rotation, colour.toFloatBits());
        stars.add(star);
    }

    private boolean isOffScreen(Sprite sprite) {
        // Rebuilt on each call from the camera's current view.
        viewRect.set(viewport.position.x - viewport.viewportWidth / 2f, viewport.position.y - viewport.viewportHeight / 2f, viewport.viewportWidth, viewport.viewportHeight);
        Rectangle size = sprite.getBoundingRectangle();

        return !viewRect.overlaps(size);
    }

    public void dispose() {
        blurShader.dispose();
        frameBuffer.dispose();
    }
}
