package app.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection on the class loader's private DexPathList, searching each member up the class
 * hierarchy and making it accessible.
 */
public class ReflectUtils {
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + obj.getClass());
    }

    public static Method findMethod(Object obj, String name, Class<?>[] params) throws NoSuchMethodException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, params);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name + " in " + obj.getClass());
    }

    /**
     * Puts the values in front of the array already in the field, so the loader looks in the
     * plugin first and still finds everything it had.
     */
    public static void setArrayField(Object obj, String name, Object[] values) throws Exception {
        Field field = findField(obj, name);
        Object[] old = (Object[]) field.get(obj);
        Object[] all = (Object[]) Array.newInstance(old.getClass().getComponentType(), old.length + values.length);
        System.arraycopy(values, 0, all, 0, values.length);
        System.arraycopy(old, 0, all, values.length, old.length);
        field.set(obj, all);
    }

    /**
     * DexPathList.makePathElements(List, File, List) as found on Android 6 to 7.1.
     */
    public static class DexPathElementMaker {
        public static Object[] makePathElements(Object pathList, ArrayList<File> files, File optDir,
                                                ArrayList<IOException> suppressed) throws Exception {
            Method method = findMethod(pathList, "makePathElements", new Class[]{List.class, File.class, List.class});
            return (Object[]) method.invoke(pathList, files, optDir, suppressed);
        }
    }
}
