package app.util;

import android.os.Build;

import java.util.Arrays;

/**
 * The ABI the plugins are chosen for: the first one the device supports of the four they are
 * built for.
 */
public class DeviceAbi {
    public static String cachedAbi;

    public static String detectAbi() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (Arrays.asList("arm64-v8a", "armeabi-v7a", "x86_64", "x86").contains(abi)) {
                return abi;
            }
        }
        return "armeabi-v7a";
    }
}
