/*
 * Replacement for the push SDK's helpers (com.uu.fcm): looks up the launcher activity and mipmaps
 * through the package manager and resources.
 */
package com.uu.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class SDKUtils {

    /** The class name of the package's MAIN/LAUNCHER activity, or null when it has none. */
    public static String getLauncherActivityNameByPackageName(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        return found.isEmpty() ? null : found.get(0).activityInfo.name;
    }

    public static int getMipMapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
