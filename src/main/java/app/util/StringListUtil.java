/*
 * Tells whether an XML element has an attribute named id; only attribute names are compared, never
 * their values.
 */
package app.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

public class StringListUtil {

    public static boolean containsValue(XmlReader.Element list, String id) {
        ObjectMap.Keys<String> iterator = list.getAttributes().keys();
        iterator.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
