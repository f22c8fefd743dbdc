/*
 * Notes each package name asked for through getApplicationInfo in the static asked list, in call
 * order, then gives Robolectric's own answer, so a test learns which packages code checks.
 */
package com.dralevia.deeptown;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's package manager, noting the packages that are looked up by name. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowAskedPackages extends ShadowApplicationPackageManager {

    static final List<String> asked = new ArrayList<>();

    @Implementation
    @Override
    protected ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // Noted first, so a name is kept even when the lookup throws.
        asked.add(packageName);
        return super.getApplicationInfo(packageName, flags);
    }
}
