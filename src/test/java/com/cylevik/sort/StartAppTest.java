package com.cylevik.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cylevik.sort.activity.ZKSplashActivity;
import com.cylevik.sort.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The start job (the README's start command): the backend replacement, the Application, then the launcher's splash and its route; with no token, the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartAppTest {

    @Test
    public void launcherWithoutTokenShowsLogin() throws Exception {
        Backend.start();
        HomeAppLocation app = (HomeAppLocation) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ZKSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
        List<String> texts = Screen.show(login);
        assertNotNull(login.findViewById(R.id.editAccount));
        assertNotNull(login.findViewById(R.id.editPassword));
        assertTrue(texts.toString(), !texts.isEmpty());
    }
}
