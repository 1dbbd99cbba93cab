package app.monitor;

import org.json.JSONObject;

/**
 * One cached event: type 1 is a monitor event, type 2 a common log.
 */
public class EventRecord {
    public final String eventName;
    public final JSONObject category;
    public final JSONObject metric;
    public final JSONObject extra;
    public final int type;

    public EventRecord(String eventName, JSONObject category, JSONObject metric, JSONObject extra, int type) {
        this.eventName = eventName;
        this.category = category;
        this.metric = metric;
        this.extra = extra;
        this.type = type;
    }
}
