/*
 * Turns a device seed into a fixed-format id with UUID.nameUUIDFromBytes (a type 3, MD5-based
 * UUID), so equal seeds always give the same 36-character string.
 */
package com.meltara.speech.voicereadsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * @Description: 设备号生成
 */
public class DeviceIdProvider {

    /**
     * 由ANDROID_ID生成设备号，ANDROID_ID为空时取Build信息
     * @param context
     * @return
     */
    public static String generateId(Context context) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(seed)) {
            // Devices that share brand, model, device name and build fingerprint get the same seed
            // here, and so the same id.
            seed = Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT;
        }
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
