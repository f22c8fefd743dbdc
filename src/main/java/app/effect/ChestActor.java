/*
 * Shows a shop or guild chest as a Spine skeleton over a particle backdrop and runs its sequence.
 * playIntro plays the intro and then idles, and the intro's completion listener reports ready and
 * starts a repeating shake. playOpen plays the open animation and reports opened when it ends. The
 * animation state is shared with the two listener classes, which clear its listeners and call back
 * through the ChestListener from setListener, so that listener must be set before either animation
 * finishes.
 */
package app.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.gartevik.demolisher.data.vo.ChestVO;

import app.game.GameScreen;
import d.d.a.i.chest.ChestTypeMapper;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.GL20;

public class ChestActor extends com.badlogic.gdx.scenes.scene2d.Group {

    private SkeletonData skeletonData;
    private AnimationStateData stateData;
    private Skeleton skeleton;
    AnimationState state;
    private final String region;
    ChestListener listener;
    boolean ready = false;
    private final float scaleX;
    private final float scaleY;
    private ParticleEffect backEffect;
    private float backOffsetY;
    private final GameScreen game;
    private boolean opening;

    public ChestActor(GameScreen game, ChestVO item) {
        this.game = game;
        this.region = item.getRegion();


        String name;
        // A non-empty spine name from the item wins; otherwise the skeleton name is mapped from
        // the item's region.
        if (item.getSpineName() != null && !item.getSpineName().equals("")) {
            name = item.getSpineName();
        } else {
            name = ChestTypeMapper.toChestType(item.getRegion());
        }


        skeletonData = game.resourceManager.getSkeletonData(name);
        stateData = new AnimationStateData(skeletonData);
        skeleton = new Skeleton(skeletonData);
        state = new AnimationState(stateData);


        // Fit factors map original-resolution coordinates to the loaded assets (loaded width 960
        // over original 1920 gives 0.5), and the root bone gets them times the actor's own scale.
        scaleX = (float) game.resourceManager.getLoadedResolution().width / game.resourceManager.getProjectVO().originalResolution.width;
        scaleY = (float) game.resourceManager.getLoadedResolution().height / game.resourceManager.getProjectVO().originalResolution.height;
        skeleton.findBone("root").setScale(getScaleX() * scaleX, getScaleY() * scaleY);

        backEffect = game.effectManager.getEffectPool("chest-back").obtain();

        backEffect.scaleEffect(3f);


        // Device types other than tablet and phone leave the backdrop offset at 0.
        if (game.deviceType == GameScreen.DeviceType.TABLET) {
            backOffsetY = ViewportHelper.toScreenY(150f);
        } else if (game.deviceType == GameScreen.DeviceType.PHONE) {
            backOffsetY = ViewportHelper.toScreenY(250f);
        }

    }


    /**
     * Maps the region to an open animation name that playOpen uses only as a sound name; a null or
     * unknown region falls back to the basic one.
     */
    private String getOpenAnimation() {

        String animationName;

        if (region == null) return "chest_open_basic";

        if (region.equals("ui-shop-basic-chest"))
            animationName = "chest_open_basic";
        else if (region.equals("ui-shop-rare-chest"))
            animationName = "chest_open_rare";
        else if (region.equals("ui-shop-legendary-chest"))
            animationName = "chest_open_legendary";
        else if (region.equals("ui-guild-chest"))
            animationName = "chest_open_legendary";
        else
            animationName = "chest_open_basic";

        return animationName;
    }

    final void shake() {
        // Once opening is set, no new sequence is queued, so the shake loop ends.
        if (opening) return;
        // Eight 21 ms steps of 10 px net to zero displacement, then after a 2 s pause
        // ShakeRunnable calls shake again.
        addAction(Actions.sequence(
                Actions.moveBy(10f, 0f, 0.021f),
                Actions.moveBy(-10f, 0f, 0.021f),
                Actions.moveBy(-10f, 0f, 0.021f),
                Actions.moveBy(10f, 0f, 0.021f),
                Actions.moveBy(10f, 0f, 0.021f),
                Actions.moveBy(-10f, 0f, 0.021f),
                Actions.moveBy(-10f, 0f, 0.021f),
                Actions.moveBy(10f, 0f, 0.021f),
                Actions.delay(2f),
                Actions.run(new ShakeRunnable(this))

        ));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta); // Update the animation time.
        state.apply(skeleton);
        backEffect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The backdrop is drawn first, centred horizontally, so the skeleton and children render
        // over it.
        backEffect.setPosition(game.viewport.getWidth() / 2f, backOffsetY);
        backEffect.draw(batch);

        skeleton.updateWorldTransform();
        skeleton.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        skeleton.setPosition(getX(), getY());
        game.effectManager.getSkeletonRenderer().draw((PolygonSpriteBatch) batch, skeleton);
        batch.setBlendFunction(-1, -1);
        // Blending is set directly in GL so the children drawn by super.draw use source-alpha
        // colour blending with additive alpha.
        com.badlogic.gdx.Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.draw(batch, parentAlpha);
    }

    public void playIntro() {

        game.soundManager.playSound("chest_appear");

        state.setAnimation(0, "intro", false);
        // The listener clears all listeners on its first completion, so it runs once; idle is
        // queued to loop after the intro.
        state.addListener(new IntroCompleteListener(this));
        state.addAnimation(0, "idle", true, 0);
    }

    public void playOpen() {

        game.soundManager.playSound(getOpenAnimation());
        // Set before the animation changes, so the next pending shake callback returns without
        // re-arming.
        opening = true;

        state.setAnimation(0, "open", false);
        state.addListener(new OpenCompleteListener(this));
        state.addAnimation(0, "opened", true, 0);
    }

    /**
     * Same as playOpen: a tap on the waiting chest stops its idle shaking (the shake loop ends
     * once opening is set) and opens it.
     */
    public void stopLeftAnim() {
        playOpen();
    }

    public void setListener(ChestListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks from the animation listeners: onReady after the intro completes, onOpened after
     * the open animation completes.
     */
    public interface ChestListener {
        void onReady();

        void onOpened();
    }
}
