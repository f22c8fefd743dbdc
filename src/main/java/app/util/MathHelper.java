package app.util;

public class MathHelper {
	public static float clamp(float input, float min, float max) {
		return Math.max(min, Math.min(max, input));
	}
	
	/**
	 * The value is clamped first, so the result is in [0, 1]. When min equals max this is 0/0,
	 * which gives NaN.
	 */
	public static float inverseLerp(float value, float min, float max) {
		return (clamp(value, min, max) - min) / (max - min);
	}
	
	/** Same as inverseLerp: where value lies from min (0) to max (1), clamped. */
	public static float normalize(float value, float min, float max) {
		return inverseLerp(value, min, max);
	}

	public static float smoothStep(float value, float valueMin, float valueMax) {
		float t;
		t = inverseLerp(value, valueMin, valueMax);
		// Example: t 0.25 gives 0.0625 × 2.5 = 0.15625; t 0.5 gives 0.5.
		t = t * t * (3.0f - 2.0f * t);
		return t;
	}
	
	/** Same as smoothStep: the inverse lerp of value eased by the smoothstep curve. */
	public static float smoothInverseLerp(float value, float valueMin, float valueMax) {
		return smoothStep(value, valueMin, valueMax);
	}

	/**
	 * Input is clamped, so the output stays between outputMin and outputMax.
	 */
	public static float map(float input, float inputMin, float inputMax, float outputMin, float outputMax) {
		float t = inverseLerp(input, inputMin, inputMax);
		return lerp(t, outputMin, outputMax);
	}
	
	public static float lerp(float value, float valueMin, float valueMax) {
		return valueMin + (valueMax - valueMin) * value;
	}
}
