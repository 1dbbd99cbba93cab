/*
 * Starts the SDK through its content provider against a local ConfigServer. startSdk resets
 * process state and the plugin folders, creates the provider, and pumps the main looper until init
 * and the plugin round settle. The first test follows one full round, downloading from byte 0,
 * unzipping, loading and flushing the monitor. It then runs a second round that reuses the
 * installed plugin and a third that must fail. Other tests check the fallback to the asset config
 * when auth is refused, and drive VePhoneEngine's play controls and the order of its init
 * listeners.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.volcengine.cloudphone.apiservice.outinterface.ICloudCoreManagerStatusListener;
import com.volcengine.cloudphone.pluginimpl.CloudManagerImpl;
import com.volcengine.cloudphone.pluginimpl.SDKMonitorImpl;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.configuration.ConfigStatus;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.plugin.PlugManager;
import com.volcengine.phone.PhoneInitProvider;
import com.volcengine.phone.PhonePlayConfig;
import com.volcengine.phone.VePhoneEngine;

import app.plugin.FileHelper;
import app.plugin.PluginManager;
import app.util.DeviceAbi;
import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK started by its provider against the configuration server replacement, and VePhoneEngine's calls through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneSdkTest {

    /** The SDK as its provider starts it, until its first round of plugins has ended. */
    static PhoneInitProvider startSdk() throws Exception {
        MonitorTest.freshProcess();
        PluginManager pm = PluginManager.SingletonHolder.INSTANCE; // process-wide: clear an earlier test's install
        // Only the folders' contents are deleted; listFiles gives null for a missing folder, which
        // is read as empty.
        for (String dir : new String[] {pm.dexDir, pm.soDir, pm.pluginDir}) {
            File[] files = new File(dir).listFiles();
            for (File file : files == null ? new File[0] : files) FileHelper.delete(file);
        }
        // Robolectric builds the provider and runs its onCreate, as the system does at app start.
        PhoneInitProvider provider = Robolectric.setupContentProvider(PhoneInitProvider.class);
        // An init status of 0 counts as not finished, and the plugin round must have left LOADING
        // too, so both the provider and the plugin manager have settled.
        Loopback.waitFor("SDK init", () -> provider.getInitStatus() != 0
                && PluginManager.SingletonHolder.INSTANCE.status.get() != ConfigStatus.STATUS_LOADING, 30000);
        return provider;
    }

    @Test
    public void providerInitAuthsMatchesDownloadsUnzipsAndLoadsThePlugin() throws Exception {
        AtomicInteger told = new AtomicInteger();
        // Registered before the SDK starts; exactly one notice is expected by the end of the first
        // round.
        VePhoneEngine.getInstance().addCloudCoreManagerListener(told::incrementAndGet);
        try (ConfigServer server = new ConfigServer()) {
            PhoneInitProvider provider = startSdk();
            PluginManager pm = PluginManager.SingletonHolder.INSTANCE;
            assertEquals(PhoneInitProvider.INIT_STATUS_HAS_BEEN_INITIALIZED, provider.getInitStatus());
            assertEquals(ConfigStatus.STATUS_COMPLETED, pm.status.get());
            assertEquals(Collections.singletonMap(ConfigServer.PLUGIN, 1), pm.pluginStatus);
            // Even a fresh download asks with a Range from byte 0.
            assertEquals("bytes=0-", server.ranges.get(0));
            assertTrue(read(new File(pm.dexDir, ConfigServer.DEX)).startsWith("placeholder for vephone.dex"));
            assertTrue(new File(pm.soDir, ConfigServer.SO).exists());
            assertTrue(pm.reportParams.containsKey("plugin_inject_vephone.zip_cost"));
            assertEquals(1, told.get());
            // Monitor events arrive after a flush on another thread, so the test waits for them
            // instead of checking at once.
            Loopback.waitFor("monitor flush", () -> SDKMonitorImpl.received.contains("event event_init"), 5000);
            assertTrue(SDKMonitorImpl.received.toString(), SDKMonitorImpl.received.contains("init vePhone 1010"));

            // the next start finds the plugin on disk and in its local config: loaded without a download
            int requests = server.ranges.size();
            // load starts a new round on the same PluginManager; the request count taken just
            // before proves that no file was fetched again.
            pm.load(RuntimeEnvironment.getApplication());
            Loopback.waitFor("second round", () -> pm.status.get() == ConfigStatus.STATUS_COMPLETED, 20000);
            assertEquals(1, (int) pm.pluginStatus.get(ConfigServer.PLUGIN));
            assertEquals(requests, server.ranges.size());

            // a round whose last plugin can't be fetched ends as failed, and the provider hears it
            List<String> failures = new CopyOnWriteArrayList<>();
            // Registered before the failing round starts, so the failure report cannot be missed.
            pm.addLoadResultListener(new PlugManager.ILoadResultListener() {
                @Override public void onLoadSuccess() { }
                @Override public void onLoadFailed(int code, String msg) { failures.add(code + " " + msg); }
            });
            PluginConfig missing = JsonTest.plugin();
            // A host other than the local server, so the download cannot succeed and the round
            // must end as failed.
            missing.download_url = "https://config.example/plugins/none.zip";
            pm.processPluginConfigs(new ArrayList<>(Collections.singletonList(missing)));
            Loopback.waitFor("failure report", () -> !failures.isEmpty(), 20000);
            assertEquals(ConfigStatus.STATUS_FAILED, pm.status.get());
            // The failed later round also moves the provider's init status to failed, so the
            // provider keeps listening after its first round.
            assertEquals(PhoneInitProvider.INIT_STATUS_FAILED_TO_INITIALIZED, provider.getInitStatus());
        }
    }

    @Test
    public void refusedAuthFallsBackToTheAssetConfig() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            server.secrets.replaceAll((product, secret) -> "another secret"); // the app's signature no longer matches
            // cachedAbi is static, so this value stays set for later tests in the same JVM.
            DeviceAbi.cachedAbi = "x86_64";
            PhoneInitProvider provider = startSdk();
            PluginManager pm = PluginManager.SingletonHolder.INSTANCE;
            // The refused pull is recorded under pull_config_failed with HTTP status 401, yet the
            // round still completes from the asset config.
            assertTrue(String.valueOf(pm.reportParams.get("pull_config_failed")).contains("statusCode: 401"));
            assertEquals(ConfigStatus.STATUS_COMPLETED, pm.status.get()); // the asset's list is empty
            assertTrue(pm.pluginStatus.isEmpty());
            assertEquals(PhoneInitProvider.INIT_STATUS_HAS_BEEN_INITIALIZED, provider.getInitStatus());
            // No file request at all, since the asset's list is empty and gives nothing to
            // download.
            assertTrue(server.ranges.isEmpty());
        }
    }

    @Test
    public void engineCallsReachTheEngine() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // The server is closed once the SDK has started; every engine call below runs after
            // that.
            startSdk();
        }
        VePhoneEngine engine = VePhoneEngine.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        PhonePlayConfig config = new PhonePlayConfig.Builder().container(new FrameLayout(app)).ak("ak").sk("sk")
                .token("token").userId("user").productId("product").podId("pod1").build();
        List<String> errors = new ArrayList<>();
        // start reports failures through the callback; the collected errors label the isPlaying
        // assert and must stay empty to the end.
        engine.start(config, (code, msg) -> errors.add(code + msg));
        assertTrue(errors.toString(), engine.isPlaying());
        assertEquals(CloudManagerImpl.PLAYING, engine.getStatus());
        engine.pause();
        assertEquals(CloudManagerImpl.PAUSED, engine.getStatus());
        engine.resume();
        engine.rotate(1);
        engine.muteAudio(true);
        assertTrue(engine.isAudioMuted());
        engine.enableMic(true);
        assertTrue(engine.isEnableMic());
        assertNotNull(engine.getPodControlService());
        assertNotNull(engine.getClarityService());
        assertNotNull(engine.getLocationService());
        assertEquals("{\"status\":2}", engine.getDebugData());
        // The engine reports the same device id that CommonUtils gives.
        assertEquals(CommonUtils.getDid(), engine.getDeviceId());
        engine.stop();
        assertEquals(VePhoneEngine.IDLE, engine.getStatus());
        assertTrue(errors.isEmpty());

        // a listener queued before init that drops itself when told, as one-shot listeners do
        Engine fresh = new Engine();
        List<String> told = new ArrayList<>();
        fresh.addCloudCoreManagerListener(new ICloudCoreManagerStatusListener() {
            // Removing itself while being notified must not skip the next listener: both run once,
            // in the order added.
            @Override public void onInitialed() { told.add("once"); fresh.removeCloudCoreManagerListener(this); }
        });
        fresh.addCloudCoreManagerListener(() -> told.add("next"));
        fresh.init(new CloudManagerImpl());
        assertEquals(Arrays.asList("once", "next"), told);
    }

    /** An engine of its own, not the process-wide one, whose init the test calls as the provider does. */
    static class Engine extends VePhoneEngine {
        void init(CloudManagerImpl impl) {
            super.init(impl);
        }
    }

    /**
     * Reads the file as text in the platform charset; a missing or unreadable file gives "", so
     * the startsWith check fails instead of throwing.
     */
    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
