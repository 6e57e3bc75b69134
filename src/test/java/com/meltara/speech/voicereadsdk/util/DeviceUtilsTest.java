/*
 * Checks device facts from DeviceUtils under Robolectric: the cached unique id and its fallback
 * seed, the joining of IMEIs, SIM presence and real screen height.
 */
package com.meltara.speech.voicereadsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // uniqueId is a static cache; resetting it makes each test compute the id afresh.
        DeviceUtils.uniqueId = null;
    }

    private static String uuidOf(String seed) {
        // Builds the expected id the same way DeviceIdProvider does, so the tests compare against
        // a seed rather than a fixed string.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    public void uniqueIdComesFromAndroidIdAndIsKept() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(uuidOf("a1b2c3"), DeviceUtils.getUniqueId(app));
        // Changing ANDROID_ID after the first call has no effect, because the second call returns
        // the cached value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals(uuidOf("a1b2c3"), DeviceUtils.getUniqueId(app));
    }

    @Test
    public void uniqueIdFallsBackToBuildWithoutAndroidId() {
        // An empty ANDROID_ID counts as missing, so the seed becomes the concatenated build
        // fields.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals(uuidOf(Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT), DeviceUtils.getUniqueId(app));
    }

    @Test
    public void imeisAreJoinedEachOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each IMEI is reported through two getters, yet the expected string lists each value only
        // once.
        shadowOf(tm).setDeviceId("861000000000001");
        shadowOf(tm).setImei(0, "861000000000001");
        shadowOf(tm).setImei(1, "861000000000002");
        shadowOf(tm).setDeviceId(1, "861000000000002");
        assertEquals("861000000000001,861000000000002", DeviceUtils.getImei(app));
    }

    @Test
    public void deviceFactsFollowTheDevice() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An absent SIM gives false and a ready SIM gives true.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(DeviceUtils.hasSim(app));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(DeviceUtils.hasSim(app));

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // getScreenHeight reports the display's real height, set here to 2340 pixels.
        shadowOf(wm.getDefaultDisplay()).setRealHeight(2340);
        assertEquals(2340, DeviceUtils.getScreenHeight(app));
    }
}
