package app.screen.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * The ground tiles of the play screen's location (LocationScreen.terrain); the post-process pass
 * shifts its mesh by their count, so a location without tiles draws the picture unshifted.
 */
public class Terrain {

    public final List<Object> tiles = new ArrayList<>();
}
