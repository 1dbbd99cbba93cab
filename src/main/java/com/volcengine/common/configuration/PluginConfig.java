package com.volcengine.common.configuration;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

/**
 * One plugin of the config list: the zip to download, its MD5, the dex and so files it holds and
 * the class that shows its dex is loaded. Two configs are equal when all of these are.
 */
public class PluginConfig {
    public String plugin_name;
    public List<String> dex_list;
    public List<String> so_list;
    public String download_url;
    public String md5;
    public String check_plugin_dex_ready_class;

    public boolean checkValidity() {
        return !TextUtils.isEmpty(plugin_name) && !TextUtils.isEmpty(download_url) && !TextUtils.isEmpty(md5)
                && !TextUtils.isEmpty(check_plugin_dex_ready_class) && dex_list != null && so_list != null;
    }

    /**
     * Installed means the check class already resolves through the given loader. A null loader is
     * the bootstrap loader, which holds no plugin, so nothing counts as installed and every plugin
     * is loaded from disk or downloaded.
     */
    public boolean checkHasInstalled(ClassLoader loader) {
        try {
            Class.forName(check_plugin_dex_ready_class, false, loader);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PluginConfig)) {
            return false;
        }
        PluginConfig c = (PluginConfig) o;
        return Objects.equals(plugin_name, c.plugin_name) && Objects.equals(dex_list, c.dex_list)
                && Objects.equals(so_list, c.so_list) && Objects.equals(download_url, c.download_url)
                && Objects.equals(md5, c.md5) && Objects.equals(check_plugin_dex_ready_class, c.check_plugin_dex_ready_class);
    }

    @Override
    public int hashCode() {
        return Objects.hash(plugin_name, dex_list, so_list, download_url, md5, check_plugin_dex_ready_class);
    }
}
