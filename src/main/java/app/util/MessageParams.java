/*
 * String-to-string map used as a pooled parameter bundle. Every set overload clears the map,
 * stores one or two pairs, converts numbers by string concatenation, and returns this for
 * chaining. reset clears the map when the pool frees it.
 */
package app.util;

import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;

public class MessageParams extends HashMap<String, String> implements Pool.Poolable {
	public MessageParams set(String key1, String value1, String key2, String value2) {
		super.clear();
		super.put(key1, value1);
		super.put(key2, value2);

		return this;
	}

	@Override
	public void reset() {
		super.clear();
	}

	public MessageParams set(String key1, Long value1, String key2, Long value2) {
		super.clear();
		// Concatenation turns a null Long into the text "null" instead of throwing.
		super.put(key1, value1 + "");
		super.put(key2, value2 + "");

		return this;
	}

	public MessageParams set(String key1, String value1, String key2, Integer value2) {
		super.clear();
		super.put(key1, value1);
		super.put(key2, value2 + "");

		return this;
	}

	public MessageParams set(String key, String value) {
		super.clear();
		super.put(key, value);

		return this;
	}

	public MessageParams set(String key, Integer value) {
		super.clear();
		super.put(key, value + "");

		return this;
	}
}
