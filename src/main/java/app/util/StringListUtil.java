package app.util;

import com.badlogic.gdx.utils.D;
import com.badlogic.gdx.utils.aa;

public class StringListUtil {

    public static boolean containsValue(aa.a_2 list, String id) {
        D.c_2<String> iterator = list.a().b();
        iterator.iterator_2();

        while (iterator.hasNext()) {
            if (iterator.next().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
