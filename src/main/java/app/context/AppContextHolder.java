package app.context;

import android.content.Context;

import com.volcengine.common.SDKContext;

/**
 * The application context as held by SDKContext; set by SDKContext.init.
 */
public class AppContextHolder {
    public static Context getContext() {
        return SDKContext.getInstance().getApplication();
    }
}
