/*
 * Routes monitor events and common logs to the registered ISDKMonitor instances. While none are
 * registered, it stores them in EventDatabase on a dedicated HandlerThread. When monitors are
 * present, events are delivered on the caller's thread. Cached writes and replays all run on the
 * single worker looper, so they run one at a time in posting order. Once monitors are assigned
 * from outside, flushCachedEvents replays the stored rows type by type and then deletes them.
 */
package app.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.volcengine.androidcloud.common.api.ISDKMonitor;
import com.volcengine.androidcloud.common.log.AcLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.context.AppContextHolder;
import app.storage.EventDatabase;

public class MonitorManager {
    public HandlerThread workerThread;
    public Handler handler;
    /**
     * Volatile because it is assigned from another thread and read both by callers and by posted
     * tasks; a null or empty list means events are cached instead of delivered.
     */
    public volatile List<ISDKMonitor> monitors;
    public EventDatabase database;
    /**
     * Pending records that only the worker thread touches. They stay here when an insert fails, so
     * the next event retries them together with itself: for example, one failed record plus one
     * new record gives a two-row insert.
     */
    public final List<EventRecord> metricEvents = new ArrayList<>();
    public final List<EventRecord> logEvents = new ArrayList<>();

    /**
     * The worker thread is started before the Handler is built, because getLooper needs a started
     * thread to return its looper.
     */
    public MonitorManager() {
        workerThread = new HandlerThread("MonitorManager");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        database = EventDatabase.getInstance(AppContextHolder.getContext());
    }

    // Event type 1 holds monitor events, type 2 holds common logs.
    public void reportEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        if (monitors == null || monitors.isEmpty()) {
            handler.post(() -> {
                metricEvents.add(new EventRecord(event, category, metric, extra, 1));
                if (database.insertEvents(metricEvents)) {
                    metricEvents.clear();
                }
                // A monitor set since this event was reported has had its replay already.
                if (monitors != null && !monitors.isEmpty()) {
                    flushCachedEvents();
                }
            });
        } else {
            for (ISDKMonitor monitor : monitors) {
                monitor.monitorEvent(event, category, metric, extra);
            }
        }
    }

    public void reportLog(String log, JSONObject extra) {
        if (monitors == null || monitors.isEmpty()) {
            handler.post(() -> {
                logEvents.add(new EventRecord(log, null, null, extra, 2));
                if (database.insertEvents(logEvents)) {
                    logEvents.clear();
                }
                if (monitors != null && !monitors.isEmpty()) {
                    flushCachedEvents();
                }
            });
        } else {
            for (ISDKMonitor monitor : monitors) {
                monitor.monitorCommonLog(log, extra);
            }
        }
    }

    // Replays events stored while no monitor was available, then drops them from the database.
    public final void flushCachedEvents() {
        // With no monitor the cache is kept for a later flush.
        if (monitors == null || monitors.isEmpty()) {
            AcLog.e("MonitorManager", "sdkMonitor is null");
            return;
        }
        handler.post(() -> {
            // Monitor events (type 1) are replayed before logs (type 2), each in ascending _id
            // order, and a type's rows are deleted only after every record has gone to every
            // monitor.
            List<EventRecord> metricRecord = database.getEventsByType(1);
            if (metricRecord != null && !metricRecord.isEmpty()) {
                for (EventRecord eventRecord : metricRecord) {
                    for (ISDKMonitor monitor : monitors) {
                        monitor.monitorEvent(eventRecord.eventName, eventRecord.category, eventRecord.metric, eventRecord.extra);
                    }
                }
                database.deleteEventsByType(1);
            }
            List<EventRecord> logRecord = database.getEventsByType(2);
            if (logRecord != null && !logRecord.isEmpty()) {
                for (EventRecord eventRecord : logRecord) {
                    for (ISDKMonitor monitor : monitors) {
                        monitor.monitorCommonLog(eventRecord.eventName, eventRecord.extra);
                    }
                }
                database.deleteEventsByType(2);
            }
        });

    }

    /**
     * The instance is created when this holder class is first loaded, which starts the worker
     * thread and opens the database helper.
     */
    public static class InstanceHolder {
        public static MonitorManager INSTANCE = new MonitorManager();
    }
}
