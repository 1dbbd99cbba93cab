/*
 * Stores events as rows of one SQLite table so they are kept until a monitor can receive them, in
 * a database file named after the current process. Category, metric and extra are stored as JSON
 * text, with NULL for an absent object, and a type column keeps the caller's integer kind. An
 * in-memory eventCount tracks the row count: it is recounted on each open, raised by inserts and
 * lowered by deletes, and it decides when the oldest rows are trimmed. Each data method opens the
 * database lazily through getWritableDatabase if onOpen has not yet filled the field.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.SDKContext;

import app.monitor.EventRecord;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class EventDatabase extends SQLiteOpenHelper {
    /**
     * One helper per process; getInstance creates it with double-checked locking on the class.
     */
    public static EventDatabase instance;
    public SQLiteDatabase database;
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "event_table";
    public int eventCount = 0;
    private static final int LIMIT_COUNT = 200;

    public EventDatabase(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    // Prefixing the file name with the rewritten process name gives each process
                    // of the app its own database file.
                    instance = new EventDatabase(context, ProcessNameUtils.getProcessName(context) + "EventMonitor" + ".db");
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "event_name TEXT, category TEXT, metric TEXT, extra TEXT, type Integer"
                + ")");
        // When the framework first creates the database, the database field is still null, so
        // count stays -1 and eventCount becomes 0; the onOpen call that follows recounts the real
        // rows.
        int count = -1;
        if (database != null && database.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT count(*) FROM " + TABLE_NAME, null);
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AcLog.e("MonitorManager", e.getMessage());
            } finally {
                closeCursor(cursor);
            }
        }
        eventCount = Math.max(count, 0);
    }

    /**
     * Runs on every open, so rows left from earlier runs are counted against LIMIT_COUNT.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        database = db;
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public boolean insertEvents(List<EventRecord> eventRecords) {
        AcLog.d("MonitorManager", "insertEvents: " + eventRecords);
        if (database == null) {
            database = EventDatabase.getInstance(SDKContext.getInstance().getApplication()).getWritableDatabase();
        }
        // Once the limit is reached, drop the oldest rows so that half of the limit is left free.
        if (eventCount >= LIMIT_COUNT) {
            // delNum works out to eventCount - 100: 200 rows give 100 deletions and 250 rows give
            // 150, leaving 100 rows before the insert in both cases. A failed delete leaves
            // eventCount unchanged.
            long delNum = eventCount - LIMIT_COUNT + LIMIT_COUNT / 2;
            if (database != null && delNum > 0) {
                try {
                    String sql = " DELETE FROM " + TABLE_NAME + " WHERE _id IN (SELECT _id FROM " + TABLE_NAME + " ORDER BY _id ASC LIMIT " + delNum + ")";
                    database.execSQL(sql);
                    eventCount = (int) (eventCount - delNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    AcLog.e("MonitorManager", e.toString());
                }
            }
        }
        // All records go in one transaction. Either every record is stored and eventCount rises by
        // the list size, or none is stored and false is returned so the caller keeps its list.
        try {
            database.beginTransaction();
            for (EventRecord record : eventRecords) {
                SQLiteStatement statement = database.compileStatement("INSERT INTO " + TABLE_NAME + "(event_name,category,metric,extra,type) VALUES ( ?,?,?,?,?)");
                statement.bindString(1, record.eventName);
                // An unbound parameter stays NULL, and getEventsByType reads it back as a null
                // JSONObject.
                if (record.category != null) {
                    statement.bindString(2, record.category.toString());
                }
                if (record.metric != null) {
                    statement.bindString(3, record.metric.toString());
                }
                if (record.extra != null) {
                    statement.bindString(4, record.extra.toString());
                }
                statement.bindLong(5, record.type);
                statement.executeInsert();
                statement.close();
            }
            eventCount += eventRecords.size();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AcLog.e("MonitorManager", e.toString());
        } finally {
            database.endTransaction();
        }
        return false;
    }

    /**
     * Returns the stored rows of one type in ascending _id order, which is insertion order. It
     * never returns null: the list is empty both when no rows match and when any row fails to read
     * or parse, so one bad row hides the whole result.
     */
    public List<EventRecord> getEventsByType(int type) {
        AcLog.d("MonitorManager", "getAllEventsByType: " + type);
        if (database == null) {
            database = EventDatabase.getInstance(SDKContext.getInstance().getApplication()).getWritableDatabase();
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, null, "type= ?", new String[]{String.valueOf(type)}, null, null, "_id ASC ", null);
            if (cursor.getCount() == 0) {
                return Collections.emptyList();
            }
            List<EventRecord> tuples = new LinkedList<>();
            while (cursor.moveToNext()) {
                String event = cursor.getString(cursor.getColumnIndex("event_name"));
                JSONObject category = null;
                int categoryIndex = cursor.getColumnIndex("category");
                if (!cursor.isNull(categoryIndex)) {
                    category = new JSONObject(cursor.getString(categoryIndex));
                }
                JSONObject metric = null;
                int metricIndex = cursor.getColumnIndex("metric");
                if (!cursor.isNull(metricIndex)) {
                    metric = new JSONObject(cursor.getString(metricIndex));
                }
                JSONObject extra = null;
                int extraIndex = cursor.getColumnIndex("extra");
                if (!cursor.isNull(extraIndex)) {
                    extra = new JSONObject(cursor.getString(extraIndex));
                }
                int eventType = cursor.getInt(cursor.getColumnIndex("type"));
                tuples.add(new EventRecord(event, category, metric, extra, eventType));
            }
            return tuples;
        } catch (Throwable e) {
            e.printStackTrace();
            AcLog.e("MonitorManager", e.toString());
        } finally {
            closeCursor(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Deletes every row of the type and lowers eventCount by the number of rows removed; on
     * failure it returns -1 and leaves eventCount as it was.
     */
    public int deleteEventsByType(int type) {
        AcLog.d("MonitorManager", "deleteAllEventsByType: " + type);
        if (database == null) {
            database = EventDatabase.getInstance(SDKContext.getInstance().getApplication()).getWritableDatabase();
        }
        try {
            final int rows = database.delete(TABLE_NAME, "type = ? ", new String[]{String.valueOf(type)});
            eventCount -= rows;
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Closes without throwing, so cleanup in finally blocks cannot raise an exception.
     */
    public void closeCursor(Cursor c) {
        try {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
        }
    }

}
