// Stand-in for ARouter (the served one builds its route table with a compile-time processor and by
// scanning the APK's dex files, which can't run here): init() reads the @Route path of each activity
// that the manifest declares, and build(path).navigation() starts the activity on that path.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Context context;

    public static void init(Application application) {
        INSTANCE.context = application;
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                try {
                    Class<?> type = Class.forName(info.name, false, application.getClassLoader());
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) INSTANCE.routes.put(route.path(), type);
                } catch (ClassNotFoundException ignored) {
                    // an activity of a library that isn't on the class path carries no route
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        if (INSTANCE.context == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public final class Postcard {
        private final String path;

        Postcard(String path) {
            this.path = path;
        }

        public Object navigation() {
            return navigation(null);
        }

        public Object navigation(Context from) {
            Class<?> target = routes.get(path);
            if (target == null) throw new IllegalStateException("There is no route match the path [" + path + "]");
            Context start = from == null ? context : from;
            Intent intent = new Intent(start, target);
            if (!(start instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start.startActivity(intent);
            return null;
        }
    }
}
