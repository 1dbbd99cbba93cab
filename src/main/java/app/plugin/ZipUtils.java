package app.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    /**
     * Writes the zip's entry of that name to destDir under the same name, read-only, as Android 14
     * and later want for code loaded at run time.
     */
    public static void unzipFile(String zipPath, String destDir, String entryName) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                throw new FileNotFoundException(entryName + " is not in " + zipPath);
            }
            File out = new File(destDir, entryName);
            FileHelper.delete(out);
            if (!FileHelper.createFile(out)) {
                throw new IOException("cannot create " + out);
            }
            try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            }
            out.setReadOnly();
        }
    }
}
