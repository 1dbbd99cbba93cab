/*
 * Checks how the login screen answers empty, wrong and right credentials, and how the splash
 * routes when a token is stored, each against the loopback backend.
 */
package com.cylevik.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cylevik.sort.activity.ZKSplashActivity;
import com.cylevik.sort.activity.login.LoginActivity;
import com.dranerio.common.utils.ZKMmkvUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login and the splash route, against the backend replacement. */
public class LoginTest extends AppTest {

    @Test
    public void emptyFieldsToastAndBadLoginShowsServerMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.editAccount), "");
        type(login.findViewById(R.id.editPassword), "");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("请填写账号密码", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.editAccount), "admin");
        type(login.findViewById(R.id.editPassword), "wrong");
        // Clearing toasts lets the wait below see only the server's answer, not the earlier
        // empty-fields toast.
        ShadowToast.reset();
        // The tag under triggerLastTimeKey is reset to 0 so this second click, right after the
        // first, is not dropped as a repeat.
        login.findViewById(R.id.btnLogin).setTag(R.id.triggerLastTimeKey, 0L);
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ZKMmkvUtils.INSTANCE.getString("token"));
    }

    @Test
    public void goodLoginStoresTokenAndOpensHome() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.editAccount), "admin");
        type(login.findViewById(R.id.editPassword), "123456");
        click(login.findViewById(R.id.btnLogin));
        // The screen finishes once the login answer is handled, and only then are the token,
        // account and password checked.
        waitFor(login::isFinishing);
        assertTrue(!ZKMmkvUtils.INSTANCE.getString("token").isEmpty());
        assertEquals("admin", ZKMmkvUtils.INSTANCE.getAccount());
        assertEquals("123456", ZKMmkvUtils.INSTANCE.getString("password"));
        next(MainActivity.class);
    }

    @Test
    public void splashWithStoredTokenGoesHome() {
        login("admin");
        launch(ZKSplashActivity.class);
        // peek, unlike next, leaves the intent queued, so the wait only detects that a route
        // happened and next then checks that it goes home.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(MainActivity.class);
    }
}
