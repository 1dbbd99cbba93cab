/*
 * Wraps java.io.File calls so that most helpers give false or do nothing for a null path or File
 * instead of throwing. The String overloads turn a path into a File through getFile.
 */
package app.plugin;

import java.io.File;
import java.io.IOException;

/**
 * Null-safe file steps of the plugin manager.
 */
public final class FileHelper {
    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return exists(getFile(path));
    }

    /**
     * Makes the parent directories as needed; an existing file counts as created.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // A directory already at the path makes this return false, not true.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // mkdirs is tried only when the parent is missing. If it fails, the file cannot be
        // created, so this stops early.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes a directory with everything in it.
     */
    public static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children are deleted before their directory, since a directory must be empty to be
        // removed.
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file != null) {
            file.delete();
        }
    }

    public static boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }
}
