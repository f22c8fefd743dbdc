package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A probe begun during a travel, still running when FINISH NOW ends the travel, records the code probed;
 * the asteroid travelled to is marked and dated visited.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProbeDuringTravelTest {

    @BeforeClass
    public static void start() {
        // CA54 probed: TRAVEL goes there.
        AsteroidGroupCTest.start("{CA54:{asteroidID:CA54,state:2}}");
    }

    @AfterClass
    public static void stop() {
        AsteroidGroupCTest.stop();
    }

    @Test
    public void probeBegunDuringATravelRecordsTheCodeProbed() {
        GameHarness h = AsteroidGroupCTest.h;
        GameScreen g = AsteroidGroupCTest.g;
        ObservatoryBuildingScript obs = travelFromTheObservatorysDialog(h, g);
        long before = System.currentTimeMillis();
        h.run(() -> {
            // during the travel SEARCH's wheel goes to CA55, which is probed for its coins
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search"));
            Taps.click(((CompositeActor) g.ui.getObservatoryPanel().actor.getItem("spinItem")).getItem("up2"));
            long cash = g.player.getCash().getValue();
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
            assertTrue(obs.isProbing());
            assertEquals(cash - 500, g.player.getCash().getValue());
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("closeBtn"));
            // the travel ends first
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow"));
            Taps.click(g.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertFalse(obs.isTravelling());
            assertTrue(obs.isProbing());
            assertEquals(AsteroidState.VISITED, g.asteroidStates.getState("CA54"));
            assertTrue(g.player.getAsteroidLogs().get("CA54").getDate().getTime() >= before);
            assertNull(g.player.getAsteroidLogs().get("CA55"));
            assertEquals("CA54 " + AsteroidState.VISITED.getTitle(), dialogSays(obs));
        });
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("Search"), 10); // the dialog lays out its new buttons
        h.run(() -> {
            // SEARCH still shows the probe running
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search"));
            assertTrue(g.ui.getObservatoryPanel().actor.getItem("loadingItem").isVisible());
            assertFalse(g.ui.getObservatoryPanel().actor.getItem("resItem").isVisible());
            // then the probe, finished now
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
        });
        h.waitUntil(() -> g.asteroidStates.getState("CA55") == AsteroidState.PROBED, 10);
        h.run(() -> {
            assertEquals(AsteroidState.VISITED, g.asteroidStates.getState("CA54"));
            CompositeActor result = g.ui.getObservatoryPanel().actor.getItem("resItem");
            assertTrue(result.isVisible());
            assertEquals("CA55", ((Label) result.getItem("nameLbl")).getText().toString());
            assertEquals("CA55 " + AsteroidState.PROBED.getTitle(), dialogSays(obs));
        });
    }

    /** TRAVEL tapped on the dialog already open: the travel's bar fills as the travel goes; CANCEL then ends the travel. */
    @Test
    public void barOfATravelBegunWithTheDialogOpenFills() {
        GameHarness h = AsteroidGroupCTest.h;
        GameScreen g = AsteroidGroupCTest.g;
        ObservatoryBuildingScript obs = travelFromTheObservatorysDialog(h, g);
        CompositeActor bar = h.call(() -> obs.getBuildingView().findActor("progressBar"));
        // the fill (the bar's one actor not from the layout) shows the part of the travel gone
        try {
            h.waitUntil(() -> bar.isVisible() && fill(bar).isVisible(), 10);
        } finally {
            h.run(() -> Taps.tapWhere(obs.getBuildingView().findActor("cancelBtn")));
            h.waitUntil(() -> !obs.isTravelling(), 10);
        }
    }

    /** Opens the observatory's dialog and taps TRAVEL; returns once FINISH NOW stands still. */
    static ObservatoryBuildingScript travelFromTheObservatorysDialog(GameHarness h, GameScreen g) {
        ObservatoryBuildingScript obs = h.call(() -> (ObservatoryBuildingScript) g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(1));
        h.waitUntil(() -> g.buildingPanel.getShown() == obs.getBuildingView(), 10);
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("Travel"), 10);
        h.run(() -> Taps.tapWhere(((BuildingDialog2) obs.getBuildingView()).getButton("Travel")));
        h.waitUntil(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow") != null, 10);
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow"), 10);
        return obs;
    }

    static com.badlogic.gdx.scenes.scene2d.Actor fill(CompositeActor bar) {
        for (com.badlogic.gdx.scenes.scene2d.Actor child : bar.getChildren()) {
            if (child instanceof app.ui.drop.MaskedPatchActor) {
                return child;
            }
        }
        return null;
    }

    /** The asteroid and its state, as the observatory's dialog tells them. */
    static String dialogSays(ObservatoryBuildingScript obs) {
        return ((Label) obs.getBuildingView().findActor("asteroidName")).getText() + " " + AsteroidGroupCTest.status(obs);
    }
}
