/*
 * Reports whether any package from a fixed list is installed on the device. The names are stored
 * Base64-encoded and decoded one at a time. Each is looked up through the package manager, and the
 * scan stops at the first hit.
 */
package com.dralevia.deeptown.gifts;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.badlogic.gdx.utils.Base64Coder;

public class InstalledAppChecker {

    private static final String[] encodedPackageNames = new String[] {
            "Y29tLmRpbW9udmlkZW8ubHVja3lwYXRjaGVy",
            "Y29tLmNoZWxwdXMubGFja3lwYXRjaA==",
            "Y29tLmFuZHJvaWQudmVuZGluZy5iaWxsaW5nLkluQXBwQmlsbGluZ1NlcnZpY2UuTEFDSw==",
            "Y2F0Y2hfLm1lXy5pZl8ueW91Xy5jYW5f",
            "Y2F0Y2hfLm1lXy5pZl8ueW91Xy5jYW4=",
            "Y2F0Y2gubWUuaWYueW91LmNhbg==",
            "Y2F0Y2gubWUuaWYueW91LmNhbl8=",
    };

    public static boolean isAnyPackageInstalled(Context context) {
        for(String encoded : encodedPackageNames) {
            if(isPackageInstalled(Base64Coder.decodeString(encoded), context)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any exception from the lookup, such as the one thrown for a name that is not installed,
     * counts as not installed.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (Exception e) {
            ai = null;
        }
        return ai != null;
    }
}
