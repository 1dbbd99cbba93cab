/*
 * Routes app logging through XLog at five levels (v, d, i, w, e) plus json and xml, with the same
 * five overload shapes at each level. Every logging method first checks GlobalConstant.isRelease
 * and returns without logging when it is true. Otherwise it passes its arguments unchanged to the
 * XLog method of the same name. init only forwards to XLog.init.
 */
package com.dranerio.core.log;

import com.elvishew.xlog.XLog;
import com.dranerio.core.constant.GlobalConstant;

/**
 * 统一日志管理
 */
public class ZKLog {


    /**
     * 初始化日志
     */
    public static void init() {
        // init is not gated by isRelease, so it runs in release builds too.
        XLog.init();
    }
    /**
     * A bare ZKLog.v(null) does not compile, because v(String) and v(Object[]) are equally
     * specific for null; cast the argument to pick one. The same holds for d, i, w and e.
     */
    public static void v(Object object) {
        if (GlobalConstant.isRelease) return;
        XLog.v(object);
    }
    public static void v(Object[] args) {
        if (GlobalConstant.isRelease) return;
        XLog.v(args);
    }

    /**
     * XLog's (String, Object...) overload treats its first argument as a format pattern, so tag is
     * formatted with args rather than used as a tag; for example, v("id=%d", 5) logs id=5.
     */
    public static void v(String tag, Object... args) {
        if (GlobalConstant.isRelease) return;
        XLog.v(tag, args);
    }

    public static void v(String message) {
        if (GlobalConstant.isRelease) return;
        XLog.v(message);
    }

    /**
     * XLog receives tag as the message text that goes with the throwable.
     */
    public static void v(String tag, Throwable throwable) {
        if (GlobalConstant.isRelease) return;
        XLog.v(tag, throwable);
    }

    public static void d(Object object) {
        if (GlobalConstant.isRelease) return;
        XLog.d(object);
    }
    public static void d(Object[] args) {
        if (GlobalConstant.isRelease) return;
        XLog.d(args);
    }
    public static void d(String tag, Object... args) {
        if (GlobalConstant.isRelease) return;
        XLog.d(tag, args);
    }

    public static void d(String message) {
        if (GlobalConstant.isRelease) return;
        XLog.d(message);
    }

    public static void d(String tag, Throwable throwable) {
        if (GlobalConstant.isRelease) return;
        XLog.d(tag, throwable);
    }

    public static void i(Object object) {
        if (GlobalConstant.isRelease) return;
        XLog.i(object);
    }
    public static void i(Object[] args) {
        if (GlobalConstant.isRelease) return;
        XLog.i(args);
    }
    public static void i(String tag, Object... args) {
        if (GlobalConstant.isRelease) return;
        XLog.i(tag, args);
    }

    public static void i(String message) {
        if (GlobalConstant.isRelease) return;
        XLog.i(message);
    }

    public static void i(String tag, Throwable throwable) {
        if (GlobalConstant.isRelease) return;
        XLog.i(tag, throwable);
    }

    public static void w(Object object) {
        if (GlobalConstant.isRelease) return;
        XLog.w(object);
    }
    public static void w(Object[] args) {
        if (GlobalConstant.isRelease) return;
        XLog.w(args);
    }
    public static void w(String tag, Object... args) {
        if (GlobalConstant.isRelease) return;
        XLog.w(tag, args);
    }

    public static void w(String message) {
        if (GlobalConstant.isRelease) return;
        XLog.w(message);
    }

    public static void w(String tag, Throwable throwable) {
        if (GlobalConstant.isRelease) return;
        XLog.w(tag, throwable);
    }

    public static void e(Object object) {
        if (GlobalConstant.isRelease) return;
        XLog.e(object);
    }
    public static void e(Object[] args) {
        if (GlobalConstant.isRelease) return;
        XLog.e(args);
    }
    public static void e(String tag, Object... args) {
        if (GlobalConstant.isRelease) return;
        XLog.e(tag, args);
    }

    public static void e(String message) {
        if (GlobalConstant.isRelease) return;
        XLog.e(message);
    }

    public static void e(String tag, Throwable throwable) {
        if (GlobalConstant.isRelease) return;
        XLog.e(tag, throwable);
    }

    /**
     * The raw string goes to XLog for formatting; like the level methods, it is dropped when
     * isRelease is true.
     */
    public static void json(String json) {
        if (GlobalConstant.isRelease) return;
        XLog.json(json);
    }
    public static void xml(String xml) {
        if (GlobalConstant.isRelease) return;
        XLog.xml(xml);
    }


}
