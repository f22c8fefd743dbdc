package app.ui.scripts;

import app.core.EventBus;
import app.util.ActorTint;
import app.util.TimeFormat;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;
import d.b.b.g.a.j;

/**
 * Boost button for a building. It shows price and duration, or, while the boost runs, a red
 * untouchable button with the time left.
 */
public class BoostButtonScript implements IActorScript {

    private final AbstractBuildingScript building;
    private d_2 bgImage;
    private d_2 icon;
    private g_2 costLabel;
    private g_2 timeLabel;
    private g_2 activeTimeLabel;
    private CompositeActor rootActor;

    public BoostButtonScript(AbstractBuildingScript building) {
        this.building = building;
    }

    @Override
    public void act(float delta) {
        // A boost flagged active without a timer is cleared here, and the normal look returns on
        // the next act call.
        if (building.isBoostActive()) {

            if (!EventBus.getGame().userData.getTimers().hasTimer(building.getBoostKey())) {
                building.setBoostActive(false);
            } else {
                rootActor.setTouchable(j.disabled);
                ActorTint.tintRed(bgImage);
                icon.setVisible(false);
                timeLabel.setVisible(false);
                costLabel.setVisible(false);

                activeTimeLabel.setVisible(true);
                float cooldown = EventBus.getGame().userData.getTimers().getTimeLeft(building.getBoostKey());
                // The time left is truncated to an int before formatting.
                activeTimeLabel.a(TimeFormat.formatTimeSpan((int) cooldown));
            }
        } else {
            rootActor.setTouchable(j.enabled);
            ActorTint.resetTint(bgImage);
            icon.setVisible(true);
            timeLabel.setVisible(true);
            costLabel.setVisible(true);
            activeTimeLabel.setVisible(false);
        }
    }

    @Override
    public void init(CompositeActor actor) {
        this.rootActor = actor;
        bgImage = (d_2) actor.getItem("bg");
        icon = (d_2) actor.getItem("icon");
        costLabel = (g_2) actor.getItem("cost");
        timeLabel = (g_2) actor.getItem("time");
        activeTimeLabel = (g_2) actor.getItem("activeTime");

        // Price and duration are written once in init; act does not refresh them.
        costLabel.a(building.getBlueprint().boost.getBoostPrice() + "");
        timeLabel.a(TimeFormat.formatShortHms((int) building.getBlueprint().boost.getDuration()));
    }

    @Override
    public void dispose() {

    }
}
