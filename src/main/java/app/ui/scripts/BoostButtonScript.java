/*
 * Drives a boost button's look from a building's boost state, checked each frame in act. init
 * binds the child actors and writes the fixed price and duration from the building's blueprint, so
 * it must run before the first act. While the boost is active and its timer under the building's
 * boost key exists, the button takes no touch, is tinted red and shows only the time left.
 * Otherwise it takes touch and shows its normal tint, icon, price and duration.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ActorTint;
import app.util.TimeFormat;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class BoostButtonScript implements IActorScript {

    private final AbstractBuildingScript building;
    private Image bgImage;
    private Image icon;
    private Label costLabel;
    private Label timeLabel;
    private Label activeTimeLabel;
    private CompositeActor rootActor;

    public BoostButtonScript(AbstractBuildingScript building) {
        this.building = building;
    }

    @Override
    public void act(float delta) {
        if (building.isBoostActive()) {

            // A boost flag whose timer is gone is cleared here, but no visuals change this frame;
            // the else branch resets them on the next frame.
            if (!EventBus.getGame().userData.getTimers().hasTimer(building.getBoostKey())) {
                building.setBoostActive(false);
            } else {
                rootActor.setTouchable(Touchable.disabled);
                ActorTint.tintRed(bgImage);
                icon.setVisible(false);
                timeLabel.setVisible(false);
                costLabel.setVisible(false);

                activeTimeLabel.setVisible(true);
                float cooldown = EventBus.getGame().userData.getTimers().getTimeLeft(building.getBoostKey());
                // Time left is cut to whole seconds before formatting, so 12.7 shows as 12.
                activeTimeLabel.setText(TimeFormat.formatTimeSpan((int) cooldown));
            }
        } else {
            rootActor.setTouchable(Touchable.enabled);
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
        bgImage = (Image) actor.getItem("bg");
        icon = (Image) actor.getItem("icon");
        costLabel = (Label) actor.getItem("cost");
        timeLabel = (Label) actor.getItem("time");
        activeTimeLabel = (Label) actor.getItem("activeTime");

        costLabel.setText(building.getBlueprint().boost.getBoostPrice() + "");
        timeLabel.setText(TimeFormat.formatShortHms((int) building.getBlueprint().boost.getDuration()));
    }

    @Override
    public void dispose() {

    }
}
