/*
 * Small file helpers for the plugin code: read a whole file into a String, close several streams
 * while skipping nulls, and write or append a String to a file. I/O errors are printed and turned
 * into a result value (null, an empty string or false) instead of being thrown, so callers must
 * check what comes back.
 */
package app.plugin;

import android.text.TextUtils;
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class FileIoUtils {


    /**
     * read file to string
     *
     * @param filePath The path of file.
     * @return the string of file
     */
    public static String readFileToString(final String filePath) {
        // Returns null when the file is absent, and also when opening or reading it fails, because
        // data then stays null.
        File file = FileHelper.getFile(filePath);
        if (FileHelper.exists(file)) {
            InputStream is = null;
            byte[] data = null;
            try {
                is = new BufferedInputStream(new FileInputStream(file), 512 * 1024);
                ByteArrayOutputStream os = null;
                try {
                    os = new ByteArrayOutputStream();
                    // Reads in 512 KB chunks until read returns -1, so the whole file ends up in
                    // memory as one byte array.
                    byte[] b = new byte[512 * 1024];
                    int len;
                    while ((len = is.read(b, 0, b.length)) != -1) {
                        os.write(b, 0, len);
                    }
                    data = os.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The input stream is closed here on both the success path and the
                    // read-failure path; a close error is only printed.
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (data != null) {
                // TextUtils.isEmpty(null) is true, so the bytes are decoded with the platform
                // default charset.
                if (TextUtils.isEmpty(null)) {
                    return new String(data);
                } else {
                    try {
                        return new String(data, (String) null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        }
        return null;
    }

    /**
     * Close the io stream.
     *
     * @param closeables closeables
     */
    public static void closeQuietly(final Closeable... closeables) {
        // Null entries are skipped, and a close that fails does not stop the remaining entries
        // from being closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // about file io tool
    public static boolean writeStringToFile(File file, String content, boolean append) {
        if (file == null) {
            return false;
        }
        if (content == null) {
            return false;
        }
        // FileHelper.createFile must report success first; when it fails, nothing is written and
        // false is returned.
        if (!FileHelper.createFile(file)) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }
        BufferedWriter bw = null;
        try {
            // With append true the content goes after the existing bytes; with false the file is
            // truncated first. The buffered text reaches the file when close runs in finally.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
