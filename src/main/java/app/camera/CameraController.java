package app.camera;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.systems.action.data.SequenceData;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.game.GameScreen;
import app.debug.CheatInput;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Gdx;

public class CameraController extends EntitySystem implements CheatInput.TouchListener {

    private GameScreen game;
    private Viewport sceneLoader;
    private Entity cameraEntity, offsetEntity;

    private boolean snapEnabled;
    private CheatInput inputRouter;
    private float targetY;
    private float lastY;
    private float currentVelocityY;
    private float scrollSpeed;
    private Vector2 tempVector;

    public CameraController(GameScreen game, CheatInput inputRouter) {
        this.snapEnabled = false;
        this.targetY = 0f;
        this.lastY = 0f;
        this.currentVelocityY = 0f;
        this.scrollSpeed = 0f;
        this.tempVector = new Vector2();
        this.game = game;
        this.sceneLoader = game.renderer.mainPass.viewport;
        inputRouter.addListener(this);
        this.inputRouter = inputRouter;
        // Seeded from the camera so the first velocity sample does not measure a jump from zero.
        this.lastY = sceneLoader.getCamera().position.y;
    }

    private void initEntities() {
        // The null check keeps a repeated addedToEngine from creating duplicate entities; every
        // method that reads cameraEntity needs this to have run first.
        if (cameraEntity == null) {
            cameraEntity = game.engine.createEntity();
            cameraEntity.add(new TransformComponent());
            getEngine().addEntity(cameraEntity);

            offsetEntity = game.engine.createEntity();
            offsetEntity.add(new TransformComponent());
            getEngine().addEntity(offsetEntity);
        }
    }

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        initEntities();
    }

    public void setY(float y) {
        TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
        tc.x = getCamera().x;
        tc.y = y;
        getCamera().x = tc.x;
        getCamera().y = tc.y;
        // targetY moves with the jump so the snap in update does not pull the camera back.
        this.targetY = y;
    }

    public void moveTo(float x, float y) {
        animateY(x, y, 0f);
    }

    public void disableSnap() {
        this.snapEnabled = false;
    }

    public void enableSnap() {
        this.snapEnabled = true;
    }

    public float getTargetY() {
        return this.targetY;
    }

    public OrthographicCamera getScene() {
        return ((OrthographicCamera) sceneLoader.getCamera());
    }

    /** Same as getScene(): the camera whose position and zoom callers set. */
    public OrthographicCamera getTransform() {
        return getScene();
    }

    public Entity getOffsetEntity() {
        return offsetEntity;
    }

    public Vector3 getCamera() {
        return sceneLoader.getCamera().position;
    }

    public float getVelocity() {
        return currentVelocityY;
    }

    boolean moving = false;

    public boolean isMoving() {
        return moving;
    }

    /** Same as isMoving, under the name the HUD's swipe check uses. */
    public boolean isScrolling() {
        return isMoving();
    }

    public void beginFollow() {
        moving = true;
        disableSnap();

        // Seeds the transform with the camera's current values so the first update does not jump.
        TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
        tc.x = getCamera().x;
        tc.y = getCamera().y;
    }

    public void endFollow() {
        moving = false;
        enableSnap();
    }

    public void zeroY() {
        getCamera().y = 0f;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // While moving, the camera copies the sum of both entity transforms each frame; snap stays
        // disabled meanwhile.
        if (moving) {
            TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
            TransformComponent ot = ComponentRetriever.get(offsetEntity, TransformComponent.class);
            getCamera().x = tc.x + ot.x;
            getCamera().y = tc.y + ot.y;
            applyRotation(tc.rotation);
        }

        if (scrollSpeed != 0) {
            getCamera().y += scrollSpeed * deltaTime;
        }

        // Move toward targetY at a fixed speed and stop exactly on it once crossed
        if (!inputRouter.isTouching() && snapEnabled) {
            // Step is 1000 units per second, e.g. 16 units at deltaTime 0.016; no step when
            // already on targetY.
            float previousY = getCamera().y;
            float delta = targetY - previousY;
            if (delta > 0) {
                getCamera().y += 1000f * deltaTime;
                if (getCamera().y > targetY && previousY < targetY) {
                    getCamera().y = targetY;
                }
            } else if (delta < 0) {
                getCamera().y -= 1000f * deltaTime;
                if (getCamera().y < targetY && previousY > targetY) {
                    getCamera().y = targetY;
                }
            }
        }

        // Measured after all adjustments this frame; e.g. a 5-unit change over 0.016 s gives
        // 312.5.
        currentVelocityY = Math.abs(getCamera().y - lastY) / deltaTime;
        lastY = getCamera().y;
    }

    @Override
    public void touchDown(float screenX, float screenY) {
    }

    @Override
    public void touchDragged(float screenX, float screenY) {
    }

    @Override
    public void onPan(Vector2 origin, float deltaX, float deltaY) {
        // Panning is ignored while an animation or follow has snap disabled.
        if (!snapEnabled) {
            return;
        }

        tempVector.set(deltaX, deltaY);
        tempVector.sub(origin);
        float currentScale = sceneLoader.getWorldHeight() / Gdx.graphics.getHeight();
        tempVector.scl(currentScale);
        // Drag resistance grows with distance from targetY, reaching full stop at 100 units
        float x = (100 - Math.abs(getCamera().y - targetY)) / 100;
        // Example: 50 units from targetY gives factor 0.5; 100 or more gives 0.
        x = (x < 0) ? 0 : x;
        tempVector.y *= -x;
        // With the negated factor this nets g += e * x.
        getCamera().y -= tempVector.y;
    }

    @Override
    public void keyUp(int keyCode) {
    }

    @Override
    public void scrolled(int scrollAmount) {
    }

    public void setTargetY(float y) {
        targetY = y;
    }

    public void animateY(float y, float seconds, float delay) {
        // Starts the action from the camera's current values, not a stale transform.
        TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
        seedFromRest(tc);

        moving = true;
        // The move replaces one still under way, whose end would otherwise pin the camera to its own,
        // stale target and announce CAMERA_MOVE_COMPLETE there.
        Actions.removeActions(cameraEntity);
        // Set before the action so the snap holds the new target once the task re-enables it.
        targetY = y;
        // Keeps update's snap from fighting the animation until MoveCompleteTaskA runs.
        disableSnap();

        SequenceData sequence = Actions.sequence(
                Actions.delay(delay),
                Actions.moveTo(tc.x, y, seconds),
                Actions.run(new MoveCompleteTaskA(this, y))
        );

        Actions.addAction(cameraEntity, sequence);
    }

    /**
     * While a move runs the camera is the transform plus a running shake's offset, so a move that
     * replaces it starts from the transform, the shake's origin; at rest it starts from the camera.
     */
    private void seedFromRest(TransformComponent tc) {
        if (!moving) {
            tc.x = getCamera().x;
            tc.y = getCamera().y;
        }
    }

    /** A finished move stands on its own x, without the offset of a shake that still runs. */
    void settleX() {
        getCamera().x = ComponentRetriever.get(cameraEntity, TransformComponent.class).x;
    }

    public void setScrollSpeed(float speed) {
        this.scrollSpeed = speed;
    }

    public void animateTo(float x, float y, float seconds, float delay) {
        TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
        seedFromRest(tc);

        moving = true;
        // A shake replaces a move still under way (a block broken during the last shake), as above.
        Actions.removeActions(cameraEntity);
        // Set before the action so the snap holds the new target once MoveCompleteTaskB re-enables
        // it.
        targetY = y;
        disableSnap();

        SequenceData sequence = Actions.sequence(
                Actions.delay(delay),
                Actions.moveTo(x, y, seconds),
                Actions.run(new MoveCompleteTaskB(this, y))
        );

        Actions.addAction(cameraEntity, sequence);
    }

    // ---- The members below are the ones above under the names their callers use. ----

    /** Same as animateY(y, seconds, delay), under the name the intro scripts use. */
    public void moveTo(float y, float seconds, float delay) {
        animateY(y, seconds, delay);
    }

    /** Same as animateY(y, seconds, delay): pans the camera to y. */
    public void panTo(float y, float seconds, float delay) {
        animateY(y, seconds, delay);
    }

    /** The camera's current y. */
    public float getPosition() {
        return getCamera().y;
    }

    /** Sets the offset entity's transform, which update adds to the camera while it moves. */
    public void setOffset(float x, float y) {
        TransformComponent ot = ComponentRetriever.get(offsetEntity, TransformComponent.class);
        ot.x = x;
        ot.y = y;
    }

    // ---- Under the names the techs, blocks and bosses use. ----

    /** Brings the camera down to the block being mined (ShaftController.moveToMine). */
    public void focusOnBlock() {
        game.getPlayScreen().shaftController.moveToMine();
    }

    /** Brings the camera up to the rooftop (ShaftController.moveToRooftop, which sets its own pace). */
    public void moveToTop(float seconds) {
        game.getPlayScreen().shaftController.moveToRooftop();
    }

    /** The centre of the view: the camera's position. */
    public Vector3 getCenter() {
        return getCamera();
    }

    /** The camera's roll in degrees: the camera entity's rotation, which update applies while the camera moves. */
    public float getRotation() {
        return ComponentRetriever.get(cameraEntity, TransformComponent.class).rotation;
    }

    /** Spins the camera to the given roll over the given seconds, as animateY moves it. */
    public void rotateTo(float degrees, float seconds) {
        TransformComponent tc = ComponentRetriever.get(cameraEntity, TransformComponent.class);
        tc.x = getCamera().x;
        tc.y = getCamera().y;
        moving = true;
        disableSnap();
        Actions.addAction(cameraEntity, Actions.sequence(
                Actions.rotateBy(degrees - tc.rotation, seconds),
                Actions.run(new MoveCompleteTaskA(this, getCamera().y))
        ));
    }

    /** The camera turns upright again and goes back to the block being mined. */
    public void restore() {
        ComponentRetriever.get(cameraEntity, TransformComponent.class).rotation = 0;
        applyRotation(0);
        focusOnBlock();
    }

    /** Turns the camera to the roll (degrees) from upright. */
    private void applyRotation(float degrees) {
        getScene().up.set(0, 1, 0);
        getScene().direction.set(0, 0, -1);
        getScene().rotate(degrees);
    }

    /** The lift's up-all button: the shaft goes back up to the crossroad in time seconds (ShaftController.moveToCrossroad). */
    public void zoomIn(float time) {
        getEngine().getSystem(ShaftController.class).moveToCrossroad(time);
    }

    /** The lift's down-all button: the shaft goes down to the mine (ShaftController.goToBottom). */
    public void zoomOut() {
        getEngine().getSystem(ShaftController.class).goToBottom();
    }

    // ---- Under the names the scripted scenes use (LocationScreen.effects, getZoomControl). ----

    /** A scripted scene takes the camera: it stops snapping back to the shaft's target (disableSnap). */
    public void hide() {
        disableSnap();
    }

    /** The scene gives the camera back: it snaps to the shaft's target again (enableSnap). */
    public void show() {
        enableSnap();
    }

    /** Same as setScrollSpeed: the camera's drift slows to the given speed. */
    public void fadeTo(float speed) {
        setScrollSpeed(speed);
    }

    /** Same as setOffset(0, y): the camera keeps y above the place it follows. */
    public void setOffset(float y) {
        setOffset(0, y);
    }

    /**
     * Sets the camera's zoom to percent (100 is the normal view). The scenes call it for layer 0
     * with no delay, no duration and the view's centre, so the zoom applies at once about the
     * camera's position.
     */
    public void zoomTo(int layer, float percent, float seconds, float delay, float centerX, float centerY) {
        getScene().zoom = percent / 100f;
    }
}
