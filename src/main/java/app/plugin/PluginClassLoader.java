/*
 * A DexClassLoader that looks in its own dex files before the parent. It returns a class it has
 * already loaded, then tries findClass, and falls back to the standard parent-first loadClass only
 * when that throws.
 */
package app.plugin;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String plugin_dex,
                             String plugin_dir_dex_opt, String plugin_so,
                             ClassLoader parent) {
        super(plugin_dex, plugin_dir_dex_opt, plugin_so, parent);
    }

    @Override
    public Class<?> loadClass(String className,
                              boolean resolve) throws ClassNotFoundException {

        try {
            Class<?> c = findLoadedClass(className);
            if (c != null) {
                return c;
            } else {
                Class<?> aClass = findClass(className);
                if (aClass != null) {
                    return aClass;
                }
            }
        } catch (Exception e) {
        }
        return super.loadClass(className, resolve);
    }
}
