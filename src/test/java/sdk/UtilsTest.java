/*
 * Covers the SDK's local log path and CommonUtils helpers under Robolectric. One test turns local
 * logging on, writes a line through AcLog, and polls the veSdkLog folder until the dumper's file
 * appears. Another gives LogDumper a context without external storage and checks that the line is
 * not queued. The last checks the format and stability of the device id and UUID, and how two
 * meta-data keys switch two flags.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;

import log.LogDumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

/** LogDumper behind AcLog's local log, and CommonUtils' device id, UUID and meta-data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    @Test
    public void localLogLinesReachTheDumpersFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKContext.getInstance().init(app);
        AcLog.setCreateLocalLog(true);
        AcLog.d("UtilsTest", "hello dumper");
        // Switching local logging off right after the call does not lose the line: the test still
        // expects it in the file.
        AcLog.setCreateLocalLog(false);
        File dir = app.getExternalFilesDir("veSdkLog");
        long end = System.currentTimeMillis() + 20000; // the dumper writes its batch every 10 s
        File[] files;
        // Polls every 200 ms until the folder holds a file or 20 s have passed.
        while (((files = dir.listFiles()) == null || files.length == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // The file name is expected as "veSDK." … ".log.cache", and each line as "tag: message"
        // ending in a newline.
        assertTrue(files[0].getName().startsWith("veSDK.") && files[0].getName().endsWith(".log.cache"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("UtilsTest: hello dumper\n"));
    }

    @Test
    public void dumperWithoutExternalStorageStaysOff() {
        // Both static fields are cleared so init runs as in a process whose dumper never started,
        // whatever an earlier test left.
        LogDumper.logDirPath = null; // a process whose dumper has not started
        LogDumper.context = null;
        LogDumper.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public File getExternalFilesDir(String type) { return null; } // storage unmounted
        }, "veSdkLog");
        LogDumper.write("UtilsTest", "no storage");
        // With no external files folder the dumper has no log folder, so the write is expected to
        // queue nothing.
        assertFalse(LogDumper.logQueue.toString().contains("UtilsTest: no storage"));
    }

    @Test
    public void deviceIdUuidAndMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        SDKContext.getInstance().init(app);
        String did = CommonUtils.getDid();
        // The device id is 16 digits and the same on a second call; the UUID must survive a parse
        // and reprint unchanged, so it is in canonical lowercase form.
        assertTrue(did.matches("\\d{16}"));
        assertEquals(did, CommonUtils.getDid());
        String uuid = CommonUtils.getUUId();
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, CommonUtils.getUUId());
        // Without meta-data, isBoe is false and the plugin class loader is used.
        assertFalse(CommonUtils.isBoe());
        assertTrue(CommonUtils.isUsePluginClassLoader());
        Bundle meta = new Bundle();
        meta.putString("VOLC_ENV", "boe");
        meta.putString("VOLC_ClASS_LOADE", "demo");
        // The same calls now give opposite answers, so both checks read meta-data again on each
        // call: VOLC_ENV set to boe turns isBoe on, and VOLC_ClASS_LOADE set to demo turns the
        // plugin class loader off.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertTrue(CommonUtils.isBoe());
        assertFalse(CommonUtils.isUsePluginClassLoader());
    }
}
