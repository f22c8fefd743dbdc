/*
 * Drives the banner naming the current block: a boss name, a corrupted label or a numbered simple
 * block, chosen by the block controller's zone type. refresh sets the text and which of the
 * bossBlock and corruptedBlock composites shows, re-lays out the background only for bosses, and
 * replays a drop-and-rise animation around baseY. init must run first, since refresh reads root,
 * text and both composites. act does nothing, so the banner changes only when refresh is called.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.game.GameScreen;
import app.prediction.BlockController;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BossBlockScript implements IActorScript {

    private final GameScreen game;

    private CompositeActor bossBlock;

    private CompositeActor corruptedBlock;

    private Label text;


    private CompositeActor root;

    private float baseY;

    // Fits the background to the text and moves the side decorations along with it.
    private void layoutBlock() {
        // Measures the label text in its own font; the background becomes text width plus 40
        // scaled units, so text 200 wide gives a background 240 wide.
        GlyphLayout glyph = new GlyphLayout();
        glyph.setText(text.getStyle().font, text.getText());
        float newBgWidth = glyph.width + ViewportHelper.scaleWidth(40.0f);
        Image image = (Image) root.getItem("bg");
        float curBlockWidth = image.getWidth();
        image.setWidth(newBgWidth);
        float oldX = image.getX();
        // Centres the background in the root; deltaX moves the left decorations with its left
        // edge, and the right ones also move by the width change to stay at its right edge, e.g.
        // root 400, old width 200 at x 100, new width 240 at x 80 moves left items by -20 and
        // right items by +20.
        image.setX((root.getWidth() - image.getWidth()) * 0.5f);
        float deltaX = image.getX() - oldX;
        float widthDelta = newBgWidth - curBlockWidth;
        Image image1 = (Image) root.getItem("gearLeft");
        image1.setX(image1.getX() + deltaX);
        Image image2 = (Image) root.getItem("gearRight");
        image2.setX(image2.getX() + widthDelta + deltaX);
        Image image3 = (Image) root.getItem("circleLeft");
        image3.setX(image3.getX() + deltaX);
        Image image4 = (Image) root.getItem("circleRight");
        image4.setX(image4.getX() + widthDelta + deltaX);
        bossBlock.setX((root.getWidth() - bossBlock.getWidth()) * 0.5f);
        float curMainBlockHeight = image.getHeight();
        // The background keeps its y and grows upward by the height change, so bossBlock is raised
        // by the same amount to keep its distance from the top edge.
        float mainBlockHeight = glyph.height + ViewportHelper.scaleHeight(12.0f);
        image.setHeight(mainBlockHeight);
        text.setY(image.getY() + (image.getHeight() - text.getHeight()) * 0.5f);
        bossBlock.setY(bossBlock.getY() + (mainBlockHeight - curMainBlockHeight));

        // All four decorations are centred vertically on the resized background.
        image1.setY(image.getY() + (image.getHeight() - image1.getHeight()) * 0.5f);
        image2.setY(image.getY() + (image.getHeight() - image2.getHeight()) * 0.5f);

        image3.setY(image.getY() + (image.getHeight() - image3.getHeight()) * 0.5f);
        image4.setY(image.getY() + (image.getHeight() - image4.getHeight()) * 0.5f);
    }

    public void refresh() {
        if (game.getPlayScreen().getBlockController().getZoneType() == BlockController.ZoneType.BOSS) {
            bossBlock.setVisible(true);
            corruptedBlock.setVisible(false);
            // The boss name comes from the zone config entry at the controller's max segment.
            String bossName = this.game.gameData.zoneConfig.zones.get(this.game.getPlayScreen().getBlockController().getMaxSegment()).getMainBossName();
            text.setText(bossName);
            layoutBlock();
        } else if (game.getPlayScreen().getBlockController().getZoneType() == BlockController.ZoneType.CORRUPTED) {
            // Not laid out again, so the background keeps the size from the last boss layout.
            corruptedBlock.setVisible(true);
            bossBlock.setVisible(false);

            text.setText(EventBus.translate("$CD_CORRUPTED_BLOCK"));
        } else {
            corruptedBlock.setVisible(false);
            bossBlock.setVisible(false);
            // The simple block text is formatted with the current block index.
            text.setText(EventBus.translateFormat("$CD_SIMPLE_BLOCK", game.getPlayScreen().getBlockController().getCurrentBlockIndex()));

        }
        // Clearing actions cancels a running animation, and moving to the absolute baseY means the
        // banner always settles at its layout position.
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

    public BossBlockScript(GameScreen game) {
        this.game = game;
    }

    @Override
    public void init(CompositeActor item) {
        // Alignment value 1 is center in libGDX.
        item.setOrigin(1);
        // The banner only names the block beneath it: taps on the block go through it.
        item.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.root = item;
        // Taken before any animation, as the resting y for refresh.
        this.baseY = root.getY();

        bossBlock = (CompositeActor) root.getItem("bossBlock");
        corruptedBlock = (CompositeActor) root.getItem("corruptedBlock");
        text = (Label) root.getItem("text");
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
