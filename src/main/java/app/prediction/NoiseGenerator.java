/*
 * Deterministic integer-hash noise: the same inputs always give the same output. noise1D and
 * noise2D each return a float in (-1, 1]. randomInRange and its two aliases scale that float to an
 * int range, and chance remaps it to (0, 1] for probability tests. A static daylight curve is
 * computed from a time in seconds.
 */
package app.prediction;

import com.badlogic.gdx.math.MathUtils;

public class NoiseGenerator {

	private int seed = 0;

	public NoiseGenerator(int seed) {
		this.seed = seed;
	}

	public float noise2D(int x, int y) {
		// Folds both coordinates into one int, so (2, 1) becomes 59. Int overflow in the shifts
		// and products below wraps silently and is part of the hash.
		int n = x + y * 57;
		n = (n << 13) ^ n;
		// The mask clears the sign bit, so d lies in [0, 2^31-1]. Dividing by 2^30 gives [0, 2),
		// so the returned value is in (-1, 1].
		double d = (((n * (n * n * 15731 + 789221) + 1376312589) & 0x7FFFFFFF));
		return (float) (1.0 - d / 1073741824.0);
	}

	public float noise1D(int x) {
		x = (x << 13) ^ x;
		float d = (((x * (x * x * 15731 + 789221) + 1376312589) & 0x7FFFFFFF) / 1073741824.0f);
		return (float) (1.0 - d);
	}

	public int randomInRange(int x, int min, int max) {
		// Because of the abs, the result is never below min. For min 10, max 20 and noise -0.35:
		// 10 + 3.5 = 13.5, which rounds to 14.
		return MathUtils.round(min + Math.abs(noise1D(x) * (max - min)));
	}

	/** Same as randomInRange, under the name most callers use. */
	public int getInt(int x, int min, int max) {
		return randomInRange(x, min, max);
	}

	/** Same as randomInRange, under the name the asteroid mine uses. */
	public int seededInt(int x, int min, int max) {
		return randomInRange(x, min, max);
	}

	public boolean chance(int x, int y, float chance) {
		// Shifts (-1, 1] to (0, 1]. With chance 0.25, the test passes only when the remapped noise
		// is at most 0.25.
		float n = (noise2D(x, y) + 1) / 2f;
		return n <= chance;
	}

	public static float getDaylightFactor(int timeSeconds) {
		// The phase is (t - 43200) / 86400 * 12. At t = 43200 the phase is 0, so cos gives 1 and
		// sin gives 0, and the result is 0.6 + 0.5 = 1.1. Since 0.8 times the cos-sin product lies
		// in [-0.8, 0.8], the result stays between 0.7 and 1.5.
		return (0.6f + (((1 + MathUtils.cos(((timeSeconds - 12 * 3600f) / (24f * 3600f)) * 6f * 2f) * MathUtils.sin((((timeSeconds - 12 * 3600f) / (24 * 3600f)) * 6f * 2) / 2f) * 80f / 100f) / 2f)));
	}
}
