package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.util.HashMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 57: what a player reads. Layout names no longer show where the code sets no text, and the
 * texts that were cut or lay over their neighbours fit the places their layouts give them.
 */
public class ReadableTextsTest {

    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** The HUD (settings, navigator, cave and terraforming buttons), LOGS and the warehouse show words, not layout names. */
    @Test
    public void noLayoutNameShows() {
        h.run(() -> {
            Actor[] roots = {game.getPlayScreen().mainSceneActor, game.ui.logTabsScreen.getActor(), game.ui.warehouseDialog.getActor()};
            for (Actor root : roots) {
                for (Label label : labels(root, new com.badlogic.gdx.utils.Array<>())) {
                    String text = label.getText().toString();
                    assertFalse(text, label.isVisible() && text.matches("TAB \\d|NAVIGATOR|INDEXES|USERNAME|IOS"));
                }
            }
            // the lifts' DISTANCE is set when they show; the cave button's never is
            assertTrue(game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("transferBtn").<Label>getItem("distanceLbl").getText().toString().equals("CAVE"));
        });
    }

    /** LOGS' helper lines, the locked recipe's sentence and a reactor upgrade row lie inside their rows, beside their neighbours. */
    @Test
    public void cutTextsFitTheirRows() {
        h.run(() -> game.progress.addHelperLog("Spells fizzle in this gas. A spark from the tech lab could burn it off, so try one.", "Sprocket"));
        h.run(() -> Ui.click(game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("crossroadBottomUI").getItem("logBtn")));
        h.waitUntil(() -> game.ui.logTabsScreen.visible, 10);
        CompositeActor tabs = h.call(() -> game.ui.logTabsScreen.getActor().getItem("tabs"));
        h.run(() -> Ui.click(tabs.getItem("tab1")));
        h.waitUntil(() -> helperText(game.ui.logTabsScreen.getActor()) != null, 10);
        h.run(() -> {
            Label text = helperText(game.ui.logTabsScreen.getActor());
            fits(text, text.getParent(), null);

            CompositeActor lock = game.actorFactory.createActor("recipeItem").getItem("lockView");
            Label sentence = lock.getItem("text");
            sentence.setText(EventBus.translate("$O2D_LBL_LEARNPREVIOTOUNLOCK"));
            fits(sentence, lock.getParent(), lock.getItem("resultImg"));

            CompositeActor row = game.actorFactory.createActor("buildingUpgradeRow");
            Label name = row.getItem("name");
            name.setText(EventBus.translate("$O2D_LBL_ROD_DISSCOUNT"));
            fits(name, row, row.getItem("val"));
        });
    }

    /** Welcome back's crystals, chest and coins stand side by side inside the dialog's reward row. */
    @Test
    public void welcomeBackRewardsStayInTheirRow() {
        try {
            h.run(() -> {
                BundleVO bundle = new BundleVO();
                bundle.setCrystals(120);
                bundle.addChestVO(new ChestVO("ui-shop-rare-chest", "rare", new HashMap<>()));
                bundle.setsCoins("11500");
                game.ui.bundleDialog.showBundle(bundle, "Welcome back", "You were away.");
                CompositeActor container = game.ui.bundleDialog.getActor().getItem("container");
                Table rewards = (Table) container.getChildren().peek();
                rewards.validate();
                assertTrue(rewards.getChildren().size == 5);
                for (Actor reward : rewards.getChildren()) {
                    assertTrue(reward.getX() >= 0 && reward.getX() + reward.getWidth() <= container.getWidth());
                }
            });
        } finally {
            h.run(() -> Ui.close(game.ui.bundleDialog));
        }
    }

    /** The label's wrapped text lies inside the label, the label inside its box, and clear of the neighbour. */
    static void fits(Label label, Group box, Actor neighbour) {
        label.layout();
        String text = label.getText().toString();
        assertTrue(text, label.getGlyphLayout().width <= label.getWidth() && label.getGlyphLayout().height <= label.getHeight());
        Rectangle place = bounds(label, box);
        assertTrue(text, place.x >= 0 && place.y >= 0 && place.x + place.width <= box.getWidth() && place.y + place.height <= box.getHeight());
        assertTrue(text, neighbour == null || !place.overlaps(bounds(neighbour, box)));
    }

    static Rectangle bounds(Actor actor, Group box) {
        com.badlogic.gdx.math.Vector2 corner = actor.localToAscendantCoordinates(box, new com.badlogic.gdx.math.Vector2());
        return new Rectangle(corner.x, corner.y, actor.getWidth(), actor.getHeight());
    }

    static com.badlogic.gdx.utils.Array<Label> labels(Actor actor, com.badlogic.gdx.utils.Array<Label> found) {
        if (actor instanceof Label) {
            found.add((Label) actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                labels(child, found);
            }
        }
        return found;
    }

    /** The helper's line in the LOGS table, once the table shows it. */
    static Label helperText(Actor root) {
        for (Label label : labels(root, new com.badlogic.gdx.utils.Array<>())) {
            if (label.getText().toString().startsWith("Spells fizzle")) {
                return label;
            }
        }
        return null;
    }
}
