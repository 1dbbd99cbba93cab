/*
 * Orders File objects by last-modified time, oldest first; a non-File argument throws
 * ClassCastException.
 */
package log;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
