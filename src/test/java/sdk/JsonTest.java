/*
 * Checks that the Gson, Jackson and fastjson converters agree. Each one must write a one-element
 * PluginConfig list and read it back equal, and must parse a config match answer into
 * ConfigurationMatch. A second test feeds MatchRequestCallback four answers and records the code
 * and list it passes on for each.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.volcengine.common.configuration.ConfigurationMatch;
import com.volcengine.common.configuration.MatchRequestCallback;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.IJsonConverter;

import app.plugin.RemotePluginConfigType;
import json.FastJsonConverter;
import json.GsonConverter;
import json.JacksonConverter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The three JSON converters, and the config server's answers that its replacement never gives, as the callbacks read them. */
public class JsonTest {
    /**
     * A match answer with one row whose value is the string "[]", so the converters must keep the
     * row's value as text.
     */
    static final String MATCH = "{\"status_code\":0,\"msg\":\"ok\",\"data\":{\"total\":1,\"row\":[{\"value\":\"[]\"}]}}";

    /**
     * PhoneSdkTest reuses this config and changes only download_url.
     */
    static PluginConfig plugin() {
        PluginConfig c = new PluginConfig();
        c.plugin_name = "vephone.zip";
        c.dex_list = Arrays.asList("a.dex", "b.dex");
        c.so_list = Collections.singletonList("libx.so");
        c.download_url = "http://127.0.0.1/vephone.zip";
        c.md5 = "0123";
        c.check_plugin_dex_ready_class = "x.Ready";
        return c;
    }

    @Test
    public void eachConverterRoundTripsThePluginListAndReadsTheMatchAnswer() {
        for (IJsonConverter json : new IJsonConverter[]{new GsonConverter(), new JacksonConverter(), new FastJsonConverter()}) {
            List<PluginConfig> list = new ArrayList<>(Collections.singletonList(plugin()));
            // The same converter writes and reads the list; RemotePluginConfigType(null) gives the
            // generic list type to read into.
            List<PluginConfig> back = json.fromJson(json.toJson(list), new RemotePluginConfigType(null));
            // The converter's class name labels a failure, so the message tells which of the three
            // broke.
            assertEquals(json.getClass().getSimpleName(), list, back);
            ConfigurationMatch match = json.fromJson(MATCH, ConfigurationMatch.class);
            assertEquals("[]", match.data.row.get(0).value);
            assertEquals(0, (int) match.status_code);
        }
    }

    @Test
    public void matchAnswerHandsOnThePluginListOrNull() {
        List<String> got = new ArrayList<>();
        MatchRequestCallback match = new MatchRequestCallback((code, list) -> got.add(code + " " + list), "u");
        match.onResponse(200, "{\"status_code\":0,\"data\":{\"total\":0,\"row\":[]}}");
        match.onResponse(200, "{}");
        match.onResponse(200, "{\"status_code\":7}");
        match.onResponse(500, "down");
        // Traced from the four answers: status 0 with an empty row list passes 0 and a null list;
        // "{}" has no status_code and passes -1 with the raw body; status 7 passes 7 and the body;
        // HTTP 500 passes 500 and the body.
        assertEquals(Arrays.asList("0 null", "-1 {}", "7 {\"status_code\":7}", "500 down"), got);
        assertNull(new GsonConverter().fromJson("", new RemotePluginConfigType(null))); // a missing asset reads as no list
    }
}
