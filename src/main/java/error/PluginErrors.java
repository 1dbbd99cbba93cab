package error;

import android.util.Pair;

/**
 * Error codes and messages of the plugin loader, in the form of CommonConstraint.ERROR_NET_WORK_ERROR.
 */
public class PluginErrors {
    public static final Pair<Integer, String> INJECT_PLUGIN_FAILED = new Pair<>(60002, "INJECT_PLUGIN_FAILED");
    public static final Pair<Integer, String> CHECK_PLUGIN_FAILED = new Pair<>(60003, "CHECK_PLUGIN_FAILED");
}
