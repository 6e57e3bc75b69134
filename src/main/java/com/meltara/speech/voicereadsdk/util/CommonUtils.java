/*
 * Static helpers for checking and formatting values, trimming text, turning a throwable chain into
 * text, copying text to the clipboard and checking collections when they may be null. Each method
 * stands alone, and no state is shared between them.
 */
package com.meltara.speech.voicereadsdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * @Description: 通用工具类
 */
public class CommonUtils {

    /**
     * 判断是否正数
     * @param valueStr
     * @return
     */
    public static boolean isPositiveNumber(String valueStr){
        // The literal "0" is rejected first, and null or empty input fails just below. Anything
        // BigDecimal cannot parse, such as "abc", gives false. "0.01" and "1e3" give true, while
        // "-1" gives false.
        if (TextUtils.equals(valueStr, "0")){
            return false;
        }
        if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty("0")) {
            return false;
        }

        BigDecimal val;
        try {
            val = new BigDecimal(valueStr);
        } catch (NumberFormatException e) {
            return false;
        }
        return val.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * 毫秒转秒
     * @param time
     * @return
     */
    public static String millisToSeconds(long time){
        BigDecimal bigTime = BigDecimal.valueOf(time);
        BigDecimal bigSecond = BigDecimal.valueOf(DateUtils.SECOND_IN_MILLIS);
        // Rounds up to whole seconds: 1500 ms gives 2, 1000 gives 1 and 1 gives 1. CEILING rounds
        // toward positive infinity, so -1500 gives -1.
        BigDecimal result = bigTime.divide(bigSecond, 0, RoundingMode.CEILING);
        return String.valueOf(result.intValue());
    }

    /**
     * Trims surrounding whitespace first, then cuts to at most maxLength characters, so "  abcd "
     * with 2 gives "ab". Null or empty input comes back unchanged, and a negative maxLength makes
     * substring throw.
     */
    public static String trimToLength(String str, int maxLength) {
        if (TextUtils.isEmpty(str)){
            return str;
        }
        String trimStr = str.trim();
        if (maxLength >= trimStr.length()){
            return trimStr;
        }else {
            return trimStr.substring(0, maxLength);
        }
    }
    
    public static String getStackTraceString(Throwable tr) {
        StringBuilder stringBuilder = new StringBuilder(tr.toString() + "\n");
        StackTraceElement[] stackTraceElements = tr.getStackTrace();
        for (StackTraceElement ste : stackTraceElements) {
            stringBuilder.append("\tat " + ste + "\n");
        }
        // Walks the cause chain until getCause returns null. Each cause adds a "Caused by:" header
        // and one tab-indented line per frame.
        while ((tr = tr.getCause()) != null) {
            stringBuilder.append("Caused by: ");
            stringBuilder.append(tr.toString());
            stringBuilder.append("\n");
            for (StackTraceElement ste : tr.getStackTrace()) {
                stringBuilder.append("\t");
                stringBuilder.append(ste);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    public static boolean copyToClipboard(Context context, String str){
        // Returns true only when the text is non-empty and setting the primary clip did not throw.
        // Every failure is swallowed and reported as false.
        try {
            if (!TextUtils.isEmpty(str)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", str);
                cmb.setPrimaryClip(clipData);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 判断列表是否为空
     *
     * @param collection Collection<取数据类型>
     * @return 是否为空, true: 为空, false: 不为空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }
}
