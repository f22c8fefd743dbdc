package app.ui.scripts;

import app.core.EventBus;
import app.game.GameScreen;
import app.prediction.BlockController;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.math.s;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import d.b.b.g.a.a.a_2;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;

/**
 * Shows the banner above the current block: boss name, corrupted label or plain block number,
 * chosen by the zone type.
 */
public class BossBlockScript implements IActorScript {

    private final GameScreen game;

    private CompositeActor bossBlock;

    private CompositeActor corruptedBlock;

    private g_2 text;


    private CompositeActor root;

    private float baseY;

    // Fits the background to the text and moves the side decorations along with it.
    private void layoutBlock() {
        f_2 glyph = new f_2();
        glyph.a(text.o().a, text.p());
        // Background width is field b of the measured layout plus 40 scaled units of padding.
        float newBgWidth = glyph.b + ViewportHelper.scaleWidth(40.0f);
        d_2 image = (d_2) root.getItem("bg");
        // Width and height are read before resizing so the deltas below describe the change.
        float curBlockWidth = image.getWidth();
        image.setWidth(newBgWidth);
        float oldX = image.getX();
        // Recentring moves the left edge by deltaX; going from 200 to 260 wide shifts it by -30.
        image.setX((root.getWidth() - image.getWidth()) * 0.5f);
        float deltaX = image.getX() - oldX;
        float widthDelta = newBgWidth - curBlockWidth;
        d_2 image1 = (d_2) root.getItem("gearLeft");
        image1.setX(image1.getX() + deltaX);
        d_2 image2 = (d_2) root.getItem("gearRight");
        // Right-side pieces also move by the width growth so they stay at the right edge: +60 - 30
        // = +30 in that example.
        image2.setX(image2.getX() + widthDelta + deltaX);
        d_2 image3 = (d_2) root.getItem("circleLeft");
        image3.setX(image3.getX() + deltaX);
        d_2 image4 = (d_2) root.getItem("circleRight");
        image4.setX(image4.getX() + widthDelta + deltaX);
        bossBlock.setX((root.getWidth() - bossBlock.getWidth()) * 0.5f);
        float curMainBlockHeight = image.getHeight();
        float mainBlockHeight = glyph.c + ViewportHelper.scaleHeight(12.0f);
        image.setHeight(mainBlockHeight);
        // Must follow setHeight, since the centring uses the new height.
        text.setY(image.getY() + (image.getHeight() - text.getHeight()) * 0.5f);
        // The background grows from its fixed y, so bossBlock moves by the height change to keep
        // its gap to the top.
        bossBlock.setY(bossBlock.getY() + (mainBlockHeight - curMainBlockHeight));

        image1.setY(image.getY() + (image.getHeight() - image1.getHeight()) * 0.5f);
        image2.setY(image.getY() + (image.getHeight() - image2.getHeight()) * 0.5f);

        image3.setY(image.getY() + (image.getHeight() - image3.getHeight()) * 0.5f);
        image4.setY(image.getY() + (image.getHeight() - image4.getHeight()) * 0.5f);
    }

    public void refresh() {
        if (game.getPlayScreen().getBlockController().getZoneType() == BlockController.ZoneType.BOSS) {
            bossBlock.setVisible(true);
            corruptedBlock.setVisible(false);
            String bossName = this.game.project.data.zones.get(this.game.getPlayScreen().getBlockController().getMaxSegment()).getMainBossName();
            text.a(bossName);
            layoutBlock();
        } else if (game.getPlayScreen().getBlockController().getZoneType() == BlockController.ZoneType.CORRUPTED) {
            corruptedBlock.setVisible(true);
            bossBlock.setVisible(false);

            text.a(EventBus.translate("$CD_CORRUPTED_BLOCK"));
        } else {
            corruptedBlock.setVisible(false);
            bossBlock.setVisible(false);
            text.a(EventBus.translateFormat("$CD_SIMPLE_BLOCK", game.getPlayScreen().getBlockController().getCurrentBlockIndex()));

        }
        // Clearing first makes a repeated refresh restart the animation instead of stacking on it.
        this.root.clearActions();
        // Both steps keep root's current x; the first targets baseY minus 100 scaled units, the
        // second baseY itself.
        this.root.addAction(a_2.b(
                a_2.a(
                        a_2.c(0.25f),
                        a_2.b(this.root.getX(), this.baseY - ViewportHelper.scaleHeight(100.0f), 0.25f)
                ),
                a_2.a(
                        a_2.b(0.25f),
                        a_2.b(this.root.getX(), this.baseY, 0.33f, s.f)
                )
        ));
    }

    public BossBlockScript(GameScreen game) {
        this.game = game;
    }

    @Override
    public void init(CompositeActor item) {
        item.setOrigin(1);
        this.root = item;
        // Taken once, so every animation targets the y root had at init.
        this.baseY = root.getY();

        bossBlock = (CompositeActor) root.getItem("bossBlock");
        corruptedBlock = (CompositeActor) root.getItem("corruptedBlock");
        text = (g_2) root.getItem("text");
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
