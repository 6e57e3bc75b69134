/*
 * Keeps a comma-separated list of ids in a file named oaid_history. The file is written to
 * app-private storage and, when write permission is granted, also to the root of external storage.
 * toList and toText convert between that text and a list. The read methods return whatever
 * FileIOUtils gives for the file.
 */
package com.meltara.speech.voicereadsdk.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: oaid历史缓存，应用内与外部存储各存一份
 */
public class OaidHistoryStore {

    private static final String FILE_NAME = "oaid_history";

    public static List<String> toList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // Empty pieces from leading, trailing or doubled commas are dropped, so "a,,b," gives
            // [a, b]; duplicates are kept.
            for (String str : text.split(",")) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        return list;
    }

    public static String toText(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static String readLocalHistory(Context context) {
        return FileIOUtils.readFileToString(new File(context.getFilesDir(), FILE_NAME));
    }

    public static String readExternalHistory() {
        return FileIOUtils.readFileToString(new File(Environment.getExternalStorageDirectory(), FILE_NAME));
    }

    public static void saveHistory(Context context, String text) {
        FileIOUtils.writeStringToFile(new File(context.getFilesDir(), FILE_NAME), text, false);
        // Without the permission, only the private copy is replaced, and any external copy keeps
        // its old contents.
        if (PermissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileIOUtils.writeStringToFile(new File(Environment.getExternalStorageDirectory(), FILE_NAME), text, false);
        }
    }
}
