/*
 * Static helpers shared by the SDK: they check whether a class exists by name, build string-keyed
 * maps from pairs, read manifest meta-data flags, issue a device id and a UUID, and read asset
 * text. Each id is made on its first request and then kept in the private preference file, so
 * later calls return the stored value until app data is cleared. The meta-data reader gets the
 * application from AppContextHolder, while the id and asset helpers get it from SDKContext. Both
 * must already hold the application before these helpers are called.
 */
package com.volcengine.common;

import util.AppContextHolder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class CommonUtils {
    /**
     * The preference file and keys are shared by getDid and getUUId. Renaming any of them loses
     * the stored ids, and new ones are made.
     */
    public static final String PREFERENCE_FILE_NAME = "veCloud";
    public static final String PREFERENCE_DID = "device_id";
    public static final String PREFERENCE_UUID = "UUID";

    /**
     * 判断类是否存在
     *
     * @param className 完整的类名
     * @return 类是否存在
     */
    public static boolean classIsPresent(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static Pair<String, Object> pair(String key, Object value) {
        return new Pair<>(key, value);
    }

    @SafeVarargs
    public static Map<String, Object> createMap(Pair<String, Object>... args) {
        Map<String, Object> map = new ArrayMap<>();
        for (Pair<String, Object> pa : args) {
            map.put(pa.first, pa.second);
        }
        return map;
    }

    /**
     * With no VOLC_ENV entry the lookup gives the text "null", so this returns false.
     */
    public static boolean isBoe() {
        return "boe".equalsIgnoreCase(getMetaDataInApp("VOLC_ENV"));
    }

    /**
     * This defaults to true: only the value "demo", in any letter case, turns the plugin class
     * loader off.
     */
    public static boolean isUsePluginClassLoader() {
        return !"demo".equalsIgnoreCase(getMetaDataInApp("VOLC_ClASS_LOADE"));
    }

    /**
     * A key missing from the meta-data gives the string "null" through String.valueOf. Any lookup
     * failure, including an app with no meta-data bundle, is caught and gives the empty string.
     */
    public static String getMetaDataInApp(String key) {
        Application application = AppContextHolder.getApplication();
        String metaData = "";
        PackageManager pm = application.getPackageManager();
        String packageName = application.getPackageName();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Object value = info.metaData.get(key);
            metaData = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static String getDid() {
        Application mApplication = SDKContext.getInstance().getApplication();
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE);
        // The stored id is read first, and a new one is made only when that is empty. apply writes
        // it back asynchronously, so the id is returned before it reaches disk.
        String did = sharedPreferences.getString(PREFERENCE_DID, "");
        if (TextUtils.isEmpty(did)) {
            did = getRandomId();
            sharedPreferences.edit().putString(PREFERENCE_DID, did).apply();
        }
        return did;
    }

    /**
     * The result is sixteen decimal digits, each 0 to 9, built as text, so leading zeros are kept:
     * draws 0, 4, 2 give a string starting "042".
     */
    public static String getRandomId() {
        Random random = new Random();
        StringBuffer did = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            did.append(random.nextInt(10));
        }
        return did.toString();
    }

    public static String getUUId() {
        Application mApplication = SDKContext.getInstance().getApplication();
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(PREFERENCE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(PREFERENCE_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String readAssets2String(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = SDKContext.getInstance().getApplication().getAssets().open(fileName)) {
            if (inputStream == null) {
                return null;
            }
            // Lines are appended without separators, so an asset holding "a" and "b" on two lines
            // reads as "ab".
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing or half-read asset gives null, as a missing stream does, not part of it.
            e.printStackTrace();
            return null;
        }
        return stringBuilder.toString();
    }
}
