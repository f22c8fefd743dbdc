/*
 * A plain holder with three public floats and a Vector3 position.
 */
package app.spell;

import com.badlogic.gdx.math.Vector3;

public class SpellTarget {
	public float minX;
	public float minY;
	public float maxX;
	public Vector3 position;
}
