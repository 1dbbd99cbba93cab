// Stand-in for Tencent Bugly's crash reporting (a reporting service whose servers can't be reached here):
// initialising it sends nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
