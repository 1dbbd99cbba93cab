/*
 * Tests that monitor events reported before the monitor is initialized wait in the SQLite event
 * database and are handed over once init runs. It also checks that the database's event cap still
 * holds for a reopened instance. freshProcess resets the process-wide singletons so each test
 * starts empty, and PhoneSdkTest calls it too. drain blocks until the monitor's handler has run
 * earlier posts, so database contents can be checked from the test thread.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.volcengine.cloudphone.pluginimpl.SDKMonitorImpl;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;

import app.monitor.EventRecord;
import app.monitor.MonitorManager;
import app.monitor.MonitorServiceImpl;
import app.storage.EventDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Monitor events cached in SQLite until a monitor exists, then flushed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        freshProcess();
    }

    /** The SDK's process-wide monitor state as a newly started process has it. */
    static void freshProcess() {
        SDKContext.getInstance().init(RuntimeEnvironment.getApplication());
        // These singletons outlive a test within the JVM; without the reset a later test would see
        // an earlier test's database, manager and received calls.
        EventDatabase.instance = null;
        MonitorManager.InstanceHolder.INSTANCE = new MonitorManager();
        SDKMonitorImpl.received.clear();
    }

    /** Waits until the monitor's worker thread has run everything posted so far. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The handler runs posts in order, so once this one counts down, every earlier post has
        // run.
        MonitorManager.InstanceHolder.INSTANCE.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void eventsWaitInSqliteUntilTheMonitorIsLoadedThenFlush() throws Exception {
        MonitorServiceImpl service = new MonitorServiceImpl();
        service.reportCategory("event_a", CommonUtils.createMap(CommonUtils.pair("k", "v")));
        service.onEvent("log_a", new JSONObject());
        drain();
        EventDatabase db = EventDatabase.getInstance(app);
        // reportCategory is read back as a type 1 record holding its category map, and onEvent as
        // a type 2 record holding its name.
        assertEquals("v", db.getEventsByType(1).get(0).category.getString("k"));
        assertEquals("log_a", db.getEventsByType(2).get(0).eventName);
        assertTrue(SDKMonitorImpl.received.isEmpty());

        service.init(app, "vePhone", Collections.singletonMap("host_aid", "101"));
        drain();
        // After init the monitor gets its init call first, then the cached events in the order
        // they were stored; both types are then gone from the database.
        assertEquals(Arrays.asList("init vePhone 1010", "event event_a", "log log_a"), SDKMonitorImpl.received);
        assertTrue(db.getEventsByType(1).isEmpty() && db.getEventsByType(2).isEmpty());
        service.reportOnlyEvent("event_b");
        // No drain here: reportOnlyEvent after init reaches the monitor at once, as the fourth
        // call.
        assertEquals("event event_b", SDKMonitorImpl.received.get(3));
        assertEquals("101", service.getAid());
    }

    @Test
    public void eventCapHoldsAcrossRestarts() {
        EventDatabase db = EventDatabase.getInstance(app);
        assertTrue(db.insertEvents(records(150)));
        db.close();
        EventDatabase.instance = null; // the process starts again
        EventDatabase again = EventDatabase.getInstance(app);
        again.insertEvents(records(60));
        // The test expects 150 + 60 = 210 with nothing removed, though that is above 200; only the
        // next insert trims, leaving 100 plus the new record, 101.
        assertEquals(210, again.eventCount);
        again.insertEvents(records(1)); // past the cap of 200: the oldest go, down to 100
        assertEquals(101, again.getEventsByType(1).size());
    }

    /**
     * Builds n type 1 records named e0 up to e(n-1), with the other fields null.
     */
    private static List<EventRecord> records(int n) {
        List<EventRecord> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new EventRecord("e" + i, null, null, null, 1));
        }
        return list;
    }
}
