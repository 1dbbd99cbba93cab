package json;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the event maps into JSON for the monitor.
 */
public class ExtraInfoBuilder {
    /**
     * A null map gives null, so a section that was never filled stays absent.
     */
    public static JSONObject toJson(Map<String, Object> map) {
        return map == null ? null : new JSONObject(map);
    }

    /**
     * The map as one JSON string, stored as the value of an event's "extra" key.
     */
    public static Object build(Map<String, Object> map) {
        return String.valueOf(toJson(map));
    }
}
