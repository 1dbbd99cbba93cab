/*
 * Runs the app's init tasks one at a time through ZKInitTaskProduct under Robolectric and checks
 * what each one leaves behind. The crash task installs a handler that opens ZKSplashActivity as
 * the error screen and carries the stack trace. The log task makes ZKFileLog write into a dated
 * file under the app's files directory. The privacy task's init accepts both the application and
 * an activity. Each test builds its own single-task product, so the tests share only the
 * Robolectric application.
 */
package com.dranerio.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cylevik.sort.activity.ZKSplashActivity;
import com.dranerio.Ui;
import com.dranerio.common.init.tasks.ZKCrashTask;
import com.dranerio.common.init.tasks.ZKLogTask;
import com.dranerio.common.init.tasks.ZKPrivacyTask;
import com.dranerio.core.init.ZKInitTaskProduct;
import com.dranerio.core.log.ZKFileLog;
import com.dranerio.core.log.ZKLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/** The init chain's crash screen and logs, and ZKPrivacyTask. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("removal")
    public void crashOpensSplashAsErrorScreen() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so the crash task installs its handler over nothing; the finally block puts the
        // previous handler back so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new ZKInitTaskProduct(app, Collections.singletonList(new ZKCrashTask()), 0).process();
        assertEquals(ZKSplashActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());
        // The handler ends the process after starting the error screen; that exit is refused here.
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing this manager blocks only the
            // exit.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // Calls the installed handler directly rather than crashing a thread, so the test
            // stays on one thread and can read the started activity afterwards.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("称重失败"));
        } catch (SecurityException expected) {
        } finally {
            // Both steps sit in finally, so a failing call cannot leave the exit block or the
            // crash handler in place.
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Robolectric records the started intent instead of launching it; the stack trace travels
        // in its extras, which getStackTraceFromIntent reads back.
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(ZKSplashActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(CustomActivityOnCrash.getStackTraceFromIntent(error).contains("称重失败"));
    }

    @Test
    public void logTaskWritesDatedFile() throws Exception {
        new ZKInitTaskProduct(app, Collections.singletonList(new ZKLogTask()), 0).process();
        ZKLog.d("调试");
        ZKFileLog.INSTANCE.e("打印机未连接", null);
        // The expected name is a RELEASE_ prefix plus today's date in yyyy-MM-dd, inside a
        // file_log folder under the files directory.
        File file = new File(app.getFilesDir(), "file_log/RELEASE_" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // The write does not happen on the calling thread, so the test polls until the file exists
        // and holds the error message; read returns an empty string on any error, which just keeps
        // the poll going.
        Ui.await(() -> file.exists() && read(file).contains("打印机未连接"));
    }

    @Test
    public void privacyTaskInitRunsFromAnyContext() {
        // The same singleton is called twice with different Context types, and neither call may
        // throw.
        ZKPrivacyTask.INSTANCE.init(app);
        ZKPrivacyTask.INSTANCE.init(Ui.activity());
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
