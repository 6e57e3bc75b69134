/*
 * Reads a whole file into a string, and writes or appends a string to a file after creating
 * missing parent directories. Both paths close their streams through closeQuietly, which swallows
 * close errors. Failures are reported as null or false rather than thrown.
 */
package com.meltara.speech.voicereadsdk.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class FileIOUtils {

    /**
     * The file must not be null. The result is null when the file does not exist, cannot be opened
     * or hits a read error, while an existing empty file gives "". Bytes are decoded with the
     * platform default charset.
     */
    public static String readFileToString(File file) {
        byte[] data = null;
        if (file.exists()) {
            BufferedInputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file), 512 * 1024);
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[512 * 1024];
                    int len;
                    // Copies in 512 KiB chunks until read returns -1, keeping the whole content in
                    // memory before decoding.
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    data = byteArrayOutputStream.toByteArray();
                } catch (IOException e) {
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(byteArrayOutputStream);
                }
            } catch (FileNotFoundException e) {}
        }

        if (data != null) {
            return new String(data);
        }
        return null;
    }

    public static boolean writeStringToFile(File file, String string, boolean append) {
        // A null file or null string returns false without touching the disk.
        if (file != null && string != null) {
            if (file.exists()) {
                // An existing path that is not a regular file, such as a directory, is refused.
                if (!file.isFile()) {
                    Log.e("FileIOUtils", "create file <" + file + "> failed.");
                    return false;
                }
            } else {
                // A path with no parent is rejected. A missing parent is created with mkdirs, and
                // a parent that exists but is not a directory fails.
                File parent = file.getParentFile();
                if (parent == null) {
                    Log.e("FileIOUtils", "create file <" + file + "> failed.");
                    return false;
                }
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        Log.e("FileIOUtils", "create file <" + file + "> failed.");
                        return false;
                    }
                } else if (!parent.isDirectory()) {
                    Log.e("FileIOUtils", "create file <" + file + "> failed.");
                    return false;
                }

                try {
                    if (!file.createNewFile()) {
                        Log.e("FileIOUtils", "create file <" + file + "> failed.");
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileIOUtils", "create file <" + file + "> failed.");
                    return false;
                }
            }

            BufferedWriter bw = null;
            try {
                // With append true the text goes at the end, otherwise the file is replaced,
                // encoded with the default charset. Closing inside the try flushes the buffer, so
                // an error at that point still returns false. closeQuietly in finally covers
                // failures before that close.
                bw = new BufferedWriter(new FileWriter(file, append));
                bw.write(string);
                bw.close();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                closeQuietly(bw);
            }
        } else {
            return false;
        }
    }

    /**
     * 关闭IO
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted and ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                //ignore
            }
        }
    }

}
