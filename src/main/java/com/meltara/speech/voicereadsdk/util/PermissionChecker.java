/*
 * Checks a permission against the process's current Application, which it finds by reflection on
 * ActivityThread, so callers need not pass a Context.
 */
package com.meltara.speech.voicereadsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * @Description: 权限检查
 */
public class PermissionChecker {

    /**
     * 当前应用是否已获得权限
     * @param permission
     * @return
     */
    public static boolean hasPermission(String permission) {
        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
            Context context = (Context) currentApplication.invoke(null);
            // A null application counts as not granted.
            return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // Reflection failures also answer false, so callers get a plain boolean instead of an
            // exception.
            return false;
        }
    }
}
