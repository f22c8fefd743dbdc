/*
 * Contract that turns a chest's string parameters into material-to-count rewards.
 */
package d.d.a.i.chest;

import java.util.HashMap;

public interface ChestGenerator {
	HashMap<String, Integer> generate(HashMap<String, String> params);
}
