package util;

import android.app.Application;

import com.volcengine.common.SDKContext;

/**
 * The application as held by SDKContext, plus the digits used to write digests in hex.
 */
public class AppContextHolder {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static Application getApplication() {
        return SDKContext.getInstance().getApplication();
    }
}
