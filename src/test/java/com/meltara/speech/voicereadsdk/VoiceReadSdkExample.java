/*
 * Runs the library's utilities against a Robolectric application set up with phone state, printing
 * each result. The test seeds the device first, then calls CommonUtils, DeviceUtils and
 * FileIOUtils in turn. The advertising-id lookup is asynchronous and prints only after the main
 * looper is idled. Nothing is asserted, so the test passes unless a call throws.
 */
package com.meltara.speech.voicereadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meltara.speech.voicereadsdk.util.CommonUtils;
import com.meltara.speech.voicereadsdk.util.DeviceUtils;
import com.meltara.speech.voicereadsdk.util.FileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import adid.AdvertisingIdServiceStub;
import lorsavex.mingma.cc.BuildConfig;

/**
 * The library's start: plays the host app's part under Robolectric, which stands in for the phone,
 * and calls each job once. Run it with: mvn -B test -Dtest=VoiceReadSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceReadSdkExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone: an ANDROID_ID, two IMEIs, a SIM, granted permissions and an advertising-id service
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The IMEIs set on this shadowed TelephonyManager are what DeviceUtils.getImei prints
        // below.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setImei(1, "861234567890456");
        // Granting WRITE_EXTERNAL_STORAGE lets the oaid history also be written to external
        // storage during getOaid.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering the same explicit intent that OAIDFactory builds routes its bindService to
        // the stub binder, which answers the first transaction with this id.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdServiceStub("3e2b4c1d-0a9f-4e8d-b7c6-5a4f3e2d1c0b"));

        // BuildConfig values come from the build, so this line shows which application id and
        // version ran.
        System.out.println("app: " + BuildConfig.APPLICATION_ID + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        System.out.println("isPositiveNumber(\"12.5\"): " + CommonUtils.isPositiveNumber("12.5"));
        // Prints 62, because partial seconds round up, as CommonUtilsTest shows with 1001 giving
        // 2.
        System.out.println("millisToSeconds(61500): " + CommonUtils.millisToSeconds(61500));
        // Trims before cutting, so "  hello world " becomes "hello world" and then "hello".
        System.out.println("trimToLength(\"  hello world \", 5): " + CommonUtils.trimToLength("  hello world ", 5));
        // The replaceAll strips every tab-indented frame line, leaving only the exception line and
        // its Caused by line.
        System.out.println("getStackTraceString:\n" + CommonUtils.getStackTraceString(
                new RuntimeException("read failed", new IllegalStateException("no voice"))).replaceAll("\t[^\n]*\n", ""));
        System.out.println("isCollectionEmpty([]): " + CommonUtils.isCollectionEmpty(Collections.emptyList()));
        System.out.println("copyToClipboard(\"hello\"): " + CommonUtils.copyToClipboard(app, "hello"));
        System.out.println("getUniqueId: " + DeviceUtils.getUniqueId(app));
        System.out.println("getImei: " + DeviceUtils.getImei(app));
        // The lambda runs only once the bound service connects, which is queued on the main
        // looper.
        DeviceUtils.getOaid(app, value -> System.out.println("getOaid: " + value));
        // Idling runs that queued connection, so the getOaid line is printed before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("getSupportedAbis: " + Arrays.toString(DeviceUtils.getSupportedAbis())
                + ", getScreenHeight: " + DeviceUtils.getScreenHeight(app)
                + ", isMiui: " + DeviceUtils.isMiui + ", hasSim: " + DeviceUtils.hasSim(app));
        // The notes directory does not exist yet. writeStringToFile creates missing parents, as
        // FileIOUtilsTest checks, so this prints true and then first line.
        File file = new File(app.getFilesDir(), "notes/read.txt");
        System.out.println("writeStringToFile: " + FileIOUtils.writeStringToFile(file, "first line", false)
                + ", readFileToString: " + FileIOUtils.readFileToString(file));
    }
}
