/*
 * Gathers device identifiers and traits: a lazily built unique id, the IMEI values from every
 * telephony call that answers, and an advertising id fetched asynchronously and merged into local
 * and external history stores. It also reads the supported ABIs, the real screen height, a vendor
 * flag computed once at class load, and SIM presence. The unique id and advertising id live in
 * volatile static fields guarded by double-checked locking on the class, so the first caller
 * triggers the work and later callers get the stored value. The advertising id is written only
 * inside the getter callback, so an early caller gets an empty string and the real value arrives
 * through the callback.
 */
package com.meltara.speech.voicereadsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 手机信息工具
 */
public class DeviceUtils {

    /**
     * Null means no request has been answered yet. The error path stores an empty string, which is
     * non-null, so getOaid makes no further request after that.
     */
    public static volatile String oaid;

    public static volatile String uniqueId;

    /**
     * 获取设备号
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {
        // The volatile field plus the re-check inside the lock keep generation to one thread at a
        // time. An empty result is not treated as cached, so a later call generates again.
        if (TextUtils.isEmpty(uniqueId)) {
            synchronized (DeviceUtils.class) {
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = DeviceIdProvider.generateId(context);
                }
            }
        }
        return uniqueId;
    }

    public static volatile String sysInfo;

    public static volatile OaidCallbacks.OaidListener pendingRequest = null;

    /**
     *  获取当前手机中所有imei，多个以，分隔
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Results from several calls are joined with commas in the order they are tried. A value
        // is added only if the text built so far does not already contain it, so an IMEI returned
        // by both the plain call and slot 0 appears once. Each call has its own try, so a missing
        // method or denied access only drops that source. With no source answering, the result is
        // "".
        StringBuilder deviceIds = new StringBuilder();
        try {
            // 方法1：直接获取主设备IMEI
            String imei = telephonyManager.getDeviceId(); // 优先尝试获取主设备IMEI
            if (imei != null) {
                deviceIds.append(imei);
            }
        } catch (Exception e) {
            // 忽略异常
        }

        // 方法2：通过反射获取多卡场景下的SIM1/SIM2_IMEI
        try {
            // 尝试获取slotIndex=0（SIM1）的IMEI
            Method getImeiMethod = telephonyManager.getClass().getMethod("getImei", int.class);
            String simImei1 = (String) getImeiMethod.invoke(telephonyManager, 0);
            if (simImei1 != null && !deviceIds.toString().contains(simImei1)) {
                deviceIds.append(deviceIds.length() > 0 ? "," : "");
                deviceIds.append(simImei1);
            }
        } catch (Exception e) {
            // 忽略异常
        }

        try {
            // 尝试获取slotIndex=1（SIM2）的IMEI
            Method getImeiMethod = telephonyManager.getClass().getMethod("getImei", int.class);
            String simImei2 = (String) getImeiMethod.invoke(telephonyManager, 1);
            if (simImei2 != null && !deviceIds.toString().contains(simImei2)) {
                deviceIds.append(deviceIds.length() > 0 ? "," : "");
                deviceIds.append(simImei2);
            }
        } catch (Exception e) {
            // 忽略异常
        }

        // 方法3：通过反射调用getDeviceId(int)获取
        try {
            // The indexed getDeviceId variant is tried with index 1 here and index 2 below.
            Method method = telephonyManager.getClass().getMethod("getDeviceId", int.class);
            String imei1 = (String) method.invoke(telephonyManager, 1);
            if (imei1 != null && !deviceIds.toString().contains(imei1)) {
                deviceIds.append(deviceIds.length() > 0 ? "," : "");
                deviceIds.append(imei1);
            }
        } catch (Exception e) {
            // 忽略异常
        }

        try {
            Method method = telephonyManager.getClass().getMethod("getDeviceId", int.class);
            String imei2 = (String) method.invoke(telephonyManager, 2);
            if (imei2 != null && !deviceIds.toString().contains(imei2)) {
                deviceIds.append(deviceIds.length() > 0 ? "," : "");
                deviceIds.append(imei2);
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return deviceIds.toString();
    }

    /**
     * 异步获取oaid
     * @param context
     * @param callback
     */
    public static String getOaid(final Context context, final ValueCallback<String> callback) {
        // Records whether this call started a request. If it did, the callback is answered from
        // the getter; otherwise it is answered at once with the cached value.
        boolean isGetInAsync = false;
        if (oaid == null) {
            synchronized (DeviceUtils.class) {
                if (oaid == null) {
                    isGetInAsync = true;
                    OAIDFactory.create(context).doGet(new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    // With storage read access, the external and local histories
                                    // are compared. Writing is skipped only when both lists have
                                    // the same size, every local entry appears in the external
                                    // list, and the local list already holds the new id.
                                    if (PermissionChecker.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        List<String> oaidHisList = OaidHistoryStore.toList(OaidHistoryStore.readExternalHistory());//第一步获取之前缓存
                                        List<String> oaidCurList = OaidHistoryStore.toList(OaidHistoryStore.readLocalHistory(context));//第二步获取之前缓存

                                        boolean isStored = false; //默认需要更新缓存
                                        if (oaidCurList.size() == oaidHisList.size()){
                                            boolean isDiff = false;
                                            for (String str : oaidCurList) {
                                                if (!oaidHisList.contains(str)) {
                                                    isDiff = true;
                                                    break;
                                                }
                                            }
                                            //两次缓存没有区别且已包含当前oaid的话 就不更新缓存
                                            if (!isDiff) {
                                                if (oaidCurList.contains(result)) {
                                                    isStored = true;
                                                }
                                            }
                                        }
                                        if (!isStored){//不相等 则需要更新缓存
                                            //取两次缓存的合集
                                            List<String> combinedList = new ArrayList<>(oaidHisList);
                                            for (String str : oaidCurList) {
                                                if (!combinedList.contains(str)){
                                                    combinedList.add(str);
                                                }
                                            }
                                            if (!combinedList.contains(result)){
                                                combinedList.add(result);
                                            }
                                            //转成字符串 保存缓存
                                            String combinedStr = OaidHistoryStore.toText(combinedList);
                                            OaidHistoryStore.saveHistory(context,combinedStr);
                                        }
                                    } else {
                                        // Without that access only the local history is read. The
                                        // id is appended and saved only if it is not already
                                        // listed.
                                        List<String> oaidCurList = OaidHistoryStore.toList(OaidHistoryStore.readLocalHistory(context));//第二步获取之前缓存
                                        if(!oaidCurList.contains(result)){
                                            oaidCurList.add(result);
                                            //转成字符串 保存缓存
                                            String combinedStr = OaidHistoryStore.toText(oaidCurList);
                                            OaidHistoryStore.saveHistory(context,combinedStr);
                                        }
                                    }
                                }
                            } catch (Exception t) {
                                // A failure while updating history is printed but does not stop
                                // the id from being stored and delivered.
                                t.printStackTrace();
                            }
                            oaid = result;
                            if (callback != null){
                                callback.onReceiveValue(oaid);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            // Storing "" on error means later calls see a non-null value and
                            // return an empty id without asking again.
                            oaid = "";
                            if (callback != null) {
                                callback.onReceiveValue(oaid);
                            }
                        }
                    });
                }
            }
        }
        if (!isGetInAsync && callback != null) {
            callback.onReceiveValue(oaid);

        }
        // While the first request is still pending, the field is null and callers get "" here.
        return oaid == null ? "" : oaid;
    }

    /**
     * 获取手机CUP架构类型
     *
     * @return CUP架构类型数组，例：x86, arm64-v8a
     */
    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * 获取手机屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // -1 signals that no window manager was available. getRealSize reports the full display
        // size without subtracting system bars.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point outSize = new Point();
        wm.getDefaultDisplay().getRealSize(outSize);
        return outSize.y;
    }

    /**
     * 是否是小米手机
     */
    public static boolean isMiui;

    static {
        // Runs once at class load. The flag is true only when the manufacturer matches and the
        // non-public SystemProperties.get, reached by reflection, returns a value of at least two
        // characters. The first character is dropped before the emptiness check. Other
        // manufacturers keep "" and get false, as does any reflection failure.
        String systemVersion = "";

        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                final Class<?> systemProperties = Class.forName("android.os.SystemProperties");

                final Method get = systemProperties.getDeclaredMethod("get", String.class);
                systemVersion = (String) get.invoke(systemProperties, "ro.miui.ui.version.name");

                if (systemVersion != null) {
                    systemVersion = systemVersion.length() >= 2 ?
                            systemVersion.substring(1) : null;
                } else {
                    systemVersion = null;
                }
            } catch (Exception e) {
                systemVersion = null;
            }
        }

        isMiui = !TextUtils.isEmpty(systemVersion);
    }

    /**
     * 判断是否有SIM卡
     *
     * @param context 上下文
     * @return 是否有SIM卡
     */
    public static boolean hasSim(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Absent and unknown states both count as no SIM. Any throwable, such as a missing
            // telephony service, also yields false.
            int simState = telephonyManager.getSimState();
            return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
        } catch (Throwable t) {
            return false;
        }
    }
}
