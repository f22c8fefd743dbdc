/*
 * Shakes the screen for 2.5 seconds with the node's magnitude (2.7 when absent), centred on the
 * current earth view or on a given segment.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;
import app.render.SpecialEffects;

public class EarthquakeAction extends TriggerAction {
    private float magnitude;
    private int segment;

    public EarthquakeAction(XmlReader.Element node) {
        magnitude = Float.parseFloat(node.getAttribute("magnitude", "2.7"));
        segment = Integer.parseInt(node.getAttribute("segment", "-1"));
    }

    @Override
    public void getModes() {
        float center;
        // A segment of -1, the default, means the current earth Y rather than a segment centre.
        if (segment == -1) {
            center = EventBus.getGame().getLocationScreen().getCurrentEarthState().getY();
        } else {
            center = EventBus.getGame().getLocationScreen().getCurrentEarthState().getCenterAt(segment);
        }
        EventBus.getGame().world.getSystem(SpecialEffects.class).shake(magnitude, 2.5f, center);
    }
}
