package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.volcengine.cloudphone.pluginimpl.CloudManagerImpl;
import com.volcengine.cloudphone.pluginimpl.SDKMonitorImpl;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.configuration.ConfigStatus;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.plugin.PlugManager;
import com.volcengine.phone.PhoneInitProvider;
import com.volcengine.phone.PhonePlayConfig;
import com.volcengine.phone.VePhoneEngine;

import app.plugin.PluginManager;
import app.util.DeviceAbi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The SDK started by its provider, and VePhoneEngine's calls through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneSdkTest {
    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** The config hosts can't be reached here: their https requests go to a closed loopback port. */
    static PhoneInitProvider startSdk() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        MonitorTest.freshProcess();
        PhoneInitProvider provider = Robolectric.setupContentProvider(PhoneInitProvider.class);
        Loopback.waitFor("SDK init", () -> provider.getInitStatus() != 0
                && PluginManager.SingletonHolder.INSTANCE.status.get() != ConfigStatus.STATUS_LOADING, 30000);
        return provider;
    }

    @Test
    public void providerInitFallsBackToAssetThenDownloadsUnzipsAndLoadsPlugin() throws Exception {
        DeviceAbi.cachedAbi = "x86_64"; // an ABI that had no asset config
        AtomicInteger told = new AtomicInteger();
        VePhoneEngine.getInstance().addCloudCoreManagerListener(told::incrementAndGet);
        PhoneInitProvider provider = startSdk();
        PluginManager pm = PluginManager.SingletonHolder.INSTANCE;
        assertEquals(PhoneInitProvider.INIT_STATUS_HAS_BEEN_INITIALIZED, provider.getInitStatus());
        assertEquals(ConfigStatus.STATUS_COMPLETED, pm.status.get());
        assertTrue(String.valueOf(pm.reportParams.get("pull_config_failed")).contains("statusCode: -1"));
        assertEquals(1, told.get());
        Loopback.waitFor("monitor flush", () -> SDKMonitorImpl.received.contains("event event_init"), 5000);
        assertTrue(SDKMonitorImpl.received.toString(), SDKMonitorImpl.received.contains("init vePhone 1010"));

        try (Loopback server = new Loopback()) {
            byte[] zip = zip("vephone.dex", random(3000), "libvephone.so", random(2000));
            server.files.put("/vephone.zip", zip);
            PluginConfig config = new PluginConfig();
            config.plugin_name = "vephone.zip";
            config.dex_list = Collections.singletonList("vephone.dex");
            config.so_list = Collections.singletonList("libvephone.so");
            config.download_url = server.url("/vephone.zip");
            config.md5 = com.bytedance.downloader.core.DownloadChunk.computeMd5(zip);
            config.check_plugin_dex_ready_class = CloudManagerImpl.class.getName();
            pm.processPluginConfigs(new ArrayList<>(Collections.singletonList(config)));
            File local = new File(pm.pluginDir, "ve_plugin_config.json");
            // the local config lists the plugin once the round has loaded it
            Loopback.waitFor("plugin load", () -> local.exists() && read(local).contains("vephone.dex"), 20000);
            assertEquals(1, (int) pm.pluginStatus.get("vephone.zip"));
            assertTrue(server.ranges.toString(), server.ranges.size() > 2 && server.ranges.get(0).equals("bytes=0-"));
            assertEquals(3000, new File(pm.dexDir, "vephone.dex").length());
            assertTrue(new File(pm.soDir, "libvephone.so").exists());
            assertTrue(pm.reportParams.containsKey("plugin_inject_vephone.zip_cost"));

            // the next start finds the plugin on disk and in its local config: loaded without a download
            int requests = server.ranges.size();
            pm.localConfigs = new ArrayList<>(Collections.singletonList(config));
            pm.processPluginConfigs(new ArrayList<>(Collections.singletonList(config)));
            assertEquals(1, (int) pm.pluginStatus.get("vephone.zip"));
            assertEquals(requests, server.ranges.size());
            assertTrue(new File(pm.dexDir, "vephone.dex").exists());

            // a round whose last plugin can't be fetched ends as failed, and the provider hears it
            List<String> failures = new CopyOnWriteArrayList<>();
            pm.addLoadResultListener(new PlugManager.ILoadResultListener() {
                @Override public void onLoadSuccess() { }
                @Override public void onLoadFailed(int code, String msg) { failures.add(code + " " + msg); }
            });
            PluginConfig missing = JsonTest.plugin();
            missing.download_url = server.url("/none.zip");
            pm.processPluginConfigs(new ArrayList<>(Collections.singletonList(missing)));
            Loopback.waitFor("failure report", () -> !failures.isEmpty(), 20000);
            assertEquals(ConfigStatus.STATUS_FAILED, pm.status.get());
            assertEquals(PhoneInitProvider.INIT_STATUS_FAILED_TO_INITIALIZED, provider.getInitStatus());
        }
    }

    @Test
    public void engineCallsReachTheEngine() throws Exception {
        startSdk();
        VePhoneEngine engine = VePhoneEngine.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        PhonePlayConfig config = new PhonePlayConfig.Builder().container(new FrameLayout(app)).ak("ak").sk("sk")
                .token("token").userId("user").productId("product").podId("pod1").build();
        List<String> errors = new ArrayList<>();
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
        assertEquals(CommonUtils.getDid(), engine.getDeviceId());
        engine.stop();
        assertEquals(VePhoneEngine.IDLE, engine.getStatus());
        assertTrue(errors.isEmpty());
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static byte[] random(int size) {
        byte[] data = new byte[size];
        new java.util.Random(size).nextBytes(data);
        return data;
    }

    static byte[] zip(String name1, byte[] data1, String name2, byte[] data2) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name1));
            zip.write(data1);
            zip.putNextEntry(new ZipEntry(name2));
            zip.write(data2);
        }
        return out.toByteArray();
    }
}
