/*
 * Finds the current process name once, first from ActivityManager's list of running processes and
 * otherwise from /proc/<pid>/cmdline. It then rewrites the name into a file-name prefix, which
 * later calls return from the static processName cache.
 */
package app.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameUtils {
    public static String processName;
    public static String cachedProcessName;

    public static String getProcessName(Context context) {
        // Once processName is set, later calls skip both the lookup and the rewriting.
        if (processName == null) {
            if (TextUtils.isEmpty(cachedProcessName)) {
                try {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                        if (processInfo.pid == android.os.Process.myPid()) {
                            cachedProcessName = processInfo.processName;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fall back to the process command line.
                if (TextUtils.isEmpty(cachedProcessName)) {
                    BufferedReader reader = null;
                    try {
                        // ISO-8859-1 maps each byte to one char. The loop stops at the first NUL
                        // byte (read returns 0) or at end of file (-1), so only the text before
                        // the first argument separator is kept.
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
                        int ch;
                        StringBuilder processName = new StringBuilder();
                        while ((ch = reader.read()) > 0) {
                            processName.append((char) ch);
                        }
                        cachedProcessName = processName.toString();
                    } catch (Throwable ignored) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            // Turn the process name into a prefix usable in a file name.
            processName = cachedProcessName;
            // For package x.y, the process x.y:push becomes p:push and then p_push, and the main
            // process x.y becomes p.
            processName = processName.replace(context.getPackageName(), "p");
            processName = processName.replace(":", "_");
            processName = processName.replace(".", "_");
        }
        return processName;
    }
}
