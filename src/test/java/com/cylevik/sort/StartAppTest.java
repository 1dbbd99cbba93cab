/*
 * Runs the app's startup path under Robolectric. It starts the backend and configuration-server
 * replacements, creates the manifest's content providers, runs the splash screen until it routes,
 * and checks that with no stored token it routes to the login screen. It then waits for the
 * cloud-phone SDK started by a provider to finish init, and checks its plugin status and init log.
 * Unlike AppTest, it starts the backend itself and uses native graphics, so the PNG that
 * Screen.show writes holds real drawing.
 */
package com.cylevik.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cylevik.sort.activity.ZKSplashActivity;
import com.cylevik.sort.activity.login.LoginActivity;
import com.volcengine.phone.PhoneInitProvider;

import app.plugin.PluginManager;
import configserver.ConfigServer;
import sdk.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The start job (the README's start command): the backend and configuration-server replacements, the
 * Application, the manifest's providers (the cloud-phone SDK's init), then the launcher's splash and its
 * route; with no token, the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartAppTest {

    @Test
    public void launcherWithoutTokenShowsLogin() throws Exception {
        Backend.start();
        // try-with-resources closes the configuration server when the test ends, pass or fail.
        try (ConfigServer configServer = new ConfigServer()) {
            HomeAppLocation app = (HomeAppLocation) RuntimeEnvironment.getApplication();
            // the host's part: Android creates the manifest's providers as the app starts, Robolectric does not
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each declared provider is loaded by class name, and a class that is not a
                // ContentProvider fails here.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
            Robolectric.buildActivity(ZKSplashActivity.class).setup();
            // Three seconds of main-looper time are run so that work the splash posts, delayed or
            // not, can start the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
            List<String> texts = Screen.show(login);
            assertNotNull(login.findViewById(R.id.editAccount));
            assertNotNull(login.findViewById(R.id.editPassword));
            assertTrue(texts.toString(), !texts.isEmpty());

            PhoneInitProvider sdk = PhoneInitProvider.getInstance();
            // Polls for up to 30 seconds until the status leaves not-initialized, then requires
            // that it has reached initialized.
            Loopback.waitFor("SDK init", () -> sdk.getInitStatus() != PhoneInitProvider.INIT_STATUS_NOT_INITIALIZED, 30000);
            System.out.println("PhoneInitProvider: init status " + sdk.getInitStatus() + ", plugins loaded "
                    + PluginManager.SingletonHolder.INSTANCE.pluginStatus);
            assertEquals(PhoneInitProvider.INIT_STATUS_HAS_BEEN_INITIALIZED, sdk.getInitStatus());
            assertEquals(1, (int) PluginManager.SingletonHolder.INSTANCE.pluginStatus.get(ConfigServer.PLUGIN));
            assertTrue(ShadowLog.getLogsForTag("TAG_INIT").stream().anyMatch(log -> log.msg.startsWith("onInitialed"))); // ZKPhoneTask told
        }
    }
}
