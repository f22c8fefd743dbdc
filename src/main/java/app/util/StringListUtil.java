package app.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

public class StringListUtil {

    public static boolean containsValue(XmlReader.Element list, String id) {
        ObjectMap.Keys<String> iterator = list.a().b();
        iterator.iterator_2();

        while (iterator.hasNext()) {
            if (iterator.next().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
