package com.cylevik.sort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranerio.common.utils.ZKMmkvUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the backend replacement on loopback, the app started, helpers to drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /** Robolectric's IsoDep shadow answering every IsoDep the app opens with the device's reply; keeps the frames sent. */
    @Implements(IsoDep.class)
    public static class NfcDevice extends ShadowIsoDep {
        public static byte[] reply = {(byte) 0x90, 0x00};
        public static final List<byte[]> sent = new ArrayList<>();

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            sent.add(data);
            return reply;
        }
    }

    /** A tag intent as NFC dispatch delivers it; the scale answers the reading's ASCII bytes plus status word 90 00. */
    protected static Intent tag(String reading) {
        byte[] text = reading.getBytes(StandardCharsets.US_ASCII);
        NfcDevice.reply = Arrays.copyOf(text, text.length + 2);
        NfcDevice.reply[text.length] = (byte) 0x90;
        NfcDevice.sent.clear();
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3 /* ISO_DEP */}, new Bundle[]{new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /** Logs in against the backend (as LoginActivity does) and keeps the token. */
    protected static void login(String account) {
        ZKMmkvUtils.INSTANCE.put("token", Backend.login(account, "123456"));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().visible().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The next activity the app started, launched. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return launch(type, intent);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
