/*
 * Shows a red damage bar and damage label over the current mining block, refreshed from the block
 * controller every frame. init lays a masked nine-patch fill over the "bg" image, starts the root
 * fully transparent and registers with the event bus. act then hides the root when there is no
 * controller or no current block; otherwise it sizes the fill from damage over block health and
 * writes the damage text. Alpha changes only through MODE_CHANGED and MODE_TARGETED events, and
 * init must run before act, which reads root, barActor and barWidth.
 */
package app.ui.scripts;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.number.BigNumber;
import app.ui.drop.MaskedPatchActor;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class BlockDamageBarScript implements IActorScript, EventListener {

    private final GameScreen game;
    private MaskedPatchActor barActor;

    private CompositeActor root;

    private Label text;

    private Image background;

    private MaskedNinePatch patch;

    private float barWidth;
    private float value;
    private int index;
    private Label label;
    private float baseY;

    private Vector2 offset = new Vector2();

    public BlockDamageBarScript(GameScreen game) {
        this.game = game;
    }

    /**
     * Returns early when alpha is already zero, so repeated non-mine events don't restart a fade
     * with nothing to do; clearing actions first stops a running fade-in or bounce from fighting
     * the new fade.
     */
    private void fadeOut() {
        if (this.root.getColor().a == 0) {
            return;
        }
        this.root.clearActions();
        this.root.addAction(Actions.fadeOut(0.2f));
    }

    /**
     * Has no alpha check, so each call restarts the fade-in; clearing actions cancels any fade-out
     * still running.
     */
    private void fadeIn() {
        this.root.clearActions();
        this.root.addAction(Actions.fadeIn(0.1f));

    }

    public void showDamage(BigNumber dmg) {
        this.text.setText(dmg.toString());
    }

    @Override
    public void act(float delta) {
        // Visibility here is separate from alpha: a hidden root has no current block, while a
        // visible root can still be transparent until mine mode fades it in.
        if (game.getPlayScreen().getBlockController() == null || game.getPlayScreen().getBlockController().getCurrentBlock() == null) {
            root.setVisible(false);
            return;
        }
        root.setVisible(true);
        index = game.getPlayScreen().getBlockController().getCurrentBlockIndex();
        // createDamage(index) is taken as the block's full health and getDamage(index) as damage
        // dealt; their quotient scales the bar, so a quotient of 0.25 on a 200-wide bar gives a
        // patch width of 50.
        BigNumber blockHealth = game.getPlayScreen().getBlockController().createDamage(index);
        BigNumber dmg = this.game.getPlayScreen().getBlockController().getDamage(this.index);

        value = dmg.quotient(blockHealth) * barWidth;

        barActor.setPatchWidth(value);

        float blockY = this.game.getPlayScreen().getBlockController().getBlockY();
        offset.set(0.0f, blockY);
        showDamage(this.game.getPlayScreen().getBlockController().getDamage(index));
    }

    @Override
    public void dispose() {

    }

    @Override
    public String[] getEvents() {
        return new String[]{"BLOCK_DMG", "BLOCK_DESTROYED", "MODE_TARGETED", "MODE_CHANGED"};
    }

    /**
     * Drops the root 100 scaled units below baseY while fading out over 0.25 s, then rises back
     * while fading in over 0.33 s with pow2 easing; moving to the absolute baseY means it ends at
     * the layout position wherever it started.
     */
    public void bounce() {
        this.root.clearActions();
        this.root.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(0.25f),
                        Actions.moveTo(this.root.getX(), this.baseY - ViewportHelper.scaleHeight(100.0f), 0.25f)
                ),
                Actions.parallel(
                        Actions.fadeIn(0.25f),
                        Actions.moveTo(this.root.getX(), this.baseY, 0.33f, Interpolation.pow2)
                )
        ));
    }

    @Override
    public void init(CompositeActor item) {
        this.root = item;
        // Captured before any action moves the root, so bounce always returns to the position the
        // layout gave it.
        this.baseY = this.root.getY();
        // Alignment value 1 is center in libGDX.
        this.root.setOrigin(1);

        text = (Label) this.root.getItem("text");

        background = (Image) this.root.getItem("bg");


        patch = new MaskedNinePatch(
                (TextureAtlas.AtlasRegion) game.assets.getTextureRegion("ui-ingame-progress-fill-red"), 1.0f);
        barActor = new MaskedPatchActor(patch);
        barWidth = background.getWidth();
        // The fill starts at the background's corner, raised by one scaled unit.
        barActor.setPosition(background.getX(), background.getY() + ViewportHelper.scaleHeight(1.0f));

        barActor.setWidth(barWidth);

        this.root.addActor(barActor);
        label = (Label) this.root.getItem("text");
        // label is the same "text" item as text; lifting it above the bar makes the digits draw
        // over the fill.
        label.setZIndex(barActor.getZIndex() + 1);

        root.setTouchable(Touchable.disabled);
        // Starts invisible; only a MODE_CHANGED event carrying MINE fades it in.
        this.root.getColor().a = 0;
        // Registration comes last because onEvent touches root, which must already be set.
        EventBus.addListener(this);
    }

    @Override
    public void onEvent(String id, Object obj) {
        if (id.equals("MODE_CHANGED")) {
            // Any mode other than MINE, including null, fades the bar out.
            if (obj == ShaftController.Mode.MINE) {
                fadeIn();
            } else {
                fadeOut();
            }
        }
        if (id.equals("MODE_TARGETED")) {
            // A targeted mode only ever hides the bar; showing it is left to MODE_CHANGED.
            if (obj != ShaftController.Mode.MINE) {
                fadeOut();
            }
        }


    }

    @Override
    public GameMode[] getModes() {
        return null;
    }
}
