/*
 * Shared constants for the app, grouped into nested classes: backend response codes, server hosts
 * and environment names, storage paths, Flutter route names, Flutter exception-reporting keys, and
 * the keys for locally stored values. Callers read these fields directly. Nothing here runs logic
 * beyond building the path strings once the classes are loaded.
 */
package com.dranerio.common.constant;

import android.os.Environment;

public class ZKConstant {

    public static final String SOURCE_PAGE = "sourcePage";
    // token失效
    public static final int Token_FAIL = 401;
    //后台返回验签失败
    public static final int SIGN_FAIL = 403004;

    /**
     * Most host fields here are non-final static fields, so any code can reassign them while the
     * app runs. The storage paths are final.
     */
    public static class ZKHost {
        public static String DEV = "DEV";
        public static String TEST = "TEST";
        public static String PRE = "PRE";
        public static String RELEASE = "https://api.backend.example/";
        public static String TEST_HOST = "http://192.168.101.11:5566/";
        public static final String API_HOST_KEY = "apiHost";
        public static String DEV_HOST = "http://t.api.backend.example/";
        public static String RELEASE_HOST = "https://api.backend.example/";
        //版本更新
        public static String APP_VERSION = "https://v.backend.example/";
        /**
         * Copies DEV_HOST's value once, when the class is initialized. Reassigning DEV_HOST
         * afterwards does not change APP_HOST.
         */
        public static String APP_HOST = ZKHost.DEV_HOST;
        public static String PIC_HOST = "";
        //直播客服
        public static String DEV_LIVE_CHAT_HOST = "";
        public static String RELEASE_LIVE_CHAT_HOST = "";

        public static String APP_LIVE_CHAT_HOST = "";

        public static String DEV_H5_HOST = "";
        public static String RELEASE_H5_HOST = "";
        public static String APP_H5_HOST = "";
        /**
         * Resolved through the Android Environment API when ZKHost is first loaded, then fixed for
         * the life of the process.
         */
        public static final String DIRECTORY_DOCUMENTS = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();// 获取文档目录
        public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();// 获取照相机目录
        private static final String DIR_NAME = "";
        /**
         * Ends in "/" so a file name can be appended directly, as in FILE_PATH + "a.txt".
         */
        public static final String FILE_PATH = DIRECTORY_DOCUMENTS + "/";
        public static final String CAMERA_IMAGE_PATH = DCIM_PATH + "//camera" + "/";// 照相机图片目录
    }

    public static class ZKRoute {
        /**
         * Four of these routes begin with "/", but ROUTE_N2F_TEST does not.
         */
        public static final String ROUTE_FLUTTER_PIGEON_TEST = "/appPigeonTestPage";
        public static final String ROUTE_N2F_TEST = "ROUTE_N2F_TEST";
        public static final String ROUTE_FLUTTER_REFRESH_TEST = "/appRefreshTestPage";
        public static final String ROUTE_FLUTTER_QUERY_TEST = "/appQuerySignTestPage";
        public static final String ROUTE_FLUTTER_EXCEPTION_TEST = "/appExceptionUploadTestPage";
    }

    public static class ZKFlutterExcept {
        //flutter异常捕捉
        public static final String EXCEPTION_COLLECT = "exceptionCollect";
        //上传需要上传到bugly平台上
        public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    }

    /**
     * These values are storage key names, not the stored data itself.
     */
    public static class ZKSP {
        // 用户token
        public static final String USER_TOKEN = "token";
        // 用户账号
        public static final String USER_ACCOUNT = "user_account";
        // 用户手机号
        public static final String USER_PHONE = "user_phone";
        // 用户信息
        public static final String USER_INFO = "userInfo";
        public static final String MMKV_TEST = "mmkvTest";
        //rsa公钥存储
        public static final String PUBLIC_KEY = "publicKey";
        // 是否同意了隐私政策
        public static final String IS_AGREE_PRIVACY_POLICY = "isAgreePrivacyPolicy";
    }
}
