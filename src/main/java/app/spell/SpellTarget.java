package app.spell;

import com.badlogic.gdx.math.D;

/**
 * Mutable public bounds and position, with no checks on the values.
 */
public class SpellTarget {
	public float minX;
	public float minY;
	public float maxX;
	public D position;
}
